package com.dalberen.course.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalberen.course.ui.system.GlassRecipe
import com.dalberen.course.ui.system.LocalControlBackdrop
import com.dalberen.course.ui.system.glass.adaptiveGlassChip
import com.dalberen.course.ui.system.glass.applyChipContentDeformation
import com.dalberen.course.ui.system.glass.rememberInteractiveOptics
import unnamed.Backdrop

@Composable
fun TimetableLayout(
    courses: List<ScheduleCourseUi>,
    periods: Int = 12,
    periodHeight: Dp = SchedulePeriodHeight,
    modifier: Modifier = Modifier,
    onCourseClick: (ScheduleCourseUi) -> Unit,
    days: Int = 7,
    selectedDay: Int? = null,
) {
    // Every value the policy reads is a key, so a change to any of them rebuilds it instead of
    // measuring with stale values.
    val measurePolicy = remember(days, periodHeight, courses, periods, selectedDay) {
        object : MeasurePolicy {
            // Places each course card in its day column, spanning its sections.
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints,
            ): MeasureResult {
                // Integer division leaves any remainder on the right edge; 1000px over 7 days
                // gives 142px columns and 6px unused.
                val columnWidth = constraints.maxWidth / days
                val rowHeight = periodHeight.roundToPx()
                // Children are emitted in the same order as courses, so index i here is the card
                // for courses[i]; the two lists must stay aligned.
                val placeables = measurables.mapIndexed { index, measurable ->
                    val course = courses[index]
                    // Sections are 1-based and inclusive, so sections 3 to 4 give a span of 2, for
                    // example 112px at 56px per row.
                    val span = course.endSection - course.startSection + 1
                    measurable.measure(Constraints.fixed(columnWidth, rowHeight * span))
                }
                // Height covers all periods regardless of which sections are occupied, so the grid
                // keeps a fixed height even with no courses.
                return layout(constraints.maxWidth, rowHeight * periods) {
                    placeables.forEachIndexed { index, placeable ->
                        val course = courses[index]
                        // day is a 0-based column index and startSection is 1-based, so section 1
                        // sits at y = 0.
                        placeable.place(course.day * columnWidth, (course.startSection - 1) * rowHeight)
                    }
                }
            }
        }
    }
    Layout(
        content = {
            courses.forEach { course ->
                key(course.id) {
                    CourseCard(course, { onCourseClick(course) }, selectedDay != null)
                }
            }
        },
        modifier = modifier.fillMaxSize(),
        measurePolicy = measurePolicy,
    )
}

@Composable
private fun TodayChip(
    text: String,
    onClick: () -> Unit,
    chipHeight: Dp,
    progress: Float,
) {
    val backdrop = LocalControlBackdrop.current
    val optics = rememberInteractiveOptics()
    // Content fades as the header collapses: progress 0.5 gives 0.3, and from about 0.54 on it
    // stays at the 0.25 floor so the label never vanishes.
    val contentAlpha = (1f - 1.4f * progress).coerceIn(0.25f, 1f)
    Box(
        modifier = Modifier
            .height(chipHeight)
            .adaptiveGlassChip(backdrop, CircleShape, optics, true, interactive = true)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            )
            .graphicsLayer {
                alpha = contentAlpha
                applyChipContentDeformation(
                    optics,
                    density * 2f,
                    0.02f,
                    0.02f,
                    GlassRecipe.ChipContentDeformDamping,
                )
            },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = MaterialTheme.colorScheme.primary,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
        )
    }
}

@Composable
fun WeekHeaderCompact(
    week: Int,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
    onGoToCurrentWeek: () -> Unit = {},
    onOpenQuickActions: () -> Unit = {},
    selectedDay: Int = 0,
    onSelectDay: (Int) -> Unit = {},
    groupSelectionStrength: Float = 0f,
    liquidActionBackdrop: Backdrop? = null,
    collapseProgress: Float = 0f,
    todayLabel: String? = null,
    todayDay: Int? = null,
    showWeekRail: Boolean = false,
    onCourseRailDrag: (Float) -> Unit = {},
    railHeightPx: Int = 0,
    onCourseRailDragEnd: (Float) -> Unit = {},
    compact: Boolean = false,
    onCourseRailDragStart: () -> Unit = {},
) {
    BoxWithConstraints(Modifier.fillMaxWidth()) {
        // The chip appears only when a label is given; a null label leaves the box empty.
        if (todayLabel != null) {
            TodayChip(todayLabel, onGoToCurrentWeek, 28.dp, collapseProgress)
        }
    }
}

private val SchedulePeriodHeight = 56.dp
