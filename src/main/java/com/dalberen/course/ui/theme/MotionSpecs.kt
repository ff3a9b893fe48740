/*
 * Builds generic tween animation specs for UI transitions, where each function fixes a duration in
 * milliseconds, a zero start delay, and an easing curve taken from MotionEasing.
 */
package com.dalberen.course.ui.theme

import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween

object MotionSpecs {

    fun <T> dialogEnter(): TweenSpec<T> =
        tween(400, 0, MotionEasing.fastOutSlowIn)

    fun <T> expandCollapse(): TweenSpec<T> =
        tween(250, 0, MotionEasing.fastOutSlowIn)

    fun <T> tabTransition(): TweenSpec<T> =
        tween(180, 0, MotionEasing.standard)

    fun <T> navIndicator(): TweenSpec<T> =
        tween(260, 0, MotionEasing.emphasized)

    fun <T> navLabel(): TweenSpec<T> =
        tween(180, 0, MotionEasing.fastOutSlowIn)

    /**
     * Unlike the fixed presets above, the caller picks the duration here, and it falls back to 200
     * ms when omitted.
     */
    fun <T> standard(durationMillis: Int = 200): TweenSpec<T> =
        tween(durationMillis, 0, MotionEasing.standard)

    fun <T> emphasized(durationMillis: Int = 400): TweenSpec<T> =
        tween(durationMillis, 0, MotionEasing.emphasized)
}
