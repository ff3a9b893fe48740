/*
 * Drives one spin clock per navigation icon; each clock counts turns, and its fractional part is
 * the icon's rotation progress. Selecting an item settles the old clock to a whole turn and spins
 * the new one, while reduced motion snaps all clocks to rest. The jobs array holds each clock's
 * running animation so that starting a new one cancels the old.
 */
package com.dalberen.course.ui.system

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Stable
import kotlin.math.ceil
import kotlin.math.floor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Stable
class NavigationIconPlayback(
    itemCount: Int,
    private val scope: CoroutineScope,
) {
    private val clocks = List(itemCount) { Animatable(0f, 0.01f) }
    private val jobs = arrayOfNulls<Job?>(itemCount)
    private var selectedIndex = -1
    private var reducedMotion = false

    fun phase(index: Int): Float {
        val value = clocks[index].value
        // A value of 2.25 gives phase 0.25, and whole turns read as 0, the rest pose.
        return value - floor(value)
    }

    fun select(index: Int, reduceMotion: Boolean) {
        if (reducedMotion != reduceMotion) {
            reducedMotion = reduceMotion
            if (reduceMotion) clocks.indices.forEach { settle(it, immediate = true) }
        }
        // Reached after the motion flag update, so a changed setting applies even when the
        // selection stays the same.
        if (selectedIndex == index) return
        if (selectedIndex >= 0) settle(selectedIndex, immediate = reducedMotion)
        selectedIndex = index
        replay(index)
    }

    fun replay(index: Int) {
        if (reducedMotion) return
        val clock = clocks[index]
        jobs[index]?.cancel()
        // Spin to the next whole turn, or one turn further if a spin is still in progress.
        val target = floor(clock.value) + if (clock.value % 1f > 0.001f) 2f else 1f
        jobs[index] = scope.launch {
            // A value of 1.5 targets 3, so the spin lasts (3 - 1.5) * 480 = 720 ms.
            val duration = ((target - clock.value) * IconSpinMillis).toInt()
            clock.animateTo(
                targetValue = target,
                animationSpec = tween(duration, easing = FastOutSlowInEasing),
            )
        }
    }

    fun dispose() {
        jobs.forEach { it?.cancel() }
    }

    private fun settle(index: Int, immediate: Boolean) {
        jobs[index]?.cancel()
        val clock = clocks[index]
        jobs[index] = scope.launch {
            // Rounding up finishes the current turn forward, so 1.3 settles at 2.
            val settled = ceil(clock.value)
            if (immediate) clock.snapTo(settled) else clock.animateTo(settled, tween(160))
        }
    }

    private companion object {
        const val IconSpinMillis = 480f
    }
}
