package com.dalberen.course.ui.screen

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun MutableState<Long>.tickEveryMinute() {
    while (true) {
        // Wait until the start of the next minute.
        val nextMinute = 60_000L - (System.currentTimeMillis() % 60_000L)
        delay(nextMinute)
        value = System.currentTimeMillis()
    }
}
