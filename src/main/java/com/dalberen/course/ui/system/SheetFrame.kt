/*
 * Position offset and scale of a sheet; the defaults mean no offset and unit scale.
 */
package com.dalberen.course.ui.system

internal data class SheetFrame(
    val x: Float = 0f,
    val y: Float = 0f,
    val scaleX: Float = 1f,
    val scaleY: Float = 1f
)
