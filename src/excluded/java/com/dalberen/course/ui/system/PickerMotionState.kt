/*
 * Animates a picker between closed (0) and open (1) as Compose state. animateTo copies the current
 * positions and velocities into a LiquidPickerMotionPhysics state, steps it once per frame, and
 * publishes the travel and extent axes so readers recompose. isSettled is false while a run is in
 * progress and true once the state snaps to its target.
 */
package com.dalberen.course.ui.system

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import com.dalberen.course.ui.system.glass.LiquidPickerMotionPhysics

internal class PickerMotionState(initial: Float) {
    var isSettled by mutableStateOf(true)
        private set

    var travelPosition by mutableFloatStateOf(initial)
        private set
    var travelVelocity by mutableFloatStateOf(0f)
        private set
    var extentPosition by mutableFloatStateOf(initial)
        private set
    var extentVelocity by mutableFloatStateOf(0f)
        private set
    var phaseTimeSeconds by mutableFloatStateOf(0f)
        private set

    /**
     * Sets both axes exactly to the target with zero velocity, so a finished run leaves no
     * leftover offset or motion.
     */
    private fun snapTo(target: Float) {
        travelPosition = target
        travelVelocity = 0f
        extentPosition = target
        extentVelocity = 0f
        isSettled = true
    }

    // Steps the spring physics once per frame until it comes to rest, then snaps to the target.
    suspend fun animateTo(open: Boolean, exact: Boolean) {
        isSettled = false
        phaseTimeSeconds = 0f
        val target = if (open) 1f else 0f
        if (exact) {
            snapTo(target)
            return
        }
        var physics = LiquidPickerMotionPhysics.State(
            LiquidPickerMotionPhysics.Axis(travelPosition, travelVelocity),
            LiquidPickerMotionPhysics.Axis(extentPosition, extentVelocity),
        )
        // Returns without waiting for a frame when the current state already counts as resting for
        // this direction.
        if (LiquidPickerMotionPhysics.isAtRest(physics, open)) {
            snapTo(target)
            return
        }
        // The first frame only sets the baseline timestamp, and stepping starts from the next one.
        var previousFrame = withFrameNanos { it }
        while (true) {
            val frame = withFrameNanos { it }
            // Frame delta in seconds, clamped so a long stall does not jump the simulation.
            val seconds = ((frame - previousFrame) / NanosPerSecond)
                .coerceIn(0f, 0.1f)
            // Adds the clamped time, so a 250 ms stall adds only 0.1 s.
            phaseTimeSeconds += seconds
            physics = LiquidPickerMotionPhysics.step(physics, open, seconds)
            travelPosition = physics.travel.position
            travelVelocity = physics.travel.velocity
            extentPosition = physics.extent.position
            extentVelocity = physics.extent.velocity
            if (LiquidPickerMotionPhysics.isAtRest(physics, open)) {
                snapTo(target)
                return
            }
            previousFrame = frame
        }
    }
}

/**
 * A Float divisor turns the Long nanosecond delta into Float seconds, so 16_666_667 ns gives about
 * 0.0167 s.
 */
private const val NanosPerSecond = 1_000_000_000f
