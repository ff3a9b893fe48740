package com.dalberen.course.ui.system

/**
 * Scrolls the wheel state to the item at [index].
 */
suspend fun WheelPickerState.scrollWheelToIndex(index: Int) {
    // Jumps straight to the item with no animation.
    scrollToItem(index)
}
