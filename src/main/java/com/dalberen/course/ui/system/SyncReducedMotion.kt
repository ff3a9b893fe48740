/*
 * Passes the reduce-motion setting and the selected tab to the damped drag animation; when motion
 * is reduced, it also resets the offset to zero.
 */
package com.dalberen.course.ui.system

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import com.dalberen.course.ui.system.glass.DampedDragAnimation

private suspend fun syncReducedMotion(
    dampedDragAnimation: DampedDragAnimation,
    accessibility: GlassAccessibilityMode,
    selectedTab: Int,
    offsetAnimation: Animatable<Float, AnimationVector1D>
) {
    dampedDragAnimation.setReducedMotion(accessibility.reduceMotion, selectedTab)
    if (accessibility.reduceMotion) {
        // snapTo drops any offset in progress without animating it back.
        offsetAnimation.snapTo(0f)
    }
}
