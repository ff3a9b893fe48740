/*
 * Starts drag gesture handling for the slider once the track has a measured width. It hands the
 * animation, callbacks, dragging flag and usable travel to GlassGradientSliderDragHandler.
 */
package com.dalberen.course.ui.system

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import com.dalberen.course.ui.system.glass.DampedDragAnimation
import unnamed.GestureFunctions
import unnamed.IntState
import unnamed.MutableValueState
import unnamed.NullaryFunction
import unnamed.PointerScope
import unnamed.UnaryFunction

/**
 * 把拖动手势委托给 [GlassGradientSliderDragHandler]。
 */
internal class GlassGradientSliderPointerHandler(
    private val thumbPx: Float,
    private val widthPx: IntState,
    private val dragAnimation: DampedDragAnimation,
    private val onValueChange: UnaryFunction,
    private val onValueChangeFinished: NullaryFunction?,
    private val isDragging: MutableValueState,
) : PointerInputEventHandler {
    /**
     * Width and travel are read once per start, which is why pointerInput is keyed on width. At
     * width 0, no gesture handling is installed.
     */
    override suspend fun PointerScope.invoke() {
        val w = readWidthPx(widthPx)
        if (w <= 0) return
        // 拇指实际可移动行程需扣除宽度，钳到至少 1px 避免除零。
        val usable = (readWidthPx(widthPx).toFloat() - thumbPx).coerceAtLeast(1f)
        GestureFunctions.awaitGestures(
            this,
            GlassGradientSliderDragHandler(dragAnimation, onValueChange, onValueChangeFinished, isDragging, thumbPx, usable, null)
        )
    }

    companion object {
        /**
         * Converts a touch x into a fraction so that the thumb's center follows the finger. For
         * example, x 150 with an 78 px thumb and 222 px of travel gives (150 - 39) / 222 = 0.5.
         */
        fun fractionAt(thumbPx: Float, usable: Float, x: Float): Float =
            ((x - thumbPx / 2f) / usable).coerceIn(0f, 1f)
    }
}
