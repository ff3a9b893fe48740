/*
 * Forwards the reduce-motion setting, together with the latest selected index, to the drag
 * animation's setReducedMotion.
 */
package com.dalberen.course.ui.system

import androidx.compose.runtime.State
import com.dalberen.course.ui.system.glass.DampedDragAnimation

internal fun syncReducedMotion(
    dragAnimation: DampedDragAnimation,
    accessibility: GlassAccessibilityMode,
    latestSelectedIndex: State<Int>,
) {
    dragAnimation.setReducedMotion(
        accessibility.reduceMotion,
        latestSelectedIndex.value,
    )
}
