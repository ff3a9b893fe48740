/*
 * Handles keys for one segment: when enabled, releasing Enter requests that segment's index and
 * marks the event handled, and all other events pass through.
 */
package com.dalberen.course.ui.system

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

internal class SegmentKeyHandler(
    private val enabled: Boolean,
    private val requestSelection: (Int) -> Unit,
    private val index: Int,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (!enabled) return false
        // Acting on KeyUp fires once per press, even when a held key repeats KeyDown.
        return if (event.type == KeyEventType.KeyUp && event.key == Key.Enter) {
            requestSelection(index)
            true
        } else {
            false
        }
    }
}
