/*
 * Sets the drag offset to the total horizontal drag at once, with no animation between values.
 */
package com.dalberen.course.ui.system

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

private suspend fun animateDragOffset(
    offsetAnimation: Animatable<Float, AnimationVector1D>,
    totalDragX: Float
) {
    offsetAnimation.snapTo(totalDragX)
}
