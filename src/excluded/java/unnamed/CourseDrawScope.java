/*
 * Keeps one draw-state buffer and pushes each frame's parameters, node, coordinates and target
 * into it.
 */
package unnamed;

public final class CourseDrawScope extends MathKt {

    public final DrawStateBuffer drawState = new DrawStateBuffer();
    public final void renderFrame(DrawParams drawParams, DrawNode drawNode, NodeCoordinates layoutCoordinates, DrawTarget target) {
        this.drawState.push(drawParams, drawNode, layoutCoordinates, target);
    }
}
