/*
 * Wraps three one-argument callbacks that each take the stored target plus the invocation
 * argument, and exposes them as a single Function1 type.
 */
package com.dalberen.course.ui.system.glass;

import unnamed.AnchoredDragState;
import unnamed.Function1;
import unnamed.ModifierScope;

/**
 * [Function1] that dispatches the invocation to one of several lambda bodies, chosen by kind,
 * passing the stored target along.
 */
public final class DispatchFunction1 implements Function1 {
    public final byte kind;
    public final Object target;

    public DispatchFunction1(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 and 1 both expect a DampedDragAnimation target and a ModifierScope argument, and
        // differ only in which hook they call. Every other kind takes the default branch and casts
        // the target to InteractiveOptics and the argument to AnchoredDragState, so a mismatched
        // pair fails at the cast.
        switch (this.kind) {
            case 0:
                return DampedDragAnimation$modifier$1.onScopeStart((DampedDragAnimation) this.target, (ModifierScope) obj);
            case 1:
                return DampedDragAnimation$modifier$1.onScopeChange((DampedDragAnimation) this.target, (ModifierScope) obj);
            default:
                return InteractiveOptics$gestureModifier$1$1$5.handleDrag((InteractiveOptics) this.target, (AnchoredDragState) obj);
        }
    }
}
