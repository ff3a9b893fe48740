/*
 * Builds a pointer handler that lets a finger drag a segmented control's indicator and then picks
 * a segment. When disabled, it handles nothing. Each gesture presses the damped animation at
 * touch-down. Once the horizontal drag passes touch slop, the handler moves the animation's value
 * by the drag distance measured in segment widths. The finally block settles the gesture: a tap
 * selects the touched segment, a released drag selects the rounded animation target, and any other
 * ending animates back to the latest selected index. Events are read in the Initial pass, so the
 * handler sees them before children do.
 */
package com.dalberen.course.ui.system

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.positionChange
import com.dalberen.course.ui.system.glass.DampedDragAnimation
import kotlin.math.abs
import kotlin.math.roundToInt

internal fun segmentDragHandler(
    enabled: Boolean,
    dragAnimation: DampedDragAnimation,
    segmentWidthPx: Float,
    optionCount: Int,
    requestSelection: (Int) -> Unit,
    latestSelectedIndex: State<Int>,
): PointerInputEventHandler = PointerInputEventHandler {
    if (enabled) {
        awaitEachGesture {
            val down = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
            down.consume()
            val startFraction = dragAnimation.value
            val touchSlop = viewConfiguration.touchSlop
            // With 100px segments, a touch at x = 250 gives index 2, and coercion keeps edge
            // touches in range.
            val startIndex = (down.position.x / segmentWidthPx).toInt().coerceIn(0, optionCount - 1)
            var pointerId = down.id
            dragAnimation.press(down.uptimeMillis)
            var dragDistance = 0f
            var released = false
            var dragging = false

            try {
                while (true) {
                    val event = awaitPointerEvent(PointerEventPass.Initial)
                    // If the tracked pointer is missing from the event, the gesture ends as
                    // cancelled.
                    val change = event.changes.firstOrNull { it.id == pointerId } ?: break
                    // A second pressed pointer cancels the gesture
                    if (event.changes.count { it.pressed } > 1) {
                        event.changes.forEach { it.consume() }
                        break
                    }
                    // A change consumed elsewhere ends the gesture without a release, so the
                    // finally block snaps back.
                    if (change.isConsumed) break
                    if (change.changedToUp()) {
                        released = true
                        change.consume()
                        break
                    }
                    // Vertical movement before a horizontal drag starts gives the gesture up
                    if (!dragging &&
                        abs(change.position.y - down.position.y) > touchSlop &&
                        abs(dragDistance) <= touchSlop
                    ) break
                    val delta = change.positionChange()
                    if (delta != Offset.Zero) {
                        dragDistance += delta.x
                        if (!dragging && abs(dragDistance) > touchSlop) dragging = true
                        if (dragging) {
                            change.consume()
                            // For example, starting at 1.0 and dragging 150px right over 100px
                            // segments gives 2.5, clamped to the last index.
                            dragAnimation.updateValue(
                                (startFraction + dragDistance / segmentWidthPx)
                                    .coerceIn(0f, (optionCount - 1).toFloat()),
                                change.uptimeMillis,
                            )
                        }
                    }
                    pointerId = change.id
                }
            } finally {
                // A cancelled gesture restores the indicator to the externally held selection
                // instead of choosing a new one.
                if (!released) {
                    dragAnimation.animateToValue(latestSelectedIndex.value.toFloat())
                } else if (dragging) {
                    requestSelection(dragAnimation.targetValue.roundToInt())
                } else {
                    requestSelection(startIndex)
                }
            }
        }
    }
}
