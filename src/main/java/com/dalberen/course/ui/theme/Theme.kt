/*
 * Picks one Material colour scheme and hands it to MaterialTheme. Wallpaper colours are used only
 * when dynamicColor is set and the device runs API 31 or later. Otherwise the built-in light or
 * dark scheme is used, with the app's accent as primary.
 */
package com.dalberen.course.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import android.os.Build
import com.dalberen.course.manager.AppThemeCoordinator

/**
 * The app's Material theme: light or dark as the appearance says, with the app's accent, or the
 * wallpaper's colours where [dynamicColor] asks for them and the system has them.
 */
@Composable
fun CourseSelectorTheme(
    appearance: AppAppearance = AppThemeCoordinator.appearance,
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    val colorScheme = if (dynamicColor && Build.VERSION.SDK_INT >= 31) {
        val context = LocalContext.current
        if (appearance.isDark) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
    } else if (appearance.isDark) {
        darkColorScheme(primary = NeuPrimary)
    } else {
        // Only the light scheme also takes the divider colour as outlineVariant; the dark scheme
        // keeps Material's default.
        lightColorScheme(primary = NeuPrimary, outlineVariant = NeuDivider)
    }
    MaterialTheme(colorScheme = colorScheme, content = content)
}
