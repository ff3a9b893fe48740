/*
 * Holds the small callbacks a dropdown picker uses, together with the LiquidSegmentedControl
 * composable. The picker callbacks clip, scale, translate or fade the panel and its rows, and they
 * describe the picker's state for accessibility. They also read and write expanded, dismissing and
 * highlight flags kept in shared zj2 holders, through isExpanded, setExpanded, setHighlightedIndex
 * and related helpers, and nearly every one returns dc4.a. LiquidSegmentedControl records which
 * arguments changed and fills in defaults. It remembers a lens snapshot, its action, a coroutine
 * scope and a lens anchor, then hands them all to segmentedControlContent. It registers
 * SegmentedControlRestart on both its early-return path and its normal path.
 */
package com.dalberen.course.ui.system

import com.dalberen.course.ui.system.glass.GlassLensContentSnapshot
import com.dalberen.course.ui.system.glass.glassLensAnchor
import unnamed.LensSnapshotAction
import unnamed.SegmentedControlModifierBlock
import unnamed.SegmentedControlRestart
import unnamed.ab1
import unnamed.ab4
import unnamed.am0
import unnamed.ba3
import unnamed.bg
import unnamed.bj3
import unnamed.dc4
import unnamed.dh2
import unnamed.dz0
import unnamed.eb4
import unnamed.eq3
import unnamed.fe0
import unnamed.gb0
import unnamed.gh2
import unnamed.gk1
import unnamed.ha1
import unnamed.ja1
import unnamed.jx2
import unnamed.jz0
import unnamed.kb3
import unnamed.la0
import unnamed.ma0
import unnamed.mg0
import unnamed.mp2
import unnamed.n24
import unnamed.nd0
import unnamed.ou1
import unnamed.p60
import unnamed.qb3
import unnamed.qp1
import unnamed.r71
import unnamed.rw
import unnamed.sb4
import unnamed.sg0
import unnamed.tn3
import unnamed.tq
import unnamed.ty
import unnamed.ty1
import unnamed.ub1
import unnamed.ub4
import unnamed.ui1
import unnamed.vk0
import unnamed.vy3
import unnamed.wl2
import unnamed.wr3
import unnamed.xg0
import unnamed.xi3
import unnamed.ya1
import unnamed.yn3
import unnamed.yr0
import unnamed.z94
import unnamed.zf
import unnamed.zi3
import unnamed.zj2

/**
 * Its four numbers shape both the fade-in and the slide that pickerRevealSpec builds for its
 * non-expand branch.
 */
private val PickerItemEasing: vk0 = vk0(0.3f, 0.78f, 0.25f, 1f)

// Draws the panel content clipped to the area between the field and the panel edge.
private fun clipPickerPanel(
    backdrop: tq?,
    mode: GlassAccessibilityMode,
    topInset: Float,
    bottomInset: Float,
    openingUpwardState: zj2,
    scope: nd0,
): dc4 {
    // Clipping happens only when a backdrop is present and high contrast is off; otherwise the
    // else branch only calls a() on the scope, with no clip rect.
    if (backdrop != null && !mode.highContrast) {
        val drawScope = scope as ty1
        // Opening upward, the clip starts at 0; otherwise it starts at X(topInset) capped at the
        // height, so an inset of 300 over a height of 200 gives top 200 and an empty band rather
        // than a top below the bottom.
        val top = if (isOpeningUpward(openingUpwardState)) {
            0.0f
        } else {
            val inset = drawScope.X(topInset)
            // The low 32 bits of the packed value from i.b() are read as float bits and used as
            // the height.
            val height = Float.fromBits((drawScope.i.b() and 0xffffffffL).toInt())
            if (inset > height) height else inset
        }
        // Opening upward, the band ends at X(bottomInset); otherwise it runs to the full height.
        val bottom = if (isOpeningUpward(openingUpwardState)) {
            drawScope.X(bottomInset)
        } else {
            Float.fromBits((drawScope.i.b() and 0xffffffffL).toInt())
        }
        val canvasScope = drawScope.i
        // The right edge comes from the high 32 bits of the same packed value, so the band always
        // spans the full width.
        val right = Float.fromBits((canvasScope.b() shr 32).toInt())
        val drawContext = canvasScope.j
        // The value saved from N() goes to eq3.r in the finally block, so that step runs even when
        // a() throws.
        val previousSize = drawContext.N()
        drawContext.v().k()
        try {
            (drawContext.k as wl2).r(0.0f, top, right, bottom, 1)
            drawScope.a()
        } finally {
            eq3.r(drawContext, previousSize)
        }
    } else {
        (scope as ty1).a()
    }
    return dc4.a
}

