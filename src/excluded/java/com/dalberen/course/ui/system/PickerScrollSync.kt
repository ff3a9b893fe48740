/*
 * Scrolls an open picker so that the selected row sits centred in its visible body. It marks that
 * row as highlighted and waits one frame. It then converts the row offset, viewport and row height
 * to pixels and animates the scroll by the distance to a clamped top.
 */
package com.dalberen.course.ui.system

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal suspend fun syncPickerScroll(
    validSelectedIndex: Int?,
    bodyHeight: Dp,
    density: Density,
    scrollState: ScrollState,
    expanded: MutableState<Boolean>,
    highlightedRow: MutableState<Int?>,
    itemHeight: Dp,
) {
    if (!expanded.value) return
    // This runs before the null check, so a null index clears the highlight.
    highlightedRow.value = validSelectedIndex
    if (validSelectedIndex == null || bodyHeight <= 0.dp) return
    withFrameNanos {}
    // Row i starts at (itemHeight + gap) * i plus top padding, so a 48dp row-plus-gap at index 2
    // gives 96dp plus padding.
    val targetPx = with(density) {
        ((itemHeight + PickerItemGap) * validSelectedIndex + PickerBodyVerticalPadding).roundToPx()
    }
    val viewportPx = with(density) { bodyHeight.roundToPx() }
    val itemHeightPx = with(density) { itemHeight.roundToPx() }
    // Centre the selected row inside the visible body
    val desiredTop = (targetPx - (viewportPx - itemHeightPx) / 2)
        .coerceIn(0, scrollState.maxValue)
    val delta = desiredTop - scrollState.value
    scrollState.animateScrollBy(delta.toFloat())
}
