package com.dalberen.course.manager

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import java.io.File

/**
 * What the window draws behind the pages: a base colour with a glow, a shade and soft accent
 * spots, or a picture with its brightness and blur (both 0..1).
 */
data class WallpaperStyle(
    val baseColor: Color,
    val glowColor: Color,
    val shadeColor: Color,
    val isDark: Boolean,
    val accents: List<WallpaperAccent>,
    val lightImage: WallpaperImage? = null,
    val darkImage: WallpaperImage? = null,
    val imageBrightness: Float = 0f,
    val imageBlurRadius: Float = 0f
)

/**
 * One soft spot of colour; x, y and radius are fractions of the window size.
 */
data class WallpaperAccent(
    val color: Color,
    val x: Float,
    val y: Float,
    val radius: Float,
    val alpha: Float
)

/**
 * A picture chosen as wallpaper: the stored file and its decoded pixels.
 */
class WallpaperImage(val file: File, val bitmap: ImageBitmap)

/**
 * A built-in wallpaper.
 */
data class WallpaperPreset(
    val baseColor: Color,
    val glowColor: Color,
    val shadeColor: Color,
    val isDark: Boolean,
    val accents: List<WallpaperAccent>
)

/**
 * Rounded pixel bounds of a control over the wallpaper, used to read the wallpaper under it.
 */
data class WallpaperRegion(val left: Int, val top: Int, val right: Int, val bottom: Int)
