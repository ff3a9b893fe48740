/*
 * 111: Moves the pager to a page, jumping at once under reduced motion and otherwise animating
 * with the app's pager spring.
 */
package com.dalberen.course.ui.screen

import androidx.compose.foundation.pager.PagerState
import com.dalberen.course.ui.theme.MotionProfile

internal suspend fun scrollToWeekPage(
    pagerState: PagerState,
    targetPage: Int,
    reducedMotion: Boolean,
) {
    if (reducedMotion) {
        pagerState.scrollToPage(targetPage)
    } else {
        // This suspends until the animation ends or the calling coroutine is cancelled.
        pagerState.animateScrollToPage(targetPage, animationSpec = MotionProfile.pagerSpring())
    }
}
