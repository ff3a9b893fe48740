/*
 * Returned from a DisposableEffect so that leaving composition cancels every request in the gate.
 */
package com.dalberen.course.ui.route

import androidx.compose.runtime.DisposableEffectResult
import com.dalberen.course.manager.SessionRequestGate

class RequestGateDisposable(
    private val requests: SessionRequestGate,
) : DisposableEffectResult {
    override fun dispose() {
        requests.cancelAll()
    }
}
