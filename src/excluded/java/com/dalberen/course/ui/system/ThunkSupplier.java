/*
 * Implements a no-argument function that passes one captured value to one of three static helpers
 * picked by the kind byte, casting the captured object to that helper's parameter type on each
 * call.
 */
package com.dalberen.course.ui.system;

import com.dalberen.course.ui.system.glass.GlassLensFreshness;

import unnamed.Function0;

public final class ThunkSupplier implements Function0 {
    public final byte kind;
    public final Object captured;

    public ThunkSupplier(Object captured, byte kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Object captured = this.captured;
        // Kinds other than 0 and 1 all fall to the slider value reader, which needs the captured
        // object to be a Function0.
        switch (kind) {
          case 0 : return CapsuleNavigationBarKt$GlassNavigationBar$2$1.versionOf((GlassLensFreshness) captured);
          case 1 : return GlassOverlayHostKt.readEntry((GlassPortalEntry) captured);
            default: return LiquidSliderKt$LiquidSlider$2$1.readFloatValue((Function0) captured);
        }
    }
}
