/*
 * Holds three tween specs and a suspending helper that moves an anchored drag state to a target
 * value. It animates with a spec chosen from the anchor types, or snaps when no spec applies.
 * anchorType2 is checked before anchorType.
 */
package unnamed;

public abstract class TransitionAnimations {
    public static final TweenAnimation fastSpec;
    public static final TweenAnimation slowEasedSpec;
    public static final TweenAnimation fastEasedSpec;

    static {
        // A single cubic Bezier easing is shared by both eased specs, while fastSpec uses linear
        // easing.
        BezierEasing bezierEasing = new BezierEasing(0.4f, 0.0f, 0.6f, 1.0f);
        fastSpec = new TweenAnimation(120, 0, Easings.Linear);
        slowEasedSpec = new TweenAnimation(150, 0, bezierEasing);
        fastEasedSpec = new TweenAnimation(120, 0, bezierEasing);
    }

    public static final Object animateIndicator(AnchoredDragState anchoredDragState, float targetValue, AnchorType anchorType, AnchorType anchorType2, SuspendContext suspendContext) {
        TweenAnimation animationSpec = null;
        Object result;
        if (anchorType2 != null) {
            // Any of the four known anchor types selects the linear fastSpec. Any other type gives
            // null, which leads to a snap even if anchorType is set.
            animationSpec = anchorType2 instanceof SwipeAnchor ? fastSpec : anchorType2 instanceof FlingAnchor ? fastSpec : anchorType2 instanceof SnapAnchor ? fastSpec : anchorType2 instanceof CustomAnchor ? fastSpec : null;
        } else if (anchorType != null) {
            // Swipe, fling and custom anchors get slowEasedSpec (150), and snap anchors get
            // fastEasedSpec (120). Any other type leaves the spec null.
            if (anchorType instanceof SwipeAnchor) {
                animationSpec = slowEasedSpec;
            } else if (anchorType instanceof FlingAnchor) {
                animationSpec = slowEasedSpec;
            } else if (anchorType instanceof SnapAnchor) {
                animationSpec = fastEasedSpec;
            } else if (anchorType instanceof CustomAnchor) {
                animationSpec = slowEasedSpec;
            }
        } else {
            animationSpec = null;
        }
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (animationSpec != null) {
            result = AnchoredDragState.animateToSpec(anchoredDragState, new FloatTarget(targetValue), animationSpec, null, null, suspendContext, 12);
            // If the animation or snap suspends, COROUTINE_SUSPENDED goes back to the caller.
            // Otherwise Unit is returned once the move completes.
            if (result == coroutineSingletons) {
                return coroutineSingletons;
            }
        } else {
            Object snapTo = anchoredDragState.snapTo(suspendContext, new FloatTarget(targetValue));
            if (snapTo == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return Unit.INSTANCE;
    }
}
