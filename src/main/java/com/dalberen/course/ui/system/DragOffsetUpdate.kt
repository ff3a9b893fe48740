/*
 * Adds one drag event's horizontal movement to the pill offset by snapping the animatable, so
 * successive calls add up. Vertical movement is ignored.
 */
package com.dalberen.course.ui.system

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset

internal class DragOffsetUpdate(
    private val offsetAnimation: Animatable<Float, AnimationVector1D>,
    private val dragAmount: Offset,
) {
    /**
     * Accumulate horizontal drag into the pill's jelly offset.
     */
    suspend operator fun invoke() {
        offsetAnimation.snapTo(offsetAnimation.value + dragAmount.x)
    }
}
