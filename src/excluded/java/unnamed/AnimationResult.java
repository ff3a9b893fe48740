/*
 * Immutable pair holding the state an animation ended in and the boundary state that ended it,
 * shown by toString.
 */
package unnamed;

public final class AnimationResult {
    public final AnimationState endState;
    public final BoundaryState endReason;

    public AnimationResult(AnimationState animationState, BoundaryState boundaryState) {
        this.endState = animationState;
        this.endReason = boundaryState;
    }

    @Override
    public final String toString() {
        return "AnimationResult(endReason=" + this.endReason + ", endState=" + this.endState + ")";
    }
}
