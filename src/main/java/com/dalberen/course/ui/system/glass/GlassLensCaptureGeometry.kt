/*
 * Maps between a captured node's local pixel grid and window coordinates. from samples the
 * layout's origin and unit axes through localToWindow. windowToLocal inverts that 2x2 axis matrix
 * to map a window point back. fitPixelBudget lowers the pixel count while lengthening the axes, so
 * the grid covers the same window area.
 */
package com.dalberen.course.ui.system.glass

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize
import kotlin.math.sqrt

/**
 * Affine map between the local coordinates of a captured node and window coordinates.
 *
 * A local point (x, y) lies at [origin] + x * [xAxis] + y * [yAxis] in the window.
 */
internal data class GlassLensCaptureGeometry(
    val size: IntSize,
    val origin: Offset,
    val xAxis: Offset,
    val yAxis: Offset,
) {
    fun windowToLocal(point: Offset): Offset {
        val deltaX = point.x - origin.x
        val deltaY = point.y - origin.y
        val determinant = xAxis.x * yAxis.y - xAxis.y * yAxis.x
        // A non-finite or near-zero determinant means the axes are collapsed, so there is no
        // inverse and Unspecified is returned instead of dividing.
        if (!determinant.isFinite() || kotlin.math.abs(determinant) < 0.00001f) {
            return Offset.Unspecified
        }
        return Offset(
            x = (deltaX * yAxis.y - deltaY * yAxis.x) / determinant,
            y = (deltaY * xAxis.x - deltaX * xAxis.y) / determinant,
        )
    }

    fun fitPixelBudget(maxPixels: Int): GlassLensCaptureGeometry {
        val currentPixels = size.width.toLong() * size.height.toLong()
        val budget = maxPixels.coerceAtLeast(1).toLong()
        if (currentPixels <= budget || currentPixels <= 0L) return this

        // The square root shrinks both sides by the same factor, so the aspect ratio is kept. For
        // example, 2000x1000 is 2,000,000 pixels; with a budget of 500,000 the scale is sqrt(0.25)
        // = 0.5, giving 1000x500.
        val scale = sqrt(budget.toDouble() / currentPixels.toDouble())
        val fittedSize = IntSize(
            width = (size.width * scale).toInt().coerceAtLeast(1),
            height = (size.height * scale).toInt().coerceAtLeast(1),
        )
        // Each fitted pixel now spans size/fittedSize original pixels, so each axis grows by that
        // ratio (2 in the example) and the smaller grid still covers the same window region.
        val xLocalStep = xAxis * (size.width.toFloat() / fittedSize.width)
        val yLocalStep = yAxis * (size.height.toFloat() / fittedSize.height)
        return copy(size = fittedSize, xAxis = xLocalStep, yAxis = yLocalStep)
    }

    companion object {
        fun from(coordinates: LayoutCoordinates): GlassLensCaptureGeometry {
            val origin = coordinates.localToWindow(Offset.Zero)
            return GlassLensCaptureGeometry(
                size = coordinates.size,
                origin = origin,
                xAxis = coordinates.localToWindow(Offset(1f, 0f)) - origin,
                yAxis = coordinates.localToWindow(Offset(0f, 1f)) - origin,
            )
        }
    }
}
