/*
 * Keeps wallpaper and glass-effect settings as Compose state in one singleton, backed by a private
 * SharedPreferences file. initialize must run first: it stores the application context and loads
 * every value, and until then edit writes nothing and selectImage returns false. Each public
 * setter changes state first and then persists asynchronously through edit. The style getter turns
 * the current mode into a WallpaperStyle, and customWallpaperStyle derives glow, shade and four
 * accent colours from one base colour through HSV.
 */
package com.dalberen.course.manager

import android.content.Context
import android.graphics.Color as AndroidColor
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb

/**
 * The appearance settings: which kind of wallpaper is shown and whether glass effects are drawn.
 * Loaded once at start; the screens read them as state.
 */
object AppearanceSettingsManager {
    private const val PREFS = "appearance_prefs"
    private const val KEY_MODE = "wallpaper_mode"
    private const val KEY_GLASS = "glass_effect_enabled"
    private const val KEY_PRESET = "wallpaper_preset"
    private const val KEY_COLOR = "wallpaper_color"
    private const val KEY_BRIGHTNESS = "wallpaper_image_brightness"
    private const val KEY_BLUR = "wallpaper_image_blur"
    private val DEFAULT_COLOR = Color(0xFF7FA7E8)

    /**
     * Null until initialize; edit and selectImage both depend on it.
     */
    private var context: Context? = null

    var mode by mutableStateOf(WallpaperMode.Preset)
        private set
    var glassEffectEnabled by mutableStateOf(true)
        private set
    /**
     * Stored without range checks; style clamps it when reading.
     */
    var presetIndex by mutableIntStateOf(0)
        private set
    var customColor by mutableStateOf(DEFAULT_COLOR)
        private set
    var imageBrightness by mutableFloatStateOf(0f)
        private set
    var imageBlur by mutableFloatStateOf(0f)
        private set
    /**
     * Null when WallpaperImageStore has no saved picture, which blocks selectImageMode.
     */
    var image by mutableStateOf<WallpaperImage?>(null)
        private set

    /** The built-in wallpapers, a light and a dark one. */
    val presets = listOf(
        WallpaperPreset(
            baseColor = Color(0xFFEAF0FB),
            glowColor = Color.White,
            shadeColor = Color(0xFF4A5C80),
            isDark = false,
            accents = customWallpaperStyle(Color(0xFF9DB8F2)).accents
        ),
        WallpaperPreset(
            baseColor = Color(0xFF141A2A),
            glowColor = Color(0xFF34406A),
            shadeColor = Color(0xFF05070D),
            isDark = true,
            accents = customWallpaperStyle(Color(0xFF28345C)).accents
        )
    )

    /** The wallpaper the current settings make. */
    val style: WallpaperStyle
        get() = when (mode) {
            // An out-of-range index is clamped, so a stored 5 shows preset 1 and a stored -1 shows
            // preset 0.
            WallpaperMode.Preset -> presets[presetIndex.coerceIn(presets.indices)].toStyle()
            WallpaperMode.Color -> customWallpaperStyle(customColor)
            // Only one picture is passed, so the dark image slot stays null.
            WallpaperMode.Image -> imageWallpaperStyle(image, null, customColor, imageBrightness, imageBlur)
        }

    fun initialize(context: Context) {
        // The application context is kept so the singleton does not hold an Activity alive.
        this.context = context.applicationContext
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // A missing or unrecognised stored name falls back to Preset.
        mode = WallpaperMode.entries.firstOrNull { it.name == prefs.getString(KEY_MODE, null) } ?: WallpaperMode.Preset
        glassEffectEnabled = prefs.getBoolean(KEY_GLASS, true)
        presetIndex = prefs.getInt(KEY_PRESET, 0)
        // The colour round-trips as an ARGB Int through toArgb and the Color(Int) constructor.
        customColor = Color(prefs.getInt(KEY_COLOR, DEFAULT_COLOR.toArgb()))
        imageBrightness = prefs.getFloat(KEY_BRIGHTNESS, 0f)
        imageBlur = prefs.getFloat(KEY_BLUR, 0f)
        image = WallpaperImageStore.load(context)
    }

    fun updateGlassEffect(enabled: Boolean) {
        glassEffectEnabled = enabled
        edit { putBoolean(KEY_GLASS, enabled) }
    }

    fun selectPreset(index: Int) {
        presetIndex = index
        mode = WallpaperMode.Preset
        edit { putInt(KEY_PRESET, index).putString(KEY_MODE, mode.name) }
    }

    fun selectColor(color: Color) {
        customColor = color
        mode = WallpaperMode.Color
        edit { putInt(KEY_COLOR, color.toArgb()).putString(KEY_MODE, mode.name) }
    }

