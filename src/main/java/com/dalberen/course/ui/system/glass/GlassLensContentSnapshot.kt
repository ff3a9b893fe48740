/*
 * Records a composable's drawn content through a color filter into an android Picture and replays
 * it later. draw does nothing until record has produced a picture, and each record replaces the
 * previous one. coordinates is set from outside to the lens's own layout. When draw is given
 * source coordinates, it uses them with coordinates to shift the replay to where the source sits
 * relative to the lens.
 */
package com.dalberen.course.ui.system.glass

import android.graphics.Picture
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.draw
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Records drawn content into a [Picture] so it can be replayed later.
 */
internal class GlassLensContentSnapshot {
    private var picture: Picture? = null
    var coordinates: LayoutCoordinates? = null

    fun record(
        drawScope: ContentDrawScope,
        colorFilter: ColorFilter,
    ) {
        val recordedPicture = Picture()
        // The recording bounds are the draw size truncated to whole pixels.
        val recordingCanvas = recordedPicture.beginRecording(
            drawScope.size.width.toInt(),
            drawScope.size.height.toInt(),
        )
        val canvas = Canvas(recordingCanvas)
        try {
            drawScope.draw(
                density = drawScope,
                layoutDirection = drawScope.layoutDirection,
                canvas = canvas,
                size = drawScope.size,
            ) {
                // The content is drawn through a layer that applies the color filter.
                canvas.saveLayer(Rect(Offset.Zero, size), Paint().apply { this.colorFilter = colorFilter })
                try {
                    drawScope.drawContent()
                } finally {
                    // restore balances saveLayer even if drawContent throws, and it is what
                    // composites the filtered layer into the recording.
                    canvas.restore()
                }
            }
        } finally {
            // endRecording runs in finally so the Picture is never left recording. The field is
            // only replaced when drawing finished without throwing.
            recordedPicture.endRecording()
        }
        picture = recordedPicture
    }

    fun draw(
        drawScope: DrawScope,
        sourceCoordinates: LayoutCoordinates? = null,
    ) {
        val recordedPicture = picture ?: return
        val localOffset = if (sourceCoordinates == null) {
            Offset.Zero
        } else {
            // Without known, attached lens coordinates the relative position cannot be computed,
            // so nothing is drawn rather than drawing in the wrong place.
            val lensCoordinates = coordinates ?: return
            if (!lensCoordinates.isAttached) return
            lensCoordinates.localPositionOf(sourceCoordinates, Offset.Zero)
        }
        // Translating by the source position draws the recording where it sits relative to
        // this lens.
        drawScope.withTransform({ translate(localOffset.x, localOffset.y) }) {
            drawIntoCanvas { canvas ->
                canvas.nativeCanvas.drawPicture(recordedPicture)
            }
        }
    }
}
