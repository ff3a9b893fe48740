/*
 * Narrows de4 so that a() defaults to false unless overridden.
 */
package unnamed;

public interface ExperimentalFlag extends de4 {
    @Override
    default boolean a() {
        return false;
    }
}
