/*
 * Holds where a portal sits and whether it opens upward.
 */
package com.dalberen.course.ui.system

data class PortalPlacement(
    val x: Float,
    val y: Float,
    val width: Float,
    val bodySpace: Float,
    val opensUp: Boolean,
)
