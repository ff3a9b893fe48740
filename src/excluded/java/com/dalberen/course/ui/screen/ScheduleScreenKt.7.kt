package com.dalberen.course.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalberen.course.ui.system.SystemCompactSegmentedControl
import com.dalberen.course.ui.theme.NeuDivider
import kotlin.math.roundToInt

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
private fun SemesterTitlePrefix(text: String, color: Color, alpha: Float) {
    // Below this threshold the prefix is skipped entirely, which removes it from layout instead of
    // leaving a near-zero-width invisible node.
    if (alpha <= 0.001f) return
    Box(
        modifier = Modifier
            .graphicsLayer { this.alpha = alpha }
            // Shrinks the measured width together with the fade
            .layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                // Scales only the reported width, so at alpha 0.5 a 120 px prefix occupies 60 px
                // while still drawing at full size from the left edge; the overflow is not clipped
                // here.
                layout((placeable.width * alpha).roundToInt(), placeable.height) {
                    placeable.place(0, 0)
                }
            }
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.titleMedium,
            color = color,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.sp,
            softWrap = false,
            maxLines = 1,
        )
    }
}

@Composable
private fun TimetableBackground(rowCount: Int, rowHeight: Dp, dayCount: Int = 7, dateLabels: List<Int> = (1..7).toList(), onCellClick: ((Int, Int) -> Unit)? = null) {
    Box(modifier = Modifier.fillMaxSize()) {
        Row(modifier = Modifier.fillMaxSize()) {
            repeat(dayCount) { dayIndex ->
                Box(modifier = Modifier.weight(1f).fillMaxHeight()) {
                    // The hard-coded 6 assumes a seven-day grid: every column except the seventh
                    // gets a right-edge separator, regardless of dayCount.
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
        Column(modifier = Modifier.fillMaxSize()) {
            repeat(rowCount) { rowIndex ->
                Box(modifier = Modifier.height(rowHeight).fillMaxWidth()) {
                    // The last row gets no bottom divider, so only internal boundaries are drawn.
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
        // The click layer is stacked last so it sits above both divider layers and receives
        // touches.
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
                                        // Falls back to the 1-based column number when dateLabels
                                        // has fewer entries than dayCount, so a short list never
                                        // throws.
                                        val dateLabel = dateLabels.getOrElse(dayIndex) { dayIndex + 1 }
                                        // Row numbers passed to the callback are 1-based.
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
