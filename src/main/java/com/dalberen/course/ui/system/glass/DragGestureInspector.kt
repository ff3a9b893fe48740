package com.dalberen.course.ui.system.glass

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.positionChange

/**
 * Waits for the tracked pointer to move or lift. Returns null when more than
 * one pointer is pressed or the tracked pointer is gone.
 */
private suspend inline fun AwaitPointerEventScope.awaitDragOrUp(pointerId: PointerId): PointerInputChange? {
    var pointer = pointerId
    while (true) {
        val event = awaitPointerEvent()
        val dragEvent = event.changes.firstOrNull { it.id == pointer }
        // A second pressed pointer ends tracking at once, so pinch gestures cancel the drag
        // instead of continuing it.
        val multipleDown = event.changes.count { it.pressed } > 1
        if (dragEvent == null || multipleDown) {
            return null
        } else if (dragEvent.changedToUp()) {
            // Switch to another pointer to continue the drag.
            val nextPointer = event.changes.firstOrNull { it.pressed }
                ?: // We have no pointers down, return the change.
                return dragEvent
            pointer = nextPointer.id
        } else if (dragEvent.previousPosition != dragEvent.position) {
            return dragEvent
        }
    }
}

private suspend inline fun AwaitPointerEventScope.drag(
    pointerId: PointerId,
    onDrag: (PointerInputChange) -> Unit
): PointerInputChange? {
    val initialDown =
        currentEvent.changes.firstOrNull { it.id == pointerId } ?: return null
    if (!initialDown.pressed) {
        return null
    }
    var pointer = pointerId
    while (true) {
        val dragEvent = awaitDragOrUp(pointer) ?: return null
        // A change already consumed by someone else cancels the drag rather than ending it.
        if (dragEvent.isConsumed) {
            return null
        } else if (dragEvent.changedToUp()) {
            return dragEvent
        } else {
            onDrag(dragEvent)
            pointer = dragEvent.id
        }
    }
}

/**
 * Detects drag gestures. The first down is observed on the
 * [PointerEventPass.Initial] pass; drag movement is only consumed once the
 * accumulated distance exceeds the touch slop.
 */
suspend fun PointerInputScope.inspectDragGestures(
    onDragStart: (PointerInputChange) -> Unit = {},
    onDragEnd: (PointerInputChange) -> Unit = {},
    onDragCancel: () -> Unit = {},
    onDrag: (PointerInputChange, Offset) -> Unit
) {
    awaitEachGesture {
        val down = awaitFirstDown(
            requireUnconsumed = false,
            pass = PointerEventPass.Initial
        )
        // This second wait sees the same down on the Main pass, so onDragStart fires after
        // children have had their Initial turn.
        val startDown = awaitFirstDown(requireUnconsumed = false)
        onDragStart.invoke(startDown)
        // The initial down is reported as a zero-offset drag so callers see the gesture start
        // before any movement arrives.
        onDrag(down, Offset.Zero)

        val touchSlop = viewConfiguration.touchSlop
        var totalDistance = 0f
        var slopExceeded = false

        val endedChange = drag(down.id) { dragEvent ->
            val p = dragEvent.positionChange()
            // Distance is summed along the path, not measured from the start, so back-and-forth
            // jitter also counts towards the slop.
            totalDistance += p.getDistance()
            if (!slopExceeded && totalDistance > touchSlop) {
                slopExceeded = true
            }
            // Only consume once the touch slop has been exceeded.
            if (slopExceeded) {
                dragEvent.consume()
            }
            // onDrag runs on every move, even below the slop; consumption alone waits for the
            // slop.
            onDrag(dragEvent, p)
        }

        // Null means cancelled: a second finger, a lost pointer or a consumed change.
        if (endedChange == null) {
            onDragCancel.invoke()
        } else {
            // The lift is consumed only for a real drag, so a tap still reaches other handlers.
            if (slopExceeded) {
                endedChange.consume()
            }
            onDragEnd.invoke(endedChange)
        }
    }
}
