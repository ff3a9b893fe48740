/*
 * Draws the timetable screen: a horizontal pager of 25 teaching weeks under a collapsing glass
 * header, where each page shows either a period grid of course cards over tappable free cells or a
 * day list of exams and courses. ScheduleScreen hands its inputs to ScheduleScreenContent, which
 * holds the pager state, a minute clock, the conflict and running-now id sets, the arrow-scroll
 * job and requested page, and one vertical scroll state. Both the header (WeekHeaderCompact) and
 * the body (ScheduleScreenBody) read these shared values, and the header's collapse fraction is
 * derived from that single scroll state. Arrow taps and day-view drags go through moveWeek, which
 * queues a pager scroll. rememberScheduleHeaderMetrics sizes the header rows for each collapse
 * value, and rememberCoursePeriodHeight grows the grid rows until every card's text fits.
 */
package com.dalberen.course.ui.screen

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronLeft
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.IosShare
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalberen.course.manager.AppearanceSettingsManager
import com.dalberen.course.manager.ScheduleSettingsManager
import com.dalberen.course.manager.WallpaperMode
import com.dalberen.course.schedule.ScheduleDates
import com.dalberen.course.schedule.ScheduleWeekPagerSync
import com.dalberen.course.schedule.ScheduleWeeks
import com.dalberen.course.schedule.scheduleConflicts
import com.dalberen.course.ui.system.GlassRecipe
import com.dalberen.course.ui.system.HeaderGlassSlab
import com.dalberen.course.ui.system.LocalAppBackdrop
import com.dalberen.course.ui.system.LocalAppOverlayBottomInset
import com.dalberen.course.ui.system.LocalControlBackdrop
import com.dalberen.course.ui.system.pagePadding
import com.dalberen.course.ui.system.StatusBarFrost
import com.dalberen.course.ui.system.SystemCompactSegmentedControl
import com.dalberen.course.ui.system.SystemEmptyState
import com.dalberen.course.ui.system.SystemStatusBadge
import com.dalberen.course.ui.system.SystemTone
import com.dalberen.course.ui.system.TopBarActionRail
import com.dalberen.course.ui.system.glass.adaptiveGlassChip
import com.dalberen.course.ui.system.glass.applyChipContentDeformation
import com.dalberen.course.ui.system.glass.rememberInteractiveOptics
import com.dalberen.course.ui.system.isBackdropSupported
import com.dalberen.course.ui.system.lerpDp
import com.dalberen.course.ui.system.lerpSp
import com.dalberen.course.ui.system.rememberGlassAccessibilityMode
import com.dalberen.course.ui.system.rememberGlassDarkTheme
import com.dalberen.course.ui.system.rememberScreenMetrics
import com.dalberen.course.ui.system.reportNoticeAnchor
import com.dalberen.course.ui.system.wallpaperHeaderScrim
import com.dalberen.course.ui.theme.MotionProfile
import com.dalberen.course.ui.theme.MotionSpring
import com.dalberen.course.ui.theme.NeuDivider
import com.dalberen.course.ui.theme.NeuPrimary
import com.dalberen.course.ui.theme.moduleEntrance
import com.kyant.backdrop.Backdrop
import com.kyant.backdrop.backdrops.LayerBackdrop
import com.kyant.backdrop.backdrops.layerBackdrop
import com.kyant.backdrop.backdrops.rememberCombinedBackdrop
import com.kyant.backdrop.backdrops.rememberLayerBackdrop
import java.util.Calendar
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Corner radius of the glass slab that fades in behind the header as it collapses.
 */
private val HeaderSlabCorner = 29.dp
/**
 * Fully expanded top padding of the header. It reaches the header only through metrics.tall in
 * rememberScheduleHeaderMetrics, while the collapsed value below is used directly in the lerp.
 */
private val HeaderTopPadExpanded = 10.dp
private val HeaderTopPadCollapsed = 6.dp
/**
 * Expanded height of the weekday row. metrics.tall may swap it for 42dp, and the result is floored
 * at 30dp times the font scale.
 */
private val HeaderWeekRowExpanded = 48.dp
/**
 * Collapsed height of the weekday row. WeekHeaderCompact and rememberScheduleHeaderMetrics both
 * raise it to 26dp times the font scale when that is larger.
 */
private val HeaderWeekRowCollapsed = 32.dp
/**
 * Lower bound for the side-by-side action row's expanded height. The stacked layout computes its
 * own height instead.
 */
private val HeaderActionRowExpanded = 76.dp
/**
 * Lower bound for the collapsed action row when title and actions sit side by side.
 */
private val HeaderActionRowCollapsed = 48.dp
private val HeaderTitleGap = 6.dp
private val HeaderBottomPadExpanded = 8.dp
private val HeaderBottomPadCollapsed = 4.dp
/**
 * Horizontal inset of the glass slab from the header's edges.
 */
private val HeaderSlabInset = 12.dp
private val HeaderSlabTopGap = 6.dp
private val HeaderSlabBottomGap = 4.dp
/**
 * Height of the semester segmented control. It is also counted into the stacked title height in
 * rememberScheduleHeaderMetrics, so both must change together.
 */
private val HeaderSegmentHeight = 36.dp
/**
 * Time column width on wide screens; scheduleTimeColumnWidth picks between this and the tight
 * value.
 */
private val ScheduleTimeColumnWidth = 36.dp
private val ScheduleGridPaddingTight = 10.dp
/**
 * Width of the gradient strip right of the time column. The day-width arithmetic subtracts it, and
 * the month label box adds it, so the header columns line up with the grid columns.
 */
private val ScheduleTimeColumnShadowWidth = 8.dp
private val ScheduleTimeColumnWidthTight = 28.dp
/**
 * Minimum height of one period row. rememberCoursePeriodHeight only ever raises the row height
 * above this value.
 */
private val SchedulePeriodHeight = 84.dp
private val SchedulePeriodHeightTight = 68.dp

/**
 * One weekday cell of the header row: the weekday label, an optional date below it and a dot. The
 * cell is styled as active when it is today or selected. [collapse] runs from 0 to 1 and shrinks
 * the fonts, gaps and dot; [dateOffset] is the pager's page offset and fades the date.
 */
