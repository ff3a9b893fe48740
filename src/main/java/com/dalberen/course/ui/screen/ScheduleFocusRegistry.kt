package com.dalberen.course.ui.screen

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Rect

/**
 * The timetable's focus targets by key (a course id, or "header") with the last known bounds of
 * each, so focus can go back to the card that opened a sheet.
 */
class ScheduleFocusRegistry {
    private val requesters = LinkedHashMap<String, FocusRequester>()
    private val positions = LinkedHashMap<String, Rect>()

    fun register(key: String, requester: FocusRequester) {
        requesters[key] = requester
    }

    // Only unregisters when the given requester is still the one registered under the key
    fun remove(key: String, requester: FocusRequester) {
        // Reference comparison: a stale caller leaving after a newer requester took the same key
        // must not drop the newer requester or its bounds.
        if (requesters[key] === requester) {
            requesters.remove(key)
            // Bounds go with the requester so a removed key no longer reports a position.
            positions.remove(key)
        }
    }

    fun place(key: String, bounds: Rect) {
        // Positions can be stored for keys with no registered requester.
        positions[key] = bounds
    }

    fun bounds(key: String): Rect? = positions[key]

    // Falls back to the header requester; focus failures are ignored
    fun restore(key: String) {
        try {
            // A missing key falls back to the requester under "header"; if neither exists
            // nothing is focused.
            val requester = requesters[key] ?: requesters["header"]
            // Requesting focus on a requester not yet attached can throw, so any failure is
            // swallowed and focus simply stays where it is.
            requester?.requestFocus()
        } catch (ignored: Throwable) {
        }
    }
}
