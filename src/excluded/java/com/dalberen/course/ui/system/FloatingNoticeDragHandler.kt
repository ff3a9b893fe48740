/*
 * Turns vertical drags into a downward dismiss offset and decides on release whether the notice
 * collapses. Each callback launches on the given scope; releasing at or past dismissThresholdPx
 * sets phase to Collapsed, and the offset then returns to zero either way.
 */
package com.dalberen.course.ui.system

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FloatingNoticeDragHandler(
    private val scope: CoroutineScope,
    private val dismissOffset: Animatable<Float, AnimationVector1D>,
    private val dismissThresholdPx: Float,
    private val phase: MutableState<NoticePhase>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() = detectVerticalDragGestures(
        onDragEnd = {
            scope.launch {
                // The threshold is checked before animating, because the spring-back immediately
                // moves the offset toward zero.
                if (dismissOffset.value >= dismissThresholdPx) phase.value = NoticePhase.Collapsed
                dismissOffset.animateTo(0f, spring(dampingRatio = 0.72f, stiffness = 520f))
            }
        },
        onDragCancel = { scope.launch { dismissOffset.animateTo(0f) } },
        onVerticalDrag = { change, amount ->
            change.consume()
            scope.launch {
                val next = dismissOffset.value + amount
                // Clamped at rest: an offset of 10 dragged by -25 snaps to 0, not -15.
                dismissOffset.snapTo(if (next < 0f) 0f else next)
            }
        },
    )
}
