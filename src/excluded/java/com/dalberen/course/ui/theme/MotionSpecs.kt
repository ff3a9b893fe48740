package com.dalberen.course.ui.theme

import unnamed.ab4
import unnamed.ou1

/**
 * Shared animation specs so dialogs, tabs and navigation keep matching durations and easing; each
 * call builds a fresh spec with no start delay.
 */
object MotionSpecs {

    fun <T> dialogEnter(): ab4<T> =
        ou1.V(400, 0, MotionEasing.fastOutSlowIn, 2)

    fun <T> expandCollapse(): ab4<T> =
        ou1.V(250, 0, MotionEasing.fastOutSlowIn, 2)

    fun <T> tabTransition(): ab4<T> =
        ou1.V(180, 0, MotionEasing.standard, 2)

    fun <T> navIndicator(): ab4<T> =
        ou1.V(260, 0, MotionEasing.emphasized, 2)

    fun <T> navLabel(): ab4<T> =
        ou1.V(180, 0, MotionEasing.fastOutSlowIn, 2)

    /**
     * Durations are in milliseconds, 200 by default here.
     */
    fun <T> standard(durationMillis: Int = 200): ab4<T> =
        ou1.V(durationMillis, 0, MotionEasing.standard, 2)

    fun <T> emphasized(durationMillis: Int = 400): ab4<T> =
        ou1.V(durationMillis, 0, MotionEasing.emphasized, 2)
}
