package com.dalberen.course.ui.screen

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalberen.course.schedule.ScheduleDates
import com.dalberen.course.ui.system.GlassRecipe
import com.dalberen.course.ui.system.LocalAppOverlayBottomInset
import com.dalberen.course.ui.system.LocalControlBackdrop
import com.dalberen.course.ui.system.SystemEmptyState
import com.dalberen.course.ui.system.SystemStatusBadge
import com.dalberen.course.ui.system.SystemTone
import com.dalberen.course.ui.system.glass.adaptiveGlassChip
import com.dalberen.course.ui.system.glass.applyChipContentDeformation
import com.dalberen.course.ui.system.glass.rememberInteractiveOptics
import com.dalberen.course.ui.system.lerpDp

@Composable
private fun DayScheduleCompact(
    courses: List<ScheduleCourseUi>, exams: List<ExamItemUi>,
    week: Int, weekday: Int, periods: List<PeriodTimeUi>,
    onCourseClick: (ScheduleCourseUi) -> Unit, scrollState: ScrollState,
    topPadding: Dp, examWeekStart: Long?,
) {
    // An exam is shown only when its parsed week equals the selected week and its weekday equals
    // the selected weekday; examWeekStart is a key because the same examTime can map to a
    // different week when the start changes.
    val dayExams = remember(exams, week, weekday, examWeekStart) {
        exams.filter {
            val parsed = ScheduleDates.examWeek(it.examTime, examWeekStart)
            parsed == week && ScheduleDates.examWeekday(it.examTime) == weekday
        }
    }
    // Courses are ordered by startPeriod so the cards read top to bottom in class order; the order
    // of courses sharing a start period follows the input list.
    val dayCourses = remember(courses, week, weekday) {
        courses.filter { isInWeek(it.weeks, week) && it.day == weekday }.sortedBy { it.startPeriod }
    }
    // Bottom padding adds 24dp to the overlay inset so the last card can scroll clear of any
    // bottom overlay.
    Column(
        Modifier.fillMaxSize().verticalScroll(scrollState).padding(
            start = scheduleGridPadding(),
            top = topPadding + 8.dp,
            end = scheduleGridPadding(),
            bottom = LocalAppOverlayBottomInset.current + 24.dp,
        ),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The exam section, header included, is omitted entirely on days without exams, while the
        // course header always renders.
        if (dayExams.isNotEmpty()) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Text("考试", color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                SystemStatusBadge("${dayExams.size} 场", SystemTone.Warning)
            }
            dayExams.forEach { ExamDayCard(it, examWeekStart) }
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text("课程", color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            SystemStatusBadge("${dayCourses.size} 门", SystemTone.Info)
        }
        // The empty state appears only when both lists are empty; an exam-only day still shows the
        // course header with a zero count but no placeholder.
        if (dayCourses.isEmpty() && dayExams.isEmpty()) {
            Box(Modifier.fillMaxWidth().padding(vertical = 32.dp), contentAlignment = Alignment.Center) {
                SystemEmptyState("当天暂无安排", "可以切换周次、学期，或查看本周课表。")
            }
        }
        dayCourses.forEach { DayCourseCard(it, periods, onClick = { onCourseClick(it) }) }
    }
}

@Composable
private fun DayViewToggle(
    isScheduleMode: Boolean,
    onToggle: (Boolean) -> Unit,
    collapseProgress: Float = 0f,
    modifier: Modifier = Modifier,
) {
    // The chip height shrinks linearly from 34dp at collapseProgress 0 to 30dp at 1; for example,
    // 0.5 gives 32dp.
    val buttonSize = lerpDp(34.dp, 30.dp, collapseProgress)
    Row(modifier = modifier.height(buttonSize), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
        // Each chip calls onToggle only when it is not already selected, so tapping the active
        // mode never fires a redundant toggle; true means day mode, false means week mode.
        DayViewChip(label = "日", selected = isScheduleMode, onClick = { if (!isScheduleMode) onToggle(true) }, buttonSize = buttonSize)
        DayViewChip(label = "周", selected = !isScheduleMode, onClick = { if (isScheduleMode) onToggle(false) }, buttonSize = buttonSize)
    }
}

/**
 * Each chip holds its own interactive optics, so pressing one chip does not deform the other.
 */
@Composable
private fun DayViewChip(label: String, selected: Boolean, onClick: () -> Unit, buttonSize: Dp) {
    val chipBackdrop = LocalControlBackdrop.current
    val interactiveOptics = rememberInteractiveOptics()
    // The selected tint is layered after the glass chip and clipped to the same CircleShape, so it
    // sits on the glass rather than replacing it.
    val chipModifier = Modifier.size(buttonSize).adaptiveGlassChip(
        chipBackdrop, CircleShape, interactiveOptics, true, interactive = true
    ).then(
        if (selected) Modifier.background(MaterialTheme.colorScheme.primary.copy(alpha = 0.3f), CircleShape) else Modifier
    ).clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick,
    ).graphicsLayer {
        // Deforms the chip content along with the glass press optics.
        applyChipContentDeformation(interactiveOptics, 2.dp.toPx(), 0.02f, 0.02f, GlassRecipe.chipContentDeformDamping)
    }
    Box(modifier = chipModifier, contentAlignment = Alignment.Center) {
        Text(
            label,
            color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 12.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
            maxLines = 1,
        )
    }
}
