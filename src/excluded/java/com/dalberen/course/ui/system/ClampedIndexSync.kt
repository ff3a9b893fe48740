/*
 * Retargets the drag animation to the clamped selected index only when its current target differs
 * by more than 0.001.
 */
package com.dalberen.course.ui.system

import com.dalberen.course.ui.system.glass.DampedDragAnimation
import kotlin.math.abs

internal fun animateToClampedIndex(
    dragAnimation: DampedDragAnimation,
    clampedSelectedIndex: Int,
) {
    if (abs(dragAnimation.targetValue - clampedSelectedIndex) > 0.001f) {
        dragAnimation.animateToValue(clampedSelectedIndex.toFloat())
    }
}