/**
 * Both axes use the same panelScale(scaleState), each times its own factor; with a panelScale of
 * 0.9, scaleX 1 and scaleY 0.5 give 0.9 and 0.45.
 */
private fun scalePickerPanel(scaleX: Float, scaleY: Float, scaleState: wr3, layer: ui1): dc4 {
    layer.s0(qb3.b(0.5f, 0.0f))
    layer.p(panelScale(scaleState) * scaleX)
    layer.w(panelScale(scaleState) * scaleY)
    return dc4.a
}

/**
 * Reads the current flag and writes its inverse, so each call flips the panel between open and
 * shut.
 */
private fun togglePickerExpanded(expandedState: zj2): dc4 {
    setExpanded(expandedState, !isExpanded(expandedState))
    return dc4.a
}

private fun describePickerState(
    contentDescription: String?,
    label: String,
    enabled: Boolean,
    selectedText: String?,
    expandedState: zj2,
    semantics: bj3,
): dc4 {
    // The label stands in for a missing content description and for missing selected text; the
    // state text gets an expanded or collapsed suffix based on the current flag.
    zi3.c(contentDescription ?: label, semantics)
    zi3.g((selectedText ?: label) + if (isExpanded(expandedState)) "，已展开" else "，已收起", semantics)
    val unit = dc4.a
    // Only a disabled picker gets the extra xi3.j entry; an enabled one adds nothing more.
    if (!enabled) {
        semantics.a(xi3.j, unit)
    }
    return unit
}

/**
 * With expand true, enter and exit are both built from ou1.V(0, 0, null, 6); otherwise enter
 * combines a fade with a slide and exit uses ou1.V(90, 0, null, 6).
 */
private fun pickerRevealSpec(expand: Boolean, scope: bg): fe0 {
    if (expand) {
        val enter = dz0.d(ou1.V(0, 0, null, 6), 2)
        val exit = dz0.e(ou1.V(0, 0, null, 6), 2)
        return fe0(enter, exit)
    }
    val easing = PickerItemEasing
    val fadeIn = dz0.d(ab4(160, 20, easing), 2)
    val slideSpec = ou1.V(180, 0, easing, 2)
    // The slide starts a fifth of the full height away, using integer division, so a height of 52
    // gives an offset of 10.
    val slideOffset = ty({ fullHeight: Int -> fullHeight.divideByFive() }, 2)
    val enter = fadeIn.a(jz0(z94(null, yn3(slideOffset, slideSpec), null, null, null, 125)))
    val exit = dz0.e(ou1.V(90, 0, null, 6), 2)
    return fe0(enter, exit)
}

private fun Int.divideByFive(): Int = this / 5

private fun pickerItemText(
    selectedText: String?,
    placeholderColor: Long,
    textColor: Long,
    alignEnd: Boolean,
    maxLines: Int,
    scope: zf,
    item: String,
    composer: ma0,
    changed: Int,
): dc4 {
    val modifier = tn3.d(dh2.a, 1.0f)
    val style = ((composer as ub1).k(ub4.a) as sb4).j
    // With no selected text, the item is shown as a placeholder, with weight r71.k and a colour
    // from p60.b built on 0.72 times p60.c(placeholderColor); a selected value uses r71.m and
    // textColor.
    val weight = if (selectedText == null) r71.k else r71.m
    val color = if (selectedText == null) p60.b(p60.c(placeholderColor) * 0.72f, placeholderColor) else textColor
    // alignEnd picks alignment code 6 over 5 for vy3.
    val textAlign = if (alignEnd) 6 else 5
    // The flags passed on are bits 1 to 3 of changed shifted right by 3, ORed with 0x30.
    n24.b(
        item, modifier, color, 0L, weight, null, 0L, vy3(textAlign), 0L, 2, false, maxLines, 0, style,
        composer, ((changed shr 3) and 0xe) or 0x30, 384, 109496,
    )
    return dc4.a
}

