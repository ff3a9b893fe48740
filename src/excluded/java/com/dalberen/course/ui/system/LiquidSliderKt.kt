/*
 * Draws a horizontal slider made of a thin track and a 40×24dp capsule thumb. The thumb's
 * position, scale and press effects all come from one DampedDragAnimation. External changes to
 * value() reach that animation only while no drag is active. Touch input goes through
 * LiquidSliderDragHandler, which moves the same animation and reports values through
 * onValueChange. When a supported backdrop is given, the thumb is drawn as glass over that
 * backdrop combined with the track layer. It uses a glass lens region, or its own blur and lens
 * when lensAnchor is null. Otherwise the thumb is a plain white capsule.
 */
package com.dalberen.course.ui.system

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import com.kyant.backdrop.Backdrop
import com.kyant.backdrop.backdrops.layerBackdrop
import com.kyant.backdrop.backdrops.rememberBackdrop
import com.kyant.backdrop.backdrops.rememberCombinedBackdrop
import com.kyant.backdrop.backdrops.rememberLayerBackdrop
import com.kyant.backdrop.drawBackdrop
import com.kyant.backdrop.effects.blur
import com.kyant.backdrop.effects.lens
import com.kyant.backdrop.highlight.Highlight
import com.kyant.backdrop.shadow.InnerShadow
import com.kyant.backdrop.shadow.Shadow
import com.kyant.shapes.Capsule
import com.dalberen.course.ui.system.glass.DampedDragAnimation
import com.dalberen.course.ui.system.glass.GlassLensFreshness
import com.dalberen.course.ui.system.glass.glassLens
import com.dalberen.course.ui.system.glass.glassLensAnchor
import com.dalberen.course.ui.system.glass.isGlassLensApplicable
import com.dalberen.course.ui.system.glass.rememberGlassLensRegion
import com.dalberen.course.ui.system.glass.thumbLensMaterial
import com.dalberen.course.ui.system.glass.thumbLensOptics
import com.dalberen.course.ui.system.glass.thumbLensTransform
import kotlinx.coroutines.flow.collectLatest

