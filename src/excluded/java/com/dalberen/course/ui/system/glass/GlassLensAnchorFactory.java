/*
 * A Function0 without state; each invoke returns whatever createAnchor produces.
 */
package com.dalberen.course.ui.system.glass;

import unnamed.Function0;

public final class GlassLensAnchorFactory implements Function0 {
    @Override
    public final Object invoke() {
        return GlassLensKt$rememberGlassLensAnchor$2$1.createAnchor();
    }
}
