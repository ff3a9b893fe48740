package com.dalberen.course.ui.screen

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * Immutable sizing for the schedule header.
 */
internal class ScheduleHeaderMetrics(
    val expanded: Dp,
    val collapsed: Dp,
    val topPadExpanded: Dp,
    val titleGap: Dp,
    val weekRowExpanded: Dp,
    val actionRowExpanded: Dp,
    val actionRowCollapsed: Dp,
    /**
     * When true the action buttons are laid out stacked rather than side by side.
     */
    val stackedActions: Boolean,
    val semesterWidth: Dp,
    val prefixFontSize: TextUnit,
) {
    /**
     * Unlike the grades header, travel here is not clamped, so it is zero or negative when
     * collapsed is at least expanded, and callers dividing by it must guard against that.
     */
    val travel: Dp get() = expanded - collapsed
}
