/*
 * Forwards a one-argument call to one of two static helpers chosen by the kind byte, passing along
 * the object captured at construction together with the call argument.
 */
package com.dalberen.course.ui.system;

import unnamed.EffectScope;
import unnamed.EntryCoordinates;
import unnamed.Function1;

public final class CapturedFunction1 implements Function1 {
    public final byte kind;
    public final Object captured;

    public CapturedFunction1(Object captured, byte kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object arg0) {
        byte kind = this.kind;
        Object captured = this.captured;
        // Only kind 0 is matched exactly; every other kind value, not only 1, falls to the
        // entry-coordinates update.
        switch (kind) {
          case 0 : return GlassMaterialKt.observeAccessibility((GlassAccessibilityObserver) captured, (EffectScope) arg0);
            default: return GlassOverlayHostKt.updateEntryCoordinates((GlassPortalEntry) captured, (EntryCoordinates) arg0);
        }
    }
}
