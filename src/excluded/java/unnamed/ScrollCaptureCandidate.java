/*
 * Immutable value describing one scrollable node considered for scroll capture: its depth, its
 * viewport bounds in window space and its layout coordinates.
 */
package unnamed;

public final class ScrollCaptureCandidate {
    public final ScrollNode node;
    public final int depth;
    public final WindowBounds viewportBoundsInWindow;
    public final NodeCoordinates coordinates;

    public ScrollCaptureCandidate(ScrollNode scrollableNode, int depth, WindowBounds viewportBounds, NodeCoordinates coordinates) {
        this.node = scrollableNode;
        this.depth = depth;
        this.viewportBoundsInWindow = viewportBounds;
        this.coordinates = coordinates;
    }

    /**
     * Prints every field under its name, in declaration order.
     */
    @Override
    public final String toString() {
        return "ScrollCaptureCandidate(node=" + this.node + ", depth=" + this.depth + ", viewportBoundsInWindow=" + this.viewportBoundsInWindow + ", coordinates=" + this.coordinates + ')';
    }
}