@Composable
private fun CompactWeekdayLabel(
    modifier: Modifier = Modifier,
    label: String,
    isToday: Boolean,
    isSelected: Boolean = false,
    collapse: Float = 0f,
    dateLabel: String? = null,
    dateOffset: Float = 0f,
) {
    // Today and selected share one look. The two states differ only in the accessibility state
    // text.
    val active = isToday || isSelected
    // Inactive labels use onSurfaceVariant and active ones use primary. The colour animates
    // between them when the state flips.
    val weekdayColor by animateColorAsState(
        targetValue = if (!active) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.primary,
        label = "weekdayColor",
    )
    // The dot shrinks to 65% when inactive and springs back to full size when the cell becomes
    // active.
    val dotScale by animateFloatAsState(
        targetValue = if (!active) 0.65f else 1.0f,
        animationSpec = MotionSpring.gentle(),
        label = "weekdayDotScale",
    )
    // An inactive dot fades out completely as the header collapses: its alpha is (1 - collapse)
    // times NeuDivider's own alpha. At collapse 0.5 it shows at half that alpha, and at 1 it is
    // invisible.
    val dotColor = if (!active) {
        NeuDivider.copy(alpha = (1f - collapse) * NeuDivider.alpha)
    } else {
        NeuPrimary
    }
    // Merging descendants makes the label, the date and the dot read as one accessibility node.
    // The state text is set only for an active cell, and today wins over selected when both hold.
    Column(
        modifier = modifier.semantics(mergeDescendants = true) {
            if (isToday || isSelected) {
                stateDescription = if (isToday) "\u4eca\u5929" else "\u9009\u4e2d"
            }
        },
        verticalArrangement = Arrangement.spacedBy(lerpDp(2.dp, 1.dp, collapse), Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The weekday font shrinks from 12sp to 11sp as the header collapses.
        Text(
            text = label,
            color = weekdayColor,
            fontSize = lerpSp(12f, 11f, collapse),
            fontWeight = if (!active) FontWeight.Medium else FontWeight.SemiBold,
            maxLines = 1,
        )
        // With a date, a smaller dot goes under the date; without one, a larger dot goes straight
        // under the label.
        if (dateLabel != null) {
            Text(
                text = dateLabel,
                // The date fades out as the pager moves away from this column.
                modifier = Modifier.graphicsLayer {
                    // Worked values: offset 0 gives alpha 1, an offset of ±0.25 gives 0.5, and an
                    // offset of ±0.5 or more hides the date. The sign is dropped, so a swipe
                    // either way fades it the same.
                    alpha = (1.0f - abs(dateOffset) * 2.0f).coerceIn(0.0f, 1.0f)
                },
                color = if (!active) MaterialTheme.colorScheme.onSurface else weekdayColor,
                fontSize = if (dateLabel.length > 2) lerpSp(12f, 10f, collapse) else lerpSp(15f, 12f, collapse),
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
            )
            // The dot under a date is fainter than the plain dot: half NeuDivider's alpha, then
            // scaled by (1 - collapse).
            val smallDotColor = if (!active) {
                NeuDivider.copy(alpha = (1f - collapse) * (NeuDivider.alpha * 0.5f))
            } else {
                NeuPrimary
            }
            // Dot under a date: 3dp expanded, 2dp collapsed, then scaled by dotScale.
            Box(
                Modifier
                    .scale(dotScale)
                    .size(lerpDp(3.dp, 2.dp, collapse))
                    .background(smallDotColor, CircleShape)
            )
        } else {
            // Dot with no date: 5dp expanded, 4dp collapsed.
            Box(
                Modifier
                    .scale(dotScale)
                    .size(lerpDp(5.dp, 4.dp, collapse))
                    .background(dotColor, CircleShape)
            )
        }
    }
}

/**
 * A course block on the grid. [expanded] cards (a single day across the width) show the teacher
 * and larger text.
 */
@Composable
fun CourseCard(course: ScheduleCourseUi, onClick: () -> Unit, expanded: Boolean = false) {
    // Decides the alphas of the top glow in CourseCardContent.
    val darkTheme = rememberGlassDarkTheme()
    // One requester per card instance. It is registered with the focus registry under the course
    // id, so focus can be moved back to this card.
    val focusRequester = remember { FocusRequester() }
    // Null when no registry is provided; every registry call below is null-safe, so the card also
    // works without one.
    val registry = LocalScheduleFocus.current
    // Last bounds in root coordinates. The click handler reuses them when no positioning pass has
    // run since the card was set up.
    var bounds by remember { mutableStateOf<Rect?>(null) }
    // Parsed once per weeks string. An invalid result adds a state to the accessibility text and
    // makes the warning icon show.
    val hasInvalidWeeks = remember(course.weeks) { !ScheduleWeeks.parse(course.weeks).valid }
    // Re-runs when the course id or the registry changes, so the requester is always registered
    // under the current id in the current registry.
    DisposableEffect(course.id, registry) {
        registry?.register(course.id, focusRequester)
        CourseCardFocusDisposable(registry, course, focusRequester)
    }
    // Number of periods the card covers, at least 1. For example periods 3 to 4 give 2, and an end
    // before the start gives 1.
    val span = (course.endPeriod - course.startPeriod + 1).coerceAtLeast(1)
    // The fill mixes the surface colour toward the course colour: 30% for custom courses and 22%
    // for others.
    val containerColor = lerp(
        MaterialTheme.colorScheme.surface,
        course.color,
        if (course.isCustom) 0.3f else 0.22f,
    )
    val borderColor = course.color.copy(alpha = 0.5f)
    val accentColor = course.color.copy(alpha = 0.85f)
    val location = course.location
    // Entrance progress from 0 to 1. The effect is keyed on the remembered Animatable, so it runs
    // once when the card enters the composition and not on later recompositions.
    val progress = remember { Animatable(0f) }
    LaunchedEffect(progress) {
        progress.animateTo(1f, MotionSpring.gentle())
    }
    val interactionSource = remember { MutableInteractionSource() }
    // This interaction source is also the one passed to clickable below, so presses on the card
    // are seen here.
    val pressed by interactionSource.collectIsPressedAsState()
    // The press shrink is skipped while reduce motion is on. When not pressed, the accessibility
    // mode is not read at all.
    val pressScaled = if (pressed) {
        !rememberGlassAccessibilityMode().reduceMotion
    } else {
        false
    }
    // Pressed cards spring down to 97% of their size and back to 100% on release.
    val cardScale by animateFloatAsState(
        targetValue = if (pressScaled) 0.97f else 1.0f,
        animationSpec = MotionProfile.iconSpring(),
        label = "courseCardScale",
    )
    // The requester and the positioning callback are attached before the scale and click modifiers
    // in the chain.
    Surface(
        modifier = Modifier
            .testTag("schedule-course-" + course.id)
            .focusRequester(focusRequester)
            .onGloballyPositioned { coordinates ->
                val rect = coordinates.boundsInRoot()
                bounds = rect
                registry?.place(course.id, rect)
            }
            .semantics {
                // The course name is the label, and status words are read as a separate state.
                contentDescription = course.name
                // 无障碍描述：把各状态用逗号连接
                val states = listOfNotNull(
                    if (course.hasConflict) "\u65f6\u95f4\u51b2\u7a81" else null,
                    if (course.isCurrent) "\u6b63\u5728\u4e0a\u8bfe" else null,
                    if (course.isCustom) "\u81ea\u5b9a\u4e49\u8bfe\u7a0b" else null,
                    if (hasInvalidWeeks) "\u5468\u6b21\u5f85\u6838\u5bf9" else null,
                )
                // With no status the state description is left unset instead of being set to an
                // empty string.
                if (states.isNotEmpty()) {
                    stateDescription = states.joinToString("\uff0c")
                }
            }
            .scale(cardScale)
            .clickable(interactionSource = interactionSource, indication = null) {
                // Focus goes through the registry before onClick runs, so whatever onClick opens
                // sees the focused card and its bounds.
                // The focus requester and last known bounds are registered again before the click handler runs,
                // so the registry points at this card even when no positioning pass has run since an earlier
                // dispose.
                registry?.register(course.id, focusRequester)
                // Uses the bounds from the last positioning pass; before the first pass they are
                // null and nothing is placed.
                bounds?.let { registry?.place(course.id, it) }
                // Runs last, after the registry updates above.
                onClick()
            },
        shape = RoundedCornerShape(12.dp),
        color = containerColor,
        contentColor = MaterialTheme.colorScheme.onSurface,
        border = BorderStroke(0.6.dp, borderColor),
    ) {
        // Progress is read here on every frame of the entrance animation, so the accent bar
        // animates through recomposition.
        CourseCardContent(
            darkTheme,
            accentColor,
            span,
            progress.value,
            course,
            expanded,
            location,
            hasInvalidWeeks,
        )
    }
}

/**
 * The inside of a [CourseCard]: a top glow as tall as the span, an accent bar that narrows to a
 * stripe as the card enters ([progress] 0 to 1), the name, teacher (expanded cards) and location,
 * and a status icon for a conflict or unchecked weeks, a running course or a custom one.
 */
@Composable
private fun CourseCardContent(
    darkTheme: Boolean,
    accentColor: Color,
    span: Int,
    progress: Float,
    ui: ScheduleCourseUi,
    showDetails: Boolean,
    location: String,
    needsWeekCheck: Boolean,
) {
    // Three layers drawn in order: the top glow, the accent bar on the start edge, and the text
    // column on top of both.
    Box(Modifier.fillMaxSize()) {
        // 顶部渐变背景
        // Dark theme uses much weaker alphas (0.08 and 0.02 against 0.35 and 0.05) so the glow does
        // not wash out a dark background.
        val topColor = Color.White.copy(alpha = if (darkTheme) 0.08f else 0.35f)
        // Middle stop of the glow gradient, which fades to transparent below it.
        val midAlpha = if (darkTheme) 0.02f else 0.05f
        val midColor = Color.White.copy(alpha = midAlpha)
        // The glow is 20dp tall per period, so a 3-period card gets a 60dp glow, and it is clipped
        // by the card when taller.
        Box(
            Modifier
                .fillMaxWidth()
                .height((span * 20).dp)
                .background(Brush.verticalGradient(listOf(topColor, midColor, Color.Transparent)))
        )
        // 指示色块，尺寸随进度在 53 与 3 之间变化
        Box(
            Modifier
                .width(((1.0f - progress) * 50.0f + 3.0f).dp)
                .fillMaxHeight()
                .background(Brush.verticalGradient(listOf(accentColor, accentColor.copy(alpha = 0.3f))))
        )
        // 课程文本内容
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 5.dp, top = 2.dp, end = 2.dp, bottom = 2.dp),
            verticalArrangement = Arrangement.spacedBy(1.dp),
        ) {
            // 课程名
            val name = ui.name
            // Expanded cards cap the name at 3 lines to leave room for the teacher; compact cards
            // allow 4 lines. rememberCoursePeriodHeight measures names with the compact style and
            // 4 lines.
            Text(
                text = name,
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (showDetails) 3 else 4,
                style = MaterialTheme.typography.labelSmall.courseNameStyle(span, showDetails),
            )
            // 教师信息
            if (showDetails && ui.teacher.isNotBlank()) {
                // The teacher shows only on expanded (single-day) cards and only when not blank.
                val teacher = ui.teacher
                Text(
                    text = teacher,
                    modifier = Modifier.fillMaxWidth().testTag("schedule-teacher-" + ui.id),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelSmall.courseTeacherStyle(showDetails),
                )
            }
            // The location has no line limit and wraps freely. rememberCoursePeriodHeight measures
            // it at the same width, so the grid rows grow to fit it.
            if (location.isNotBlank()) {
                Text(
                    text = location,
                    modifier = Modifier.fillMaxWidth().testTag("schedule-location-" + ui.id),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    softWrap = true,
                    style = MaterialTheme.typography.labelSmall.courseLocationStyle(span, showDetails),
                )
            }
            // 状态图标
            if (ui.hasConflict || ui.isCurrent || ui.isCustom || needsWeekCheck) {
                // Conflict and unchecked weeks both take the warning icon. Otherwise a running
                // course shows the play icon and a custom one the edit icon. A course that is both
                // running and custom gets play.
                val icon = if (!ui.hasConflict && !needsWeekCheck) {
                    if (ui.isCurrent) Icons.Rounded.PlayArrow else Icons.Rounded.Edit
                } else {
                    Icons.Rounded.Warning
                }
                // The error tint goes with the warning icon; the other icons use onSurfaceVariant.
                val iconTint = if (!ui.hasConflict && !needsWeekCheck) {
                    MaterialTheme.colorScheme.onSurfaceVariant
                } else {
                    MaterialTheme.colorScheme.error
                }
                // No content description, because the same statuses are already in the card's
                // state description.
                Icon(icon, contentDescription = null, modifier = Modifier.size(10.dp), tint = iconTint)
            }
        }
    }
}

/**
 * The title and the actions of the schedule header, as the two children of
 * [ScheduleHeaderActionLayout]: the week title with the semester prefix and toggle, then the today
 * chip, the day/week toggle and the action rail.
 */
