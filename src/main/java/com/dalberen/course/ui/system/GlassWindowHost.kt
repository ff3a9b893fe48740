/*
 * Builds the window layer under every page: the wallpaper at the bottom, the dialog host with the
 * page content above it, and the portal overlay on top. The dialog and portal states live for as
 * long as the host stays composed, and the wallpaper's colours and the portal are provided to
 * everything inside. WallpaperBackground draws either the blurred, dimmed picture or the gradient
 * with its accent spots.
 */
package com.dalberen.course.ui.system

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.layout.ContentScale
import com.dalberen.course.manager.AppearanceSettingsManager
import com.dalberen.course.manager.WallpaperImageStore
import com.dalberen.course.manager.WallpaperStyle

/**
 * The window behind the pages: draws the wallpaper of the appearance settings, and hosts the
 * window's dialogs and popups over [content].
 */
@Composable
fun GlassWindowHost(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // Remembered, so open dialogs and popups survive recomposition of the host.
    val dialogs = remember { DialogHostState() }
    val portal = remember { GlassPortalState() }
    val style = AppearanceSettingsManager.style
    // Provided around the whole stack, so pages and dialogs inside can reach the portal and the
    // wallpaper's colours.
    CompositionLocalProvider(
        LocalWallpaperAppearanceColors provides wallpaperAppearanceColors(style),
        LocalGlassPortal provides portal
    ) {
        // Children stack in order, and the overlay comes last, so popups sit over dialogs and
        // content.
        Box(modifier.fillMaxSize()) {
            WallpaperBackground(style, Modifier.fillMaxSize())
            DialogHost(dialogs, Modifier.fillMaxSize(), content)
            GlassOverlayHost(portal)
        }
    }
}

/** The wallpaper: the picture (blurred and dimmed as set), or the base colour with its spots. */
@Composable
fun WallpaperBackground(style: WallpaperStyle, modifier: Modifier = Modifier) {
    val image = style.lightImage
    if (image != null) {
        // Blurring is redone only when the picture or the blur radius changes, not on each
        // recomposition.
        val blurred = remember(image, style.imageBlurRadius) {
            WallpaperImageStore.blurred(image.bitmap.asAndroidBitmap(), style.imageBlurRadius).asImageBitmap()
        }
        Box(modifier) {
            Image(bitmap = blurred, contentDescription = null, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
            // A black layer whose alpha is 0.7 times imageBrightness: 0.5 gives alpha 0.35.
            Canvas(Modifier.fillMaxSize()) { drawRect(Color.Black.copy(alpha = style.imageBrightness * 0.7f)) }
        }
        // With a picture, the colour wallpaper is not drawn.
        return
    }
    Canvas(modifier) {
        drawRect(Brush.verticalGradient(listOf(style.glowColor, style.baseColor, style.shadeColor.copy(alpha = 0.35f).compositeOver(style.baseColor))))
        for (accent in style.accents) {
            // Accent position and radius are fractions of the canvas: on 1080 by 1920, x 0.5, y
            // 0.25 and radius 0.4 give centre (540, 480) and radius 432, with the spot fading to
            // transparent at its edge.
            val center = Offset(size.width * accent.x, size.height * accent.y)
            val radius = size.minDimension * accent.radius
            drawCircle(
                brush = Brush.radialGradient(listOf(accent.color.copy(alpha = accent.alpha), Color.Transparent), center, radius),
                radius = radius,
                center = center
            )
        }
    }
}
