/*
 * Declares a single no-argument method, apply, that returns a v6.
 */
package unnamed;

public interface ResultProvider {
    v6 apply();
}
