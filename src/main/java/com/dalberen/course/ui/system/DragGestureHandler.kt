/*
 * Turns press, horizontal drag and release on a tab bar into tab selection. It drives a damped
 * selection animation and a separate horizontal jelly offset. Each gesture records its start
 * position and index and follows one pointer. Once horizontal travel passes touch slop, the
 * gesture becomes a drag that maps finger movement to a fractional tab position. The finally block
 * always settles the gesture and springs the offset back to zero.
 */
package com.dalberen.course.ui.system

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.util.fastCoerceIn
import androidx.compose.ui.util.fastRoundToInt
import com.dalberen.course.ui.system.glass.DampedDragAnimation
import com.dalberen.course.ui.theme.MotionSpring
import com.dalberen.course.ui.theme.NavigationMotionState
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * gestureDragging and currentIndex are shared state written here. gestureDragging is true only
 * from the moment slop is crossed until the finally block resets it.
 */
internal class DragGestureHandler(
    private val enabled: Boolean,
    private val dampedDragAnimation: DampedDragAnimation,
    private val tabWidth: Float,
    private val tabsCount: Int,
    private val animationScope: kotlinx.coroutines.CoroutineScope,
    private val navigationMotion: NavigationMotionState?,
    private val accessibility: GlassAccessibilityMode,
    private val offsetAnimation: Animatable<Float, AnimationVector1D>,
    private val gestureDragging: MutableState<Boolean>,
    private val currentIndex: MutableIntState,
    private val latestOnTabSelect: State<(Int) -> Unit>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // When disabled, no gesture loop runs, so this handler never reads or consumes any pointer
        // event.
        if (!enabled) return
        awaitEachGesture {
            // Using the Initial pass with requireUnconsumed false lets the bar claim the down
            // before its children do, even if the down is already consumed.
            val down = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
            down.consume()
            val startSelected = selectedPosition(dampedDragAnimation, navigationMotion, gestureDragging)
            val startIndex = currentIndex.intValue
            val startX = down.position.x
            val touchSlop = viewConfiguration.touchSlop
            var totalDragX = 0f
            var activePointerId = down.id
            var dragging = false
            var released = false

            dampedDragAnimation.press(down.uptimeMillis)
            try {
                while (true) {
                    val event = awaitPointerEvent(PointerEventPass.Initial)
                    // If the tracked pointer disappears, the loop ends with released still false,
                    // so the selection reverts to startIndex.
                    val drag = event.changes.firstOrNull { it.id == activePointerId } ?: break
                    val pressedCount = event.changes.count { it.pressed }
                    // A second pressed finger cancels the gesture: every change is consumed and
                    // the selection reverts.
                    if (pressedCount > 1) {
                        event.changes.forEach { it.consume() }
                        break
                    }
                    // If another handler has consumed this pointer, the gesture is abandoned
                    // without a release.
                    if (drag.isConsumed) break
                    if (drag.changedToUp()) {
                        released = true
                        drag.consume()
                        break
                    }
                    // A vertical move beyond the slop before any horizontal drag leaves the gesture to others.
                    if (!dragging &&
                        abs(drag.position.y - down.position.y) > touchSlop &&
                        abs(totalDragX) <= touchSlop
                    ) {
                        break
                    }
                    val delta = drag.positionChange()
                    // A zero move adds nothing to totalDragX and skips the slop and drag steps.
                    if (delta == Offset.Zero) {
                        activePointerId = drag.id
                        continue
                    }
                    totalDragX += delta.x
                    if (!dragging && abs(totalDragX) > touchSlop) {
                        gestureDragging.value = true
                        dragging = true
                    }
                    if (dragging) {
                        drag.consume()
                        // Example: tabWidth 100, startSelected 1 and totalDragX 150 give 2.5,
                        // which is clamped to 2 when there are three tabs.
                        val newValue = (totalDragX / tabWidth + startSelected).fastCoerceIn(0f, tabsCount - 1f)
                        dampedDragAnimation.updateValue(newValue, drag.uptimeMillis)
                        // The jelly offset follows the raw drag distance, not the clamped tab
                        // position.
                        animationScope.launch {
                            offsetAnimation.snapTo(totalDragX)
                        }
                    }
                    activePointerId = drag.id
                }
            } finally {
                // Coroutine cancellation also reaches this point with released false, so it
                // reverts as well. For a tap, startX 250 with tabWidth 100 selects tab 2.
                val upSelected = when {
                    !released -> startIndex
                    dragging -> dampedDragAnimation.targetValue.fastRoundToInt().fastCoerceIn(0, tabsCount - 1)
                    else -> (startX / tabWidth).toInt().fastCoerceIn(0, tabsCount - 1)
                }
                // A drag passes the pill's current value and velocity so the motion can continue
                // from the finger. A tap passes only the index.
                if (dragging) {
                    navigationMotion?.select(
                        upSelected,
                        accessibility.reduceMotion,
                        dampedDragAnimation.value,
                        dampedDragAnimation.positionVelocity,
                    )
                } else if (released) {
                    navigationMotion?.select(
                        upSelected,
                        accessibility.reduceMotion,
                    )
                }
                when {
                    !released -> {
                        dampedDragAnimation.animateToValue(startIndex)
                    }
                    else -> {
                        // The callback is read at release time, so the latest one receives the
                        // chosen tab before currentIndex changes.
                        latestOnTabSelect.value.invoke(upSelected)
                        // A tap on the tab that is already current only releases the press.
                        // Otherwise the index is updated and the pill animates to it.
                        if (currentIndex.intValue == upSelected && !dragging) {
                            dampedDragAnimation.release()
                        } else {
                            currentIndex.intValue = upSelected
                            dampedDragAnimation.animateToValue(upSelected)
                        }
                    }
                }
                gestureDragging.value = false
                // A zero offset needs no rebound, so no coroutine is launched.
                if (offsetAnimation.value != 0f) {
                    animationScope.launch {
                        offsetAnimation.animateTo(0f, MotionSpring.liquidJellyRebound())
                    }
                }
            }
        }
    }
}
