/*
 * Asks the request gate to cancel all of its requests when the Compose effect holding this result
 * is disposed.
 */
package com.dalberen.course.ui.route

import androidx.compose.runtime.DisposableEffectResult
import com.dalberen.course.manager.SessionRequestGate

internal class CourseListRouteRequestsDisposable(
    private val requests: SessionRequestGate
) : DisposableEffectResult {
    override fun dispose() {
        requests.cancelAll()
    }
}
