package com.dalberen.course.ui.screen

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalberen.course.manager.AppearanceSettingsManager
import com.dalberen.course.manager.WallpaperMode
import com.dalberen.course.schedule.ScheduleDates
import com.dalberen.course.ui.system.LocalAppOverlayBottomInset
import com.dalberen.course.ui.system.SystemEmptyState
import com.dalberen.course.ui.system.SystemStatusBadge
import com.dalberen.course.ui.system.SystemTone
import com.dalberen.course.ui.system.rememberGlassDarkTheme
import com.dalberen.course.ui.theme.NeuDivider
import kotlin.math.roundToInt

@Composable
private fun BoxWithConstraintsScope.scheduleGridContent(
    dayOfWeek: Int?,
    courses: List<ScheduleCourseUi>,
    week: Int,
    periodCount: Int,
    scrollState: ScrollState,
    stateBarPadding: Dp,
    exams: List<ExamItemUi>,
    examBaseTime: Long?,
    periodTimes: List<PeriodTimeUi>,
    onCourseClick: ((ScheduleCourseUi) -> Unit)?,
    onPeriodSelected: (Int) -> Unit,
) {
    // A single selected day gets one full-width column; otherwise all seven weekdays share the
    // width.
    val visibleDayCount = if (dayOfWeek != null) 1 else 7
    // Filtering is cached per courses, week and day, so it reruns only when one of those changes.
    val displayCourses = remember(courses, week, dayOfWeek) {
        courses.filter { isInWeek(it.weeks, week) && (dayOfWeek == null || it.day == dayOfWeek) }
    }
    val dayColumnWidth = scheduleTimeColumnWidth()
    val gridPadding = scheduleGridPadding()
    val density = LocalDensity.current
    // Width in pixels left for a single day column once paddings, time column and shadow are removed
    val dayWidthPx = with(density) {
        (constraints.maxWidth - gridPadding.roundToPx() * 2 - dayColumnWidth.roundToPx() -
            ScheduleTimeColumnShadowWidth.roundToPx()).toFloat() / visibleDayCount
    }.roundToInt()
    // Row height is derived from the unfiltered course list and the computed column width, with
    // the default period height passed as the base.
    val periodHeight = rememberCoursePeriodHeight(courses, dayWidthPx, schedulePeriodHeight())
    // Every period row has the same height, so the grid is exactly periodCount rows tall. The time
    // column and the day area both fill this height, which keeps them aligned row for row.
    val gridHeight = periodHeight * periodCount
    val isDarkGlass = rememberGlassDarkTheme()
    val surfaceColor = MaterialTheme.colorScheme.surface.copy(
        alpha = if (!isDarkGlass && AppearanceSettingsManager.mode == WallpaperMode.Preset) 0.18f else 0.86f
    )
    val timeColumnColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = if (isDarkGlass) 0.4f else 0.28f)
    Column(
        modifier = Modifier
            .testTag("schedule-grid-$week")
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(
                start = gridPadding,
                top = stateBarPadding + 8.dp,
                end = gridPadding,
                bottom = LocalAppOverlayBottomInset.current + 24.dp
            ),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Exams are grouped by the week ScheduleDates computes from each exam time and
        // examBaseTime. The nullable base time is passed through unchanged.
        val weekExams = remember(exams, week, examBaseTime) {
            exams.filter { ScheduleDates.examWeek(it.examTime, examBaseTime) == week }
        }
        // The exam header and cards appear only when at least one exam falls in this week.
        if (weekExams.isNotEmpty()) {
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = "本周考试",
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    SystemStatusBadge("${weekExams.size} 场", SystemTone.Warning)
                }
                weekExams.forEach { exam ->
                    ExamDayCard(exam, examBaseTime)
                }
            }
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(24.dp))
                .background(surfaceColor)
                .border(0.5.dp, Color.White.copy(alpha = 0.34f), RoundedCornerShape(24.dp))
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(gridHeight)
            ) {
                Column(
                    modifier = Modifier
                        .width(dayColumnWidth)
                        .fillMaxHeight()
                        .background(timeColumnColor),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    (1..periodCount).forEach { period ->
                        val item = periodTimes.find { it.period == period }
                        Box(
                            modifier = Modifier
                                .height(periodHeight)
                                .fillMaxWidth(),
                            contentAlignment = Alignment.TopCenter,
                        ) {
                            Column(
                                modifier = Modifier.padding(top = 6.dp),
                                verticalArrangement = Arrangement.spacedBy(1.dp),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                Text(
                                    text = period.toString(),
                                    color = MaterialTheme.colorScheme.onSurface,
                                    fontWeight = FontWeight.Medium,
                                    style = MaterialTheme.typography.labelLarge,
                                )
                                item?.let {
                                    Text(
                                        text = it.startTime,
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        fontSize = 9.sp,
                                        maxLines = 1,
                                        style = MaterialTheme.typography.bodySmall,
                                    )
                                    Text(
                                        text = it.endTime,
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        fontSize = 9.sp,
                                        maxLines = 1,
                                        style = MaterialTheme.typography.bodySmall,
                                    )
                                }
                            }
                        }
                    }
                }
                // This strip's width is also subtracted when computing dayWidthPx; changing one
                // without the other would misalign the course columns.
                Box(
                    modifier = Modifier
                        .width(ScheduleTimeColumnShadowWidth)
                        .fillMaxHeight()
                        .background(
                            Brush.horizontalGradient(listOf(NeuDivider.copy(alpha = 0.1f), Color.Transparent))
                        )
                )
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                ) {
                    // Day numbers run 1 to 7, and a selected day becomes a one-element list,
                    // matching visibleDayCount.
                    val days = if (dayOfWeek != null) listOf(dayOfWeek) else (1..7).toList()
                    // A null onCourseClick passes null on, so the background gets no click handler
                    // at all instead of one that does nothing.
                    val backgroundClick = if (onCourseClick == null) {
                        null
                    } else {
                        // The wrapper forwards a tap only for courses in the current filtered
                        // list, so a tap on a course hidden by the week or day filter is dropped.
                        // Keying remember on the list and callback keeps the same lambda across
                        // recompositions until either one changes.
                        remember(displayCourses, onCourseClick) {
                            { course: ScheduleCourseUi ->
                                if (course in displayCourses) onCourseClick(course)
                            }
                        }
                    }
                    // The background is drawn first so the course layout is placed on top of it.
                    TimetableBackground(periodCount, periodHeight, visibleDayCount, days, backgroundClick)
                    TimetableLayout(
                        displayCourses,
                        periodCount,
                        periodHeight,
                        Modifier,
                        onPeriodSelected,
                        visibleDayCount,
                        dayOfWeek
                    )
                    // On an empty list, the message is centered over the empty grid instead of
                    // replacing it, so the period rows stay visible.
                    if (displayCourses.isEmpty()) {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center,
                        ) {
                            SystemEmptyState(
                                if (dayOfWeek != null) "当天暂无课程" else "本周暂无课程",
                                "可以切换周次、学期，或在设置中管理自定义课程。",
                                Modifier.padding(24.dp),
                            )
                        }
                    }
                }
            }
        }
        // The summary badges are shown only when at least one course is visible.
        if (displayCourses.isNotEmpty()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                SystemStatusBadge(
                    (if (dayOfWeek != null) "当天 " else "本周 ") + "${displayCourses.size} 门课程",
                    SystemTone.Info
                )
                // This extra badge appears if any visible course is marked custom.
                if (displayCourses.any { it.isCustom }) {
                    SystemStatusBadge("含自定义课程", SystemTone.Warning)
                }
            }
        }
    }
}
