/*
 * 35: Turns horizontal drags on the week view into week steps by adding up drag distance and
 * calling moveWeek once for each whole threshold crossed. Each step passes the same day, pager,
 * job and request state through to moveWeek, with a direction of -1 or 1. Leftover distance below
 * the threshold stays in the running total.
 */
package com.dalberen.course.ui.screen

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class DragWeekHandler(
    private val dragThreshold: Float,
    private val dayView: Boolean,
    private val selectedDay: Int,
    private val onDaySelect: (Int) -> Unit,
    private val pagerState: PagerState,
    private val maxWeeks: Int,
    private val coroutineScope: CoroutineScope,
    private val arrowJob: MutableState<Job?>,
    private val requestedPage: MutableState<Int?>,
    private val reducedMotion: Boolean,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // The total is declared outside the detector, and onDragEnd does nothing, so it is never
        // reset. A remainder from one gesture carries into the next.
        var totalDrag = 0f
        detectHorizontalDragGestures(onDragEnd = {}) { change, dragAmount ->
            change.consume()
            // Every full threshold of accumulated drag moves one week.
            totalDrag += dragAmount
            // Dragging right (positive) steps back a week. With threshold 100, a total of 250
            // makes two -1 moves and leaves 50.
            while (totalDrag >= dragThreshold) {
                moveWeek(
                    dayView,
                    selectedDay,
                    onDaySelect,
                    pagerState,
                    maxWeeks,
                    coroutineScope,
                    arrowJob,
                    requestedPage,
                    reducedMotion,
                    -1,
                )
                totalDrag -= dragThreshold
            }
            // Dragging left steps forward. A total of -130 makes one +1 move and leaves -30.
            while (totalDrag <= -dragThreshold) {
                moveWeek(
                    dayView,
                    selectedDay,
                    onDaySelect,
                    pagerState,
                    maxWeeks,
                    coroutineScope,
                    arrowJob,
                    requestedPage,
                    reducedMotion,
                    1,
                )
                totalDrag += dragThreshold
            }
        }
    }
}
