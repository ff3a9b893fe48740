package com.dalberen.course.ui.system.glass;

/**
 * Computes a lens transform from a size and a position size.
 */
public interface GlassLensScale {
    GlassLensTransform compute(float size, float positionSize);
}
