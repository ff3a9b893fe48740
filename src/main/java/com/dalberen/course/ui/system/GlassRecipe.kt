package com.dalberen.course.ui.system

/**
 * Tuning values of the glass chips: how they look at rest, pressed and disabled, and how their
 * content deforms.
 */
object GlassRecipe {
    /** Press squash of a flat (backdrop-less) chip at full press. */
    const val chipFallbackPressDepth = 0.06f
    /** Fill strength of a disabled chip, against 1 for an enabled one. */
    const val chipDisabledSurfaceScale = 0.6f
    /** Rim strength of a disabled chip. */
    const val chipDisabledRimScale = 0.5f
    const val chipContourAlphaLight = 0.08f
    const val chipContourAlphaDark = 0.16f
    const val chipRimAlphaLight = 0.55f
    const val chipRimAlphaDark = 0.24f
    /** How much brighter the rim gets at full press. */
    const val chipPressedRimBoost = 0.6f
    /** How far the pressed highlight moves from the chip centre toward the pointer (0 to 1). */
    const val chipHighlightTravel = 0.5f
    /** Damping of the drag stretch of a chip's content. */
    const val chipContentDeformDamping = 0.5f
}
