package com.dalberen.course.ui.screen

/**
 * Where a queued course stands on the grab screen.
 */
enum class GrabQueueItemStatus(val label: String) {
    WAITING("等待中"),
    GRABBING("抢课中"),
    SUCCESS("已抢到"),
    FAILED("未抢到")
}
