package com.dalberen.course.ui.system

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.platform.LocalWindowInfo
import com.dalberen.course.manager.AppearanceSettingsManager
import com.dalberen.course.manager.WallpaperImageStore
import com.dalberen.course.manager.WallpaperRegion
import com.dalberen.course.manager.WallpaperStyle

/**
 * Colours of controls drawn over the wallpaper: whether the wallpaper under them is light (so
 * dark text is used), their translucent surface and the solid surface of bars.
 */
class WallpaperAppearanceColors(
    val usesDarkForeground: Boolean,
    val surface: Color,
    val solidSurface: Color
)

/** Wallpaper colours for the whole window; GlassWindowHost provides them. */
val LocalWallpaperAppearanceColors = staticCompositionLocalOf {
    WallpaperAppearanceColors(usesDarkForeground = true, surface = Color.White.copy(alpha = 0.9f), solidSurface = Color.White)
}

/** Wallpaper colours for a style, read for the whole picture. */
fun wallpaperAppearanceColors(style: WallpaperStyle): WallpaperAppearanceColors = colorsFor(!style.isDark)

/**
 * Wallpaper colours under the region a control reported to [state]: for a picture the luminance of
 * the pixels there decides, otherwise the wallpaper's own lightness.
 */
@Composable
fun rememberWallpaperRegionAppearance(state: WallpaperRegionState): WallpaperAppearanceColors {
    val style = AppearanceSettingsManager.style
    val region = state.`getRegion$app_release`()
    val window = LocalWindowInfo.current.containerSize
    return remember(style, region, window) {
        val image = style.lightImage
        if (image == null) {
            wallpaperAppearanceColors(style)
        } else {
            // The picture is drawn stretched over the window, so window pixels scale to its pixels.
            val bitmap = image.bitmap.asAndroidBitmap()
            val sx = bitmap.width.toFloat() / window.width.coerceAtLeast(1)
            val sy = bitmap.height.toFloat() / window.height.coerceAtLeast(1)
            val scaled = region?.let {
                WallpaperRegion((it.left * sx).toInt(), (it.top * sy).toInt(), (it.right * sx).toInt(), (it.bottom * sy).toInt())
            }
            val luminance = WallpaperImageStore.luminance(bitmap, scaled) * (1f - style.imageBrightness)
            colorsFor(luminance > 0.5f)
        }
    }
}

private fun colorsFor(light: Boolean) = if (light) {
    WallpaperAppearanceColors(usesDarkForeground = true, surface = Color.White.copy(alpha = 0.9f), solidSurface = Color(0xFFF7F8FB))
} else {
    WallpaperAppearanceColors(usesDarkForeground = false, surface = Color(0xFF101522).copy(alpha = 0.78f), solidSurface = Color(0xFF1A2030))
}
