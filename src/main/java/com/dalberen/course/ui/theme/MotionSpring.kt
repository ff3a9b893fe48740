package com.dalberen.course.ui.theme

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.spring

/**
 * Spring specs for dragged glass parts.
 */
object MotionSpring {
    /** A low-damped spring, so a released pill overshoots and wobbles back to rest. */
    fun <T> liquidJellyRebound(): SpringSpec<T> =
        spring(dampingRatio = 0.42f, stiffness = Spring.StiffnessMediumLow)

    /** A soft, slightly bouncing spring for state marks such as the selected weekday's dot. */
    fun <T> gentle(): SpringSpec<T> =
        spring(dampingRatio = 0.8f, stiffness = Spring.StiffnessLow)

    /** A well-damped spring, so a resized glass card settles without wobbling. */
    fun <T> liquidSettle(): SpringSpec<T> =
        spring(dampingRatio = Spring.DampingRatioNoBouncy, stiffness = Spring.StiffnessMediumLow)

    /** A quick spring without bounce, for rows moving to their new place in a list. */
    fun <T> snappy(): SpringSpec<T> =
        spring(dampingRatio = Spring.DampingRatioNoBouncy, stiffness = Spring.StiffnessMedium)
}
