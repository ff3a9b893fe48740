package com.dalberen.course.ui.screen

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalberen.course.schedule.ScheduleWeeks
import com.dalberen.course.ui.system.lerpDp
import com.dalberen.course.ui.system.lerpSp
import com.dalberen.course.ui.system.rememberGlassAccessibilityMode
import com.dalberen.course.ui.system.rememberGlassDarkTheme
import com.dalberen.course.ui.theme.MotionProfile
import com.dalberen.course.ui.theme.MotionSpring
import com.dalberen.course.ui.theme.NeuDivider
import com.dalberen.course.ui.theme.NeuPrimary
import kotlin.math.abs

private val HeaderSlabCorner = 29.dp
private val HeaderTopPadExpanded = 10.dp
private val HeaderTopPadCollapsed = 6.dp
private val HeaderWeekRowExpanded = 48.dp
private val HeaderWeekRowCollapsed = 32.dp
private val HeaderActionRowExpanded = 76.dp
private val HeaderActionRowCollapsed = 48.dp
private val HeaderTitleGap = 6.dp
private val HeaderBottomPadExpanded = 8.dp
private val HeaderBottomPadCollapsed = 4.dp
private val HeaderSlabInset = 12.dp
private val HeaderSlabTopGap = 6.dp
private val HeaderSlabBottomGap = 4.dp
private val HeaderSegmentHeight = 36.dp
private val ScheduleTimeColumnWidth = 36.dp
private val ScheduleGridPaddingTight = 10.dp
private val ScheduleTimeColumnShadowWidth = 8.dp
private val ScheduleTimeColumnWidthTight = 28.dp
private val SchedulePeriodHeight = 84.dp
private val SchedulePeriodHeightTight = 68.dp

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
    val active = isToday || isSelected
    val weekdayColor by animateColorAsState(
        targetValue = if (!active) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.primary,
        label = "weekdayColor",
    )
    val dotScale by animateFloatAsState(
        targetValue = if (!active) 0.65f else 1.0f,
        animationSpec = MotionSpring.gentle(),
        label = "weekdayDotScale",
    )
    val dotColor = if (!active) {
        // Inactive dots fade with collapse by scaling the divider's own alpha. A fully collapsed
        // header (collapse 1) hides them, while active dots keep the primary colour.
        NeuDivider.copy(alpha = (1f - collapse) * NeuDivider.alpha)
    } else {
        NeuPrimary
    }
    Column(
        modifier = modifier.semantics(mergeDescendants = true) {
            // Only active labels carry a state description, and today wins over selected when both
            // hold.
            if (isToday || isSelected) {
                stateDescription = if (isToday) "\u4eca\u5929" else "\u9009\u4e2d"
            }
        },
        verticalArrangement = Arrangement.spacedBy(lerpDp(2.dp, 1.dp, collapse), Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = label,
            color = weekdayColor,
            fontSize = lerpSp(12f, 11f, collapse),
            fontWeight = if (!active) FontWeight.Medium else FontWeight.SemiBold,
            maxLines = 1,
        )
        if (dateLabel != null) {
            Text(
                text = dateLabel,
                // The date fades out as the pager moves away from this column.
                modifier = Modifier.graphicsLayer {
                    // Alpha falls off twice as fast as the offset grows, so the date is fully
                    // hidden once the pager is half a page away. An offset of 0.25 gives 0.5
                    // alpha, and 0.5 or more gives 0. The absolute value makes both swipe
                    // directions fade the same.
                    alpha = (1.0f - abs(dateOffset) * 2.0f).coerceIn(0.0f, 1.0f)
                },
                color = if (!active) MaterialTheme.colorScheme.onSurface else weekdayColor,
                fontSize = if (dateLabel.length > 2) lerpSp(12f, 10f, collapse) else lerpSp(15f, 12f, collapse),
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
            )
            val smallDotColor = if (!active) {
                // The small dot under a date uses half the divider alpha of the plain dot, so it
                // stays fainter at every collapse level.
                NeuDivider.copy(alpha = (1f - collapse) * (NeuDivider.alpha * 0.5f))
            } else {
                NeuPrimary
            }
            Box(
                Modifier
                    .scale(dotScale)
                    .size(lerpDp(3.dp, 2.dp, collapse))
                    .background(smallDotColor, CircleShape)
            )
        } else {
            Box(
                Modifier
                    .scale(dotScale)
                    .size(lerpDp(5.dp, 4.dp, collapse))
                    .background(dotColor, CircleShape)
            )
        }
    }
}