@Composable
fun LiquidSlider(
    value: () -> Float,
    onValueChange: (Float) -> Unit,
    valueRange: ClosedFloatingPointRange<Float>,
    trackBrush: Brush,
    backdrop: Backdrop? = LocalControlBackdrop.current,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // Measured width in px, written by onSizeChanged. Both the thumb offset and the drag handler
    // read it, and it stays 0 until the first layout.
    val widthPx = remember { mutableIntStateOf(0) }
    val direction = LocalLayoutDirection.current
    val isLtr = direction == LayoutDirection.Ltr
    val span: Float = valueRange.endInclusive - valueRange.start
    // The smallest change the animation treats as visible is 1/400 of the range, so 0..100 gives
    // 0.25. An empty or inverted range falls back to 0.001.
    val visibilityThreshold = if (span > 0f) span / 400f else 0.001f
    val layerBackdrop = rememberLayerBackdrop()
    val density = LocalDensity.current
    val animationScope = rememberCoroutineScope()
    val accessibility = rememberGlassAccessibilityMode()
    // Keyed only on the scope and the range. A new range rebuilds the animation, starting from the
    // current value clamped into that range, while other parameter changes keep the existing
    // animation and its state.
    val dampedDragAnimation = remember(animationScope, valueRange) {
        DampedDragAnimation(
            animationScope = animationScope,
            initialValue = value().coerceIn(valueRange),
            valueRange = valueRange,
            visibilityThreshold = visibilityThreshold,
            initialScale = 1f,
            pressedScale = 1.5f,
            onDragStarted = {},
            onDragStopped = {},
            onDrag = { _, _ -> },
        )
    }
    // True from finger down until the drag ends. It is shared with the drag handler so that
    // external value updates don't fight the finger.
    val isDragging = remember { mutableStateOf(false) }
    // Reapplied whenever the reduce-motion preference flips, passing the current value along with
    // it.
    LaunchedEffect(accessibility.reduceMotion, dampedDragAnimation) {
        dampedDragAnimation.setReducedMotion(accessibility.reduceMotion, value())
    }
    LaunchedEffect(dampedDragAnimation) {
        // collectLatest drops a pending animate call when a newer value arrives. A value equal to
        // the current target, such as one this slider just reported, is skipped so the running
        // animation isn't restarted.
        snapshotFlow { value() }.collectLatest {
            if (!isDragging.value) {
                if (dampedDragAnimation.targetValue != it) {
                    dampedDragAnimation.animateToValue(it)
                }
            }
        }
    }

    // A glass thumb needs both a backdrop and backdrop support; without them the plain thumb
    // branch below is used.
    val lensBackdrop = if (backdrop != null && isBackdropSupported()) backdrop else null
    // Created once. It is null where the glass lens doesn't apply and is passed to both the lens
    // region and the drag handler.
    val lensFreshness = remember {
        if (isGlassLensApplicable()) GlassLensFreshness() else null
    }
    // The region draws the outer backdrop first and the track layer over it, at the anchor's
    // coordinates.
    val lensAnchor = if (lensBackdrop != null) {
        rememberGlassLensRegion("slider", freshness = lensFreshness) { coordinates ->
            with(lensBackdrop) { drawBackdrop(density, coordinates, null) }
            with(layerBackdrop) { drawBackdrop(density, coordinates, null) }
        }
    } else {
        null
    }
    // Built once from 10f and 14f, the same figures the fallback lens effect below uses in dp.
    val lensSpec = remember { thumbLensMaterial(10f, 14f) }

    Box(
        modifier
            .fillMaxWidth()
            .height(36.dp)
            .onSizeChanged { widthPx.intValue = it.width }
            .glassLensAnchor(lensAnchor)
            .then(
                if (enabled) {
                    // Keyed on every captured value except widthPx and isDragging, which are
                    // remembered state objects read live by the handler.
                    val dragHandler = remember(onValueChange, isLtr, valueRange, span, dampedDragAnimation, lensFreshness) {
                        LiquidSliderDragHandler(
                            widthPx,
                            dampedDragAnimation,
                            onValueChange,
                            lensFreshness,
                            isDragging,
                            isLtr,
                            valueRange,
                            span,
                        )
                    }
                    // These keys restart the gesture coroutine on a resize, a range change or a
                    // direction change, so the handler re-reads the width.
                    Modifier.pointerInput(widthPx.intValue, valueRange, isLtr, block = dragHandler)
                } else {
                    Modifier
                }
            ),
        contentAlignment = Alignment.CenterStart,
    ) {
        // The track is drawn into layerBackdrop so the glass thumb can sample it as part of its
        // backdrop.
        Box(Modifier.layerBackdrop(layerBackdrop)) {
            Box(
                Modifier
                    .clip(Capsule())
                    .background(trackBrush)
                    .height(6.dp)
                    .fillMaxWidth()
            )
        }

        val totalWidth = widthPx.intValue.toFloat()
        // The thumb follows the animated value rather than value() directly. For example, a range
        // of 0..10 at 2.5 gives a fraction of 0.25.
        val thumbFraction = ((dampedDragAnimation.value - valueRange.start) / span).coerceIn(0f, 1f)
        val thumbBackdrop = if (backdrop != null && isBackdropSupported()) backdrop else null
        // The offset is the free space times the fraction, negated for RTL, where CenterStart
        // already places the thumb at the right edge. For example, a 400px width, a 40px thumb and
        // a fraction of 0.25 shift the thumb by 90px.
        Box(
            Modifier
                .graphicsLayer {
                    // thumb 在 track 内部移动，不超出左右边界
                    translationX = (totalWidth - size.width).coerceAtLeast(0f) *
                        thumbFraction * (if (isLtr) 1f else -1f)
                }
                .then(
                    if (thumbBackdrop != null) {
                        // The lens radius is half the thumb's shorter side, and press progress
                        // drives the optics. The transform uses the same thumbLensTransform call
                        // as layerBlock below, so the lens and the thumb share one scale.
                        Modifier
                            .glassLens(
                                lensAnchor,
                                { thumbWidth, thumbHeight ->
                                    thumbLensOptics(
                                        lensSpec,
                                        density,
                                        minOf(thumbWidth, thumbHeight) / 2f,
                                        minOf(thumbWidth, thumbHeight),
                                        dampedDragAnimation.pressProgress,
                                    )
                                },
                                { _, _ -> thumbLensTransform(dampedDragAnimation, 10f, false) },
                            )
                            .drawBackdrop(
                                backdrop = rememberCombinedBackdrop(
                                    thumbBackdrop,
                                    rememberBackdrop(layerBackdrop) { drawBackdrop ->
                                        val progress = dampedDragAnimation.pressProgress
                                        // The sampled track starts at 2/3 width and zero height
                                        // and reaches full size as press progress goes from 0 to
                                        // 1. At 0.5 it is 5/6 wide and half high.
                                        scale(
                                            scaleX = lerp(2f / 3f, 1f, progress),
                                            scaleY = lerp(0f, 1f, progress),
                                        ) {
                                            drawBackdrop()
                                        }
                                    },
                                ),
                                shape = { Capsule() },
                                effects = {
                                    val progress = dampedDragAnimation.pressProgress
                                    // 没有镜头区域时才用模糊和折射代替
                                    if (lensAnchor == null) {
                                        // At rest this gives an 8dp blur with no refraction. When
                                        // fully pressed the blur is gone and the lens reaches 10dp
                                        // and 14dp.
                                        blur(8f.dp.toPx() * (1f - progress))
                                        lens(
                                            10f.dp.toPx() * progress,
                                            14f.dp.toPx() * progress,
                                            depthEffect = false,
                                            chromaticAberration = true,
                                        )
                                    }
                                },
                                highlight = {
                                    val progress = dampedDragAnimation.pressProgress
                                    val base = Highlight.Default
                                    base.copy(
                                        width = base.width / 1.5f,
                                        blurRadius = base.blurRadius / 1.5f,
                                        alpha = progress,
                                    )
                                },
                                shadow = {
                                    Shadow(
                                        radius = 4f.dp,
                                        color = Color.Black.copy(alpha = 0.05f),
                                    )
                                },
                                innerShadow = {
                                    val progress = dampedDragAnimation.pressProgress
                                    InnerShadow(
                                        radius = 4f.dp * progress,
                                        alpha = progress,
                                    )
                                },
                                layerBlock = {
                                    val params = thumbLensTransform(dampedDragAnimation, 10f, false)
                                    scaleX = params.scaleX
                                    scaleY = params.scaleY
                                },
                                onDrawBackdrop = { drawBackdrop ->
                                    if (lensAnchor == null) {
                                        // The backdrop is drawn here only when lensAnchor is null,
                                        // matching the effects block above.
                                        drawBackdrop()
                                    }
                                },
                                onDrawSurface = {
                                    drawRect(Color.White.copy(alpha = 1f - dampedDragAnimation.pressProgress))
                                },
                            )
                    } else {
                        // Non-glass thumb: a white capsule with a 2dp shadow.
                        Modifier
                            .shadow(2.dp, Capsule())
                            .clip(Capsule())
                            .background(Color.White)
                            .graphicsLayer {
                                // The scale is read inside graphicsLayer, so press animations
                                // update the layer without changing the layout size.
                                scaleX = dampedDragAnimation.scaleX
                                scaleY = dampedDragAnimation.scaleY
                            }
                    }
                )
                .size(40.dp, 24.dp)
        )
    }
}
