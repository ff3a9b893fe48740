package com.dalberen.course.ui.screen

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalberen.course.schedule.ScheduleWeeks
import com.dalberen.course.ui.system.pagePadding
import com.dalberen.course.ui.system.rememberScreenMetrics
import kotlin.math.ceil

fun isInWeek(frequency: String, week: Int): Boolean = ScheduleWeeks.parse(frequency).visibleIn(week)

/** 每节课的最小高度：保证每张课程卡的课程名、地点和状态标记都能放下。 */
@Composable
private fun rememberCoursePeriodHeight(
    courses: List<ScheduleCourseUi>,
    cellWidth: Int,
    minHeight: Dp,
): Dp {
    val density = LocalDensity.current
    val textMeasurer = rememberTextMeasurer()
    val nameBaseStyle = MaterialTheme.typography.labelSmall
    return remember(courses, cellWidth, minHeight, density, textMeasurer, nameBaseStyle) {
        // Width left for text after 1dp borders on both sides plus the 5dp and 2dp insets; never
        // below 1px so Constraints stays valid on very narrow cells.
        val bodyWidth = (cellWidth - with(density) { 1.dp.roundToPx() } * 2 -
            with(density) { 5.dp.roundToPx() } - with(density) { 2.dp.roundToPx() })
            .coerceAtLeast(1)
        // Starts from the given minimum, so the result is never smaller than minHeight, even with
        // no courses.
        var maxHeightPx = with(density) { minHeight.toPx() }
        courses.forEach { course ->
            val span = (course.endPeriod - course.startPeriod + 1).coerceAtLeast(1)
            // The name is measured with the same span-based style and 4-line ellipsis cap the card
            // uses, so long names stop growing after four lines.
            val nameHeight = textMeasurer.measure(
                course.name,
                courseNameStyle(nameBaseStyle, span),
                overflow = TextOverflow.Ellipsis,
                maxLines = 4,
                constraints = Constraints(maxWidth = bodyWidth),
            ).size.height
            val hasStatusBadge = hasCardStatus(course)
            // A blank location takes no space instead of one empty text line.
            val infoHeight = if (course.location.isNotBlank()) {
                textMeasurer.measure(
                    course.location,
                    courseLocationStyle(nameBaseStyle, span),
                    constraints = Constraints(maxWidth = bodyWidth),
                ).size.height
            } else {
                0
            }
            val statusHeight = if (hasStatusBadge) with(density) { 11.dp.roundToPx() } else 0
            val contentHeight = (nameHeight + infoHeight + statusHeight).toFloat()
            // A card spanning several periods shares its height across them: e.g. 9dp padding plus
            // 90px content over a 2-period span needs 45px+ per period, so the tallest per-period
            // need wins.
            val requiredCellHeight = ceil((with(density) { 9.dp.toPx() } + contentHeight) / span)
            maxHeightPx = maxOf(maxHeightPx, requiredCellHeight)
        }
        // Rounded up to whole pixels before converting, so the cell is never a fraction short.
        with(density) { ceil(maxHeightPx).toDp() }
    }
}

