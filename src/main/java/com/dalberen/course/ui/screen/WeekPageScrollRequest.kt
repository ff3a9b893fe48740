/*
 * 128: Starts a pager scroll to a one-based week, clamped to the valid pages. Any scroll job
 * already running is cancelled first, and the new job is stored in arrowJob.
 */
package com.dalberen.course.ui.screen

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun requestWeekPageScroll(
    currentWeek: Int,
    maxWeeks: Int,
    pagerState: PagerState,
    coroutineScope: CoroutineScope,
    arrowJob: MutableState<Job?>,
    reducedMotion: Boolean,
) {
    // Week 3 gives page 2. Week 0 gives page 0, and week 40 with maxWeeks 20 gives page 19.
    // maxWeeks must be at least 1, or coerceIn throws.
    val targetPage = (currentWeek - 1).coerceIn(0, maxWeeks - 1)
    // Skipped when already on the page or while any scroll, including a drag, is moving the pager.
    if (targetPage == pagerState.currentPage || pagerState.isScrollInProgress) return
    arrowJob.value?.cancel()
    arrowJob.value = coroutineScope.launch {
        scrollToWeekPage(pagerState, targetPage, reducedMotion)
    }
}
