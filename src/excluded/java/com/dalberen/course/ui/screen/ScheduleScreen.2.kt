package com.dalberen.course.ui.screen

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronLeft
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material.icons.rounded.IosShare
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalberen.course.schedule.ScheduleWeeks
import com.dalberen.course.ui.system.TopBarActionRail
import com.dalberen.course.ui.system.lerpDp
import com.dalberen.course.ui.system.lerpSp
import kotlin.math.abs

private val HeaderSegmentHeight = 0.dp

@Composable
private fun WeekHeaderCompact(
    weekNum: Int,
    onPrevWeek: () -> Unit,
    onNextWeek: () -> Unit,
    onExport: () -> Unit = {},
    onSettings: () -> Unit = {},
    semester: Int,
    onSemesterChange: (Int) -> Unit = {},
    collapse: Float,
    contentPadding: PaddingValues,
    swipeOffset: Float,
    subtitle: String,
    todaySemesterWeek: Int?,
    isDayView: Boolean,
    onDayViewChange: (Boolean) -> Unit = {},
    selectedWeek: Int,
    onWeekSelected: (Int) -> Unit = {},
    weekPickerVisible: Boolean,
    onTodayClick: () -> Unit = {}
) {
    val focusRegistry = LocalScheduleFocusRegistry.current
    val headerFocusRequester = remember { FocusRequester() }
    // Lets the schedule's focus navigation jump to the header title.
    DisposableEffect(focusRegistry, headerFocusRequester) {
        focusRegistry?.register("header", headerFocusRequester)
        onDispose {
            focusRegistry?.unregister("header", headerFocusRequester)
        }
    }

    // Header layout is derived from the collapse offset through the model; every size below
    // interpolates on this progress.
    val progress = ScheduleHeaderModel.progressForOffset(collapse)
    val metrics = ScheduleHeaderModel.metricsFor(progress)
    val titleColor = Color(0xFF111827)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(contentPadding)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Collapsed content stays hidden until progress passes 0.45, then ramps to full at
            // 1.0; progress 0.725 gives alpha 0.5.
            val contentAlpha = ((progress - 0.45f) / 0.55f).coerceIn(0f, 1f)
            // Gap between title rows shrinks to zero as the header collapses.
            val mainRowSpacing = lerpDp(metrics.titleGap, 0.dp, progress)
            // Semester 0 and 1 get their own prefixes; any other value falls back to the third
            // prefix.
            val semesterPrefix = when (semester) {
                0 -> "\u7b2c\u4e00\u5b66\u671f \u00b7 "
                1 -> "\u7b2c\u4e8c\u5b66\u671f \u00b7 "
                else -> "\u5c0f\u5b66\u671f \u00b7 "
            }
            Column(
                modifier = Modifier
                    .weight(1f)
                    .testTag("schedule-header-title"),
                verticalArrangement = Arrangement.spacedBy(mainRowSpacing),
                horizontalAlignment = Alignment.Start
            ) {
                // 主标题行
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    SemesterTitlePrefix(semesterPrefix, metrics.prefixFontSize, contentAlpha)
                    Text(
                        text = "\u7b2c $weekNum \u5468",
                        modifier = Modifier
                            .focusRequester(headerFocusRequester)
                            .focusable()
                            .graphicsLayer {
                                // The title fades fully out at half a swipe: offset 0.25 gives
                                // alpha 0.5, offset 0.5 or more gives 0, in either direction.
                                alpha = (1f - abs(swipeOffset) * 2f).coerceIn(0f, 1f)
                                // Shifts the title opposite to the swipe, 12dp per unit of offset,
                                // so a drag of 0.5 moves it 6dp.
                                translationX = 12.dp.toPx() * -swipeOffset
                            },
                        color = titleColor,
                        fontSize = lerpSp(26f, 17f, progress),
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 0.sp,
                        maxLines = 1
                    )
                }

                // Inverse of collapse progress: 1 when expanded, 0 when fully collapsed.
                val titleVisibilityProgress = (1f - progress).coerceIn(0f, 1f)
                Box(
                    modifier = Modifier.height(HeaderSegmentHeight * titleVisibilityProgress),
                    contentAlignment = Alignment.TopStart
                ) {
                    SemesterCapsuleToggle(
                        semester,
                        onSemesterChange,
                        metrics.semesterWidth,
                        Modifier.graphicsLayer {
                            // Starts visible only once visibility exceeds about 0.09 and is fully
                            // opaque by about 0.55, so the toggle fades out before it shrinks
                            // away.
                            alpha = (2.2f * titleVisibilityProgress - 0.2f).coerceIn(0f, 1f)
                            scaleX = titleVisibilityProgress
                            scaleY = titleVisibilityProgress
                            // Scaling from the top-left corner keeps the toggle pinned under the
                            // title while it shrinks.
                            transformOrigin = TransformOrigin(0f, 0f)
                        }
                    )
                }
            }

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                TodayChip(
                    if (isDayView) "\u4eca\u5929" else "\u672c\u5468",
                    onTodayClick,
                    lerpDp(34.dp, 30.dp, progress),
                    progress
                )

                Spacer(modifier = Modifier.width(6.dp))

                DayViewToggle(
                    isDayView,
                    onDayViewChange,
                    progress,
                    Modifier.padding(end = 8.dp)
                )

                TopBarActionRail(
                    modifier = Modifier.testTag("schedule-header-actions"),
                    spacing = lerpDp(4.dp, 3.dp, progress)
                ) {
                    val iconSize = lerpDp(34.dp, 30.dp, progress)
                    val iconGlyphSize = lerpDp(16.dp, 15.dp, progress)
                    action(
                        0,
                        Icons.Rounded.ChevronLeft,
                        "\u4e0a\u4e00\u5468",
                        onPrevWeek,
                        weekNum > 1,
                        iconSize,
                        iconGlyphSize
                    )
                    action(
                        1,
                        Icons.Rounded.ChevronRight,
                        "\u4e0b\u4e00\u5468",
                        onNextWeek,
                        weekNum < 25,
                        iconSize,
                        iconGlyphSize
                    )
                    action(
                        2,
                        Icons.Rounded.IosShare,
                        "\u5bfc\u51fa",
                        onExport,
                        size = iconSize,
                        iconSize = iconGlyphSize
                    )
                    action(
                        3,
                        Icons.Rounded.Settings,
                        "\u8bbe\u7f6e",
                        onSettings,
                        size = iconSize,
                        iconSize = iconGlyphSize
                    )
                }
            }
        }
    }
}

