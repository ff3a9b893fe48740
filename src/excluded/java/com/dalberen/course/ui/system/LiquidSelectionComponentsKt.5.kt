/*
 * Helpers for drawing a picker's glass lens. pickerLensOptics and pickerLensEffects both clamp the
 * corner radius and short side before handing off to the glass optics resolvers. The effect chain,
 * highlight, shadow and backdrop choices turn on the flat flag and on whether an anchor is
 * present. The contour builders add closed outlines to a caller-supplied Path. The indicator scale
 * turns drag velocity into a stretch-and-squash transform.
 */
package com.dalberen.course.ui.system

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import com.kyant.backdrop.BackdropEffectScope
import com.kyant.backdrop.effects.blur
import com.kyant.backdrop.effects.lens
import com.kyant.backdrop.effects.vibrancy
import com.kyant.backdrop.highlight.Highlight
import com.kyant.backdrop.shadow.Shadow
import com.dalberen.course.ui.system.glass.DampedDragAnimation
import com.dalberen.course.ui.system.glass.GlassLensAnchor
import com.dalberen.course.ui.system.glass.GlassLensOptics
import com.dalberen.course.ui.system.glass.GlassLensTransform
import com.dalberen.course.ui.system.glass.chromaticFringe
import com.dalberen.course.ui.system.glass.glassLensOpticsFrom
import com.dalberen.course.ui.system.glass.resolvePhysicalLens
import kotlin.math.abs
import kotlin.math.min

private fun pickerLensOptics(
    spec: GlassMaterialSpec,
    density: Density,
    lensHeight: Float,
    lensAmount: Float,
    cornerRadius: Dp,
    width: Float,
    height: Float,
): GlassLensOptics {
    // Radius is capped at half the short side, with a 0.5px floor; a 40dp radius on a 60×30 box
    // (density 1) becomes 15.
    val cornerRadiusPx = min(with(density) { cornerRadius.toPx() }, min(width, height) / 2f).coerceAtLeast(0.5f)
    val shortSide = min(width, height).coerceAtLeast(1f)
    return glassLensOpticsFrom(spec, density, cornerRadiusPx, shortSide, lensHeight, lensAmount, false, 0f, false)
}

private fun BackdropEffectScope.pickerLensEffects(
    cornerRadius: Dp,
    spec: GlassMaterialSpec,
    lensHeight: Float,
    lensAmount: Float,
    flat: Boolean,
    mode: GlassAccessibilityMode,
    anchor: GlassLensAnchor?,
) {
    // Same clamp as pickerLensOptics, but measured against the effect scope's own size, so it
    // follows the size actually being drawn.
    val cornerRadiusPx = min(cornerRadius.toPx(), size.minDimension / 2f).coerceAtLeast(0.5f)
    val shortSide = size.minDimension.coerceAtLeast(1f)
    val params = resolvePhysicalLens(
        spec,
        cornerRadiusPx,
        shortSide,
        lensHeight,
        lensAmount,
        !flat,
        !mode.reduceMotion,
        false,
        false,
    )
    // Order is vibrancy, then optional blur, then either lens refraction or a chromatic fringe,
    // never both. The fringe is skipped whenever an anchor is supplied.
    vibrancy()
    if (params.blurPx > 0f) {
        blur(params.blurPx)
    }
    if (params.useLens) {
        lens(
            params.refractionHeightPx,
            params.refractionAmountPx,
            chromaticAberration = params.chromaticAberration,
        )
    } else if (params.fringePx > 0f && anchor == null) {
        chromaticFringe(params.fringePx)
    }
}

private fun pickerLensHighlight(flat: Boolean): Highlight? {
    // Flat mode drops both this highlight and the shadow below, giving a plain surface.
    if (flat) return null
    return Highlight.Default
}

private fun pickerLensShadow(flat: Boolean, subdued: Boolean): Shadow? {
    if (flat) return null
    // Subdued mode lowers shadow alpha from 0.22 to 0.14.
    return Shadow(alpha = if (subdued) 0.14f else 0.22f)
}