@Composable
private fun ScheduleTopChrome(
    metrics: ScheduleHeaderMetrics,
    collapse: Float,
    weekNum: Int,
    headerFocusRequester: FocusRequester,
    swipeOffset: Float,
    titleColor: Color,
    isDayView: Boolean,
    onDayViewChange: (Boolean) -> Unit,
    semester: Int,
    onSemesterChange: (Int) -> Unit,
    onPrevWeek: () -> Unit,
    onNextWeek: () -> Unit,
    onExport: () -> Unit,
    onSettings: () -> Unit,
    onTodayClick: () -> Unit,
) {
    // Every size below interpolates on the header's collapse progress.
    val progress = collapse
            // Fades the semester prefix in only during the second half of the collapse: 0 up to
            // progress 0.45, then linear to 1. For example progress 0.725 gives 0.5.
            val contentAlpha = ((progress - 0.45f) / 0.55f).coerceIn(0f, 1f)
            // The gap between the title row and the semester toggle closes as the header
            // collapses.
            val mainRowSpacing = lerpDp(metrics.titleGap, 0.dp, progress)
            // One prefix for index 0, another for 1, and any other index falls to the third.
            val semesterPrefix = when (semester) {
                0 -> "\u7b2c\u4e00\u5b66\u671f \u00b7 "
                1 -> "\u7b2c\u4e8c\u5b66\u671f \u00b7 "
                else -> "\u5c0f\u5b66\u671f \u00b7 "
            }
            // The title's first child of ScheduleHeaderActionLayout, which measures it after the
            // actions.
            Column(
                modifier = Modifier
                    .testTag("schedule-header-title"),
                verticalArrangement = Arrangement.spacedBy(mainRowSpacing),
                horizontalAlignment = Alignment.Start
            ) {
                // 主标题行
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Collapsed state shows the semester as prefix text, since the segmented
                    // toggle below is hidden there.
                    SemesterTitlePrefix(semesterPrefix, metrics.prefixFontSize, contentAlpha)
                    // The week title carries the header focus requester, which WeekHeaderCompact
                    // registers under "header". focusable() lets it actually take that focus.
                    Text(
                        text = "\u7b2c $weekNum \u5468",
                        modifier = Modifier
                            .focusRequester(headerFocusRequester)
                            .focusable()
                            .graphicsLayer {
                                // While paging, the title fades and slides against the swipe. At
                                // offset 0.25 alpha is 0.5 and it shifts 3dp left. Under reduced
                                // motion the offset arrives as 0, so it stays still.
                                alpha = (1f - abs(swipeOffset) * 2f).coerceIn(0f, 1f)
                                translationX = 12.dp.toPx() * -swipeOffset
                            },
                        color = titleColor,
                        fontSize = lerpSp(26f, 17f, progress),
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 0.sp,
                        maxLines = 1
                    )
                }

                // 1 when expanded and 0 when fully collapsed; it drives the toggle's slot and its
                // animation.
                val titleVisibilityProgress = (1f - progress).coerceIn(0f, 1f)
                // The slot's height shrinks with the toggle, so a collapsed header gives it no
                // space.
                Box(
                    modifier = Modifier.height(HeaderSegmentHeight * titleVisibilityProgress),
                    contentAlignment = Alignment.TopStart
                ) {
                    SemesterCapsuleToggle(
                        semester,
                        onSemesterChange,
                        metrics.semesterWidth,
                        Modifier.graphicsLayer {
                            // The toggle fades faster than it shrinks: alpha = 2.2t - 0.2, which
                            // is 1 from t ≈ 0.55 up, 0.9 at t = 0.5, and 0 below t ≈ 0.09.
                            alpha = (2.2f * titleVisibilityProgress - 0.2f).coerceIn(0f, 1f)
                            scaleX = titleVisibilityProgress
                            scaleY = titleVisibilityProgress
                            // Scaling from the top-left corner keeps the toggle pinned under the
                            // title's start while it shrinks.
                            transformOrigin = TransformOrigin(0f, 0f)
                        }
                    )
                }
            }

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The chip text differs between day view and week view; the chip shrinks from 34dp
                // to 30dp tall.
                TodayChip(
                    if (isDayView) "\u4eca\u5929" else "\u672c\u5468",
                    onTodayClick,
                    lerpDp(34.dp, 30.dp, progress),
                    progress
                )

                Spacer(modifier = Modifier.width(6.dp))

                // The 8dp end padding keeps the toggle off the action rail.
                DayViewToggle(
                    isDayView,
                    onDayViewChange,
                    progress,
                    Modifier.padding(end = 8.dp)
                )

                // Icon buttons shrink slightly with the collapse.
                TopBarActionRail(
                    modifier = Modifier.testTag("schedule-header-actions"),
                    spacing = lerpDp(4.dp, 3.dp, progress)
                ) {
                    val iconSize = lerpDp(34.dp, 30.dp, progress)
                    val iconGlyphSize = lerpDp(16.dp, 15.dp, progress)
                    // The previous-week button is enabled only above week 1.
                    action(
                        0,
                        Icons.Rounded.ChevronLeft,
                        "\u4e0a\u4e00\u5468",
                        onPrevWeek,
                        weekNum > 1,
                        iconSize,
                        iconGlyphSize
                    )
                    // The next-week button is disabled at week 25, the last of the pager's 25
                    // pages.
                    action(
                        1,
                        Icons.Rounded.ChevronRight,
                        "\u4e0b\u4e00\u5468",
                        onNextWeek,
                        weekNum < 25,
                        iconSize,
                        iconGlyphSize
                    )
                    // Export and settings have no enabled argument here.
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

/**
 * Location text size: expanded cards get 13sp on 15sp lines; compact cards get 9.5sp when spanning
 * more than two periods and 9sp otherwise. For example span 2 gives 9sp on 10.5sp lines.
 */
private fun TextStyle.courseLocationStyle(span: Int, expanded: Boolean = false): TextStyle {
    val fontSize = if (expanded) 13.sp else if (span > 2) 9.5.sp else 9.sp
    val lineHeight = if (expanded) 15.sp else if (span <= 2) 10.5.sp else 11.sp
    return copy(fontSize = fontSize, fontWeight = FontWeight.Normal, lineHeight = lineHeight)
}

/**
 * Course name size grows with the span so taller cards get bigger text. For example span 3 gives
 * 11.5sp on 13sp lines, and expanded cards 16sp on 18sp regardless of span.
 */
private fun TextStyle.courseNameStyle(span: Int, expanded: Boolean = false): TextStyle {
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
 * Teacher text: 12sp on 14sp lines expanded, 9sp on 10.5sp otherwise.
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

/**
 * Day view of one week and weekday: an exams section when the day has exams, then a courses
 * section sorted by start period. The empty state shows only when both lists are empty.
 */
@Composable
private fun DayScheduleCompact(
    courses: List<ScheduleCourseUi>, exams: List<ExamItemUi>,
    week: Int, weekday: Int, periods: List<PeriodTimeUi>,
    onCourseClick: (ScheduleCourseUi) -> Unit, scrollState: ScrollState,
    topPadding: Dp, examWeekStart: Long?,
) {
    // An exam is kept when its parsed teaching week equals [week] and its parsed weekday equals
    // [weekday]. [examWeekStart] may be null and is passed on as is.
    val dayExams = remember(exams, week, weekday, examWeekStart) {
        exams.filter {
            val parsed = ScheduleDates.examWeek(it.examTime, examWeekStart)
            parsed == week && ScheduleDates.examWeekday(it.examTime) == weekday
        }
    }
    // Courses must both run in this week, per their weeks string, and fall on this weekday.
    val dayCourses = remember(courses, week, weekday) {
        courses.filter { isInWeek(it.weeks, week) && it.day == weekday }.sortedBy { it.startPeriod }
    }
    // Top padding leaves room for the header; bottom padding keeps the last card above the app's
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
        // The exams heading and its count badge appear only when the day has an exam.
        if (dayExams.isNotEmpty()) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Text("考试", color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                SystemStatusBadge("${dayExams.size} 场", SystemTone.Warning)
            }
            dayExams.forEach { ExamDayCard(it, examWeekStart) }
        }
        // The courses heading is always shown, with a count of 0 on an empty day.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text("课程", color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            SystemStatusBadge("${dayCourses.size} 门", SystemTone.Info)
        }
        // The empty state sits under the course heading, so the heading still shows its count of
        // 0.
        if (dayCourses.isEmpty() && dayExams.isEmpty()) {
            Box(Modifier.fillMaxWidth().padding(vertical = 32.dp), contentAlignment = Alignment.Center) {
                SystemEmptyState("当天暂无安排", "可以切换周次、学期，或查看本周课表。")
            }
        }
        // Each card gets its own lambda so the click passes back the course it belongs to.
        dayCourses.forEach { DayCourseCard(it, periods, onClick = { onCourseClick(it) }) }
    }
}

/**
 * Two chips, day first. Each calls onToggle only when its choice differs from the current mode, so
 * tapping the already selected chip does nothing.
 */
@Composable
private fun DayViewToggle(
    isScheduleMode: Boolean,
    onToggle: (Boolean) -> Unit,
    collapseProgress: Float = 0f,
    modifier: Modifier = Modifier,
) {
    // Both chips and the row share this size, from 34dp expanded to 30dp collapsed.
    val buttonSize = lerpDp(34.dp, 30.dp, collapseProgress)
    Row(modifier = modifier.height(buttonSize), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
        DayViewChip(label = "日", selected = isScheduleMode, onClick = { if (!isScheduleMode) onToggle(true) }, buttonSize = buttonSize)
        DayViewChip(label = "周", selected = !isScheduleMode, onClick = { if (isScheduleMode) onToggle(false) }, buttonSize = buttonSize)
    }
}

/**
 * A round glass chip that samples LocalControlBackdrop; the selected chip gets a 30% primary tint
 * over the glass.
 */