private fun setLayerAlpha(alpha: Float, layer: ui1): dc4 {
    layer.c(alpha)
    return dc4.a
}

private fun translatePickerRows(offsetState: wr3, alpha: Float, layer: ui1): dc4 {
    // The row moves by the current value of offsetState times layer.g(), and alpha is set in the
    // same pass.
    val offset = (offsetState.value as yr0).i
    layer.l(layer.g() * offset)
    layer.c(alpha)
    return dc4.a
}

private fun highlightPickerRow(index: Int, highlightState: zj2): dc4 {
    setHighlightedIndex(highlightState, index)
    return dc4.a
}

private fun selectPickerRow(
    index: Int,
    selectedIndex: Int?,
    haptics: gk1,
    onSelected: ja1,
    highlightState: zj2,
    expandedState: zj2,
): dc4 {
    // The highlight moves first, the haptic fires only when there was no selection or the index
    // differs, and the callback runs before the panel collapses.
    setHighlightedIndex(highlightState, index)
    if (selectedIndex == null || index != selectedIndex) {
        (haptics as jx2).a(6)
    }
    onSelected.invoke(index)
    setExpanded(expandedState, false)
    return dc4.a
}

// Moves the highlight past the last row so that no row is highlighted.
private fun clearPickerHighlight(items: List<*>, highlightState: zj2): dc4 {
    // With 4 items the highlight becomes 4, one past the last valid index of 3.
    setHighlightedIndex(highlightState, items.size)
    return dc4.a
}

private fun requestPickerCollapse(dismissingState: zj2, expandedState: zj2): dc4 {
    // Once dismissing is set, later calls do nothing; this function never clears the flag.
    if (!isDismissing(dismissingState)) {
        setDismissing(dismissingState, true)
        setExpanded(expandedState, false)
    }
    return dc4.a
}

private fun restartLiquidPicker(
    items: List<String>,
    selectedIndex: Int?,
    onSelected: ja1,
    modifier: gh2,
    contentDescription: String?,
    label: String,
    enabled: Boolean,
    style: qp1,
    selectedText: String?,
    onDismiss: ha1,
    backdrop: tq?,
    maxLines: Int,
    changed: Int,
    changed1: Int,
    defaults: Int,
    composer: ma0,
    ignoredChanged: Int,
): dc4 {
    // Bit 0 is forced on in the first flags word before sg0.Z, while the second word passes
    // through sg0.Z unchanged.
    LiquidPicker(
        items, selectedIndex, onSelected, modifier, contentDescription, label, enabled, style, selectedText,
        onDismiss, backdrop, maxLines, composer, sg0.Z(changed or 1), sg0.Z(changed1), defaults,
    )
    return dc4.a
}

private fun rowRevealProgress(
    reduceMotion: Boolean,
    expandProgress: Float,
    panelProgress: Float,
    collapseProgress: Float,
    expandedState: zj2,
    index: Int,
): Float {
    // With reduced motion, rows snap to 1 when expanded and to 0 when not, with no easing.
    if (reduceMotion) {
        if (isExpanded(expandedState)) {
            return 1.0f
        }
        return 0.0f
    }
    // Each row waits for the later of two terms: a staggered start at expandProgress 0.22 plus
    // 0.018 per index, so row 2 starts at 0.256 and reaches an argument of 1 at 0.456, and panel
    // progress past 0.5 over a span of 0.34.
    if (isExpanded(expandedState)) {
        return Math.min(
            smoothStep((expandProgress - 0.22f - index * 0.018f) / 0.2f),
            smoothStep((panelProgress - 0.5f) / 0.34f),
        )
    }
    // While collapsing, every row shares one term whose argument is 0 at progress 0.015 and 1 at
    // 0.125.
    return smoothStep((collapseProgress - 0.015f) / 0.11f)
}

