package com.dalberen.course.ui.system.glass

import android.graphics.RenderNode

/**
 * One captured frame: the recorded node, the geometry it was captured with,
 * its capture generation and the time it was queued.
 */
internal data class GlassLensCaptureFrame(
    val generation: Int,
    val geometry: GlassLensCaptureGeometry,
    val node: RenderNode,
    val queuedAtNanos: Long = 0L,
)