    /** Stores the picture behind [uri] and shows it; false when it can't be read. */
    fun selectImage(uri: Uri): Boolean {
        val context = context ?: return false
        // A null result leaves image and mode unchanged.
        val saved = WallpaperImageStore.save(context, uri) ?: return false
        image = saved
        mode = WallpaperMode.Image
        edit { putString(KEY_MODE, mode.name) }
        return true
    }

    /** Shows the stored picture again. */
    fun selectImageMode() {
        // Without a picture, Image mode would only give the plain colour style, so the mode is
        // left as it is.
        if (image == null) return
        mode = WallpaperMode.Image
        edit { putString(KEY_MODE, mode.name) }
    }

    fun updateImageSettings(brightness: Float, blur: Float) {
        // Values outside 0..1 are clamped before storing, e.g. 1.3 becomes 1.
        imageBrightness = brightness.coerceIn(0f, 1f)
        imageBlur = blur.coerceIn(0f, 1f)
        edit { putFloat(KEY_BRIGHTNESS, imageBrightness).putFloat(KEY_BLUR, imageBlur) }
    }

    /**
     * Each block returns the Editor, so puts can chain and be committed together by apply; with no
     * context, the safe calls make this a no-op.
     */
    private fun edit(block: android.content.SharedPreferences.Editor.() -> android.content.SharedPreferences.Editor) {
        context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.edit()?.block()?.apply()
    }
}

/**
 * Builds a style from one colour: luminance below 0.42 selects dark mode, which picks the glow,
 * the shade value and the accent brightness.
 */
fun customWallpaperStyle(baseColor: Color): WallpaperStyle {
    val hsv = FloatArray(3)
    AndroidColor.colorToHSV(baseColor.toArgb(), hsv)
    val hue = hsv[0]
    val saturation = hsv[1]
    val value = hsv[2]
    val darkMode = baseColor.luminance() < 0.42f
    // A grey base with saturation 0 still gets accents at 0.28 saturation.
    val accentSaturation = saturation.coerceIn(0.28f, 0.58f)
    // Dark bases get dimmer accents
    val accentValue = if (darkMode) 0.62f else 0.95f

    // Adding 360 keeps negative shifts positive before the modulo, e.g. hue 10 with -70 gives 300,
    // and hue 350 with +35 gives 25.
    fun accentColor(hueShift: Float): Color {
        return Color.hsv(
            hue = (hue + hueShift + 360f) % 360f,
            saturation = accentSaturation,
            value = accentValue
        )
    }

    val glowColor = if (darkMode) {
        // Dark bases glow a little brighter than the base, capped at full value, e.g. 0.9 becomes
        // 1.
        Color.hsv(hue = hue, saturation = saturation * 0.6f, value = (value + 0.22f).coerceAtMost(1f))
    } else {
        Color.White
    }
    // Saturation is held in 0.1..0.45, and value drops to 0.06 on dark bases or 0.34 on light
    // ones.
    val shadeColor = Color.hsv(
        hue = hue, saturation = saturation.coerceIn(0.1f, 0.45f), value = if (darkMode) 0.06f else 0.34f
    )
    return WallpaperStyle(
        baseColor = baseColor,
        glowColor = glowColor,
        shadeColor = shadeColor,
        isDark = darkMode,
        accents = listOf(
            WallpaperAccent(
                color = accentColor(-35f), x = 0.15f, y = 0.18f, radius = 0.58f, alpha = 0.34f
            ), WallpaperAccent(
                color = accentColor(35f), x = 0.88f, y = 0.32f, radius = 0.62f, alpha = 0.30f
            ), WallpaperAccent(
                color = accentColor(-70f), x = 0.26f, y = 0.64f, radius = 0.56f, alpha = 0.28f
            ), WallpaperAccent(
                color = accentColor(70f), x = 0.80f, y = 0.88f, radius = 0.60f, alpha = 0.26f
            )
        )
    )
}

/**
 * With no light image this returns the plain colour style. Otherwise it adds the images and the
 * clamped settings, and marks the result dark when the base is dark or brightness exceeds 0.5,
 * e.g. 0.6.
 */
fun imageWallpaperStyle(
    lightImage: WallpaperImage?, darkImage: WallpaperImage?, baseColor: Color, brightness: Float, blurRadius: Float
): WallpaperStyle {
    val baseStyle = customWallpaperStyle(baseColor)
    if (lightImage == null) return baseStyle
    return baseStyle.copy(
        lightImage = lightImage,
        darkImage = darkImage,
        imageBrightness = brightness.coerceIn(0f, 1f),
        imageBlurRadius = blurRadius.coerceIn(0f, 1f),
        isDark = baseStyle.isDark || brightness > 0.5f
    )
}

/**
 * Copies the preset's colours, dark flag and accents into a style field by field.
 */
fun WallpaperPreset.toStyle() = WallpaperStyle(
    baseColor = baseColor,
    glowColor = glowColor,
    shadeColor = shadeColor,
    isDark = isDark,
    accents = accents
)
