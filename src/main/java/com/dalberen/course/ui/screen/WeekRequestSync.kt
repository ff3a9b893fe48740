/*
 * 183: Watches the requested week, its key and the pager's scroll state as one snapshot flow, and
 * passes each distinct change to WeekRequestCollector. This suspends for as long as the calling
 * coroutine runs.
 */
package com.dalberen.course.ui.screen

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.dalberen.course.schedule.ScheduleWeekPagerSync
import kotlinx.coroutines.Job

internal suspend fun syncWeekRequests(
    pagerState: PagerState,
    latestRequestedWeek: State<Int?>,
    latestWeekRequestKey: State<String?>,
    weekSync: ScheduleWeekPagerSync,
    arrowJob: MutableState<Job?>,
    latestWeekChange: State<(Int) -> Unit>,
) {
    // snapshotFlow re-reads these states after each snapshot change and emits only when the triple
    // differs from the previous one.
    snapshotFlow {
        Triple(
            Pair(latestRequestedWeek.value, latestWeekRequestKey.value),
            pagerState.isScrollInProgress,
            pagerState.targetPage,
        )
    }.collect(WeekRequestCollector(weekSync, pagerState, arrowJob, latestWeekChange))
}
