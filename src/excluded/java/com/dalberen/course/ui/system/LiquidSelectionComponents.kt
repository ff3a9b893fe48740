/*
 * Helpers that read and write values held in Callback and State slots, plus a contour builder for
 * the picker's glass shape and click callbacks that close the picker. buildPickerContour turns a
 * packed size into pixel rectangles from fractional breakpoints. When a single-item morph applies
 * it hands two rounded boxes to RoundedRectMergeGeometry; otherwise it adds one plain rounded
 * pill. The selected flag read through isSelected decides which box is the start and which is the
 * end of the merge. onPressedCallback clears the expanded flag before running the stored action.
 */
package com.dalberen.course.ui.system

import com.dalberen.course.ui.system.glass.LiquidPickerLayerPolicy
import com.dalberen.course.ui.system.glass.RoundedRectMergeGeometry
import unnamed.Callback
import unnamed.ContourBuilder
import unnamed.Direction
import unnamed.DpValue
import unnamed.GraphicsLayerScope
import unnamed.PackedSize
import unnamed.State

internal fun readFlag(slot: Callback<Boolean>): Boolean = slot.getValue()

private fun writeFlag(slot: Callback<Boolean>, value: Boolean) {
    slot.setValue(value)
}

private fun readExpandedFlag(slot: Callback<Boolean>): Boolean = slot.getValue()

private fun writeExpandedFlag(slot: Callback<Boolean>, value: Boolean) {
    slot.setValue(value)
}

private fun readAction(action: State<(() -> Unit)?>): (() -> Unit)? = action.getValue()

/**
 * Returns the raw Float inside the stored DpValue; writeDpValue wraps a Float back into a DpValue,
 * so the pair round-trips a plain number.
 */
private fun readDpValue(slot: Callback<DpValue>): Float = slot.getValue().value

private fun writeDpValue(slot: Callback<DpValue>, value: Float) {
    slot.setValue(DpValue(value))
}

private fun readSelectedFlag(slot: Callback<Boolean>): Boolean = slot.getValue()

private fun writeSelectedFlag(slot: Callback<Boolean>, value: Boolean) {
    slot.setValue(value)
}

private fun readIndex(indexSlot: Callback<Int?>): Int? = indexSlot.getValue()

internal fun writeIndex(indexSlot: Callback<Int?>, value: Int?) {
    indexSlot.setValue(value)
}

private fun readVisibleFlag(visibleState: State<Boolean>): Boolean = visibleState.getValue()

private fun readProgress(progressState: State<Float>): Float = (progressState.getValue()).toFloat()

/**
 * Each run of the returned lambda writes false into expandedSlot and does nothing else.
 */
private fun resetFlagAction(expandedSlot: Callback<Boolean>): () -> Unit = {
    writeFlag(expandedSlot, false)
}

/**
 * Every breakpoint is a fraction of the measured height. With height 100, heightBp1 0.4,
 * offsetYBp2 0.5 and heightBp2 0.9, the pill is 40 px tall with radius 20, and the second box
 * spans 50 to 90.
 */
private fun buildPickerContour(
    heightBp1: Float,
    offsetYBp1: Float,
    offsetYBp2: Float,
    heightBp2: Float,
    density: Float,
    singleItem: Boolean,
    firstItemBp: Float,
    isSelected: Callback<Boolean>,
): ContourBuilder.(PackedSize, Direction) -> Unit = { size, _ ->
    // Width is packed in the high 32 bits, height in the low 32 bits.
    val packed = size.packedValue
    val height = Float.fromBits((packed and 0xffffffffL).toInt())
    val width = Float.fromBits((packed shr 32).toInt())
    val pillHeight = (height * heightBp1).coerceIn(0f, height)
    val offsetY1 = height * offsetYBp1
    val offsetY2 = (height * offsetYBp2).coerceIn(0f, height)
    val selectedBottom = (height * heightBp2).coerceIn(0f, height)
    val pillRadius = pillHeight / 2f
    val selectedRadius = pillHeight * density
    val isSingleItem = singleItem && selectedBottom > 0.5f + offsetY2
    val morphOutline =
        if (isSingleItem) {
            // The start box is the capsule at offsetY1. The end box runs from offsetY2 to
            // selectedBottom, and its corner radius is pillHeight times density.
            val startRect =
                RoundedRectMergeGeometry.RoundedBox(
                    left = 0f,
                    top = offsetY1,
                    right = width,
                    bottom = offsetY1 + pillHeight,
                    cornerRadiusY = pillRadius,
                )
            val endRect =
                RoundedRectMergeGeometry.RoundedBox(
                    left = 0f,
                    top = offsetY2,
                    right = width,
                    bottom = selectedBottom,
                    cornerRadiusY = selectedRadius,
                )
            // When the selected flag is true the two boxes trade places, so the merge runs from
            // the end box back to the pill.
            val startBox =
                if (readSelectedFlag(isSelected)) {
                    endRect
                } else {
                    startRect
                }
            val endBox =
                if (!readSelectedFlag(isSelected)) {
                    endRect
                } else {
                    startRect
                }
            // The third argument scales the pill height by firstItemBp, so a 40 px pill with
            // firstItemBp 0.25 passes 10.
            RoundedRectMergeGeometry.mergedVerticalOutline(
                startBox,
                endBox,
                pillHeight * firstItemBp,
                44,
            )
        } else {
            null
        }
    if (morphOutline != null) {
        addPickerImplicitContour(this, morphOutline)
    } else {
        // Reached when no merged outline was produced; the pill is always added, spanning the full
        // width from offsetY1.
        addPickerRoundedContour(this, 0f, offsetY1, width, offsetY1 + pillHeight, pillRadius)
        if (isSingleItem) {
            addPickerRoundedContour(this, 0f, offsetY2, width, selectedBottom, selectedRadius)
        }
    }
}

private fun perimeterProgressOf(layers: LiquidPickerLayerPolicy.Layers): Float =
    layers.perimeterInteractionProgress

private fun clearFlagAction(expandedSlot: Callback<Boolean>): () -> Unit = {
    writeFlag(expandedSlot, false)
}

private fun updateDensityAndFlag(
    densityScope: GraphicsLayerScope,
    densitySlot: Callback<DpValue>,
    flagSlot: Callback<Boolean>,
    density: Float,
    flag: Boolean,
) {
    // Stores the pixel value that the graphics layer scope's toPx returns, then the flag, so both
    // slots are updated in one call.
    writeDpValue(densitySlot, densityScope.toPx(density))
    writeSelectedFlag(flagSlot, flag)
}

private fun onPressedCallback(
    expandedSlot: Callback<Boolean>,
    action: State<(() -> Unit)?>,
): () -> Unit = {
    if (readExpandedFlag(expandedSlot)) {
        // The flag is cleared before the action runs, so the action already sees the collapsed
        // state. Further presses do nothing until something sets the flag again, and a null action
        // only clears the flag.
        writeExpandedFlag(expandedSlot, false)
        readAction(action)?.invoke()
    }
    Unit
}
