/*
 * Unregisters the grab-queue receiver from its context when disposed, which ends the broadcast
 * listening tied to a Compose disposable effect.
 */
package com.dalberen.course.ui.route

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

internal class AcademicGrabQueueDisposable(
    private val context: Context,
    private val receiver: AcademicGrabQueueReceiver
) : DisposableEffectResult {
    override fun dispose() {
        context.unregisterReceiver(receiver)
    }
}
