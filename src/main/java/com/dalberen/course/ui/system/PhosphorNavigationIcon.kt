@file:JvmName("PhosphorNavigationIconKt")

package com.dalberen.course.ui.system

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.vector.PathParser
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.sin

private val outlineStroke = Stroke(width = 16f, cap = StrokeCap.Round)

/**
 * Placeholder shapes for the drawn navigation icons, on the 256 x 256 grid; each fill is its
 * shape drawn in the lighter tint underneath.
 */
internal object PhosphorPaths {
    const val BOOK = "M56,40H136V216H56Z"
    const val LEANING_BOOK = "M150,56L190,48L222,208L182,216Z"
    const val BOLT = "M152,24L56,144H120L104,232L200,112H136Z"

    val book: Path by lazy { path(BOOK) }
    val bookFill: Path get() = book
    val leaningBook: Path by lazy { path(LEANING_BOOK) }
    val leaningFill: Path get() = leaningBook
    val bolt: Path by lazy { path(BOLT) }
    val boltFill: Path get() = bolt
}

/**
 * The animated navigation icon of [symbol]: [motionProgress] plays its flourish from 0 to 1 and
 * [selection] deepens the fill. The progress is read while drawing, so animating it redraws
 * without recomposing.
 */
@Composable
fun PhosphorNavigationIcon(
    symbol: AppSymbolSpec,
    selection: Float,
    motionProgress: () -> Float,
    tint: Color,
    modifier: Modifier = Modifier
) {
    Canvas(modifier) {
        val drawProgress = motionProgress().coerceIn(0f, 1f)
        // Fill alpha rises with selection: 0.08 of the tint alpha at selection 0 and 0.16 at
        // selection 1.
        val tinted = tint.copy(alpha = lerp(0.08f, 0.16f, selection.coerceIn(0f, 1f)) * tint.alpha)
        scale(size.width / 256f, size.height / 256f, pivot = Offset.Zero) {
            when (symbol) {
                AppSymbolSpec.Courses -> drawBooks(drawProgress, tint, tinted)
                AppSymbolSpec.Schedule -> drawCalendar(drawProgress, tint, tinted)
                AppSymbolSpec.Grab -> drawLightning(drawProgress, tint, tinted)
                AppSymbolSpec.Grades -> drawChart(drawProgress, tint, tinted)
                AppSymbolSpec.Settings -> drawSliders(drawProgress, tint, tinted)
            }
        }
    }
}

private fun lerp(start: Float, stop: Float, fraction: Float) = start + (stop - start) * fraction

/** Two books: the upright one tilts back and rises, the leaning one tilts forward. */
private fun DrawScope.drawBooks(progress: Float, color: Color, activeColor: Color) {
    val headerRise = flourish(progress)
    val tilt = -16f * headerRise
    rotate(tilt, Offset(80f, 216f)) {
        translate(-6f * headerRise, -28f * headerRise) {
            drawPath(PhosphorPaths.bookFill, activeColor)
            drawPath(PhosphorPaths.book, color, style = outlineStroke)
        }
    }
    rotate(24f * headerRise, Offset(184f, 212f)) {
        translate(8f * headerRise, tilt) {
            drawPath(PhosphorPaths.leaningFill, activeColor)
            drawPath(PhosphorPaths.leaningBook, color, style = outlineStroke)
        }
    }
}

/** Calendar with two binder rings that hop in turn and five dots that pulse one after another. */
private fun DrawScope.drawCalendar(progress: Float, color: Color, activeColor: Color) {
    drawRect(activeColor, Offset(40f, 40f), Size(176f, 48f))
    drawRoundRect(color, Offset(40f, 40f), Size(176f, 176f), CornerRadius(8f, 8f), style = outlineStroke)
    drawLine(color, Offset(40f, 88f), Offset(216f, 88f), 16f)
    listOf(80f, 176f).forEachIndexed { ringIndex, ringX ->
        // Each ring starts 0.06 later and still finishes at progress 1.
        val stagger = ringIndex * 0.06f
        val lift = flourish(((progress - stagger) / (1f - stagger)).coerceIn(0f, 1f)) * -28f
        drawLine(color, Offset(ringX, 24f + lift), Offset(ringX, lift + 56f), 16f, StrokeCap.Round)
    }
    listOf(
        Offset(128f, 132f), Offset(172f, 132f), Offset(84f, 172f), Offset(128f, 172f), Offset(172f, 172f)
    ).forEachIndexed { index, center ->
        // Each dot starts 0.09 later and finishes its pulse within 0.48 of progress.
        val dotProgress = ((progress - index * 0.09f) / 0.48f).coerceIn(0f, 1f).toDouble()
        val pulse = sin(2 * PI * dotProgress).toFloat() * sin(dotProgress * PI).toFloat()
        drawCircle(
            color.copy(alpha = (1f - pulse.coerceAtLeast(0f) * 0.68f) * color.alpha),
            12f - pulse * 9f,
            center
        )
    }
}

