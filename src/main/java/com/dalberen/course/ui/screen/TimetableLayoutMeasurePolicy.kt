/*
 * Lays out one child per course, matched by index, on a grid of equal day columns and fixed-height
 * period rows. Each child is measured to exactly its column width and period span minus a 1 dp
 * border per side, then placed at its day column and start row.
 */
package com.dalberen.course.ui.screen

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

internal class TimetableLayoutMeasurePolicy(
    private val dayCount: Int,
    private val periodHeight: Dp,
    private val periodCount: Int,
    private val courses: List<ScheduleCourseUi>,
    private val dayOnly: Int?
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val totalWidth = constraints.maxWidth
        // Columns share the full width equally; for example 700 px over 7 days gives 100 px
        // columns.
        val colWidth = totalWidth.toFloat() / dayCount
        val borderPx = 1.dp.roundToPx()
        val periodPx = periodHeight.toPx()
        val placeables = measurables.mapIndexed { i, m ->
            val c = courses[i]
            // Periods are inclusive, so periods 2 to 4 span 3 rows; with 50 px periods and a 1 px
            // border the cell is 150 px, measured at 148 px.
            val span = c.endPeriod - c.startPeriod + 1
            val hPx = (span * periodPx).roundToInt()
            val wPx = colWidth.roundToInt()
            m.measure(
                Constraints(
                    minWidth = (wPx - borderPx * 2).coerceAtLeast(1),
                    maxWidth = (wPx - borderPx * 2).coerceAtLeast(1),
                    minHeight = (hPx - borderPx * 2).coerceAtLeast(1),
                    maxHeight = (hPx - borderPx * 2).coerceAtLeast(1)
                )
            )
        }
        val totalHeightPx = (periodCount * periodPx).roundToInt()
        return layout(totalWidth, totalHeightPx) {
            placeables.forEachIndexed { i, p ->
                val c = courses[i]
                // A single-day view puts every course in the first column.
                val colIdx = if (dayOnly != null) 0 else (c.day - 1).coerceIn(0, 6)
                // The start row is clamped into the grid, so an out-of-range period still places
                // the cell inside it.
                val row = (c.startPeriod - 1).coerceIn(0, periodCount - 1)
                val x = (colIdx * colWidth).roundToInt() + borderPx
                val y = (row * periodPx).roundToInt() + borderPx
                p.place(x, y)
            }
        }
    }
}
