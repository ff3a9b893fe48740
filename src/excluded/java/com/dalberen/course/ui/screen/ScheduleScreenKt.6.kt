package com.dalberen.course.ui.screen

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import com.kyant.backdrop.backdrops.rememberCombinedBackdrop
import com.kyant.backdrop.backdrops.rememberLayerBackdrop
import com.dalberen.course.manager.ScheduleSettingsManager
import com.dalberen.course.schedule.ScheduleDates
import com.dalberen.course.schedule.ScheduleWeekPagerSync
import com.dalberen.course.schedule.scheduleConflicts
import com.dalberen.course.ui.system.LocalAppBackdrop
import com.dalberen.course.ui.system.isBackdropSupported
import com.dalberen.course.ui.system.rememberGlassAccessibilityMode
import com.dalberen.course.ui.system.reportNoticeAnchor
import com.dalberen.course.ui.theme.moduleEntrance
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Calendar

@Composable
private fun BoxWithConstraintsScope.ScheduleScreenContent(
    semesterStart: String,
    courses: List<ScheduleCourseUi>,
    periods: List<PeriodTimeUi>,
    selectedWeek: Int,
    onWeekChange: (Int) -> Unit,
    weekSyncKey: String,
    isDayView: Boolean,
    selectedDay: Int,
    onSelectDay: (Int) -> Unit,
    onJumpToCurrentWeek: () -> Unit,
    onBackToToday: () -> Unit,
    headerVariant: Int,
    onWeekTitleClick: (Int) -> Unit,
    onSemesterClick: (String) -> Unit,
    onHeaderMore: () -> Unit,
    isRefreshing: Boolean,
    noticeText: String,
    onRefresh: () -> Unit,
    weekDates: List<String>,
    onCourseClick: (ScheduleCourseUi) -> Unit,
    maxPeriods: Int,
    onCellClick: (Int, Int) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val reduceMotion = rememberGlassAccessibilityMode().reduceMotion
    val minuteClock by produceState(System.currentTimeMillis()) {
        // Tick once at the start of every minute.
        while (true) {
            // Waits only until the next minute boundary, so ticks stay aligned to the wall clock.
            // For example, at 12:00:45.300 it waits 14,700 ms.
            delay(60_000L - System.currentTimeMillis() % 60_000L)
            value = System.currentTimeMillis()
        }
    }
    val currentWeek = ScheduleDates.weekAt(semesterStart, minuteClock)
    val conflictIds = remember(courses) { scheduleConflictIds(courses) }
    // The set is recomputed on every minute tick, as well as when the courses or periods change.
    val nowCourseIds = remember(courses, periods, minuteClock) {
        scheduleCoursesAtNow(courses, periods, minuteClock)
    }
    // 25 pages, one per teaching week.
    val pagerState = rememberPagerState(initialPage = (selectedWeek - 1).coerceIn(0, 24)) { 25 }
    val semesterStartMillis = remember { ScheduleSettingsManager.getInstance().semesterStartDate }
    // The collectors below live for the whole pager. Updated state lets them see the latest
    // callback, week and key without being restarted.
    val currentOnWeekChange by rememberUpdatedState(onWeekChange)
    val currentSelectedWeek by rememberUpdatedState(selectedWeek)
    val currentWeekSyncKey by rememberUpdatedState(weekSyncKey)
    val sync = remember(pagerState) { ScheduleWeekPagerSync(selectedWeek, weekSyncKey) }
    val weekScrollJob = remember { mutableStateOf<Job?>(null) }
    val settledPage = remember { mutableIntStateOf(pagerState.currentPage) }
    val interactionSource = pagerState.interactionSource
    var isPagerDragged by remember { mutableStateOf(false) }
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is DragInteraction.Start -> isPagerDragged = true
                is DragInteraction.Stop, is DragInteraction.Cancel -> isPagerDragged = false
            }
        }
    }
    // Starting a drag cancels any running programmatic scroll, so the user's gesture wins. On
    // release, the current page is recorded as settled.
    LaunchedEffect(isPagerDragged) {
        if (isPagerDragged) {
            weekScrollJob.value?.cancel()
            weekScrollJob.value = null
        } else {
            settledPage.intValue = pagerState.currentPage
        }
    }
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.settledPage }.collect { page ->
            val week = page + 1
            // While a programmatic week scroll is running, the pages it settles on along the way
            // are not reported as week changes. Only user-driven settling calls back.
            if (weekScrollJob.value == null && week != currentSelectedWeek) {
                currentOnWeekChange(week)
            }
        }
    }
    // Keeps the pager in step when the selected week changes from outside. Any earlier scroll is
    // cancelled so two animations never fight.
    LaunchedEffect(selectedWeek) {
        // Clamps to page indices 0..24, so out-of-range weeks land on the first or last page.
        val target = (selectedWeek - 1).coerceIn(0, 25 - 1)
        if (pagerState.currentPage != target) {
            weekScrollJob.value?.cancel()
            weekScrollJob.value = scope.launch {
                // With reduced motion the page jumps instead of animating.
                if (reduceMotion) pagerState.scrollToPage(target) else pagerState.animateScrollToPage(target)
            }
        }
    }
    val scrollState = rememberScrollState()
    val topInset = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    val metrics = rememberScheduleHeaderMetrics(maxWidth)
    val travelPx = with(LocalDensity.current) { metrics.travel.toPx() }
    // Header collapse progress derived from the content scroll.
    val collapseFraction by remember(travelPx) {
        // Reaches 1 once the content has scrolled by the header travel distance, and stays clamped
        // there.
        derivedStateOf { (scrollState.value / travelPx).coerceIn(0f, 1f) }
    }
    val appBackdrop = LocalAppBackdrop.current
    // The layer backdrop exists only with an app backdrop on supported devices. The combined
    // header backdrop exists only when both exist, and otherwise the header gets null.
    val layerBackdrop = if (appBackdrop != null && isBackdropSupported()) rememberLayerBackdrop() else null
    val headerBackdrop = if (appBackdrop != null && layerBackdrop != null) {
        rememberCombinedBackdrop(appBackdrop, layerBackdrop)
    } else {
        null
    }
    Scaffold(
        topBar = {
            Column(modifier = Modifier.moduleEntrance(key = null).reportNoticeAnchor()) {
                val displayedWeek = pagerState.currentPage + 1
                // With reduced motion the header ignores the drag offset and shows only whole
                // pages.
                val pageOffset = if (reduceMotion) 0f else pagerState.currentPageOffsetFraction
                val headerCollapse = collapseFraction
                val headerSelectedDay = if (isDayView) selectedDay else 0
                // The shortcut appears only in day view with a valid day, when either the week or
                // the weekday differs from today. A null current week also shows it.
                val showBackToToday = isDayView && selectedDay in 1..7 &&
                    (currentWeek == null || selectedWeek != currentWeek ||
                        selectedDay != (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1)
                // Both handlers step the pager by one week over the 25 pages, sharing the scroll
                // job and settled page with the body.
                val onPreviousWeek = remember(isDayView, selectedDay, onSelectDay, pagerState, scope, reduceMotion) {
                    {
                        moveWeek(isDayView, selectedDay, onSelectDay, pagerState, 25, scope, weekScrollJob, settledPage, reduceMotion, -1)
                    }
                }
                val onNextWeek = remember(isDayView, selectedDay, onSelectDay, pagerState, scope, reduceMotion) {
                    {
                        moveWeek(isDayView, selectedDay, onSelectDay, pagerState, 25, scope, weekScrollJob, settledPage, reduceMotion, 1)
                    }
                }
                WeekHeaderCompact(
                    displayedWeek,
                    onPreviousWeek,
                    onNextWeek,
                    onJumpToCurrentWeek,
                    onBackToToday,
                    headerVariant,
                    onWeekTitleClick,
                    headerCollapse,
                    headerBackdrop,
                    pageOffset,
                    semesterStart,
                    currentWeek,
                    isDayView,
                    onSemesterClick,
                    headerSelectedDay,
                    onSelectDay,
                    showBackToToday,
                    onHeaderMore,
                )
            }
        },
        containerColor = Color.Transparent,
    ) { innerPadding ->
        ScheduleScreenBody(
            isRefreshing,
            courses,
            noticeText,
            isDayView,
            pagerState,
            layerBackdrop,
            onRefresh,
            conflictIds,
            nowCourseIds,
            currentWeek,
            headerVariant,
            reduceMotion,
            selectedDay,
            selectedWeek,
            onSelectDay,
            scope,
            weekScrollJob,
            settledPage,
            weekDates,
            periods,
            onCourseClick,
            scrollState,
            topInset,
            metrics,
            semesterStartMillis,
            maxPeriods,
            onCellClick,
            innerPadding,
        )
    }
}

