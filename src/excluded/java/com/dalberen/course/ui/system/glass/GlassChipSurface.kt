/*
 * Builds a chip modifier that shows a Backdrop through a glass lens. It stacks, in order, an
 * optional dark-theme shadow, then glassLens fed by a size-based optics provider and an optional
 * scale. Next comes drawBackdrop with vibrancy, blur and a lens or fringe, plus a theme-coloured
 * surface fill, and finally glassRim and the gesture modifier. InteractiveOptics is the shared
 * live state, and its progress, press, pointer position and motion intensity are read inside the
 * lambdas handed to these modifiers. Reduced motion or a disabled chip turns off motion, lens
 * motion and chromatic aberration.
 */
package com.dalberen.course.ui.system.glass

// liquidChip, the backdrop lens chip of GlassChipSurface.kt, waits here for the glass lens engine
// (glassLens, resolvePhysicalLens, GlassChipAppearance); the flat chip of that file is in the build.

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.kyant.backdrop.Backdrop
import com.kyant.backdrop.drawBackdrop
import com.kyant.backdrop.effects.blur
import com.kyant.backdrop.effects.lens
import com.kyant.backdrop.effects.vibrancy
import com.dalberen.course.ui.system.GlassRecipe
import com.dalberen.course.ui.system.LocalTopBarMotion
import com.dalberen.course.ui.system.isBackdropSupported
import com.dalberen.course.ui.system.isRuntimeLensEnabled
import com.dalberen.course.ui.system.rememberGlassAccessibilityMode
import com.dalberen.course.ui.system.rememberGlassDarkTheme
import kotlin.math.min
import unnamed.eq3

/**
 * 基于 Backdrop 的液态镜片 Chip：镜片光学参数交给 [glassLens]，背景采样与表面填充交给
 * drawBackdrop，最后叠加 [glassRim]。
 */