/** Three bars squash and then spring back, each scaled about its own base at y = 208. */
private fun DrawScope.drawChart(progress: Float, color: Color, activeColor: Color) {
    listOf(Triple(48f, 136f, 48f), Triple(96f, 88f, 56f), Triple(152f, 40f, 56f)).forEachIndexed { index, bar ->
        val (left, top, width) = bar
        val stagger = index * 0.07f
        val barProgress = ((progress - stagger) / (1f - stagger)).coerceIn(0f, 1f)
        val barScale = if (barProgress < 0.16f) {
            1f - sin(barProgress * PI / 0.32f).toFloat() * 0.9f
        } else {
            val settle = barProgress - 0.16f
            1f - (1f - barProgress) / 0.84f * (exp(-5f * settle) * 0.9f * cos(settle * 7f))
        }
        scale(1f, barScale, pivot = Offset(left, 208f)) {
            // Only the tallest bar uses the full fill colour; the others use half of its alpha.
            drawRect(
                if (index == 2) activeColor else activeColor.copy(alpha = activeColor.alpha * 0.5f),
                Offset(left, top),
                Size(width, 208f - top)
            )
            val contour = Path().apply {
                moveTo(left, 208f)
                lineTo(left, top)
                lineTo(left + width, top)
                lineTo(left + width, 208f)
            }
            drawPath(contour, color, style = outlineStroke)
        }
    }
    drawLine(color, Offset(32f, 208f), Offset(224f, 208f), 16f, StrokeCap.Round)
}

/** A bolt that wobbles while a second fill is revealed from top to bottom. */
private fun DrawScope.drawLightning(progress: Float, color: Color, activeColor: Color) {
    val halfTurn = progress * PI
    val barProgress = sin(2 * PI * progress).toFloat() * sin(halfTurn).toFloat()
    val pulse = 1f - 0.17f * barProgress
    // The reveal ends at progress 0.7; at progress 0 a 16-unit strip at the top shows already.
    val clipHeight = (progress / 0.7f).coerceIn(0f, 1f) * 224f + 16f
    rotate(barProgress * -8f, Offset(128f, 128f)) {
        scale(pulse, pulse, pivot = Offset(128f, 128f)) {
            drawPath(PhosphorPaths.boltFill, activeColor)
            clipRect(0f, 0f, 256f, clipHeight) {
                drawPath(PhosphorPaths.boltFill, color.copy(alpha = color.alpha * 0.9f * sin(halfTurn).toFloat()))
            }
            drawPath(PhosphorPaths.bolt, color, style = outlineStroke)
        }
    }
}

/** Two slider knobs move in opposite directions by up to 54 units. */
private fun DrawScope.drawSliders(progress: Float, color: Color, activeColor: Color) {
    val slide = flourish(progress) * 54f
    listOf(Offset(104f + slide, 80f), Offset(168f - slide, 176f)).forEach { (cx, cy) ->
        drawLine(color, Offset(40f, cy), Offset(cx - 24f, cy), 16f, StrokeCap.Round)
        drawLine(color, Offset(24f + cx, cy), Offset(216f, cy), 16f, StrokeCap.Round)
        drawCircle(activeColor, 24f, Offset(cx, cy))
        drawCircle(color, 24f, Offset(cx, cy), style = outlineStroke)
    }
}

/** Overshooting bump: zero at progress 0 and 1, with a small third-harmonic ripple. */
private fun flourish(progress: Float): Float {
    val firstCurve = (1f - 0.8f * progress) * sin(PI * progress).toFloat()
    return firstCurve + sin(3 * PI * progress).toFloat() * 0.18f
}

/** Builds a Path from SVG-style path data; callers keep the result rather than parse per frame. */
internal fun path(data: String): Path = PathParser().parsePathString(data).toPath()
