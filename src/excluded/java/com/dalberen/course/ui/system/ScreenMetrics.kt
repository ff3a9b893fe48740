package com.dalberen.course.ui.system

import androidx.compose.ui.unit.Dp

internal data class ScreenMetrics(
    val widthDp: Dp,
    val heightDp: Dp,
    val usableHeightDp: Dp,
    val squeeze: Float,
    val narrow: Float
) {
    /**
     * Returns a height between compact and roomy, weighted by squeeze through lerpDp.
     */
    fun tall(compact: Dp, roomy: Dp): Dp = lerpDp(compact, roomy, squeeze)

    fun wide(compact: Dp, roomy: Dp): Dp = lerpDp(compact, roomy, narrow)
}