private fun DrawScope.drawPickerLensBackdrop(
    anchor: GlassLensAnchor?,
    drawBackdrop: DrawScope.() -> Unit,
) {
    // An anchored lens draws its own content, so the backdrop is only drawn without one.
    if (anchor == null) {
        drawBackdrop()
    }
}

private fun DrawScope.drawPickerLensSurface(alpha: Float) {
    drawRect(Color.White.copy(alpha = alpha))
}

/**
 * Builds a smooth closed curve through edge midpoints. For the square (0,0),(2,0),(2,2),(0,2), it
 * starts at (0,1) and curves via (0,0) to (1,0), and so on around.
 */
private fun addPickerImplicitContour(path: Path, points: List<Offset>) {
    fun midpoint(a: Offset, b: Offset): Offset =
        Offset((b.x + a.x) / 2f, (b.y + a.y) / 2f)

    // Fewer than three points leaves the path unchanged.
    if (points.size < 3) return
    // Each point acts as a control point between the midpoints of its adjacent edges.
    val start = midpoint(points.last(), points.first())
    path.moveTo(start.x, start.y)
    points.forEachIndexed { index, point ->
        val next = midpoint(point, points[(index + 1) % points.size])
        path.quadraticTo(point.x, point.y, next.x, next.y)
    }
    path.close()
}

private fun addPickerRoundedContour(
    path: Path,
    left: Float,
    top: Float,
    right: Float,
    bottom: Float,
    cornerRadius: Float,
) {
    val width = (right - left).coerceAtLeast(0f)
    val height = (bottom - top).coerceAtLeast(0f)
    // Near-empty rectangles add nothing to the path.
    if (width <= 0.5f || height <= 0.5f) return
    // A radius larger than half the short side is capped; 100×20 with radius 30 uses 10.
    val radius = cornerRadius.coerceIn(0f, min(width, height) / 2f)
    // Control point distance for a cubic Bezier approximation of a quarter circle.
    val handle = radius * 0.5522848f
    val innerLeft = left + radius
    // Traces clockwise from just after the top-left corner, alternating straight edges with cubic
    // corners.
    path.moveTo(innerLeft, top)
    val innerRight = right - radius
    path.lineTo(innerRight, top)
    val rightHandle = innerRight + handle
    val innerTop = top + radius
    val topHandle = innerTop - handle
    path.cubicTo(rightHandle, top, right, topHandle, right, innerTop)
    val innerBottom = bottom - radius
    path.lineTo(right, innerBottom)
    val bottomHandle = innerBottom + handle
    path.cubicTo(right, bottomHandle, rightHandle, bottom, innerRight, bottom)
    path.lineTo(innerLeft, bottom)
    val leftHandle = innerLeft - handle
    path.cubicTo(leftHandle, bottom, left, bottomHandle, left, innerBottom)
    path.lineTo(left, innerTop)
    path.cubicTo(left, topHandle, leftHandle, top, innerLeft, top)
    path.close()
}

private fun segIndicatorScale(animation: DampedDragAnimation): GlassLensTransform {
    val scaleX = animation.scaleX
    val scaleY = animation.scaleY
    // Velocity magnitude is divided by 8 and clamped, so a speed of 8 or more in either direction
    // gives the full stretch.
    val velocityFraction = (abs(animation.positionVelocity) / 8f).coerceIn(0f, 1f)
    // Stretch horizontally with velocity and squash vertically by a smaller share.
    val stretch = GlassRecipe.segIndicatorMaxVelocityStretch * velocityFraction
    // With stretch 0.2, X scale becomes 1.2×scaleX and Y scale becomes scaleY/1.144, about
    // 0.874×scaleY.
    return GlassLensTransform((stretch + 1f) * scaleX, scaleY / (stretch * 0.72f + 1f))
}

private fun smoothStep(value: Float): Float {
    val t = value.coerceIn(0f, 1f)
    // Computes 3t²−2t³ on the clamped input; 0.25 maps to 0.15625, and both ends map to 0 and 1.
    return (3f - t * 2f) * (t * t)
}
