/*
 * Holds the easing curves that motion specs share; standard and emphasized are custom cubic
 * Béziers, and the other two are Compose's stock curves.
 */
package com.dalberen.course.ui.theme

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing

/**
 * The easing curves that the motion specs share.
 */
object MotionEasing {
    val fastOutSlowIn: Easing = FastOutSlowInEasing
    val standard: Easing = CubicBezierEasing(0.2f, 0f, 0f, 1f)
    val emphasized: Easing = CubicBezierEasing(0.05f, 0.7f, 0.1f, 1f)
    val accelerate: Easing = FastOutLinearInEasing
}
