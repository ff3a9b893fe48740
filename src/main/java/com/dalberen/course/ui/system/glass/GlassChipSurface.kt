/*
 * Builds the flat glass look for chip-shaped controls as Compose modifiers. adaptiveGlassChip
 * decides whether a press squash and the gesture modifier apply, then hands off to glassChip.
 * glassChip adds an optional dark-theme shadow, clips to the shape, fills a white vertical
 * gradient and layers glassRim on top. glassRim draws after the content: an inset highlight stroke
 * whose alpha and brush follow a press-progress lambda and an optional pointer position, then an
 * outer contour. Press progress is passed as lambdas and read inside graphicsLayer and draw
 * blocks, so it is sampled when the layer or frame is drawn.
 */
package com.dalberen.course.ui.system.glass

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
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.kyant.backdrop.Backdrop
import com.dalberen.course.ui.system.GlassRecipe
import com.dalberen.course.ui.system.LocalTopBarMotion
import com.dalberen.course.ui.system.rememberGlassAccessibilityMode
import com.dalberen.course.ui.system.rememberGlassDarkTheme

/**
 * 可交互 Chip 的玻璃表面。
 *
 * 有 [backdrop] 且设备支持 Backdrop 时走 [liquidChip]；否则回退为平面 [glassChip]，
 * 并在允许动效时叠加按压压缩。
 */
@Composable
fun Modifier.adaptiveGlassChip(
    backdrop: Backdrop?,
    shape: Shape,
    optics: InteractiveOptics,
    enabled: Boolean = true,
    elevation: Dp = 0.dp,
    interactive: Boolean = true,
): Modifier {
    val motion = LocalTopBarMotion.current
    // The liquid lens chip for a supported backdrop is not in the build yet (see liquidChip in
    // src/excluded); every chip takes the flat glass below.
    val a11y = rememberGlassAccessibilityMode()
    // When false, neither the squash layer nor the gesture modifier is attached, so the chip draws
    // statically.
    val withMotion = interactive && enabled && !a11y.reduceMotion
    val press = if (withMotion) {
        Modifier.graphicsLayer {
            applyPressSquash(
                optics.pressProgress,
                if (motion) 0.02f else GlassRecipe.chipFallbackPressDepth,
            )
        }
    } else {
        Modifier
    }
    // The press layer sits before glassChip, so the squash also transforms the shadow, fill and
    // rim below it.
    return this.then(press)
        .glassChip(
            shape = shape,
            elevation = elevation,
            disabled = !enabled,
            pressProgress = { optics.pressProgress },
        )
        .then(if (withMotion) optics.gestureModifier else Modifier)
}

/**
 * 平面玻璃 Chip：深色主题下可带阴影，裁剪后铺竖向渐变底色，再叠加 [glassRim] 边缘。
 */
@Composable
fun Modifier.glassChip(
    shape: Shape,
    elevation: Dp = 0.dp,
    rimAlpha: Float = 1f,
    disabled: Boolean = false,
    pressProgress: () -> Float = { 0f },
): Modifier {
    val dark = rememberGlassDarkTheme()
    val light = !dark
    // Disabled chips scale every fill and shadow alpha by chipDisabledSurfaceScale; the rim scale
    // also multiplies in the caller's rimAlpha.
    val surfaceScale = if (disabled) GlassRecipe.chipDisabledSurfaceScale else 1f
    val rimScale = rimAlpha * (if (disabled) GlassRecipe.chipDisabledRimScale else 1f)
    val shadowColor = Color.Black.copy(alpha = 0.18f * surfaceScale)
    // The shadow is cast only in dark theme, only when enabled, and only for positive elevation.
    val castShadow = !disabled && dark && elevation > 0.dp
    // Light fill runs from 0.18 to 0.26 alpha top to bottom, dark from 0.07 to 0.13, both times
    // surfaceScale; with a scale of 0.5 the light fill becomes 0.09 to 0.13.
    val fill = if (!dark) {
        Brush.verticalGradient(
            0f to Color.White.copy(alpha = 0.18f * surfaceScale),
            1f to Color.White.copy(alpha = surfaceScale * 0.26f),
        )
    } else {
        Brush.verticalGradient(
            0f to Color.White.copy(alpha = 0.07f * surfaceScale),
            1f to Color.White.copy(alpha = surfaceScale * 0.13f),
        )
    }
    return this
        .then(
            if (castShadow) {
                // The shadow comes before clip(shape) and uses clip = false, so it can spread
                // outside the chip bounds.
                Modifier.shadow(elevation, shape, clip = false, ambientColor = shadowColor, spotColor = shadowColor)
            } else {
                Modifier
            },
        )
        .clip(shape)
        .background(fill)
        .glassRim(shape, rimScale, light, pressProgress)
}