/** 按最宽的示例文字（“第 25 周”等）计算头部各行高度，并判断是否需要改用紧凑布局。 */
@Composable
private fun rememberScheduleHeaderMetrics(
    containerWidth: Dp,
): ScheduleHeaderMetrics {
    val metrics = rememberScreenMetrics()
    val density = LocalDensity.current
    val textMeasurer = rememberTextMeasurer()
    val titleBaseStyle = MaterialTheme.typography.bodyLarge
    val termLabelStyle = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.SemiBold)
    return remember(metrics, containerWidth, density, textMeasurer, titleBaseStyle, termLabelStyle) {
        fun textSize(text: String, style: TextStyle) = textMeasurer.measure(text, style, maxLines = 1)

        fun textWidth(text: String, style: TextStyle): Dp =
            with(density) { textSize(text, style).size.width.toDp() }

        fun textHeight(text: String, style: TextStyle): Dp =
            with(density) { textSize(text, style).size.height.toDp() }

        val topPadding = metrics.tall(HeaderTopPadExpanded, 6.dp)
        val rowSpacing = metrics.tall(HeaderTitleGap, 4.dp)
        val weekRowHeight = metrics.tall(HeaderWeekRowExpanded, 42.dp)
            .coerceAtLeast(30.dp * density.fontScale)
        val bottomPadding = metrics.tall(HeaderBottomPadExpanded, 4.dp)

        // Space left for the title beside a fixed 204dp block and an 8dp gap; clamped at zero so
        // narrow screens do not go negative.
        val actionColumnW = (containerWidth - pagePadding * 2f - 204.dp - 8.dp).coerceAtLeast(0.dp)

        val semesterTitleFontSize = (if (containerWidth < 380.dp) 12 else 14).sp
        val titleStyle = titleBaseStyle.copy(
            fontSize = 26.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.sp,
        )
        val compactTitleStyle = titleStyle.copy(fontSize = 17.sp)
        val semesterPrefixStyle = titleBaseStyle.copy(
            fontSize = semesterTitleFontSize,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.sp,
        )

        // Two "本学期" labels plus 30dp of chrome is the floor for the term selector in both layouts.
        val termOptionsMinWidth = textWidth("本学期", termLabelStyle) * 2f + 30.dp
        val titleWidth = textWidth("第 25 周", titleStyle)
        val compactTitleWidth = (textWidth("第 25 周", compactTitleStyle) +
            textWidth("下学期 · ", semesterPrefixStyle))
            .coerceAtLeast(termOptionsMinWidth)

        // Compact mode is chosen when neither the full title nor the prefixed short title fits
        // beside the actions.
        val isCompact = actionColumnW < titleWidth.coerceAtLeast(compactTitleWidth)

        val termOptionsWidth = if (isCompact) {
            210.dp.coerceAtLeast(termOptionsMinWidth)
        } else {
            // Non-compact width grows with font scale (never below 1x) but never past the
            // available column, yet never under the label floor.
            termOptionsMinWidth.coerceAtLeast(
                minOf(210.dp * density.fontScale.coerceAtLeast(1f), actionColumnW),
            )
        }

        val stackedTitleHeight = textHeight("第 25 周", titleStyle) + rowSpacing + HeaderSegmentHeight
        val compactTitleHeight = textHeight("第 25 周", compactTitleStyle)
            .coerceAtLeast(textHeight("下学期 · ", semesterPrefixStyle))

        // Compact stacks a 48dp action row under the title with a 6dp gap, so both heights add.
        val actionRowHeight = if (isCompact) {
            stackedTitleHeight + 6.dp + 48.dp
        } else {
            HeaderActionRowExpanded.coerceAtLeast(stackedTitleHeight)
        }
        val compactActionRowHeight = if (isCompact) {
            compactTitleHeight + 6.dp + 48.dp
        } else {
            maxOf(HeaderActionRowCollapsed, compactTitleHeight)
        }
        val collapsedWeekRowHeight = HeaderWeekRowCollapsed.coerceAtLeast(26.dp * density.fontScale)

        // First value is the expanded header height, second the collapsed one; both sum their
        // padding, action row and week row.
        ScheduleHeaderMetrics(
            topPadding + actionRowHeight + rowSpacing + weekRowHeight + bottomPadding,
            HeaderTopPadCollapsed + compactActionRowHeight + collapsedWeekRowHeight + HeaderBottomPadCollapsed,
            topPadding,
            rowSpacing,
            weekRowHeight,
            actionRowHeight,
            compactActionRowHeight,
            isCompact,
            termOptionsWidth,
            semesterTitleFontSize,
        )
    }
}

@Composable
private fun scheduleGridPadding(): Dp {
    val metrics = rememberScreenMetrics()
    return metrics.wide(pagePadding, ScheduleGridPaddingTight)
}

@Composable
private fun schedulePeriodHeight(): Dp {
    val metrics = rememberScreenMetrics()
    return metrics.tall(SchedulePeriodHeight, SchedulePeriodHeightTight)
}

@Composable
private fun scheduleTimeColumnWidth(): Dp {
    val metrics = rememberScreenMetrics()
    return metrics.wide(ScheduleTimeColumnWidth, ScheduleTimeColumnWidthTight)
}
