package com.dalberen.course.ui.system

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.util.concurrent.atomic.AtomicLong

/**
 * App-wide toast bus. Emit a toast from anywhere with [GlassToaster.show]; [GlassToastHost]
 * renders it and it auto-dismisses. Blank messages are ignored.
 */
object GlassToaster {
    data class ToastData(val id: Long, val message: String)

    /**
     * Ids start at 1 and are unique per call, even for concurrent callers, so each show yields a
     * distinct key.
     */
    private val counter = AtomicLong(0)

    internal val current: androidx.compose.runtime.MutableState<ToastData?> =
        androidx.compose.runtime.mutableStateOf(null)

    fun show(message: String) {
        /**
         * Blank or whitespace-only text never replaces the toast that is already showing.
         */
        if (message.isBlank()) return
        val token = counter.incrementAndGet()
        current.value = ToastData(id = token, message = message)
    }
}
