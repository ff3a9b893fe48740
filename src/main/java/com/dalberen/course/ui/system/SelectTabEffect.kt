/*
 * Syncs the bar to an externally chosen tab. When the index differs, it is stored and the damped
 * animation moves there. An equal index does nothing.
 */
package com.dalberen.course.ui.system

import androidx.compose.runtime.MutableIntState
import com.dalberen.course.ui.system.glass.DampedDragAnimation
import kotlinx.coroutines.CoroutineScope

internal class SelectTabEffect(
    private val selectedTab: Int,
    private val dampedDragAnimation: DampedDragAnimation,
    private val currentIndex: MutableIntState,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        if (currentIndex.intValue != selectedTab) {
            currentIndex.intValue = selectedTab
            dampedDragAnimation.animateToValue(selectedTab)
        }
    }
}