@JvmName("LiquidSegmentedControl_0vH8DBg")
fun LiquidSegmentedControl(
    items: List<String>,
    selectedIndex: Int,
    onSelected: ja1,
    modifier: gh2?,
    enabled: Boolean,
    backdrop: tq?,
    height: Float,
    overlayContent: ab1?,
    composer: ma0,
    changed: Int,
    defaults: Int,
) {
    val composerImpl = composer as ub1
    composerImpl.h0(630860)
    // Collects which arguments changed since the last composition.
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.i(items)) 4 else 2) or changed
    } else {
        changed
    }
    // Each parameter has its own bit pair: items in mask 6, selectedIndex in 0x30, onSelected in
    // 0x180, and so on; the comparison runs only when the caller left that pair at zero.
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (composerImpl.e(selectedIndex)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (composerImpl.i(onSelected)) 256 else 128
    }
    val modifierDefaulted = defaults and 8
    var resolvedModifier = modifier
    if (modifierDefaulted != 0) {
        // A defaulted parameter sets both bits of its pair at once instead of being compared.
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or if (composerImpl.g(modifier)) 2048 else 1024
    }
    val enabledDefaulted = defaults and 0x10
    if (enabledDefaulted != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or if (composerImpl.h(enabled)) 16384 else 8192
    }
    var resolvedBackdrop = backdrop
    if ((changed and 0x30000) == 0) {
        // A defaulted backdrop never takes the 131072 bit, because the defaults check fails before
        // i(backdrop) is called.
        dirty = dirty or if ((defaults and 0x20) == 0 && composerImpl.i(backdrop)) 131072 else 65536
    }
    val heightDefaulted = defaults and 0x40
    if (heightDefaulted != 0) {
        dirty = dirty or 0x180000
    } else if ((changed and 0x180000) == 0) {
        dirty = dirty or if (composerImpl.d(height)) 1048576 else 524288
    }
    val overlayDefaulted = defaults and 0x80
    var resolvedOverlay = overlayContent
    if (overlayDefaulted != 0) {
        dirty = dirty or 0xc00000
    } else if ((changed and 0xc00000) == 0) {
        dirty = dirty or if (composerImpl.i(overlayContent)) 8388608 else 4194304
    }
    var resolvedEnabled = enabled
    var resolvedHeight = height
    // W decides between running the body and taking the else branch, which calls Z() and composes
    // nothing new here.
    if (composerImpl.W(dirty and 1, (dirty and 0x492493) != 4793490)) {
        composerImpl.b0()
        // When bit 0 of changed is set and D() is false, Z() is called and the defaults below are
        // not resolved; otherwise the defaults are a modifier of dh2.a, enabled true, the
        // LocalControlBackdrop value, a height of 52 and no overlay.
        if ((changed and 1) != 0 && !composerImpl.D()) {
            composerImpl.Z()
        } else {
            if (modifierDefaulted != 0) {
                resolvedModifier = dh2.a
            }
            if (enabledDefaulted != 0) {
                resolvedEnabled = true
            }
            if ((defaults and 0x20) != 0) {
                resolvedBackdrop = composerImpl.k(LocalControlBackdrop) as tq?
            }
            if (heightDefaulted != 0) {
                resolvedHeight = 52.0f
            }
            if (overlayDefaulted != 0) {
                resolvedOverlay = null
            }
        }
        composerImpl.s()
        // With no items, the restart is registered with a final argument of 0 and the function
        // returns before any remembered state is created.
        if (items.isEmpty()) {
            composerImpl.v()?.d = SegmentedControlRestart(
                items, selectedIndex, onSelected, resolvedModifier, resolvedEnabled, resolvedBackdrop,
                resolvedHeight, resolvedOverlay, changed, defaults, 0,
            )
            return
        }
        val size = items.size
        val safeIndex = mg0.r(selectedIndex, 0, size - 1)
        // The backdrop is kept only when isBackdropSupported() also holds, and hasBackdrop follows
        // that choice.
        val backdropToUse = if (resolvedBackdrop != null && isBackdropSupported()) resolvedBackdrop else null
        val hasBackdrop = backdropToUse != null
        val runtimeLensEnabled = isRuntimeLensEnabled()
        val usesDarkForeground =
            (composerImpl.k(LocalWallpaperAppearanceColors) as WallpaperAppearanceColors).usesDarkForeground
        val indicatorShape = ba3.a()
        val indicatorShapeSmall = ba3.a()
        var snapshotValue = composerImpl.R()
        // A new GlassLensContentSnapshot is built only when the slot holds la0.a; otherwise the
        // stored instance is reused.
        if (snapshotValue === la0.a) {
            snapshotValue = GlassLensContentSnapshot()
            composerImpl.p0(snapshotValue)
        }
        val snapshot = snapshotValue as GlassLensContentSnapshot
        val snapshotChanged = composerImpl.i(snapshot)
        var snapshotAction = composerImpl.R()
        // The action is rebuilt when the snapshot comparison is true or nothing is stored yet, so
        // it always wraps the current snapshot.
        if (snapshotChanged || snapshotAction === la0.a) {
            snapshotAction = LensSnapshotAction(snapshot, 0)
            composerImpl.p0(snapshotAction)
        }
        val lensContent = eb4.M(snapshotAction as ja1, composerImpl, 1)
        var coroutineScopeValue = composerImpl.R()
        if (coroutineScopeValue === la0.a) {
            coroutineScopeValue = ou1.s(composerImpl)
            composerImpl.p0(coroutineScopeValue)
        }
        val coroutineScope = coroutineScopeValue as xg0
        val itemCount = size
        val accessibilityMode = rememberGlassAccessibilityMode(composerImpl, 0)
        val bodyStyle = GlassMaterials.resolve(GlassMaterialRole.Navigation, accessibilityMode, 0.0f)
        val indicatorSpec = GlassMaterials.resolve(GlassMaterialRole.Interactive, accessibilityMode, 0.0f)
        val pressedScale = GlassRecipe.segIndicatorPressedScale
        val selectedIndexState = kb3.y(safeIndex, composerImpl)
        val onSelectedState = kb3.y(onSelected, composerImpl)
        val haptics = composerImpl.k(gb0.l) as gk1
        var lensAnchorValue = composerImpl.R()
        if (lensAnchorValue === la0.a) {
            lensAnchorValue = kb3.v(null)
            composerImpl.p0(lensAnchorValue)
        }
        val lensAnchorState = lensAnchorValue as zj2
        // The modifier chain is tn3.d at 1.0, then tn3.f with the resolved height, then the
        // remembered modifier block, then the lens anchor read from lensAnchorState.
        val sizedModifier = tn3.f(tn3.d(resolvedModifier, 1.0f), resolvedHeight)
        var modifierBlock = composerImpl.R()
        if (modifierBlock === la0.a) {
            modifierBlock = SegmentedControlModifierBlock(0)
            composerImpl.p0(modifierBlock)
        }
        val anchoredModifier = mp2.u(sizedModifier, modifierBlock as ja1)
            .glassLensAnchor(getLensAnchor(lensAnchorState))
        // These vals freeze the resolved values for capture by the content lambda below.
        val contentHeight = resolvedHeight
        val contentOverlay = resolvedOverlay
        val contentEnabled = resolvedEnabled
        // The box scope, composer and flags arrive untyped and are cast before being passed on
        // with every remembered value.
        val content = ya1 { boxScope, innerComposer, innerChanged ->
            segmentedControlContent(
                contentHeight, itemCount, coroutineScope, accessibilityMode, selectedIndexState, contentEnabled,
                haptics, onSelectedState, safeIndex, runtimeLensEnabled, usesDarkForeground, hasBackdrop,
                backdropToUse, lensContent, items, snapshot, bodyStyle, indicatorShape, indicatorSpec,
                pressedScale, lensAnchorState, indicatorShapeSmall, contentOverlay,
                boxScope as rw, innerComposer as ma0, innerChanged as Int,
            )
        }
        am0.e(anchoredModifier, null, eb4.L(-1053216970, content, composerImpl), composerImpl, 3072, 6)
    } else {
        composerImpl.Z()
    }
    // Both the run path and the skip path reach this registration, and here the final argument is
    // 1.
    composerImpl.v()?.d = SegmentedControlRestart(
        items, selectedIndex, onSelected, resolvedModifier, resolvedEnabled, resolvedBackdrop,
        resolvedHeight, resolvedOverlay, changed, defaults, 1,
    )
}
