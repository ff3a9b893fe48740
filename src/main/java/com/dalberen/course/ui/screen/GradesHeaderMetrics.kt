package com.dalberen.course.ui.screen

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Heights of the grades screen's header, expanded and collapsed. Backed by observable state, so
 * readers of the metrics see updates made through the setters.
 */
internal class GradesHeaderMetrics {
    var expanded: Dp by mutableStateOf(140.dp)
    var collapsed: Dp by mutableStateOf(68.dp)

    /**
     * How far the header collapses, never less than 1dp: callers dividing by travel never divide
     * by zero or a negative span, even when collapsed is set at or above expanded.
     */
    val travel: Dp
        get() = (expanded - collapsed).coerceAtLeast(1.dp)
}
