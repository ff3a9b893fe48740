/*
 * Holds the sizing, timing and easing constants for a liquid-glass picker and segmented control,
 * plus public functions that each pass their arguments, unchanged and in the same order, to a
 * matching render or content function. The wrappers add no logic, so behaviour changes belong in
 * the target functions, and any parameter change here must be mirrored there.
 */
package com.dalberen.course.ui.system

import androidx.compose.ui.unit.dp
import com.dalberen.course.ui.system.glass.DampedDragAnimation
import com.dalberen.course.ui.system.glass.GlassLensAnchor
import com.dalberen.course.ui.system.glass.GlassLensContentSnapshot
import com.dalberen.course.ui.system.glass.LiquidPickerLayerPolicy
import unnamed.Callback
import unnamed.Composer
import unnamed.ContentDrawScope
import unnamed.ContentTransition
import unnamed.CoroutineContextElement
import unnamed.CubicBezierEasing
import unnamed.Function1
import unnamed.GlassEffectContext
import unnamed.LayerScope
import unnamed.LensDrawScope
import unnamed.QuintFunction
import unnamed.RenderScope
import unnamed.SnapshotScope
import unnamed.State
import unnamed.TransitionScope

private val PickerHeaderHeight = 50.dp
private val PickerItemHeight = 40.dp
private val PickerItemGap = 3.dp
/**
 * With 40 dp items, 3 dp gaps and this padding above and below, five items take 5*40 + 4*3 + 2*6 =
 * 224 dp, just under the 240 dp cap, while six would take 267 dp and exceed it.
 */
private val PickerBodyVerticalPadding = 6.dp
private val PickerBodyHorizontalPadding = 10.dp
private val PickerMaxBodyHeight = 240.dp
private val PickerCornerRadius = 20.dp
private val PickerExpandedGap = 12.dp
private val PickerClosingOverlap = 24.dp
private val PickerOpeningOverlap = 16.dp
private const val PickerItemStaggerSeconds = 0.018f
/**
 * Control points (0.16, 1) and (0.3, 1) make the curve climb steeply early and flatten toward the
 * end, an ease-out shape.
 */
private val PickerItemEasing = CubicBezierEasing(0.16f, 1f, 0.3f, 1f)
/**
 * 0.5522848 is about 4(√2−1)/3, the control-arm-to-radius ratio used when one cubic Bézier
 * approximates a quarter circle.
 */
private const val PickerCircleBezier = 0.5522848f

// Public entry points that forward to the private lambda bodies of the picker and segmented control.
fun segmentedIndicatorLayer(animation: DampedDragAnimation): Unit {
    segmentedIndicatorLayerContent(animation)
}

fun liquidSegmentedControlContent(
    items: List<*>,
    index: Int,
    function: Function1<*, *>,
    contextElement: CoroutineContextElement,
    flag: Boolean,
    glassContext: GlassEffectContext,
    value: Float,
    content: QuintFunction<*, *, *, *, *, *>,
    index1: Int,
    index2: Int,
    composer: Composer?,
    index3: Int
): Unit {
    // All twelve arguments go through by position, including the nullable composer, so reordering
    // parameters on either side would silently swap same-typed values such as the four Int
    // indices.
    liquidSegmentedControlContentRender(items, index, function, contextElement, flag, glassContext, value, content, index1, index2, composer, index3)
}

fun lensContentLayer(snapshot: GlassLensContentSnapshot, scope: SnapshotScope?): Unit {
    lensContentLayerRender(snapshot, scope)
}

fun pickerSurface(flag: Boolean, scope: TransitionScope): ContentTransition {
    // This is the only wrapper that returns a value, handing back the ContentTransition from
    // pickerSurfaceFill.
    return pickerSurfaceFill(flag, scope)
}

fun liquidSegmentedIndicator(animation: DampedDragAnimation, firstFlag: Boolean, value: Float, spec: GlassMaterialSpec, secondFlag: Boolean, anchor: GlassLensAnchor, scope: LensDrawScope): Unit {
    liquidSegmentedIndicatorRender(animation, firstFlag, value, spec, secondFlag, anchor, scope)
}

fun pickerItemTransition(firstCallback: Callback<*>, secondCallback: Callback<*>): Unit {
    pickerItemTransitionRender(firstCallback, secondCallback)
}

fun pickerItemDelay(index: Int, callback: Callback<*>): Unit {
    pickerItemDelayAction(index, callback)
}

fun pickerLayerContent(firstValue: Float, secondValue: Float, layers: LiquidPickerLayerPolicy.Layers, state: State<*>, scope: LayerScope): Unit {
    pickerLayerContentRender(firstValue, secondValue, layers, state, scope)
}

fun morphingPickerRow(firstFlag: Boolean, secondFlag: Boolean, thirdFlag: Boolean, drawScope: ContentDrawScope): Unit {
    morphingPickerRowContent(firstFlag, secondFlag, thirdFlag, drawScope)
}

fun segmentedIndicatorOffset(firstValue: Float, animation: DampedDragAnimation, secondValue: Float, scope: LayerScope): Unit {
    segmentedIndicatorOffsetRender(firstValue, animation, secondValue, scope)
}

fun pickerAccessibleContent(glassContext: GlassEffectContext, mode: GlassAccessibilityMode, firstValue: Float, secondValue: Float, callback: Callback<*>, scope: RenderScope): Unit {
    pickerAccessibleContentRender(glassContext, mode, firstValue, secondValue, callback, scope)
}
