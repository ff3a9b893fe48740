package com.dalberen.course.manager

import android.graphics.Color as AndroidColor
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb

/**
 * Derives a wallpaper from one colour: four accents at hue offsets of ±35 and ±70 degrees, placed
 * in fixed corners.
 */
fun customWallpaperStyle(baseColor: Color): WallpaperStyle {
    val hsv = FloatArray(3)
    AndroidColor.colorToHSV(baseColor.toArgb(), hsv)
    val hue = hsv[0]
    val saturation = hsv[1]
    val value = hsv[2]
    // Bases with luminance under 0.42 are treated as dark and get dim accents, a brighter glow and
    // a near-black shade.
    val darkMode = baseColor.luminance() < 0.42f
    val accentSaturation = saturation.coerceIn(0.28f, 0.58f)
    // Dark bases get dimmer accents
    val accentValue = if (darkMode) 0.62f else 0.95f

    fun accentColor(hueShift: Float): Color {
        return Color.hsv(
            hue = (hue + hueShift + 360f) % 360f,
            saturation = accentSaturation,
            value = accentValue
        )
    }

    val glowColor = if (darkMode) {
        Color.hsv(hue = hue, saturation = saturation * 0.6f, value = (value + 0.22f).coerceAtMost(1f))
    } else {
        Color.White
    }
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

fun imageWallpaperStyle(
    lightImage: WallpaperImage?, darkImage: WallpaperImage?, baseColor: Color, brightness: Float, blurRadius: Float
): WallpaperStyle {
    val baseStyle = customWallpaperStyle(baseColor)
    // Without a light image the plain colour style is returned and the dark image is ignored.
    if (lightImage == null) return baseStyle
    return baseStyle.copy(
        lightImage = lightImage,
        darkImage = darkImage,
        imageBrightness = brightness.coerceIn(0f, 1f),
        imageBlurRadius = blurRadius.coerceIn(0f, 1f),
        isDark = baseStyle.isDark || brightness > 0.5f
    )
}

fun WallpaperPreset.toStyle() = WallpaperStyle(
    baseColor = baseColor,
    glowColor = glowColor,
    shadeColor = shadeColor,
    isDark = isDark,
    accents = accents
)
