/*
 * Holds one mutable int, so that code can change a value in place and other code sharing the
 * holder reads the update.
 */
package unnamed;

public final class IntHolder {
    public int value;
}
