/*
 * Singleton x22 subclass with a shared fe1 observer and a fixed label.
 */
package unnamed;

public final class GlobalLifecycle extends x22 {
    public static final GlobalLifecycle instance = new GlobalLifecycle();
    public static final fe1 observer = new fe1();

    @Override
    public final String toString() {
        return "coil.request.GlobalLifecycle";
    }
}
