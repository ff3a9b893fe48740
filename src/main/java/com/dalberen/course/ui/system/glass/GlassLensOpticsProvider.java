package com.dalberen.course.ui.system.glass;

/**
 * Computes lens optics from the width and height of the bounds.
 */
public interface GlassLensOpticsProvider {
    GlassLensOptics compute(float boundsWidth, float boundsHeight);
}
