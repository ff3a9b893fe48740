/*
 * Keeps the tab index last chosen in the bar, together with its reduced-motion flag, as Compose
 * state that the page content reads to follow the switch. Both values change only through select,
 * which writes them together, so the flag always belongs to the latest switch.
 */
package com.dalberen.course.ui.theme

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * The tab switch the user last made in the bar, and whether its motion is reduced; the page
 * content follows it.
 */
@Stable
class NavigationMotionState(initialIndex: Int) {
    var selectedIndex by mutableIntStateOf(initialIndex)
        private set
    var reduceMotion by mutableStateOf(false)
        private set

    fun select(index: Int, reduceMotion: Boolean) {
        selectedIndex = index
        this.reduceMotion = reduceMotion
    }

    /** A selection made by a drag; where the pill was let go doesn't change the page motion. */
    fun select(index: Int, reduceMotion: Boolean, position: Float, velocity: Float) = select(index, reduceMotion)
}