@Composable
fun Modifier.liquidChip(
    backdrop: Backdrop,
    shape: Shape,
    optics: InteractiveOptics,
    enabled: Boolean = true,
    elevation: Dp = 0.dp,
    interactive: Boolean = true,
    appearance: GlassChipAppearance = GlassChipAppearance.Default,
    lensMotion: Boolean = interactive,
): Modifier {
    // motion selects fixed values (2dp travel, 0.3dp swell, 0.01 stretch) in place of the recipe's
    // chip values, for both the lens scale and the layer deformation.
    val motion = LocalTopBarMotion.current
    val dark = rememberGlassDarkTheme()
    val light = !dark
    val a11y = rememberGlassAccessibilityMode()
    val runtimeLens = isRuntimeLensEnabled()
    val lensAnchor = LocalGlassLensAnchor.current
    // A lens counts as physical when the runtime lens is on or a lens anchor is provided. Its
    // negation is passed to resolvePhysicalLens below.
    val physicalLens = runtimeLens || lensAnchor != null
    // withMotion depends on interactive, and withLensMotion on lensMotion. lensMotion defaults to
    // interactive but can be set apart, so the two can differ.
    val withMotion = interactive && enabled && !a11y.reduceMotion
    val withLensMotion = lensMotion && enabled && !a11y.reduceMotion
    val density = LocalDensity.current
    // The chromatic aberration flag is cleared whenever lens motion is off, for example with
    // reduced motion or a disabled chip.
    val baseMaterial = appearance.material(a11y)
    // 色散只在镜片动效开启时保留
    val material = baseMaterial.copy(
        optics = baseMaterial.optics.copy(
            chromaticAberration = baseMaterial.chromaticAberration && withLensMotion,
        ),
    )
    // A disabled chip multiplies its surface and rim by recipe factors; an enabled one keeps 1.
    val surfaceScale = if (enabled) 1f else GlassRecipe.chipDisabledSurfaceScale
    val rimScale = if (!enabled) GlassRecipe.chipDisabledRimScale else 1f
    // The shadow alpha here is fixed at 0.16. In glassChip it is 0.18 scaled by the surface scale.
    val shadowColor = Color.Black.copy(alpha = 0.16f)
    // The shadow is added only for an enabled chip on a dark theme with elevation above zero.
    val shadowed = this.then(
        if (enabled && dark && elevation > 0.dp) {
            Modifier.shadow(elevation, shape, clip = false, ambientColor = shadowColor, spotColor = shadowColor)
        } else {
            Modifier
        },
    )
    // Optics are recomputed for each size. When refractionAmountDp is set, refraction height is
    // capped at 40% of the shorter side, so a 100×40 chip gets 16 px instead of 40.
    val opticsProvider = GlassLensOpticsProvider { width, height ->
        glassLensOpticsFrom(
            material,
            density,
            lensCornerRadiusPx(shape, width, height, density),
            min(width, height),
            optics.opticalProgress,
            optics.motionIntensity(material.optics.velocityForFullEffect),
            true,
            appearance.refractionFloor,
            false,
            maxRefractionHeightPx = min(width, height) * (if (appearance.refractionAmountDp != null) 0.4f else 1f),
        ).copy(maxOffscreenPixels = appearance.maxOffscreenPixels)
    }
    // Lens scaling exists only with motion. When it is null, glassLens gets no GlassLensScale.
    val lensScale: ((Float, Float) -> GlassLensTransform)? =
        if (withMotion) {
            { _, height ->
                chipGlassTransform(
                    optics,
                    with(density) { (if (motion) 2f else GlassRecipe.chipDragTravelDp).dp.toPx() },
                    with(density) { (if (motion) 0.3f else GlassRecipe.chipPressSwellDp).dp.toPx() },
                    if (motion) 0.01f else GlassRecipe.chipDragStretch,
                    height,
                )
            }
        } else {
            null
        }
    val lensed = shadowed.glassLens(
        lensAnchor,
        opticsProvider,
        if (lensScale != null) GlassLensScale(lensScale) else null,
        shape,
    )
    val layerBlock: (GraphicsLayerScope.() -> Unit)? =
        if (withMotion) {
            {
                // These values must match the ones given to chipGlassTransform above, so the layer
                // deformation and the lens transform move together.
                val travel = if (motion) 2f else GlassRecipe.chipDragTravelDp
                val travelPx = travel.dp.toPx()
                val swell = if (motion) 0.3f else GlassRecipe.chipPressSwellDp
                applyChipGlassDeformation(
                    optics,
                    travelPx,
                    swell.dp.toPx(),
                    if (motion) 0.01f else GlassRecipe.chipDragStretch,
                )
            }
        } else {
            null
        }
    // Inside effects, the material is resolved again with opticalProgress, separately from the
    // material given to the optics provider.
    val surface = lensed.drawBackdrop(
        backdrop = backdrop,
        shape = { shape },
        effects = {
            vibrancy()
            val lensMaterial = appearance.material(a11y, optics.opticalProgress)
            val params = resolvePhysicalLens(
                lensMaterial,
                lensCornerRadiusPx(shape, size.width, size.height, density),
                size.minDimension,
                optics.opticalProgress,
                optics.motionIntensity(lensMaterial.optics.velocityForFullEffect),
                !physicalLens,
                withLensMotion,
                false,
                true,
                appearance.refractionFloor,
            )
            if (params.blurPx > 0f) {
                blur(params.blurPx)
            }
            if (params.useLens) {
                lens(
                    params.refractionHeightPx,
                    params.refractionAmountPx,
                    chromaticAberration = params.chromaticAberration,
                )
            } else if (params.fringePx > 0f && lensAnchor == null) {
                // The fringe replaces the lens only when no lens is used and no anchor is present.
                chromaticFringe(params.fringePx)
            }
        },
        layerBlock = layerBlock,
        // 处于镜片锚点内时不再绘制采样到的背景
        onDrawBackdrop = { drawBackdropLayer ->
            if (lensAnchor == null) {
                drawBackdropLayer()
            }
        },
        onDrawSurface = {
            val fillAlpha = appearance.surfaceAlpha(light, optics.opticalProgress, a11y.highContrast) * surfaceScale
            drawRect((if (light) Color.White else Color(0xFF171B22)).copy(alpha = fillAlpha))
        },
    )
    // The rim receives the pointer position only with lens motion, otherwise Offset.Unspecified.
    // The gesture modifier is attached only when withMotion holds.
    return surface
        .glassRim(
            shape = shape,
            alphaScale = rimScale,
            isLight = light,
            pressProgress = { optics.pressProgress },
            pointerPosition = { if (withLensMotion) optics.pointerPosition else Offset.Unspecified },
        )
        .then(if (withMotion) optics.gestureModifier else Modifier)
}
