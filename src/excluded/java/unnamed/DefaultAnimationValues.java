/*
 * Shared animation defaults, built once in the static initializer: an unset vector of NaNs, a
 * two-way converter, a packed threshold and a default spring.
 */
package unnamed;

public abstract class DefaultAnimationValues {
    public static final AnimationVector2D UnsetVector = new AnimationVector2D(Float.NaN, Float.NaN);
    public static final TwoWayConverter TwoWayConverter;
    public static final long VisibilityThreshold;
    public static final Animatable DefaultSpring;

    static {
        ArgumentConverter converter = new ArgumentConverter((byte) 23);
        ArgumentConverter argumentConverter = new ArgumentConverter((byte) 24);
        TwoWayConverter = new TwoWayConverter(converter, argumentConverter);
        // Packs the raw bits of 0.01f into both 32-bit halves of a long. The mask stops the low
        // int from sign-extending over the high half.
        VisibilityThreshold = (long) Float.floatToRawIntBits(0.01f) << 32 | Float.floatToRawIntBits(0.01f) & 4294967295L;
        DefaultSpring = new Animatable(3, new LongValue(VisibilityThreshold));
    }

}
