/*
 * Adapts four unrelated zero-argument callbacks to one Function0 type. The stored byte `kind`
 * picks which callback runs, and the stored target is cast to the type that callback expects.
 */
package com.dalberen.course.ui.system.glass;

import unnamed.Function0;
import unnamed.ItemState;

public final class DispatchFunction0 implements Function0 {
    public final byte kind;
    public final Object target;

    public DispatchFunction0(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // The target's runtime type must match the chosen branch, or the cast fails with
        // ClassCastException. Any kind other than 0, 1 or 2 falls through to the ItemState branch,
        // so an unexpected value is never rejected here.
        switch (this.kind) {
            case 0:
                return DampedDragAnimation$modifier$1.onReset((DampedDragAnimation) this.target);
            case 1:
                return GlassLensNode.refreshLens((GlassLensNode) this.target);
            case 2:
                return GlassLensRegionKt$rememberGlassLensRegion$2$1.readFreshness((GlassLensFreshness) this.target);
            default:
                return LiquidActionGroupKt$LiquidActionItem$2$1.readState((ItemState) this.target);
        }
    }
}