/**
 * 在内容之上绘制玻璃边缘：内缩一圈的高光描边（按压且有指针位置时改为跟随指针的径向高光）
 * 以及外轮廓描边。
 */
fun Modifier.glassRim(
    shape: Shape,
    alphaScale: Float = 1f,
    isLight: Boolean = true,
    pressProgress: () -> Float = { 0f },
    pointerPosition: () -> Offset = { Offset.Unspecified },
): Modifier = this.drawWithCache {
    val outline = shape.createOutline(size, layoutDirection, this)
    val contourWidth = 1.dp.toPx()
    val inset = 1.1f.dp.toPx()
    // The inner outline is built for the size shrunk by inset on each side; for 100×40 px with a
    // 2.2 px inset that is 95.6×35.6. Each side is floored at 0.1 px so very small chips never get
    // a zero or negative size.
    val innerSize = Size(
        (size.width - 2f * inset).coerceAtLeast(0.1f),
        (size.height - 2f * inset).coerceAtLeast(0.1f),
    )
    val innerOutline = shape.createOutline(innerSize, layoutDirection, this)
    val rimWidth = 1.2f.dp.toPx()
    val contourAlpha = if (isLight) GlassRecipe.chipContourAlphaLight else GlassRecipe.chipContourAlphaDark
    val rimAlpha = if (isLight) GlassRecipe.chipRimAlphaLight else GlassRecipe.chipRimAlphaDark
    onDrawWithContent {
        drawContent()
        // The lambda's value is clamped, so values outside 0..1 cannot push alpha or travel past
        // full press.
        val press = pressProgress().coerceIn(0f, 1f)
        // At zero press this is rimAlpha times alphaScale; at full press it grows by the factor (1
        // + chipPressedRimBoost).
        val alpha = (GlassRecipe.chipPressedRimBoost * press + 1f) * (rimAlpha * alphaScale)
        val pointer = pointerPosition()
        // The pointer-following highlight needs a known pointer, press above 0.01 and a non-zero
        // size; otherwise the fixed vertical gradient is used.
        val rimBrush = if (pointer != Offset.Unspecified && press > 0.01f && size.minDimension > 0f) {
            // 高光中心从 Chip 中心向指针方向偏移，偏移量随按压程度增加
            val travel = GlassRecipe.chipHighlightTravel * press
            // The centre moves from the midpoint toward the pointer by the fraction travel: width
            // 100, pointer x 80 and travel 0.5 give 50 + 30 × 0.5 = 65.
            val center = Offset(
                (pointer.x - size.width / 2f) * travel + size.width / 2f,
                (pointer.y - size.height / 2f) * travel + size.height / 2f,
            )
            Brush.radialGradient(
                colors = listOf(
                    Color.White.copy(alpha = 1.25f * alpha),
                    Color.White.copy(alpha = alpha * 0.55f),
                ),
                center = center,
                radius = size.maxDimension * 0.85f,
            )
        } else {
            Brush.verticalGradient(
                0f to Color.White.copy(alpha = alpha),
                0.5f to Color.White.copy(alpha = 0.55f * alpha),
                1f to Color.White.copy(alpha = alpha * 0.75f),
            )
        }
        // Shifting by inset centres the shrunk inner outline inside the chip's bounds.
        translate(inset, inset) {
            drawOutline(innerOutline, rimBrush, style = Stroke(width = rimWidth))
        }
        val contourColor = if (isLight) Color.Black else Color.White
        // The outer contour is drawn after the inner rim, so it lies on top. It fades to half its
        // scaled contour alpha at full press.
        drawOutline(
            outline,
            contourColor.copy(alpha = (1f - 0.5f * press) * (contourAlpha * alphaScale)),
            style = Stroke(width = contourWidth),
        )
    }
}
