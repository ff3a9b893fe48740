package com.dalberen.course.manager

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * The appearance settings: which kind of wallpaper is shown and whether glass effects are drawn.
 * Loaded once at start; the screens read them as state.
 */
object AppearanceSettingsManager {
    private const val PREFS = "appearance_prefs"
    private const val KEY_MODE = "wallpaper_mode"
    private const val KEY_GLASS = "glass_effect_enabled"

    var mode by mutableStateOf(WallpaperMode.Preset)
        private set
    var glassEffectEnabled by mutableStateOf(true)
        private set

    fun initialize(context: Context) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        mode = WallpaperMode.entries.firstOrNull { it.name == prefs.getString(KEY_MODE, null) } ?: WallpaperMode.Preset
        glassEffectEnabled = prefs.getBoolean(KEY_GLASS, true)
    }
}
