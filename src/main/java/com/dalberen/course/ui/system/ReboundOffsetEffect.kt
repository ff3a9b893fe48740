package com.dalberen.course.ui.system

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import com.dalberen.course.ui.theme.MotionSpring

/** Springs the pill offset back to zero with the jelly rebound. */
internal class ReboundOffsetEffect(
    private val offsetAnimation: Animatable<Float, AnimationVector1D>,
) {
    /**
     * Suspends until the spring settles or another animation on offsetAnimation interrupts it.
     */
    suspend operator fun invoke() {
        offsetAnimation.animateTo(0f, MotionSpring.liquidJellyRebound())
    }
}
