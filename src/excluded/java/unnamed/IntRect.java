/*
 * Mutable holder for four int edges; nothing enforces their order, so left may exceed right.
 */
package unnamed;

public final class IntRect {
    public int top;
    public int left;
    public int right;
    public int bottom;
}
