package com.dalberen.course.ui.system

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalberen.course.manager.AppearanceSettingsManager
import com.dalberen.course.manager.WallpaperMode
import com.dalberen.course.ui.system.glass.glassRim
import com.dalberen.course.ui.theme.ReportStatusBarSurface
import com.kyant.backdrop.Backdrop

private val StatusBarFrostFade = 6.dp

/** Dark glass surfaces take this tint instead of white. */
private val DarkGlassTint = Color(0xFF1F2937)

/**
 * The glass slab behind a collapsed header: a rounded surface with a rim gradient that fades in
 * with [progress]. It is drawn as a plain tinted surface; the backdrop lens of the glass kit is not
 * in the build yet, so [backdrop] is not sampled.
 */
@Composable
fun HeaderGlassSlab(
    progress: Float,
    backdrop: Backdrop,
    cornerRadius: Dp,
    modifier: Modifier = Modifier,
) {
    val darkTheme = rememberGlassDarkTheme()
    val light = !darkTheme
    val shape = RoundedCornerShape(cornerRadius)
    val surfaceColor = if (!darkTheme) {
        Color.White.copy(alpha = progress * 0.22f)
    } else {
        DarkGlassTint.copy(alpha = 0.28f * progress)
    }
    val rimAlpha = if (!darkTheme) 0.24f else 0.12f
    val rimTop = Color.White.copy(alpha = rimAlpha * progress)
    Box(
        modifier
            .clip(shape)
            .background(surfaceColor)
            .drawWithContent {
                drawContent()
                // Rim gradient covers the top 55% of the surface.
                drawRect(
                    Brush.verticalGradient(listOf(rimTop, Color.Transparent), endY = size.height * 0.55f),
                    size = size.copy(height = size.height * 0.55f),
                )
            }
            .glassRim(shape, progress, light),
    )
}

/**
 * The frost over the status bar that thickens as the header collapses ([progress] 0 to 1), with
 * its bottom edge fading into the content. A plain tinted surface; [backdrop] is not sampled yet.
 */
@Composable
fun StatusBarFrost(
    height: Dp,
    progress: Float,
    backdrop: Backdrop,
) {
    val surfaceColor = if (!rememberGlassDarkTheme()) {
        Color.White.copy(alpha = 0.46f * progress)
    } else {
        DarkGlassTint.copy(alpha = 0.52f * progress)
    }
    // The status bar colour is the frost colour laid over the wallpaper tint, so a high-contrast
    // backing shows through it.
    ReportStatusBarSurface(surfaceColor.compositeOver(wallpaperHeaderTint()))
    // The frost fills the width at the given height and fades its bottom StatusBarFrostFade dp
    // into the content below.
    Box(
        Modifier
            .fillMaxWidth()
            .height(height)
            .glassEdgeFadeBottom(StatusBarFrostFade)
            .background(surfaceColor),
    )
}

/** Fades the bottom [fadeDistance] of the content out. */
fun Modifier.glassEdgeFadeBottom(fadeDistance: Dp): Modifier {
    // A fade distance of zero or less leaves the modifier untouched.
    if (fadeDistance <= 0.dp) {
        return this
    }
    return graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen).drawWithContent {
        drawContent()
        // The fade is capped at the content height so the gradient stop never goes below 0.
        val fade = fadeDistance.toPx().coerceAtMost(size.height)
        // Mask the bottom edge so the content fades out over the fade distance.
        if (fade > 0.5f) {
            // With height 100 and fade 6, fadeTop is 0.94: opaque to 94% of the height, then fading to
            // transparent at the bottom.
            val fadeTop = ((size.height - fade) / size.height).coerceIn(0f, 1f)
            drawRect(
                Brush.verticalGradient(
                    0f to Color.Black,
                    fadeTop to Color.Black,
                    1f to Color.Transparent,
                ),
                blendMode = BlendMode.DstIn,
            )
        }
    }
}

/**
 * Fraction is clamped to 0..1, so values outside it return start or stop rather than
 * extrapolating.
 */
fun lerpDp(start: Dp, stop: Dp, fraction: Float): Dp =
    start + (stop - start) * fraction.coerceIn(0f, 1f)

/** A font size between [start] and [stop] sp, with the fraction clamped like [lerpDp]. */
fun lerpSp(start: Float, stop: Float, fraction: Float): TextUnit =
    (fraction.coerceIn(0f, 1f) * (stop - start) + start).sp

/**
 * A backing behind the header for wallpapers that need one: the wallpaper tint down to 94% of
 * the height, fading out below.
 */
@Composable
fun wallpaperHeaderScrim(): Modifier {
    val tint = wallpaperHeaderTint()
    ReportStatusBarSurface(tint)
    // A fully transparent tint needs no scrim, so the plain modifier is returned.
    if (tint.alpha == 0f) {
        return Modifier
    }
    return Modifier.background(
        Brush.verticalGradient(
            0f to tint,
            0.94f to tint,
            1f to Color.Transparent,
        ),
    )
}

// Header tint: only custom wallpapers in high-contrast mode get an opaque backing.
@Composable
private fun wallpaperHeaderTint(): Color {
    // Accessibility mode is read only for non-preset wallpapers, so preset wallpapers never get the
    // opaque backing.
    val highContrast = if (AppearanceSettingsManager.mode != WallpaperMode.Preset) {
        rememberGlassAccessibilityMode().highContrast
    } else {
        false
    }
    // In high contrast the backing is the theme's surface at 0.9 alpha; every other case is
    // transparent.
    return if (highContrast) MaterialTheme.colorScheme.surface.copy(alpha = 0.9f) else Color.Transparent
}
