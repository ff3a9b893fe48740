/*
 * 152: Handles each snapshot of the week request, drag flag and target page. When weekSync maps
 * the request to a page, it cancels the arrow job, jumps there and marks that week settled.
 * Otherwise, once no scroll is running, it settles the target page and reports any returned week
 * through the latest callback.
 */
package com.dalberen.course.ui.screen

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.dalberen.course.schedule.ScheduleWeekPagerSync
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector

internal class WeekRequestCollector(
    private val weekSync: ScheduleWeekPagerSync,
    private val pagerState: PagerState,
    private val arrowJob: MutableState<Job?>,
    private val latestWeekChange: State<(Int) -> Unit>,
) : FlowCollector<Triple<Pair<Int?, String?>, Boolean, Int>> {
    override suspend fun emit(value: Triple<Pair<Int?, String?>, Boolean, Int>) {
        val (request, userDragging, scrollPage) = value
        // A null requested week throws here.
        val week = request.first!!
        val token = request.second
        val page = weekSync.requestPage(week, token)
        if (page != null) {
            arrowJob.value?.cancel()
            // This jumps without animation, so the external request overrides any scroll in
            // progress.
            pagerState.scrollToPage(page)
            weekSync.settledWeek(page)
            return
        }
        if (userDragging) return
        // The callback is read at emit time, so it is always the most recent one.
        weekSync.settledWeek(scrollPage)?.let(latestWeekChange.value::invoke)
    }
}
