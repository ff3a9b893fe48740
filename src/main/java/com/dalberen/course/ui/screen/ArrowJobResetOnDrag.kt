/*
 * Cancels any running arrow-driven pager scroll while the user is dragging, and records the
 * pager's current page as the requested page.
 */
package com.dalberen.course.ui.screen

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.Job

internal fun resetArrowJobOnDrag(
    pagerState: PagerState,
    userDragging: State<Boolean>,
    arrowJob: MutableState<Job?>,
    requestedPage: MutableState<Int?>,
) {
    // Outside a drag, nothing is cancelled or overwritten.
    if (!userDragging.value) return
    arrowJob.value?.cancel()
    requestedPage.value = pagerState.currentPage
}
