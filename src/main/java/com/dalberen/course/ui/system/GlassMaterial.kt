@file:JvmName("GlassMaterialKt")

package com.dalberen.course.ui.system

import android.app.Application
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/**
 * The system's accessibility settings that glass parts follow: animations turned off, and high
 * text contrast.
 */
data class GlassAccessibilityMode(
    val reduceMotion: Boolean,
    val highContrast: Boolean
)

/**
 * The current accessibility mode, kept up to date while this composable is on screen.
 */
@Composable
fun rememberGlassAccessibilityMode(): GlassAccessibilityMode {
    val application = LocalContext.current.applicationContext as Application
    val observer = remember(application) { GlassAccessibilityObserver.Companion(null).get(application) }
    DisposableEffect(observer) {
        observer.retain()
        onDispose { observer.release() }
    }
    return observer.mode
}
