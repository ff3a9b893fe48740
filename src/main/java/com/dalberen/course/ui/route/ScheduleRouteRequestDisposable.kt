/*
 * Compose dispose hook that cancels every request in the gate when the effect leaves composition.
 */
package com.dalberen.course.ui.route

import androidx.compose.runtime.DisposableEffectResult
import com.dalberen.course.manager.SessionRequestGate

internal class ScheduleRouteRequestDisposable(
    private val requests: SessionRequestGate,
) : DisposableEffectResult {
    override fun dispose() {
        requests.cancelAll()
    }
}
