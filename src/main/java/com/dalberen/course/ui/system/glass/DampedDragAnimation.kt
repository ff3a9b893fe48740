package com.dalberen.course.ui.system.glass

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The position of a dragged selection, in item units: it follows the finger while dragged and
 * springs to a whole item when let go, keeping the speed it was released with.
 */
class DampedDragAnimation(
    private val scope: CoroutineScope,
    initialValue: Float
) {
    private val position = Animatable(initialValue)
    private var reducedMotion = false
    private var lastUptimeMillis = 0L

    val value: Float get() = position.value

    /** Where the selection is headed: the finger's position while dragged, else the chosen item. */
    var targetValue by mutableFloatStateOf(initialValue)
        private set

    /** Items per second at the last drag update. */
    var positionVelocity by mutableFloatStateOf(0f)
        private set

    fun press(uptimeMillis: Long) {
        lastUptimeMillis = uptimeMillis
        positionVelocity = 0f
    }

    /** A press that selected nothing new: settle where the selection stands. */
    fun release() {
        animateTo(targetValue)
    }

    fun updateValue(value: Float, uptimeMillis: Long) {
        val elapsed = uptimeMillis - lastUptimeMillis
        if (elapsed > 0) positionVelocity = (value - targetValue) * 1000f / elapsed
        lastUptimeMillis = uptimeMillis
        targetValue = value
        scope.launch { position.snapTo(value) }
    }

    fun animateToValue(index: Int) {
        targetValue = index.toFloat()
        animateTo(targetValue)
    }

    /** With reduced motion the selection jumps to [selectedIndex] and later moves jump too. */
    fun setReducedMotion(reduceMotion: Boolean, selectedIndex: Int) {
        reducedMotion = reduceMotion
        if (reduceMotion) animateToValue(selectedIndex)
    }

    private fun animateTo(target: Float) {
        val velocity = positionVelocity
        positionVelocity = 0f
        scope.launch {
            if (reducedMotion) {
                position.snapTo(target)
            } else {
                position.animateTo(target, spring(dampingRatio = 0.72f, stiffness = 420f), velocity)
            }
        }
    }
}