private fun TextStyle.courseLocationStyle(span: Int, expanded: Boolean = false): TextStyle {
    // Expanded cards use fixed larger sizes; otherwise cards spanning more than two periods get
    // slightly larger text.
    val fontSize = if (expanded) 13.sp else if (span > 2) 9.5.sp else 9.sp
    // Unlike font size, the line-height threshold treats span 2 as short, so span 3 and above gets
    // 11sp.
    val lineHeight = if (expanded) 15.sp else if (span <= 2) 10.5.sp else 11.sp
    return copy(fontSize = fontSize, fontWeight = FontWeight.Normal, lineHeight = lineHeight)
}

private fun TextStyle.courseNameStyle(span: Int, expanded: Boolean = false): TextStyle {
    // Expanded wins over span; span 3 or more, and any span below 1, falls to the largest compact
    // size.
    val fontSize = when {
        expanded -> 16.sp
        span == 1 -> 10.5.sp
        span == 2 -> 11.sp
        else -> 11.5.sp
    }
    val lineHeight = when {
        expanded -> 18.sp
        span == 1 -> 12.sp
        span == 2 -> 12.5.sp
        else -> 13.sp
    }
    return copy(
        fontSize = fontSize,
        fontWeight = FontWeight.Bold,
        letterSpacing = (-0.2).sp,
        lineHeight = lineHeight
    )
}

/**
 * Teacher text depends only on expansion, not span.
 */
private fun TextStyle.courseTeacherStyle(expanded: Boolean): TextStyle =
    copy(
        fontSize = if (expanded) 12.sp else 9.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = if (expanded) 14.sp else 10.5.sp
    )

// A card shows a status marker for conflicts, the running course, custom entries or unparsable weeks.
private fun hasCardStatus(course: ScheduleCourseUi): Boolean =
    course.hasConflict || course.isCurrent || course.isCustom ||
        !ScheduleWeeks.parse(course.weeks).valid
