/*
 * Maps a surface colour to the status bar's icon style. It skips transparent colours and edit-mode
 * previews, then finds the hosting Activity's window by unwrapping the context. After composition,
 * it sets light or dark icons.
 */
package com.dalberen.course.ui.theme

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Tells the system what is drawn behind the status bar, so its icons stay readable: dark icons
 * over a light surface, light icons over a dark one. A transparent surface tells nothing.
 */
@Composable
fun ReportStatusBarSurface(color: Color) {
    val view = LocalView.current
    if (color.alpha == 0f || view.isInEditMode) return
    val window = view.context.findActivity()?.window ?: return
    // A luminance above 0.5 counts as light: white (1.0) gets dark icons, and black (0.0) gets
    // light ones.
    val light = color.luminance() > 0.5f
    SideEffect {
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = light
    }
}

private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