@Composable
fun CourseCard(course: ScheduleCourseUi, onClick: () -> Unit, compact: Boolean = false) {
    val darkTheme = rememberGlassDarkTheme()
    val focusRequester = remember { FocusRequester() }
    val registry = LocalScheduleFocus.current
    var bounds by remember { mutableStateOf<Rect?>(null) }
    // This is parsed once per weeks string, not on every recomposition. A week string that fails
    // to parse is shown as a dot and exposed as the state description.
    val hasInvalidWeeks = remember(course.weeks) { !ScheduleWeeks.parse(course.weeks).valid }
    // Keying on both id and registry means a new id or a new registry unregisters the old entry
    // before registering again. An entry left under a stale id could not be focused by its card.
    DisposableEffect(course.id, registry) {
        registry.register(course.id, focusRequester)
        onDispose { registry.unregister(course.id) }
    }
    // A course whose end period is before its start still gets a span of 1, so line limits never
    // use zero or negative spans.
    val span = (course.endPeriod - course.startPeriod + 1).coerceAtLeast(1)
    val containerColor = lerp(
        MaterialTheme.colorScheme.surface,
        course.color,
        if (course.isCustom) 0.3f else 0.22f,
    )
    val borderColor = course.color.copy(alpha = 0.5f)
    val accentColor = course.color.copy(alpha = 0.85f)
    val location = course.location
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    // The press shrink is skipped when reduce motion is on. The card then keeps scale 1.0 while
    // its press state is still tracked.
    val pressScaled = if (pressed) {
        !rememberGlassAccessibilityMode().reduceMotion
    } else {
        false
    }
    val cardScale by animateFloatAsState(
        targetValue = if (pressScaled) 0.97f else 1.0f,
        animationSpec = MotionProfile.iconSpring(),
        label = "courseCardScale",
    )
    Surface(
        modifier = Modifier
            .testTag("schedule-course-" + course.id)
            .focusRequester(focusRequester)
            .onGloballyPositioned { coordinates ->
                val rect = coordinates.boundsInRoot()
                bounds = rect
                registry.updateBounds(course.id, rect)
            }
            .semantics {
                contentDescription = course.name
                if (hasInvalidWeeks) {
                    stateDescription = course.weeks
                }
            }
            .scale(cardScale)
            .clickable(interactionSource = interactionSource, indication = null) {
                // Focus goes through the registry before onClick runs, so whatever onClick opens
                // sees the focused card and its bounds.
                registry.focus(course.id, focusRequester, bounds)
                onClick()
            },
        shape = RoundedCornerShape(12.dp),
        color = containerColor,
        contentColor = MaterialTheme.colorScheme.onSurface,
        border = BorderStroke(0.6.dp, borderColor),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = if (compact) 6.dp else 8.dp,
                    vertical = if (compact) 10.dp else 8.dp
                ),
            verticalArrangement = Arrangement.spacedBy(if (compact) 6.dp else 8.dp)
        ) {
            Text(
                text = course.name,
                fontSize = if (compact) 11.sp else 11.5.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = if (compact) 15.sp else 16.sp,
                maxLines = if (compact) 3 else (if (span > 2) 3 else 2),
                overflow = TextOverflow.Ellipsis,
            )
            // An empty location adds no row, so no extra spacing is reserved.
            location.takeIf { it.isNotEmpty() }?.let { loc ->
                Text(
                    text = loc,
                    fontSize = if (compact) 9.5.sp else 9.8.sp,
                    color = accentColor,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            if (hasInvalidWeeks) {
                Box(
                    Modifier
                        .size(6.dp)
                        .background(
                            if (darkTheme) accentColor.copy(alpha = 0.88f) else accentColor,
                            CircleShape
                        )
                )
            }
        }
    }
}