@Composable
private fun DayViewChip(label: String, selected: Boolean, onClick: () -> Unit, buttonSize: Dp) {
    val chipBackdrop = LocalControlBackdrop.current
    val interactiveOptics = rememberInteractiveOptics()
    // Order matters: glass first, then the selection tint drawn over it, then the click handler,
    // and the content deformation applied last to everything.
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

/**
 * A course of the day view: its name, the period range with the periods' clock times, and the
 * room and teacher.
 */
@Composable
private fun DayCourseCard(
    ui: ScheduleCourseUi,
    periods: List<PeriodTimeUi>,
    onClick: () -> Unit,
) {
    // The start time comes from the start period's entry and the end time from the end period's; a
    // missing entry yields an empty string.
    val startTime = periods.find { it.period == ui.startPeriod }?.startTime ?: ""
    val endTime = periods.find { it.period == ui.endPeriod }?.endTime ?: ""
    // A range is shown only when the course spans more than one period; otherwise only the start
    // period.
    val periodRange = if (ui.endPeriod > ui.startPeriod) {
        "\u7b2c${ui.startPeriod}-${ui.endPeriod}\u8282"
    } else {
        "\u7b2c${ui.startPeriod}\u8282"
    }
    // 1. 一级时间块容器（圆角、背景微光）
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(ui.color.copy(alpha = 0.3f))
            .clickable(onClick = onClick)
            .padding(16.dp),
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(
                text = ui.name,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.titleMedium,
            )
            // 节次与时间段，无时间时只显示节次
            val timeText = if (startTime.isBlank() && endTime.isBlank()) periodRange else "$periodRange  $startTime-$endTime"
            // The time line uses the course colour to tie the row to the course.
            Text(
                text = timeText,
                color = ui.color,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium,
            )
            // 3. 三级信息展示（教室与教师）
            if (ui.location.isNotBlank() || ui.teacher.isNotBlank()) {
                // Joins location and teacher, with the separator only when both are present; with
                // only one, that one shows alone.
                val builder = StringBuilder()
                if (ui.location.isNotBlank()) {
                    builder.append(ui.location)
                }
                if (ui.teacher.isNotBlank()) {
                    if (builder.isNotEmpty()) {
                        builder.append(" \u00b7 ")
                    }
                    builder.append(ui.teacher)
                }
                val detailText = builder.toString()
                Text(
                    text = detailText,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}

/**
 * An exam in the timetable: course name with the exam's kind as a badge, the time with its
 * teaching week and weekday, and the room with the seat.
 */
@Composable
private fun ExamDayCard(exam: ExamItemUi, baseDate: Long?) {
    // Null when the exam time cannot be placed in a week; then no weekday suffix is added.
    val weekDayLabel = ScheduleDates.examWeekDayLabel(exam.examTime, baseDate)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.72f))
            .border(0.5.dp, Color.White.copy(alpha = 0.3f), RoundedCornerShape(18.dp))
            .padding(16.dp),
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                val courseName = exam.courseName
                Text(
                    text = courseName,
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.titleMedium,
                )
                Spacer(Modifier.width(12.dp))
                // A blank exam name falls back to a default label. Names containing one particular
                // substring get the warning tone, and all others get info.
                SystemStatusBadge(
                    if (exam.examName.isBlank()) "\u8003\u8bd5" else exam.examName,
                    if (exam.examName.contains("\u671f\u4e2d")) SystemTone.Warning else SystemTone.Info,
                )
            }
            val examTime = exam.examTime
            // A blank time is replaced by placeholder text.
            val timeText = if (examTime.isBlank()) "\u672a\u63d0\u4f9b\u8003\u8bd5\u65f6\u95f4" else examTime
            val weekDaySuffix = if (weekDayLabel != null) "  \u00b7  " + weekDayLabel else ""
            val timeLine = timeText + weekDaySuffix
            Text(
                text = timeLine,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The place line shows only when a location or a seat is given. With a seat but no
            // location, placeholder text stands in for the location.
            if (exam.location.isNotBlank() || exam.seatNumber.isNotBlank()) {
                val location = exam.location
                val builder = StringBuilder(if (location.isBlank()) "\u672a\u63d0\u4f9b\u5730\u70b9" else location)
                if (exam.seatNumber.isNotBlank()) {
                    builder.append(" \u00b7 \u5ea7\u4f4d " + exam.seatNumber)
                }
                val placeLine = builder.toString()
                Text(
                    text = placeLine,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}

/**
 * Lays out one week's grid inside ScheduleGrid's BoxWithConstraints, whose constraints.maxWidth
 * sets the day column width and, through it, the row height.
 */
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
    onCellClick: ((Int, Int) -> Unit)?,
    onCourseClick: (ScheduleCourseUi) -> Unit,
) {
    // One column for a single-day grid, seven otherwise.
    val visibleDayCount = if (dayOfWeek != null) 1 else 7
    // With a day given, only that day's courses are kept; with null, all days.
    val displayCourses = remember(courses, week, dayOfWeek) {
        courses.filter { isInWeek(it.weeks, week) && (dayOfWeek == null || it.day == dayOfWeek) }
    }
    // Holds the time column's width, not a day column's.
    val dayColumnWidth = scheduleTimeColumnWidth()
    val gridPadding = scheduleGridPadding()
    val density = LocalDensity.current
    // Width in pixels left for a single day column once paddings, time column and shadow are removed
    val dayWidthPx = with(density) {
        (constraints.maxWidth - gridPadding.roundToPx() * 2 - dayColumnWidth.roundToPx() -
            ScheduleTimeColumnShadowWidth.roundToPx()).toFloat() / visibleDayCount
    }.roundToInt()
    // Row height grows past the screen minimum until the longest name and location fit in the
    // narrowest card.
    val periodHeight = rememberCoursePeriodHeight(courses, dayWidthPx, schedulePeriodHeight())
    // Total grid height; the time column, the background lines and the course layout all fill this
    // height, so their rows line up.
    val gridHeight = periodHeight * periodCount
    val isDarkGlass = rememberGlassDarkTheme()
    // A light theme over a preset wallpaper gets a thin 18% surface; every other case gets 86%.
    val surfaceColor = MaterialTheme.colorScheme.surface.copy(
        alpha = if (!isDarkGlass && AppearanceSettingsManager.mode == WallpaperMode.Preset) 0.18f else 0.86f
    )
    val timeColumnColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = if (isDarkGlass) 0.4f else 0.28f)
    // The same scroll state is shared by every page and by the header's collapse, so scrolling one
    // page moves the header.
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
        // Exams whose parsed teaching week equals this page's week.
        val weekExams = remember(exams, week, examBaseTime) {
            exams.filter { ScheduleDates.examWeek(it.examTime, examBaseTime) == week }
        }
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
        // Clipped to the rounded shape so the time column tint and the dividers stay inside the
        // corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(24.dp))
                .background(surfaceColor)
                .border(0.5.dp, Color.White.copy(alpha = 0.34f), RoundedCornerShape(24.dp))
        ) {
            // A fixed height is required because the course layout and background fill their
            // parent.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(gridHeight)
            ) {
                // One box per period from 1 to periodCount, each as tall as a grid row. The times
                // show only when periodTimes has that period.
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
                                // Without an entry for the period only the number shows.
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
                // Soft shadow between the time column and the day columns.
                Box(
                    modifier = Modifier
                        .width(ScheduleTimeColumnShadowWidth)
                        .fillMaxHeight()
                        .background(
                            Brush.horizontalGradient(listOf(NeuDivider.copy(alpha = 0.1f), Color.Transparent))
                        )
                )
                // Takes the rest of the row. Its width matches the one used for dayWidthPx, so the
                // measured text widths hold.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                ) {
                    // In a single-day grid this list holds the real weekday, so a tapped cell
                    // reports that day and not 1.
                    val days = if (dayOfWeek != null) listOf(dayOfWeek) else (1..7).toList()
                    // A null onCellClick passes null on, so the background gets no click handler
                    // at all instead of one that does nothing.
                    val backgroundClick = if (onCellClick == null) {
                        null
                    } else {
                        // The wrapper forwards a tap only for a cell that no course shown this
                        // week covers. Keying remember on the list and callback keeps the same
                        // lambda across recompositions until either one changes.
                        remember(displayCourses, onCellClick) {
                            { day: Int, row: Int ->
                                scheduleGridCellClick(displayCourses, onCellClick, day, row)
                            }
                        }
                    }
                    // The background goes first so course cards are drawn and hit-tested above the
                    // tappable cells.
                    TimetableBackground(periodCount, periodHeight, visibleDayCount, days, backgroundClick)
                    // Passing dayOfWeek as the selected day makes every card expanded in a
                    // single-day grid.
                    TimetableLayout(
                        displayCourses,
                        periodCount,
                        periodHeight,
                        Modifier,
                        onCourseClick,
                        visibleDayCount,
                        dayOfWeek
                    )
                    // The empty state overlays the empty grid and does not replace it.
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
        // The summary counts the courses of this grid, and a second badge appears when any of them
        // is custom.
        if (displayCourses.isNotEmpty()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                SystemStatusBadge(
                    (if (dayOfWeek != null) "当天 " else "本周 ") + "${displayCourses.size} 门课程",
                    SystemTone.Info
                )
                if (displayCourses.any { it.isCustom }) {
                    SystemStatusBadge("含自定义课程", SystemTone.Warning)
                }
            }
        }
    }
}

/**
 * The scrolling grid of one teaching [week]: its exams, the period column and the courses of the
 * week (of [dayOfWeek] only when given) over a grid whose free cells report taps to [onCellClick].
 * [topPadding] keeps the first row clear of the header above.
 */
@Composable
fun ScheduleGrid(
    courses: List<ScheduleCourseUi>,
    week: Int,
    periods: List<PeriodTimeUi> = emptyList(),
    periodCount: Int = 12,
    onCourseClick: (ScheduleCourseUi) -> Unit,
    onCellClick: ((Int, Int) -> Unit)? = null,
    scrollState: ScrollState = rememberScrollState(),
    dayOfWeek: Int? = null,
    exams: List<ExamItemUi> = emptyList(),
    examBaseTime: Long? = null,
    topPadding: Dp = 0.dp,
) {
    // Supplies the width constraints that scheduleGridContent uses to size the day columns.
    BoxWithConstraints(Modifier.fillMaxSize()) {
        scheduleGridContent(
            dayOfWeek,
            courses,
            week,
            periodCount,
            scrollState,
            topPadding,
            exams,
            examBaseTime,
            periods,
            onCellClick,
            onCourseClick,
        )
    }
}

// Reports a click only for a cell that no course covers
private fun scheduleGridCellClick(
    courses: List<ScheduleCourseUi>,
    onClickGap: (Int, Int) -> Unit,
    day: Int,
    row: Int
) {
    // Period bounds are inclusive. For a course on day 2 spanning periods 3 to 4, a tap on day 2
    // row 4 is swallowed and row 5 is passed on.
    for (course in courses) {
        if (course.day == day && row <= course.endPeriod && course.startPeriod <= row) {
            return
        }
    }
    // Reached only when no course of the list covers the cell.
    onClickGap.invoke(day, row)
}

/**
 * Lays out the header's title (first child) and actions (second child): stacked, title at the
 * top start and actions at the bottom end 6dp below it, or side by side, both centred vertically
 * with 8dp between them. The actions are at most 48dp tall.
 */
@Composable
private fun ScheduleHeaderActionLayout(
    stacked: Boolean,
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    // The measure policy depends on stacked, so it is rebuilt when that changes
    val measurePolicy = remember(stacked) {
        // Expects exactly two children: index 0 the title, index 1 the actions. The actions are
        // measured first so the title can get what remains.
        MeasurePolicy { measurables, constraints ->
            val childrenConstraints = constraints.copy(minWidth = 0, minHeight = 0)
            // Minimum constraints are dropped so children can be smaller than the row; the
            // actions' height is capped at 48dp.
            val iconPlaceable = measurables[1].measure(childrenConstraints.copy(maxHeight = minOf(childrenConstraints.maxHeight, 48.dp.roundToPx())))
            // Side by side, the title's width is what the actions leave minus an 8dp gap. At
            // density 3 with 1000px and 400px actions, the title gets 576px.
            val titlePlaceable = measurables[0].measure(
                childrenConstraints.copy(
                    maxWidth = if (stacked) constraints.maxWidth else {
                        (constraints.maxWidth - iconPlaceable.width - 8.dp.roundToPx()).coerceAtLeast(0)
                    },
                    maxHeight = if (stacked) {
                        // The title keeps the full height minus the icon height and the gap,
                        // clamped at zero.
                        (constraints.maxHeight - iconPlaceable.height - 6.dp.roundToPx()).coerceAtLeast(0)
                    } else {
                        // Side by side, the title can use the full row height.
                        constraints.maxHeight
                    },
                ),
            )
            // The layout takes the full incoming maximum size, so it relies on bounded
            // constraints; the header sets a fixed height through its modifier.
            layout(constraints.maxWidth, constraints.maxHeight) {
                // Stacked: title at the top start, action at the bottom end;
                // otherwise both are centred vertically
                if (stacked) {
                    // Stacked: the title sits in the top-left corner and the actions in the
                    // bottom-right one.
                    titlePlaceable.place(0, 0)
                    iconPlaceable.place(
                        constraints.maxWidth - iconPlaceable.width,
                        constraints.maxHeight - iconPlaceable.height,
                    )
                } else {
                    // Side by side: both are centred vertically, with the title at the start edge
                    // and the actions at the end edge.
                    titlePlaceable.place(0, (constraints.maxHeight - titlePlaceable.height) / 2)
                    iconPlaceable.place(
                        constraints.maxWidth - iconPlaceable.width,
                        (constraints.maxHeight - iconPlaceable.height) / 2,
                    )
                }
            }
        }
    }
    // Rebuilding the policy only when stacked changes keeps the Layout from being re-measured for
    // no reason.
    Layout(content = content, modifier = modifier, measurePolicy = measurePolicy)
}

