package com.dalberen.course.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.kyant.backdrop.Backdrop
import com.kyant.backdrop.backdrops.layerBackdrop
import com.kyant.backdrop.backdrops.rememberCombinedBackdrop
import com.kyant.backdrop.backdrops.rememberLayerBackdrop
import com.dalberen.course.manager.ScheduleSettingsManager
import com.dalberen.course.schedule.ScheduleDates
import com.dalberen.course.ui.system.HeaderGlassSlab
import com.dalberen.course.ui.system.LocalControlBackdrop
import com.dalberen.course.ui.system.PagePadding
import com.dalberen.course.ui.system.StatusBarFrost
import com.dalberen.course.ui.system.lerpDp
import com.dalberen.course.ui.system.lerpSp
import com.dalberen.course.ui.system.wallpaperHeaderScrim
import java.util.Calendar
import kotlin.math.abs

@Composable
private fun WeekHeaderCompact(
    drawerProgress: Float,
    backdrop: Backdrop?,
    activeWeek: Int,
    currentWeek: Int,
    pageOffsetFraction: Float,
    onSelectingDayChange: (Boolean) -> Unit,
    selectingDay: Boolean,
    onOpenDrawer: () -> Unit,
    onWeekSelected: (Int) -> Unit,
    onToday: () -> Unit,
    onPickWeek: () -> Unit,
    onSearch: () -> Unit,
    onAdd: () -> Unit,
    semesterName: String,
    todayTerm: Int?,
    selectedDay: Int,
    onDayClick: (Int) -> Unit,
) {
    BoxWithConstraints {
        // Read on every recomposition, so the today highlight follows the clock whenever the
        // header recomposes.
        val now = Calendar.getInstance()
        val focusRequester = remember { FocusRequester() }
        val focusRegistry = LocalScheduleFocus.current
        // The requester is unregistered when it or the registry changes, so the registry never
        // keeps a requester from a disposed header.
        DisposableEffect(focusRegistry, focusRequester) {
            focusRegistry.registerWeekHeader(focusRequester)
            onDispose { focusRegistry.unregisterWeekHeader(focusRequester) }
        }
        // Calendar counts Sunday as 1; map to Monday = 1 ... Sunday = 7
        val today = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1
        val weekdays = listOf("\u4e00", "\u4e8c", "\u4e09", "\u56db", "\u4e94", "\u516d", "\u65e5")
        val statusTop = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
        val contentColor = MaterialTheme.colorScheme.onSurface
        // Progress is clamped so that overshooting drawer values do not extrapolate the lerped
        // sizes.
        val collapse = drawerProgress.coerceIn(0f, 1f)
        val headerBackdrop = rememberLayerBackdrop()
        // Without an outer backdrop no combined backdrop is built; the controls then get null and
        // the glass layers below are skipped.
        val controlBackdrop = if (backdrop != null) {
            rememberCombinedBackdrop(backdrop, headerBackdrop)
        } else {
            null
        }
        val metrics = rememberScheduleHeaderMetrics(maxHeight)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(lerpDp(metrics.expanded, metrics.collapsed, collapse) + statusTop)
                .then(wallpaperHeaderScrim()),
        ) {
            if (backdrop != null) {
                Box(Modifier.matchParentSize().layerBackdrop(headerBackdrop)) {
                    // The frost extends 1 dp past the status bar inset.
                    StatusBarFrost(statusTop + 1.dp, collapse, backdrop)
                    // The slab stays hidden until the header is 35% collapsed, then fades in
                    // linearly: collapse 0.675 gives alpha 0.5, and collapse 1 gives 1.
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
            // Controls in the header see the combined backdrop, which holds both the page and the
            // header layer.
            CompositionLocalProvider(LocalControlBackdrop provides controlBackdrop) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RectangleShape)
                        .padding(top = lerpDp(metrics.topPadExpanded, HeaderTopPadCollapsed, collapse)),
                ) {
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
                            .padding(horizontal = PagePadding),
                    ) {
                        ScheduleTopChrome(
                            metrics,
                            collapse,
                            activeWeek,
                            currentWeek,
                            focusRequester,
                            pageOffsetFraction,
                            contentColor,
                            onSelectingDayChange,
                            selectingDay,
                            onOpenDrawer,
                            onWeekSelected,
                            onToday,
                            onPickWeek,
                            onSearch,
                            onAdd,
                        )
                    }
                    // The gap between the actions and the week row closes fully once the header is
                    // collapsed.
                    Spacer(
                        modifier = Modifier.height(
                            lerpDp(metrics.titleGap, 0.dp, collapse),
                        ),
                    )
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
                        val weekStart = ScheduleDates.mondayOfWeek(
                            ScheduleSettingsManager.getInstance().semesterStartDate,
                        )
                        // Dates are built from currentWeek, not activeWeek, so the labels follow
                        // the week passed in for this header.
                        val dates = (0..6).map { offset ->
                            // Fall back to counting days from the semester's first Monday
                            ScheduleDates.date(semesterName, currentWeek, offset + 1)
                                ?: (weekStart.clone() as Calendar).apply {
                                    // Each date is cloned from weekStart before adding days;
                                    // adding to weekStart directly would shift every later date by
                                    // the accumulated offset.
                                    add(Calendar.DAY_OF_YEAR, (currentWeek - 1) * 7 + offset)
                                }
                        }
                        // Calendar.MONTH is zero-based, so 1 is added before it is shown.
                        val firstMonth = dates.first().get(Calendar.MONTH) + 1
                        val lastMonth = dates.last().get(Calendar.MONTH) + 1
                        // A week that spans two months stacks both months on two lines, which is
                        // why the Text allows maxLines = 2.
                        val monthLabel = if (firstMonth == lastMonth) {
                            "$firstMonth\u6708"
                        } else {
                            "$firstMonth\u6708\n$lastMonth\u6708"
                        }
                        // Matches the time column width plus its shadow, so the weekday cells line
                        // up with the grid columns below.
                        Box(
                            modifier = Modifier
                                .width(scheduleTimeColumnWidth() + ScheduleTimeColumnShadowWidth)
                                .padding(end = ScheduleTimeColumnShadowWidth),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = monthLabel,
                                modifier = Modifier.graphicsLayer {
                                    // The label fades out while the pager is swiped: at an offset
                                    // fraction of 0.25 the alpha is 0.5, and from 0.5 onward it is
                                    // 0.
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
                            // A day is marked as today only when the displayed week is the term
                            // week that contains today; a null todayTerm means today lies outside
                            // the term and nothing is marked.
                            val isToday = dayNum == today && todayTerm != null && currentWeek == todayTerm
                            val isSelected = selectingDay && selectedDay == dayNum
                            val date = dates[index]
                            // Show the month only where it changes inside the week
                            val dateLabel = if (index > 0 && date.get(Calendar.MONTH) != dates[index - 1].get(Calendar.MONTH)) {
                                "${date.get(Calendar.MONTH) + 1}/${date.get(Calendar.DAY_OF_MONTH)}"
                            } else {
                                date.get(Calendar.DAY_OF_MONTH).toString()
                            }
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
