/*
 * Immutable set of glass lens shape and rendering parameters; only the last three have defaults.
 */
package com.dalberen.course.ui.system.glass

internal data class GlassLensOptics(
    val cornerRadiusPx: Float,
    val thicknessPx: Float,
    val lensAmountPx: Float,
    val dispersion: Float,
    val depthEffect: Float = 0f,
    val vibrancy: Float = 1.28f,
    val maxRenderPixels: Int = Int.MAX_VALUE,
)
