package com.dalberen.course.ui.system

import android.app.ActivityManager
import android.app.Application
import android.os.Build

/**
 * What the device can render, read once at start; glass effects stay within [tier].
 */
data class GlassDeviceProfile(
    val sdkInt: Int,
    val supportedAbis: List<String>,
    val isLowRamDevice: Boolean
)

/**
 * Resolves the glass tier for this device when the app starts.
 */
object GlassRuntimeGuard {
    var tier: GlassPerformanceTier = GlassPerformanceTier.Material
        private set

    fun initialize(application: Application) {
        val activityManager = application.getSystemService(ActivityManager::class.java)
        tier = GlassPerformancePolicy.INSTANCE.resolve(
            GlassDeviceProfile(
                sdkInt = Build.VERSION.SDK_INT,
                supportedAbis = Build.SUPPORTED_ABIS.toList(),
                isLowRamDevice = activityManager?.isLowRamDevice ?: false
            )
        )
    }
}
