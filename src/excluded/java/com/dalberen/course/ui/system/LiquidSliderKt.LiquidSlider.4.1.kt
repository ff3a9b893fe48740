/*
 * Turns horizontal pointer gestures on the slider into values. Each press and drag maps the touch
 * x to a point in valueRange, hands it to the damped animation and to onValueChange, and sets
 * isDragging around the gesture.
 */
package com.dalberen.course.ui.system

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.horizontalDrag
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp
import com.dalberen.course.ui.system.glass.DampedDragAnimation
import com.dalberen.course.ui.system.glass.GlassLensFreshness

internal class LiquidSliderDragHandler(
    private val widthPx: MutableIntState,
    private val dampedDragAnimation: DampedDragAnimation,
    private val onValueChange: (Float) -> Unit,
    private val lensFreshness: GlassLensFreshness?,
    private val isDragging: MutableState<Boolean>,
    private val isLtr: Boolean,
    private val valueRange: ClosedFloatingPointRange<Float>,
    private val span: Float,
) : PointerInputEventHandler {
    /**
     * Width is read once per run of this block. The caller keys pointerInput on the width, so a
     * resize restarts the block with the new size.
     */
    override suspend fun PointerInputScope.invoke() {
        val width = widthPx.intValue
        // Before the first layout the width is 0, so no gesture is handled.
        if (width <= 0) return
        val thumbWidth = 40.dp.toPx()
        // The thumb centre can only travel the width minus one thumb. coerceAtLeast(1f) keeps the
        // divisor positive when the slider is narrower than the thumb.
        val effectiveTrack = (width - thumbWidth).coerceAtLeast(1f)

        // 把触点换算成 thumb 中心在内缩 track 上的位置，再映射到取值范围
        fun valueAt(x: Float): Float {
            // Example: a width of 400px and a 40px thumb give a 360px track, and x = 200 gives
            // (200 − 20) / 360 = 0.5.
            val fraction = ((x - thumbWidth / 2f) / effectiveTrack).coerceIn(0f, 1f)
            // In RTL the fraction is mirrored, so the right edge maps to valueRange.start.
            val progress = if (isLtr) fraction else 1f - fraction
            return (valueRange.start + span * progress).coerceIn(valueRange.start, valueRange.endInclusive)
        }

        awaitEachGesture {
            val down = awaitFirstDown()
            isDragging.value = true
            val downValue = valueAt(down.position.x)
            dampedDragAnimation.animateToValue(downValue)
            onValueChange(downValue)
            // Runs until the pointer lifts. Each change is consumed so other handlers see the
            // movement as already used.
            horizontalDrag(down.id) { change ->
                change.consume()
                val newValue = valueAt(change.position.x)
                dampedDragAnimation.animateToValue(newValue)
                onValueChange(newValue)
            }
            // Cleared after the drag so LiquidSlider's sync from value() starts feeding the
            // animation again.
            isDragging.value = false
        }
    }
}