internal fun scheduleConflictIds(courses: List<ScheduleCourseUi>): Set<Long> {
    // A course is marked when scheduleConflicts reports any conflict for it against the full list.
    val records = courses.map { it.record() }
    return records
        .filter { course -> scheduleConflicts(course, records).isNotEmpty() }
        .map { it.id }
        .toSet()
}

internal fun scheduleCoursesAtNow(
    courses: List<ScheduleCourseUi>,
    periods: List<PeriodTimeUi>,
    nowMillis: Long,
): Set<Long> {
    val now = Calendar.getInstance().apply { timeInMillis = nowMillis }
    // Converts Calendar's Sunday=1..Saturday=7 into Monday=1..Sunday=7. Sunday gives (1+5)%7+1 = 7
    // and Monday gives (2+5)%7+1 = 1.
    val calendarDay = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1
    val minuteOfDay = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
    return courses
        .filter { course ->
            val startMin = periods.firstOrNull { it.period == course.startPeriod }
                ?.startTime?.let { scheduleTimeToMinutes(it) }
            val endMin = periods.firstOrNull { it.period == course.endPeriod }
                ?.endTime?.let { scheduleTimeToMinutes(it) }

            course.day == calendarDay &&
                startMin != null &&
                endMin != null &&
                minuteOfDay in startMin until endMin
        }
        .map { it.id }
        .toSet()
}

private fun scheduleTimeToMinutes(hhmm: String): Int? {
    val parts = hhmm.split(':').map { it.toIntOrNull() }
    // Accepts exactly one colon with numeric parts, so "8:00" gives 480. Anything else returns
    // null.
    return if (parts.size == 2 && parts[0] != null && parts[1] != null) parts[0]!! * 60 + parts[1]!! else null
}
