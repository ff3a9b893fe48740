package com.dalberen.course.ui.system

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dalberen.course.manager.AppearanceSettingsManager

/** Space at the bottom of the window that floating app chrome (the tab bar) covers. */
val LocalAppOverlayBottomInset = compositionLocalOf<Dp> { 0.dp }

/** Whether glass surfaces take their dark look: a dark wallpaper, or the system's dark theme. */
@Composable
fun rememberGlassDarkTheme(): Boolean = AppearanceSettingsManager.style.isDark || isSystemInDarkTheme()
