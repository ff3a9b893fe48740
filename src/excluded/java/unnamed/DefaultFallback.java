package unnamed;

public final class DefaultFallback extends FallbackBase {
    /**
     * Shared single instance, so no other instances are needed.
     */
    public static final DefaultFallback INSTANCE = new DefaultFallback();
}
