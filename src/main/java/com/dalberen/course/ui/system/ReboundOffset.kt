/*
 * Springs the offset back to zero with the MotionSpring rebound spec, suspending until the
 * animation ends or is cancelled.
 */
package com.dalberen.course.ui.system

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import com.dalberen.course.ui.theme.MotionSpring

private suspend fun reboundOffset(
    offsetAnimation: Animatable<Float, AnimationVector1D>
) {
    offsetAnimation.animateTo(0f, MotionSpring.liquidJellyRebound())
}
