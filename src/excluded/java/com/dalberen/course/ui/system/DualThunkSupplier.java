/*
 * Implements a no-argument function that hands two values captured at construction to one of four
 * static helpers, selected by the kind byte. Each case casts the captured objects to its helper's
 * parameter types, so the constructor caller must pair each kind with matching objects or the call
 * fails with ClassCastException.
 */
package com.dalberen.course.ui.system;

import unnamed.AnchoredDragState;
import unnamed.CoroutineScope;
import unnamed.State;

import unnamed.Function0;

public final class DualThunkSupplier implements Function0 {
    public final byte kind;
    public final Object first;
    public final Object second;

    public DualThunkSupplier(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        // Kinds 0 to 2 are matched exactly; any other value, not only 3, reaches the default
        // branch.
        switch (kind) {
          case 0 : return DialogHostKt$DialogHost$1$3$1$1.readState((State) first, (AnchoredDragState) second);
          case 1 : return GlassOverlayHostKt.placeEntry((GlassPortalEntry) first, (PortalPlacement) second);
          case 2 : return LiquidTaskControlsKt$LiquidTaskControls$4$12$2$1$1.readState((State) first, (String) second);
            default: return PageInlineNoticeKt$FloatingNoticeHost$2$10$1.resetDismissOffset((CoroutineScope) first, (AnchoredDragState) second);
        }
    }
}