/**
 * The weekly timetable: a pager of the term's 25 weeks under a collapsing header, showing either
 * the week grid or, in day view, the courses and exams of [selectedDay] (Monday 1 … Sunday 7).
 *
 * The route drives it: [selectedWeek] is the week to show (asking for it again under a new
 * [weekSyncKey] jumps back to it), and a week the user pages to comes back through [onWeekChange].
 * [semesterStart] is the term's first week date (`yyyy-MM-dd`), from which the current week and the
 * weekday dates are counted. [onCellClick] gets the day and period of a tapped free cell; without
 * it free cells do nothing. [semester] is the selected index of the semester toggle.
 */
@Composable
fun ScheduleScreen(
    selectedWeek: Int,
    courses: List<ScheduleCourseUi>,
    isRefreshing: Boolean,
    periodTimes: List<PeriodTimeUi> = emptyList(),
    maxPeriods: Int = 12,
    onWeekChange: (Int) -> Unit,
    onCourseClick: (ScheduleCourseUi) -> Unit,
    onCellClick: ((Int, Int) -> Unit)? = null,
    onExport: () -> Unit = {},
    onSettings: () -> Unit = {},
    semester: Int = 0,
    onSemesterChange: (Int) -> Unit = {},
    noticeText: String = "",
    onRefresh: () -> Unit = {},
    semesterStart: String? = null,
    weekSyncKey: String? = null,
    isDayView: Boolean = false,
    onDayViewChange: (Boolean) -> Unit = {},
    selectedDay: Int = 0,
    onSelectDay: (Int) -> Unit = {},
    onTodayClick: () -> Unit = {},
    exams: List<ExamItemUi> = emptyList(),
) {
    // A null start becomes an empty string, which ScheduleDates then gets to read as the start.
    BoxWithConstraints(Modifier.fillMaxSize()) {
        ScheduleScreenContent(
            semesterStart.orEmpty(),
            courses,
            periodTimes,
            selectedWeek,
            onWeekChange,
            weekSyncKey,
            isDayView,
            selectedDay,
            onSelectDay,
            onExport,
            onSettings,
            semester,
            onSemesterChange,
            onDayViewChange,
            onTodayClick,
            isRefreshing,
            noticeText,
            onRefresh,
            exams,
            onCourseClick,
            maxPeriods,
            onCellClick,
        )
    }
}

