/*
 * After one frame, reads the latest selection clamped to the option range and, if it differs from
 * the requested target, animates the indicator to it.
 */
package com.dalberen.course.ui.system

import androidx.compose.runtime.State
import androidx.compose.runtime.withFrameNanos
import com.dalberen.course.ui.system.glass.DampedDragAnimation
import kotlin.ranges.coerceIn

internal suspend fun requestSegmentSelection(
    optionCount: Int,
    targetIndex: Int,
    dragAnimation: DampedDragAnimation,
    latestSelectedIndex: State<Int>,
) {
    withFrameNanos { }
    val current = latestSelectedIndex.value.coerceIn(0, optionCount - 1)
    if (current != targetIndex) dragAnimation.animateToValue(current.toFloat())
}
