package com.dalberen.course.ui.system.glass

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.input.pointer.pointerInput
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The touch state of a glass chip: how far it is pressed (0 to 1, animated) and how far the
 * pointer has dragged since it went down. [gestureModifier] feeds it without consuming the
 * touches, so the chip's own click still works.
 */
class InteractiveOptics(private val scope: CoroutineScope) {
    private val press = Animatable(0f)
    private var drag by mutableStateOf(Offset.Zero)

    val pressProgress: Float get() = press.value

    val gestureModifier: Modifier = Modifier.pointerInput(this) {
        awaitEachGesture {
            val down = awaitFirstDown(requireUnconsumed = false)
            scope.launch { press.animateTo(1f, spring(stiffness = 800f)) }
            do {
                val event = awaitPointerEvent()
                val change = event.changes.firstOrNull { it.id == down.id } ?: break
                drag = change.position - down.position
            } while (change.pressed)
            drag = Offset.Zero
            scope.launch { press.animateTo(0f, spring(dampingRatio = 0.6f, stiffness = 400f)) }
        }
    }

    /** The drag so far, eased so that it approaches but never passes [limitPx] on either axis. */
    fun dragTravel(limitPx: Float): Offset {
        if (limitPx <= 0f) return Offset.Zero
        fun ease(value: Float) = limitPx * value / (abs(value) + limitPx)
        return Offset(ease(drag.x), ease(drag.y))
    }
}

/**
 * 拖拽位移按尺寸归一化后的主次拉伸：返回 (X 拉伸, Y 拉伸)，两者互为相反数。
 */
private fun anisotropy(drag: Offset, sizePx: Float, amount: Float): Pair<Float, Float> {
    // Returns (0, 0) when the size is zero or negative, which avoids dividing by zero, and
    // also when amount is 0.
    if (sizePx <= 0f || amount == 0f) return 0f to 0f
    val stretchX = (abs(drag.x) / sizePx).coerceIn(0f, 1f) * amount
    // Y is normalised and clamped the same way as X.
    val stretchY = (abs(drag.y) / sizePx).coerceIn(0f, 1f) * amount
    // The axis dragged further grows and the other shrinks by the same amount, so sx + sy
    // is always 0.
    return (stretchX - stretchY) to (stretchY - stretchX)
}

/** 缓存式创建一个 InteractiveOptics。 */
@Composable
fun rememberInteractiveOptics(): InteractiveOptics {
    val scope = rememberCoroutineScope()
    // The optics object is rebuilt whenever the scope instance changes, so it never keeps a
    // stale scope.
    return remember(scope) { InteractiveOptics(scope) }
}

/**
 * 把拖拽位移、按住进度和拖拽形变统一应用到芯片的内容层。
 *
 * - 按住时沿 Y 方向再下移 0.3 × chipWidthPx × 进度
 * - 按住压缩：Y 按 pressSquash 压，X 只压一半
 * - 拖拽引起的主次拉伸（幅度 stretchScale × stretchFactor）叠加在缩放上
 */
fun GraphicsLayerScope.applyChipContentDeformation(
    optics: InteractiveOptics,
    chipWidthPx: Float,
    stretchScale: Float,
    pressSquash: Float,
    stretchFactor: Float,
) {
    val drag = optics.dragTravel(chipWidthPx)
    translationX = drag.x
    // Clamping keeps the press offset and squash within the range reached at full press.
    val pressP = optics.pressProgress.coerceIn(0f, 1f)
    // This adds to the drag Y, so the press offset moves the content further down.
    translationY = 0.3f * chipWidthPx * pressP + drag.y
    // 拖拽引起的主次拉伸
    val (sx, sy) = anisotropy(drag, chipWidthPx, stretchScale * stretchFactor)
    // 拉伸与按住压缩相乘：Y 压得狠、X 只压一半
    scaleX = (sx + 1f) * (1f - 0.5f * pressSquash * pressP)
    scaleY = (sy + 1f) * (1f - pressSquash * pressP)
}

/**
 * 形变：笔直的按住压缩。
 *   Y 方向按 progress 压扁，X 只压一半。
 */
fun GraphicsLayerScope.applyPressSquash(pressProgress: Float, squash: Float) {
    val p = pressProgress.coerceIn(0f, 1f)
    // This equals 1 - 0.5 * squash * p, so X is squeezed half as much as Y.
    scaleX = 1f - (squash - 0.5f * squash) * p
    scaleY = 1f - squash * p
}