@Composable
private fun BoxWithConstraintsScope.ScheduleScreenContent(
    semesterStart: String,
    courses: List<ScheduleCourseUi>,
    periods: List<PeriodTimeUi>,
    selectedWeek: Int,
    onWeekChange: (Int) -> Unit,
    weekSyncKey: String?,
    isDayView: Boolean,
    selectedDay: Int,
    onSelectDay: (Int) -> Unit,
    onExport: () -> Unit,
    onSettings: () -> Unit,
    semester: Int,
    onSemesterChange: (Int) -> Unit,
    onDayViewChange: (Boolean) -> Unit,
    onTodayClick: () -> Unit,
    isRefreshing: Boolean,
    noticeText: String,
    onRefresh: () -> Unit,
    exams: List<ExamItemUi>,
    onCourseClick: (ScheduleCourseUi) -> Unit,
    maxPeriods: Int,
    onCellClick: ((Int, Int) -> Unit)?,
) {
    // Scope for the arrow scrolls and the day-view drag; scrolls launched in it are cancelled when
    // the screen leaves the composition.
    val scope = rememberCoroutineScope()
    val reduceMotion = rememberGlassAccessibilityMode().reduceMotion
    // Starts at the time of first composition. Each new value recomputes the current week and the
    // running-now set below.
    val minuteClock by produceState(System.currentTimeMillis()) {
        // Tick once at the start of every minute.
        tickEveryMinute()
    }
    // The teaching week of the current minute, null when the start does not give one; the header
    // and the body read it to mark today and running courses.
    val currentWeek = ScheduleDates.weekAt(semesterStart, minuteClock)
    // Conflicts are recomputed only when the course list changes, not with the clock.
    val conflictIds = remember(courses) { scheduleConflictIds(courses) }
    // Keyed on minuteClock, so the running-now marks move once a minute.
    val nowCourseIds = remember(courses, periods, minuteClock) {
        scheduleCoursesAtNow(courses, periods, minuteClock)
    }
    // 25 pages, one per teaching week.
    val pagerState = rememberPagerState(initialPage = (selectedWeek - 1).coerceIn(0, 24)) { 25 }
    // The settings' start (0 when unset) counts the weeks of the exams.
    val semesterStartMillis = ScheduleSettingsManager.getInstance().semesterStartDate.takeIf { it > 0 }
    // These three holders let the long-running sync effect read the newest values without
    // restarting.
    val currentOnWeekChange = rememberUpdatedState(onWeekChange)
    val currentSelectedWeek = rememberUpdatedState(selectedWeek)
    val currentWeekSyncKey = rememberUpdatedState(weekSyncKey)
    // A new sync object is made only with a new pager state. It starts from the week and key given
    // at that time.
    val sync = remember(pagerState) { ScheduleWeekPagerSync(selectedWeek, weekSyncKey) }
    // The running arrow or drag scroll. moveWeek, the drag handler, the sync effect and the drag
    // reset all share it, so a new request can cancel the old one.
    val weekScrollJob = remember { mutableStateOf<Job?>(null) }
    // The page the arrow buttons last asked for, so quick taps add up.
    val requestedPage = remember { mutableStateOf<Int?>(null) }
    // The pager's own interaction source, which reports drag gestures on the pages.
    val interactionSource = pagerState.interactionSource
    // Kept as a MutableState so resetArrowJobOnDrag gets the holder itself and not a copied
    // Boolean.
    val pagerDragged = remember { mutableStateOf(false) }
    var isPagerDragged by pagerDragged
    // Start sets the flag; Stop or Cancel clears it. Other interactions are ignored.
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is DragInteraction.Start -> isPagerDragged = true
                is DragInteraction.Stop, is DragInteraction.Cancel -> isPagerDragged = false
            }
        }
    }
    // Starting a drag cancels any running programmatic scroll, so the user's gesture wins.
    LaunchedEffect(isPagerDragged) {
        // Re-launched each time the drag flag flips.
        resetArrowJobOnDrag(pagerState, pagerDragged, weekScrollJob, requestedPage)
    }
    // Keeps the pager in step when the selected week changes from outside, and reports the week
    // the user settles on.
    LaunchedEffect(pagerState, sync) {
        // Keyed on the pager and the sync object only; changes to the week, key and callback come
        // in through the updated-state holders.
        syncWeekRequests(pagerState, currentSelectedWeek, currentWeekSyncKey, sync, weekScrollJob, currentOnWeekChange)
    }
    // Shared by every page, by the header's collapse and by the semester reset in
    // ScheduleScreenBody.
    val scrollState = rememberScrollState()
    val topInset = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    // Header sizes for this screen width, also used by the body for its top padding.
    val metrics = rememberScheduleHeaderMetrics(maxWidth)
    val travelPx = with(LocalDensity.current) { metrics.travel.toPx() }
    // Header collapse progress derived from the content scroll.
    val collapseFraction by remember(travelPx) {
        // Scroll divided by the header's travel, clamped. With a 100px travel, a 40px scroll gives
        // 0.4 and anything past 100px gives 1.
        derivedStateOf { (scrollState.value / travelPx).coerceIn(0f, 1f) }
    }
    // The page layer is captured only when the app backdrop exists and backdrops are supported.
    // The header then samples both layers combined, and otherwise gets null.
    val appBackdrop = LocalAppBackdrop.current
    val layerBackdrop = if (appBackdrop != null && isBackdropSupported()) rememberLayerBackdrop() else null
    val headerBackdrop = if (appBackdrop != null && layerBackdrop != null) {
        rememberCombinedBackdrop(appBackdrop, layerBackdrop)
    } else {
        null
    }
    Scaffold(
        topBar = {
            Column(modifier = Modifier.moduleEntrance(key = null).reportNoticeAnchor()) {
                // The header follows the page the pager is on, not the requested selectedWeek, so
                // it updates mid-swipe.
                val displayedWeek = pagerState.currentPage + 1
                // A zero offset under reduced motion keeps the title and dates from fading or
                // sliding during paging.
                val pageOffset = if (reduceMotion) 0f else pagerState.currentPageOffsetFraction
                val headerCollapse = collapseFraction
                // 0 matches no weekday, so week view highlights no selected cell.
                val headerSelectedDay = if (isDayView) selectedDay else 0
                // True in day view on a valid day when today's week is unknown, another week is
                // selected, or another weekday is. Calendar's Wednesday is 4, and (4 + 5) % 7 + 1
                // = 3 is the app's Wednesday.
                val showBackToToday = isDayView && selectedDay in 1..7 &&
                    (currentWeek == null || selectedWeek != currentWeek ||
                        selectedDay != (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1)
                // The job and requested-page holders are stable remembered states, so they are
                // left out of the keys.
                val onPreviousWeek = remember(isDayView, selectedDay, onSelectDay, pagerState, scope, reduceMotion) {
                    {
                        moveWeek(isDayView, selectedDay, onSelectDay, pagerState, 25, scope, weekScrollJob, requestedPage, reduceMotion, -1)
                    }
                }
                val onNextWeek = remember(isDayView, selectedDay, onSelectDay, pagerState, scope, reduceMotion) {
                    {
                        moveWeek(isDayView, selectedDay, onSelectDay, pagerState, 25, scope, weekScrollJob, requestedPage, reduceMotion, 1)
                    }
                }
                // Both arrow callbacks step by one through moveWeek with the pager's 25 weeks.
                WeekHeaderCompact(
                    displayedWeek,
                    onPreviousWeek,
                    onNextWeek,
                    onExport,
                    onSettings,
                    semester,
                    onSemesterChange,
                    headerCollapse,
                    headerBackdrop,
                    pageOffset,
                    semesterStart,
                    currentWeek,
                    isDayView,
                    onDayViewChange,
                    headerSelectedDay,
                    onSelectDay,
                    showBackToToday,
                    onTodayClick,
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
            semester,
            reduceMotion,
            selectedDay,
            onSelectDay,
            scope,
            weekScrollJob,
            requestedPage,
            exams,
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

/**
 * Converts each course with record() and keeps the ids of those that conflict with any record in
 * the full list. Every course is checked against all others, and duplicate ids collapse into one
 * set entry.
 */
internal fun scheduleConflictIds(courses: List<ScheduleCourseUi>): Set<String> {
    val records = courses.map { it.record() }
    return records
        .filter { course -> scheduleConflicts(course, records).isNotEmpty() }
        .map { it.id }
        .toSet()
}

/**
 * Ids of courses running at [nowMillis]: right weekday, and the minute falls between the start
 * period's start time and the end period's end time. Weeks are not checked here; the body applies
 * the result only on the current week's page.
 */
internal fun scheduleCoursesAtNow(
    courses: List<ScheduleCourseUi>,
    periods: List<PeriodTimeUi>,
    nowMillis: Long,
): Set<String> {
    // Uses the device's default time zone.
    val now = Calendar.getInstance().apply { timeInMillis = nowMillis }
    // Maps Calendar's weekday to Monday 1 … Sunday 7: Monday 2 gives 1, Sunday 1 gives 7.
    val calendarDay = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1
    // Minutes since midnight, for example 10:05 gives 605.
    val minuteOfDay = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
    return courses
        .filter { course ->
            val startMin = periods.firstOrNull { it.period == course.startPeriod }
                ?.startTime?.let { scheduleTimeToMinutes(it) }
            val endMin = periods.firstOrNull { it.period == course.endPeriod }
                ?.endTime?.let { scheduleTimeToMinutes(it) }

            // The range is half-open. For times 10:00 and 11:40 (600 to 700), 10:05 counts and
            // 11:40 does not. A missing or unparsable time excludes the course.
            course.day == calendarDay &&
                startMin != null &&
                endMin != null &&
                minuteOfDay in startMin until endMin
        }
        .map { it.id }
        .toSet()
}

/**
 * Parses an hour and minute split by one colon: "08:30" gives 510. "8:30:00" (three parts) or a
 * non-number part gives null.
 */
private fun scheduleTimeToMinutes(hhmm: String): Int? {
    val parts = hhmm.split(':').map { it.toIntOrNull() }
    return if (parts.size == 2 && parts[0] != null && parts[1] != null) parts[0]!! * 60 + parts[1]!! else null
}

/**
 * The pager of the term's weeks below the header. Each page shows its week's grid, or in day
 * view the selected day, where horizontal drags step through the days instead of the pages.
 * Courses are marked when they conflict, and on the current week's page when they run now.
 * Pulling down asks [onRefresh] for a new timetable; a [noticeText] floats above the bottom bar.
 */
@Composable
private fun ScheduleScreenBody(
    isRefreshing: Boolean,
    courses: List<ScheduleCourseUi>,
    noticeText: String,
    isDayView: Boolean,
    pagerState: PagerState,
    layerBackdrop: LayerBackdrop?,
    onRefresh: () -> Unit,
    conflictIds: Set<String>,
    nowCourseIds: Set<String>,
    currentWeek: Int?,
    semester: Int,
    reduceMotion: Boolean,
    selectedDay: Int,
    onSelectDay: (Int) -> Unit,
    scope: CoroutineScope,
    weekScrollJob: MutableState<Job?>,
    requestedPage: MutableState<Int?>,
    exams: List<ExamItemUi>,
    periods: List<PeriodTimeUi>,
    onCourseClick: (ScheduleCourseUi) -> Unit,
    scrollState: ScrollState,
    topInset: Dp,
    metrics: ScheduleHeaderMetrics,
    semesterStartMillis: Long?,
    maxPeriods: Int,
    onCellClick: ((Int, Int) -> Unit)?,
    innerPadding: PaddingValues,
) {
    // The content starts below the expanded header and scrolls under it as it collapses, so the
    // padding stays the same while the header's height changes.
    val topPadding = topInset + metrics.expanded
    // Marks conflicts on copies of the courses; the caller's list is not changed.
    val markedCourses = remember(courses, conflictIds) {
        courses.map { it.copy(hasConflict = it.id in conflictIds) }
    }
    // Another semester starts at the top again.
    LaunchedEffect(semester) {
        // Also runs on the first composition, so the page starts at the top then too.
        scrollState.scrollTo(0)
    }
    val density = LocalDensity.current
    // In day view, horizontal drags go to DragWeekHandler, given 64dp in pixels plus the pager,
    // the scope and the shared scroll state. The pointerInput keys restart the handler when the
    // day, the callback or reduce motion change.
    val dayDrag = if (isDayView) {
        Modifier.pointerInput(
            selectedDay,
            onSelectDay,
            reduceMotion,
            block = DragWeekHandler(
                with(density) { 64.dp.toPx() },
                true,
                selectedDay,
                onSelectDay,
                pagerState,
                pagerState.pageCount,
                scope,
                weekScrollJob,
                requestedPage,
                reduceMotion,
            ),
        )
    } else {
        // In week view no extra gesture is added and the pager handles swipes itself.
        Modifier
    }
    // Pulling down calls onRefresh; the indicator follows isRefreshing as the caller sets it.
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = Modifier.fillMaxSize(),
    ) {
        // Paging by touch is off in day view, so horizontal drags reach dayDrag and not the pager.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .then(if (layerBackdrop != null) Modifier.layerBackdrop(layerBackdrop) else Modifier)
                .then(dayDrag),
            userScrollEnabled = !isDayView,
        ) { page ->
            val week = page + 1
            // Only the page of the current teaching week sets isCurrent; other pages reuse the
            // conflict-marked list unchanged.
            val pageCourses = remember(markedCourses, nowCourseIds, week, currentWeek) {
                if (week != currentWeek) markedCourses
                else markedCourses.map { it.copy(isCurrent = it.id in nowCourseIds) }
            }
            // Both branches get the same scroll state and top padding, so switching views keeps
            // the header collapse.
            if (isDayView) {
                DayScheduleCompact(
                    pageCourses,
                    exams,
                    week,
                    selectedDay,
                    periods,
                    onCourseClick,
                    scrollState,
                    topPadding,
                    semesterStartMillis,
                )
            } else {
                // A null day gives the full seven-column grid.
                ScheduleGrid(
                    pageCourses,
                    week,
                    periods,
                    maxPeriods,
                    onCourseClick,
                    onCellClick,
                    scrollState,
                    null,
                    exams,
                    semesterStartMillis,
                    topPadding,
                )
            }
        }
        // The notice floats above the bottom bar and the app overlay and is drawn over the pager.
        if (noticeText.isNotBlank()) {
            Text(
                text = noticeText,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = innerPadding.calculateBottomPadding() + LocalAppOverlayBottomInset.current + 12.dp)
                    .padding(horizontal = pagePadding)
                    .clip(RoundedCornerShape(16.dp))
                    .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.92f))
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * Steps the timetable by [delta]: a week in week view, a day in day view, where stepping past
 * Sunday or before Monday goes on into the next or previous week. Quick steps add up from the page
 * an arrow scroll is still heading for.
 */
internal fun moveWeek(
    dayView: Boolean,
    selectedDay: Int,
    onDaySelect: (Int) -> Unit,
    pagerState: PagerState,
    maxWeeks: Int,
    scope: CoroutineScope,
    arrowJob: MutableState<Job?>,
    requestedPage: MutableState<Int?>,
    reducedMotion: Boolean,
    delta: Int,
) {
    // While an arrow scroll is still running, steps count from its target. From page 4, two quick
    // next taps go to 5 and then 6.
    val fromPage = requestedPage.value?.takeIf { arrowJob.value?.isActive == true } ?: pagerState.currentPage
    // In day view, the day moves first and the page moves only when the day leaves 1 to 7.
    if (dayView) {
        val day = selectedDay + delta
        // Inside the week, only the day changes and no page scroll starts.
        if (day in 1..7) {
            onDaySelect(day)
            return
        }
        // The first and the last week have no week beyond them to carry into.
        if (fromPage + delta !in 0 until maxWeeks) return
        // Wraps to Sunday when stepping back from Monday, or to Monday when stepping past Sunday,
        // before the page moves. From Monday with delta -1 it selects 7 and scrolls one week back.
        onDaySelect(if (day < 1) 7 else 1)
    }
    // Clamped to the pager's range; at either end the target equals the start page and nothing
    // happens.
    val target = (fromPage + delta).coerceIn(0, maxWeeks - 1)
    if (target == fromPage) return
    // Records the target so later steps can add up from it, then replaces any running scroll with
    // a new one.
    requestedPage.value = target
    arrowJob.value?.cancel()
    arrowJob.value = scope.launch {
        scrollToWeekPage(pagerState, target, reducedMotion)
    }
}

/**
 * Three fixed options. A tap on the already selected one does not call onSelected.
 */
@Composable
private fun SemesterCapsuleToggle(selected: Int, onSelected: (Int) -> Unit, expanded: Dp, modifier: Modifier = Modifier) {
    SystemCompactSegmentedControl(
        options = listOf("第一学期", "第二学期", "小学期"),
        selectedIndex = selected,
        onOptionSelected = { idx -> if (idx != selected) onSelected(idx) },
        modifier = modifier.width(expanded).height(HeaderSegmentHeight),
    )
}

@Composable
private fun SemesterTitlePrefix(text: String, fontSize: TextUnit, alpha: Float) {
    // Below this alpha the prefix is not drawn and takes no width.
    if (alpha <= 0.001f) return
    Box(
        modifier = Modifier
            .graphicsLayer { this.alpha = alpha }
            // Shrinks the measured width together with the fade
            .layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                // The reported width shrinks with the fade while the text keeps its full size: at
                // alpha 0.4, a 100px prefix takes 40px and the title moves left to meet it.
                layout((placeable.width * alpha).roundToInt(), placeable.height) {
                    placeable.place(0, 0)
                }
            }
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = fontSize,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.sp,
            softWrap = false,
            maxLines = 1,
        )
    }
}

/**
 * Draws column dividers, then row dividers, then, only with a click callback, a grid of tappable
 * cells, one per day and row.
 */
@Composable
private fun TimetableBackground(rowCount: Int, rowHeight: Dp, dayCount: Int = 7, dateLabels: List<Int> = (1..7).toList(), onCellClick: ((Int, Int) -> Unit)? = null) {
    Box(modifier = Modifier.fillMaxSize()) {
        Row(modifier = Modifier.fillMaxSize()) {
            // Every column with index below 6 gets a divider on its right edge. The seventh column
            // has none, and a single-column grid gets one.
            repeat(dayCount) { dayIndex ->
                Box(modifier = Modifier.weight(1f).fillMaxHeight()) {
                    if (dayIndex < 6) {
                        Box(
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .fillMaxHeight()
                                .width(1.dp)
                                .background(NeuDivider.copy(alpha = 0.18f))
                        )
                    }
                }
            }
        }
        // One box per row at the grid's row height, with a divider under every row but the last.
        Column(modifier = Modifier.fillMaxSize()) {
            repeat(rowCount) { rowIndex ->
                Box(modifier = Modifier.height(rowHeight).fillMaxWidth()) {
                    if (rowIndex < rowCount - 1) {
                        HorizontalDivider(
                            thickness = 0.5.dp,
                            modifier = Modifier.align(Alignment.BottomCenter),
                            color = NeuDivider.copy(alpha = 0.15f),
                        )
                    }
                }
            }
        }
        // Cells split the height equally by weight. This matches the dividers while the parent is
        // rowCount times rowHeight tall.
        if (onCellClick != null) {
            Row(modifier = Modifier.fillMaxSize()) {
                repeat(dayCount) { dayIndex ->
                    Column(modifier = Modifier.weight(1f).fillMaxHeight()) {
                        repeat(rowCount) { rowIndex ->
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxWidth()
                                    .clickable {
                                        // Reports the day from dateLabels when there is one, else
                                        // the column index plus 1. In a single-day grid for Friday
                                        // the list is [5], so index 0 reports 5.
                                        val dateLabel = dateLabels.getOrElse(dayIndex) { dayIndex + 1 }
                                        // Rows are reported 1-based to match period numbers.
                                        onCellClick(dateLabel, rowIndex + 1)
                                    }
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Places a CourseCard per course through TimetableLayoutMeasurePolicy. A non-null selectedDay
 * makes every card expanded.
 */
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
    // The policy is rebuilt whenever the days, row height, course list, period count or selected
    // day change.
    val measurePolicy = remember(days, periodHeight, courses, periods, selectedDay) {
        // Places each course card in its day column, spanning its periods.
        TimetableLayoutMeasurePolicy(days, periodHeight, periods, courses, selectedDay)
    }
    Layout(
        content = {
            courses.forEach { course ->
                key(course.id) {
                    // Keying by course id keeps each card's entrance animation, focus registration
                    // and bounds with its course when the list changes order.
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
    // The chip content fades as the header collapses but never below 25%: progress 0.5 gives 0.3,
    // and from about 0.54 up it stays at 0.25.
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
                // density times 2 is 2dp in pixels, the same deformation DayViewChip uses.
                applyChipContentDeformation(
                    optics,
                    density * 2f,
                    0.02f,
                    0.02f,
                    GlassRecipe.chipContentDeformDamping,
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

/**
 * The collapsing header of the timetable: status-bar frost and a glass slab that fade in as it
 * collapses ([drawerProgress] 0 to 1), the title and actions ([ScheduleTopChrome]), and the row of
 * weekdays with their dates for [currentWeek], the week the pager shows. [todayTerm] is the
 * teaching week of today, null outside the term.
 */
@Composable
private fun WeekHeaderCompact(
    currentWeek: Int,
    onPrevWeek: () -> Unit,
    onNextWeek: () -> Unit,
    onExport: () -> Unit,
    onSettings: () -> Unit,
    semester: Int,
    onSemesterChange: (Int) -> Unit,
    drawerProgress: Float,
    backdrop: Backdrop?,
    pageOffsetFraction: Float,
    semesterStart: String,
    todayTerm: Int?,
    selectingDay: Boolean,
    onSelectingDayChange: (Boolean) -> Unit,
    selectedDay: Int,
    onDayClick: (Int) -> Unit,
    showBackToToday: Boolean,
    onToday: () -> Unit,
) {
    // The constraints' maxWidth drives the header metrics below.
    BoxWithConstraints {
        // Read on every composition, so today's weekday follows the clock on recomposition.
        val now = Calendar.getInstance()
        val focusRequester = remember { FocusRequester() }
        val focusRegistry = LocalScheduleFocus.current
        // The requester is unregistered when it or the registry changes, so the registry never
        // keeps a requester from a disposed header. Focus falls back to it under "header".
        DisposableEffect(focusRegistry, focusRequester) {
            // Registered under the fixed key "header", so one header at a time holds that entry.
            focusRegistry?.register("header", focusRequester)
            HeaderFocusDisposable(focusRegistry, focusRequester)
        }
        // Calendar counts Sunday as 1; map to Monday = 1 ... Sunday = 7
        val today = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1
        // Seven labels; index 0 is day 1.
        val weekdays = listOf("\u4e00", "\u4e8c", "\u4e09", "\u56db", "\u4e94", "\u516d", "\u65e5")
        // The header grows by the status bar inset so its contents sit below the status bar.
        val statusTop = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
        val contentColor = MaterialTheme.colorScheme.onSurface
        // Clamped for the header's own lerps; the weekday cells below get drawerProgress as passed
        // in.
        val collapse = drawerProgress.coerceIn(0f, 1f)
        // Captures the header's own layer so chips in it can sample it together with the page
        // backdrop.
        val headerBackdrop = rememberLayerBackdrop()
        val controlBackdrop = if (backdrop != null) {
            rememberCombinedBackdrop(backdrop, headerBackdrop)
        } else {
            null
        }
        val metrics = rememberScheduleHeaderMetrics(maxWidth)
        // The height moves between the expanded and collapsed totals from the metrics as the
        // content scrolls.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(lerpDp(metrics.expanded, metrics.collapsed, collapse) + statusTop)
                .then(wallpaperHeaderScrim()),
        ) {
            // Without a page backdrop there is no frost and no slab, only the scrim and the
            // controls.
            if (backdrop != null) {
                Box(Modifier.matchParentSize().layerBackdrop(headerBackdrop)) {
                    StatusBarFrost(statusTop + 1.dp, collapse, backdrop)
                    // The slab fades in over the last 65% of the collapse: 0 up to 0.35, 0.5 at
                    // 0.675, and 1 when fully collapsed.
                    val slabAlpha = ((collapse - 0.35f) / 0.65f).coerceIn(0f, 1f)
                    HeaderGlassSlab(
                        slabAlpha,
                        backdrop,
                        HeaderSlabCorner,
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                start = HeaderSlabInset,
                                top = statusTop + HeaderSlabTopGap,
                                end = HeaderSlabInset,
                                bottom = HeaderSlabBottomGap,
                            )
                            .fillMaxHeight(),
                    )
                }
            }
            // TodayChip and DayViewChip read this local, so they sample the combined backdrop, or
            // null without one.
            CompositionLocalProvider(LocalControlBackdrop provides controlBackdrop) {
                // Clipping keeps content that overflows the shrinking header from drawing outside
                // it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RectangleShape)
                        .padding(top = lerpDp(metrics.topPadExpanded, HeaderTopPadCollapsed, collapse)),
                ) {
                    // Whether title and actions stack comes from the metrics, which depend on the
                    // available width.
                    ScheduleHeaderActionLayout(
                        metrics.stackedActions,
                        Modifier
                            .fillMaxWidth()
                            .height(
                                lerpDp(
                                    metrics.actionRowExpanded,
                                    metrics.actionRowCollapsed,
                                    collapse,
                                ),
                            )
                            .padding(horizontal = pagePadding),
                    ) {
                        ScheduleTopChrome(
                            metrics,
                            collapse,
                            currentWeek,
                            focusRequester,
                            pageOffsetFraction,
                            contentColor,
                            selectingDay,
                            onSelectingDayChange,
                            semester,
                            onSemesterChange,
                            onPrevWeek,
                            onNextWeek,
                            onExport,
                            onSettings,
                            onToday,
                        )
                    }
                    // The gap above the weekday row closes fully when collapsed.
                    Spacer(
                        modifier = Modifier.height(
                            lerpDp(metrics.titleGap, 0.dp, collapse),
                        ),
                    )
                    // The collapsed row is at least 26dp times the font scale; at font scale 1.5
                    // that is 39dp, above the 32dp base.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(
                                lerpDp(
                                    metrics.weekRowExpanded,
                                    maxOf(
                                        HeaderWeekRowCollapsed,
                                        (LocalDensity.current.fontScale * 26f).dp,
                                    ),
                                    collapse,
                                ),
                            )
                            .padding(horizontal = scheduleGridPadding()),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The Monday of the week holding the settings' semester start date, used
                        // when ScheduleDates.date gives null.
                        val weekStart = ScheduleDates.mondayOfWeek(
                            ScheduleSettingsManager.getInstance().semesterStartDate,
                        )
                        // Dates follow the week this header shows.
                        val dates = (0..6).map { offset ->
                            // Fall back to counting days from the semester's first Monday
                            ScheduleDates.date(semesterStart, currentWeek, offset + 1)
                                ?: (weekStart.clone() as Calendar).apply {
                                    // Counts whole weeks plus the day offset from that Monday:
                                    // week 3's Wednesday (offset 2) is 16 days later. Working on a
                                    // clone keeps weekStart the same for the other days.
                                    add(Calendar.DAY_OF_YEAR, (currentWeek - 1) * 7 + offset)
                                }
                        }
                        // Calendar months are 0-based, hence the +1. A week across two months
                        // shows both, on two lines.
                        val firstMonth = dates.first().get(Calendar.MONTH) + 1
                        val lastMonth = dates.last().get(Calendar.MONTH) + 1
                        val monthLabel = if (firstMonth == lastMonth) {
                            "$firstMonth\u6708"
                        } else {
                            "$firstMonth\u6708\n$lastMonth\u6708"
                        }
                        // As wide as the grid's time column plus its shadow strip, so the day
                        // labels line up with the grid's columns.
                        Box(
                            modifier = Modifier
                                .width(scheduleTimeColumnWidth() + ScheduleTimeColumnShadowWidth)
                                .padding(end = ScheduleTimeColumnShadowWidth),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = monthLabel,
                                modifier = Modifier.graphicsLayer {
                                    // Fades with the pager offset the same way as the week title.
                                    alpha = (1f - abs(pageOffsetFraction) * 2f).coerceIn(0f, 1f)
                                },
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                fontSize = lerpSp(9.5f, 8f, collapse),
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                                lineHeight = lerpSp(10.5f, 9f, collapse),
                                maxLines = 2,
                            )
                        }
                        weekdays.forEachIndexed { index, weekday ->
                            val dayNum = index + 1
                            // Today is marked only on the page of today's teaching week, and never
                            // when today is outside the term.
                            val isToday = dayNum == today && todayTerm != null && currentWeek == todayTerm
                            // The selection is shown only in day view.
                            val isSelected = selectingDay && selectedDay == dayNum
                            val date = dates[index]
                            // Show the month only where it changes inside the week
                            val dateLabel = if (index > 0 && date.get(Calendar.MONTH) != dates[index - 1].get(Calendar.MONTH)) {
                                "${date.get(Calendar.MONTH) + 1}/${date.get(Calendar.DAY_OF_MONTH)}"
                            } else {
                                // Within the same month only the day number shows; a month change
                                // inside the week shows month/day.
                                date.get(Calendar.DAY_OF_MONTH).toString()
                            }
                            // In day view the today styling is turned off, so only the selected
                            // day is highlighted.
                            CompactWeekdayLabel(
                                Modifier
                                    .weight(1f)
                                    .testTag("schedule-weekday-$dayNum")
                                    .clickable { onDayClick(index + 1) },
                                weekday,
                                !selectingDay && isToday,
                                isSelected,
                                drawerProgress,
                                dateLabel,
                                pageOffsetFraction,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Parses the weeks text on every call; the grid and the day view both filter through it.
 */
fun isInWeek(frequency: String, week: Int): Boolean = ScheduleWeeks.parse(frequency).visibleIn(week)

/** 每节课的最小高度：保证每张课程卡的课程名、地点和状态标记都能放下。 */
@Composable
private fun rememberCoursePeriodHeight(
    courses: List<ScheduleCourseUi>,
    cellWidth: Int,
    minHeight: Dp,
): Dp {
    // Row height in dp: the screen minimum, raised so each course's text fits across its span.
    val density = LocalDensity.current
    val textMeasurer = rememberTextMeasurer()
    val nameBaseStyle = MaterialTheme.typography.labelSmall
    // Recomputed only when the courses, the cell width, the minimum, the density, the measurer or
    // the base style change.
    return remember(courses, cellWidth, minHeight, density, textMeasurer, nameBaseStyle) {
        // Text width inside a card: the cell minus 1dp twice, the 5dp start padding and the 2dp
        // end padding of the card's text column. It is floored at 1px so narrow cells still
        // measure.
        val bodyWidth = (cellWidth - with(density) { 1.dp.roundToPx() } * 2 -
            with(density) { 5.dp.roundToPx() } - with(density) { 2.dp.roundToPx() })
            .coerceAtLeast(1)
        // The minimum is the floor; each course can only raise it.
        var maxHeightPx = with(density) { minHeight.toPx() }
        courses.forEach { course ->
            val span = (course.endPeriod - course.startPeriod + 1).coerceAtLeast(1)
            // Measured with the compact style and 4-line cap that non-expanded cards use for the
            // name.
            val nameHeight = textMeasurer.measure(
                course.name,
                nameBaseStyle.courseNameStyle(span),
                overflow = TextOverflow.Ellipsis,
                maxLines = 4,
                constraints = Constraints(maxWidth = bodyWidth),
            ).size.height
            val hasStatusBadge = hasCardStatus(course)
            // A blank location takes no height, matching the card, which then shows no location
            // line.
            val infoHeight = if (course.location.isNotBlank()) {
                textMeasurer.measure(
                    course.location,
                    nameBaseStyle.courseLocationStyle(span),
                    constraints = Constraints(maxWidth = bodyWidth),
                ).size.height
            } else {
                0
            }
            // 11dp covers the 10dp status icon plus the column's 1dp gap.
            val statusHeight = if (hasStatusBadge) with(density) { 11.dp.roundToPx() } else 0
            val contentHeight = (nameHeight + infoHeight + statusHeight).toFloat()
            // Content plus 9dp, shared across the span and rounded up. At density 2, 150px of
            // content over 2 periods needs ceil((18 + 150) / 2) = 84px per row.
            val requiredCellHeight = ceil((with(density) { 9.dp.toPx() } + contentHeight) / span)
            maxHeightPx = maxOf(maxHeightPx, requiredCellHeight)
        }
        // Rounded up so fractional pixels never cut off the last line.
        with(density) { ceil(maxHeightPx).toDp() }
    }
}

/** 按最宽的示例文字（“第 25 周”等）计算头部各行高度，并判断是否需要改用紧凑布局。 */
@Composable
private fun rememberScheduleHeaderMetrics(
    containerWidth: Dp,
): ScheduleHeaderMetrics {
    // Heights are computed from measured sample text, so they follow the font scale and the screen
    // metrics.
    val metrics = rememberScreenMetrics()
    val density = LocalDensity.current
    val textMeasurer = rememberTextMeasurer()
    val titleBaseStyle = MaterialTheme.typography.bodyLarge
    val termLabelStyle = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.SemiBold)
    return remember(metrics, containerWidth, density, textMeasurer, titleBaseStyle, termLabelStyle) {
        // Single-line measurements; width and height come from the same measured layout.
        fun textSize(text: String, style: TextStyle) = textMeasurer.measure(text, style, maxLines = 1)

        fun textWidth(text: String, style: TextStyle): Dp =
            with(density) { textSize(text, style).size.width.toDp() }

        fun textHeight(text: String, style: TextStyle): Dp =
            with(density) { textSize(text, style).size.height.toDp() }

        // metrics.tall picks between each expanded value and the smaller one given with it.
        val topPadding = metrics.tall(HeaderTopPadExpanded, 6.dp)
        val rowSpacing = metrics.tall(HeaderTitleGap, 4.dp)
        // Floored at 30dp times the font scale, so large fonts still fit the weekday row.
        val weekRowHeight = metrics.tall(HeaderWeekRowExpanded, 42.dp)
            .coerceAtLeast(30.dp * density.fontScale)
        val bottomPadding = metrics.tall(HeaderBottomPadExpanded, 4.dp)

        // Width left for the title next to a 204dp action block and an 8dp gap, inside the page
        // padding on both sides; 0 when the screen is narrower.
        val actionColumnW = (containerWidth - pagePadding * 2f - 204.dp - 8.dp).coerceAtLeast(0.dp)

        // Narrow screens below 380dp get a 12sp semester prefix, others 14sp.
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

        // Room for two option labels plus 30dp; the toggle never gets less than this.
        val termOptionsMinWidth = textWidth("本学期", termLabelStyle) * 2f + 30.dp
        val titleWidth = textWidth("第 25 周", titleStyle)
        // Collapsed title width, with the prefix, at least as wide as the toggle's minimum.
        val compactTitleWidth = (textWidth("第 25 周", compactTitleStyle) +
            textWidth("下学期 · ", semesterPrefixStyle))
            .coerceAtLeast(termOptionsMinWidth)

        // Compact when the free width is below the wider of the expanded title and the collapsed
        // title with its prefix.
        val isCompact = actionColumnW < titleWidth.coerceAtLeast(compactTitleWidth)

        // Compact screens use 210dp, or more if the labels need it. Otherwise 210dp is scaled by
        // any font scale above 1, capped by the free width, and floored at the label minimum.
        val termOptionsWidth = if (isCompact) {
            210.dp.coerceAtLeast(termOptionsMinWidth)
        } else {
            termOptionsMinWidth.coerceAtLeast(
                minOf(210.dp * density.fontScale.coerceAtLeast(1f), actionColumnW),
            )
        }

        // The title, the row gap and the semester toggle stacked.
        val stackedTitleHeight = textHeight("第 25 周", titleStyle) + rowSpacing + HeaderSegmentHeight
        val compactTitleHeight = textHeight("第 25 周", compactTitleStyle)
            .coerceAtLeast(textHeight("下学期 · ", semesterPrefixStyle))

        // In the compact layout the actions sit below the title, so their 48dp and a 6dp gap are
        // added. These match the cap and gap in ScheduleHeaderActionLayout.
        val actionRowHeight = if (isCompact) {
            stackedTitleHeight + 6.dp + 48.dp
        } else {
            HeaderActionRowExpanded.coerceAtLeast(stackedTitleHeight)
        }
        // The collapsed title height takes the taller of the week title and the prefix.
        val compactActionRowHeight = if (isCompact) {
            compactTitleHeight + 6.dp + 48.dp
        } else {
            maxOf(HeaderActionRowCollapsed, compactTitleHeight)
        }
        // The collapsed weekday row is at least 26dp times the font scale, the same floor
        // WeekHeaderCompact applies.
        val collapsedWeekRowHeight = HeaderWeekRowCollapsed.coerceAtLeast(26.dp * density.fontScale)

        // The first two values are the full expanded and collapsed header heights, each the sum of
        // its padding, action row, weekday row and bottom padding.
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

/**
 * Horizontal padding of the grid and the weekday row; metrics.wide picks between the page padding
 * and 10dp.
 */
@Composable
private fun scheduleGridPadding(): Dp {
    val metrics = rememberScreenMetrics()
    return metrics.wide(pagePadding, ScheduleGridPaddingTight)
}

/**
 * Minimum period row height, chosen by metrics.tall between 84dp and 68dp.
 */
@Composable
private fun schedulePeriodHeight(): Dp {
    val metrics = rememberScreenMetrics()
    return metrics.tall(SchedulePeriodHeight, SchedulePeriodHeightTight)
}

/**
 * Time column width, chosen by metrics.wide between 36dp and 28dp; the header's month label box
 * uses it too.
 */
@Composable
private fun scheduleTimeColumnWidth(): Dp {
    val metrics = rememberScreenMetrics()
    return metrics.wide(ScheduleTimeColumnWidth, ScheduleTimeColumnWidthTight)
}
