package com.dalberen.course.ui.system

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dalberen.course.manager.AppearanceSettingsManager
import com.kyant.backdrop.Backdrop

/**
 * The backdrop that the page content is recorded into, for glass parts to sample; null where no
 * page provides one.
 */
val LocalAppBackdrop: ProvidableCompositionLocal<Backdrop?> = staticCompositionLocalOf { null }

/** The backdrop that controls (chips, toggles) sample; null draws them as flat glass. */
val LocalControlBackdrop: ProvidableCompositionLocal<Backdrop?> = compositionLocalOf { null }

/** How much of the page's bottom the app's floating bars cover, so content can scroll clear of them. */
val LocalAppOverlayBottomInset: ProvidableCompositionLocal<Dp> = compositionLocalOf { 0.dp }

/** True while a collapsing top bar is moving; chips in it then deform less. */
val LocalTopBarMotion: ProvidableCompositionLocal<Boolean> = compositionLocalOf { false }

/** Whether backdrop glass can be drawn: the device's glass tier allows it and glass is turned on. */
fun isBackdropSupported(): Boolean =
    GlassRuntimeGuard.tier != GlassPerformanceTier.Material && AppearanceSettingsManager.glassEffectEnabled

/** Whether glass surfaces take their dark look: a dark wallpaper, or the system's dark theme. */
@Composable
fun rememberGlassDarkTheme(): Boolean = AppearanceSettingsManager.style.isDark || isSystemInDarkTheme()
