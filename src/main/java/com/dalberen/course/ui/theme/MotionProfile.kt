package com.dalberen.course.ui.theme

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.spring

/**
 * Springs for small feedback motion: icons and cards that react to a press, and the week pager.
 */
object MotionProfile {
    /** A quick, barely bouncing spring for press feedback. */
    fun <T> iconSpring(): SpringSpec<T> =
        spring(dampingRatio = 0.7f, stiffness = Spring.StiffnessMedium)

    /** An unbouncing spring for paging between weeks. */
    fun pagerSpring(): SpringSpec<Float> =
        spring(dampingRatio = Spring.DampingRatioNoBouncy, stiffness = Spring.StiffnessMediumLow)
}
