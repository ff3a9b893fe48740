/*
 * Builds a segmented selection control inside a constraints scope: it splits the available width
 * into one segment per item, keeps a DampedDragAnimation for the moving indicator, and remembers a
 * handler that passes a chosen index to lambda$made$9. The track is drawn as glass through gl4.p
 * when a backdrop is given, or as a flat bordered surface with its own draw block otherwise. In
 * both cases the indicator content from lambda$made$7 is emitted inside the track box. With a
 * backdrop, a glass lens region is registered under a key built from the items, its anchor is
 * handed with anchorHolder to an effect, and a label row plus a lens-shaped glass indicator are
 * laid over the track. Most derived objects are kept across passes and rebuilt only when one of
 * the values they capture changes.
 */
@file:JvmName("LiquidSelectionComponentsKt")

package com.dalberen.course.ui.system

import com.dalberen.course.ui.system.glass.DampedDragAnimation
import com.dalberen.course.ui.system.glass.GlassLensAnchor
import com.dalberen.course.ui.system.glass.GlassLensContentSnapshot
import com.dalberen.course.ui.system.glass.GlassLensFreshness
import com.dalberen.course.ui.system.glass.GlassLensOpticsProvider
import com.dalberen.course.ui.system.glass.GlassLensScale
import com.dalberen.course.ui.system.glass.LocalPageGlassFreshness
import com.dalberen.course.ui.system.glass.glassLens
import com.dalberen.course.ui.system.glass.rememberGlassLensRegion
import com.dalberen.course.ui.theme.MotionSpring
import unnamed.a10
import unnamed.aa3
import unnamed.ab1
import unnamed.ad4
import unnamed.am0
import unnamed.aw0
import unnamed.bd0
import unnamed.bd3
import unnamed.bj0
import unnamed.bp0
import unnamed.c10
import unnamed.cg1
import unnamed.d10
import unnamed.dc4
import unnamed.de1
import unnamed.dh2
import unnamed.ea0
import unnamed.eb4
import unnamed.eg1
import unnamed.eq3
import unnamed.f3
import unnamed.f60
import unnamed.fu0
import unnamed.gb0
import unnamed.gh2
import unnamed.gk1
import unnamed.gl4
import unnamed.h10
import unnamed.ha1
import unnamed.iz1
import unnamed.j60
import unnamed.ja1
import unnamed.jw
import unnamed.ka
import unnamed.l34
import unnamed.l70
import unnamed.la0
import unnamed.ma0
import unnamed.mp2
import unnamed.n24
import unnamed.n50
import unnamed.nu1
import unnamed.o4
import unnamed.o52
import unnamed.o62
import unnamed.oe2
import unnamed.ou1
import unnamed.p60
import unnamed.p62
import unnamed.p90
import unnamed.pa3
import unnamed.pi3
import unnamed.pu
import unnamed.q90
import unnamed.qh0
import unnamed.r71
import unnamed.rw
import unnamed.s1
import unnamed.sb4
import unnamed.sw
import unnamed.sx1
import unnamed.t00
import unnamed.tn3
import unnamed.tq
import unnamed.ub1
import unnamed.ub4
import unnamed.uq
import unnamed.wr3
import unnamed.x60
import unnamed.x9
import unnamed.xa1
import unnamed.xg0
import unnamed.y00
import unnamed.yr0
import unnamed.yv
import unnamed.z60
import unnamed.zj2

/**
 * Composable body run with the constraints scope; the other parameters are captured by the
 * remembered helpers below, and dc4.a is returned on both the full path and the bypassed path.
 */
private fun `LiquidSegmentedControl_0vH8DBg$lambda$104`(
    height: Float,
    itemCount: Int,
    scope: xg0,
    mode: GlassAccessibilityMode,
    latestSelection: wr3,
    enabled: Boolean,
    haptics: gk1,
    latestOnSelected: wr3,
    selectedIndex: Int,
    glassEnabled: Boolean,
    isLight: Boolean,
    subtleBorder: Boolean,
    backdrop: tq?,
    labelBackdrop: sx1,
    items: List<String>,
    snapshot: GlassLensContentSnapshot,
    trackSpec: GlassMaterialSpec,
    trackShape: aa3,
    indicatorSpec: GlassMaterialSpec,
    pressedScale: Float,
    anchorHolder: zj2,
    indicatorShape: aa3,
    labelContent: ab1?,
    constraintsScope: rw,
    composer: ma0,
    changed: Int,
): dc4 {
    val composerImpl = composer as ub1
    var dirty = changed
    // Only the constraintsScope part of dirty is worked out here; the other parameters are
    // compared one by one further down, as keys of the remembered values.
    if ((dirty and 6) == 0) {
        dirty = dirty or (if (composerImpl.g(constraintsScope)) 4 else 2)
    }
    // When composerImpl.W returns false, the whole body is bypassed and only composerImpl.Z() runs
    // before dc4.a is returned.
    if (composerImpl.W(dirty and 1, (dirty and 0x13) != 18)) {
        val localDensity = gb0.h
        val density = composerImpl.k(localDensity) as bp0
        // compact is set when yr0.a(height, 36.0f) is not positive. It then selects padding 3
        // instead of 5, border alpha 0.07 instead of 0.1 when subtleBorder is set, label padding 6
        // instead of 10, the n text style instead of m, and 1 instead of 2 in the n24.b call.
        val compact = yr0.a(height, 36.0f) <= 0
        val horizontalPadding = if (compact) 3.0f else 5.0f
        val verticalPadding = if (compact) 3.0f else 5.0f
        val horizontalPaddingPx = density.X(horizontalPadding)
        val boxScope = constraintsScope as sw
        // Padding is taken off both ends before the split. For example, if bd0.h(boxScope.b) gives
        // 300, horizontalPaddingPx is 10 and itemCount is 3, each segment gets (300 - 20) / 3 ≈
        // 93.3.
        val rawItemWidthPx = (bd0.h(boxScope.b) - horizontalPaddingPx * 2.0f) / itemCount
        // Clamped to at least 1. For example, 10 across 4 items with 10 of padding on each side
        // gives (10 - 20) / 4 = -2.5 and becomes 1, so the offset and draw blocks still get a
        // positive segment width.
        val itemWidthPx = if (rawItemWidthPx < 1.0f) 1.0f else rawItemWidthPx
        val itemWidth = density.U0(itemWidthPx)
        // Every remembered slot below is compared with empty. A slot still equal to it has never
        // been filled, so its value is created on the first pass even if no key changed.
        val empty = la0.a

        // The drag animation is rebuilt when the scope or the number of segments changes.
        val animationKeysChanged = composerImpl.g(scope) or composerImpl.e(itemCount)
        var rememberedAnimation = composerImpl.R()
        if (animationKeysChanged || rememberedAnimation === empty) {
            // The range ends at itemCount - 1, the last index; 4 items give n50(3). selectedIndex
            // and pressedScale are read only when the animation is created. A later selectedIndex
            // reaches the animation through the sync effect below, while a later pressedScale has
            // no effect until scope or itemCount forces a rebuild.
            val range = n50(itemCount - 1)
            val settleSpec = MotionSpring.segmentedSettle()
            val releaseSpec = MotionSpring.segmentedRelease()
            val pressSpec = ou1.Q(0.64f, 680.0f, null, 4)
            val created = DampedDragAnimation(
                scope, selectedIndex, range, 0.001f, 1.0f, pressedScale, settleSpec, releaseSpec,
                q90(25.toByte()), eg1(28.toByte()), p90(7.toByte()), pressAnimationSpec = pressSpec,
            )
            composerImpl.p0(created)
            rememberedAnimation = created
        }
        val animation = rememberedAnimation as DampedDragAnimation

        val reduceMotion = mode.reduceMotion
        // The motion effect captures the animation, mode and latestSelection. It is rebuilt when
        // any of these three changes and is handed to ou1.f together with reduceMotion and the
        // animation.
        val motionKeysChanged = composerImpl.i(animation) or composerImpl.g(mode) or composerImpl.g(latestSelection)
        var motionEffect = composerImpl.R()
        if (motionKeysChanged || motionEffect === empty) {
            motionEffect = `LiquidSelectionComponentsKt$LiquidSegmentedControl$3$1$1`(animation, mode, latestSelection, null)
            composerImpl.p0(motionEffect)
        }
        ou1.f(reduceMotion, animation, motionEffect as xa1, composerImpl)

        val handlerKeysChanged = composerImpl.h(enabled) or composerImpl.e(itemCount) or
            composerImpl.g(latestSelection) or composerImpl.i(haptics) or composerImpl.g(latestOnSelected) or
            composerImpl.i(animation) or composerImpl.i(scope)
        var rememberedHandler = composerImpl.R()
        if (handlerKeysChanged || rememberedHandler === empty) {
            // The handler passes the chosen index to lambda$made$9 along with enabled, itemCount,
            // haptics, the animation, scope and both latest holders. It is rebuilt when any of its
            // seven keys changes, so a new animation or callback is picked up on the next pass.
            val handler = ja1 { index ->
                `lambda$made$9`(enabled, itemCount, haptics, animation, scope, latestSelection, latestOnSelected, index as Int)
            }
            composerImpl.p0(handler)
            rememberedHandler = handler
        }
        val onItemSelected = rememberedHandler as ja1

        // Keyed on the animation and selectedIndex, and handed to ou1.f with the same two values.
        // A new selectedIndex from outside therefore produces a fresh sync effect instead of a new
        // animation.
        val syncKeysChanged = composerImpl.i(animation) or composerImpl.e(selectedIndex)
        var syncEffect = composerImpl.R()
        if (syncKeysChanged || syncEffect === empty) {
            syncEffect = `LiquidSelectionComponentsKt$LiquidSegmentedControl$3$2$1`(animation, selectedIndex, null)
            composerImpl.p0(syncEffect)
        }
        ou1.f(selectedIndex, animation, syncEffect as xa1, composerImpl)

        val trackColor: Long
        // There are four cases. With glass, light uses segTrackSurfaceAlphaLight over p60.f and
        // dark uses segTrackSurfaceAlphaDark over p60.c. Without glass, both use
        // navLegacyTrackSurfaceAlpha, over nu1.d(navLegacyTrackSurfaceLight) when light and over
        // p60.c when dark.
        if (glassEnabled) {
            if (isLight) {
                trackColor = p60.b(GlassRecipe.segTrackSurfaceAlphaLight, p60.f)
            } else {
                trackColor = p60.b(GlassRecipe.segTrackSurfaceAlphaDark, p60.c)
            }
        } else if (isLight) {
            val lightSurface = nu1.d(GlassRecipe.navLegacyTrackSurfaceLight)
            trackColor = p60.b(GlassRecipe.navLegacyTrackSurfaceAlpha, lightSurface)
        } else {
            trackColor = p60.b(GlassRecipe.navLegacyTrackSurfaceAlpha, p60.c)
        }

        val localColors = z60.a
        // The alpha is 0.07 only when both compact and subtleBorder hold, 0.1 for subtleBorder
        // alone, and 0.14 whenever subtleBorder is false, whatever compact is. borderColor is used
        // only by the flat track below.
        val borderColor = p60.b(
            if (compact && subtleBorder) 0.07f else if (subtleBorder) 0.1f else 0.14f,
            (composerImpl.k(localColors) as x60).q,
        )
        // Vertical padding is removed from both edges. A compact height of 32 gives 32 - 6 = 26. A
        // compact height of 4 gives -2, which the clamp below raises to 1, so the indicator never
        // gets a zero or negative height.
        var indicatorHeight = yr0(height - 2.0f * verticalPadding)
        val minIndicatorHeight = yr0(1.0f)
        if (indicatorHeight.compareTo(minIndicatorHeight) < 0) {
            indicatorHeight = minIndicatorHeight
        }

        val combinedBackdrop: l70?
        if (backdrop != null) {
            // The label backdrop is combined with backdrop only when a backdrop exists. Every f0
            // here and below is matched by an r(false) in the same branch, including branches that
            // do nothing else.
            composerImpl.f0(-1647015813)
            combinedBackdrop = eb4.K(backdrop, labelBackdrop, composerImpl, 0)
            composerImpl.r(false)
        } else {
            composerImpl.f0(-1646931152)
            composerImpl.r(false)
            combinedBackdrop = null
        }

        val regionDensity = composerImpl.k(localDensity) as bp0
        val anchor: GlassLensAnchor?
        if (backdrop != null) {
            composerImpl.f0(-1646477963)
            // The key is derived from the item labels, so changing the labels changes the lens
            // region key. isLight is the only extra key passed alongside it.
            val regionKey = "seg-" + j60.G0(items, "_", null, null, null, 62)
            val regionKeys = arrayOf<Any?>(isLight)
            val freshness = composerImpl.k(LocalPageGlassFreshness) as GlassLensFreshness
            val snapshotChanged = composerImpl.i(snapshot)
            var snapshotProvider = composerImpl.R()
            // The snapshot provider is rebuilt only when snapshot changes. The bounds provider
            // below is rebuilt when backdrop or the density read just above it changes.
            if (snapshotChanged || snapshotProvider === empty) {
                snapshotProvider = f3(snapshot, 13.toByte())
                composerImpl.p0(snapshotProvider)
            }
            val boundsKeysChanged = composerImpl.i(backdrop) or composerImpl.g(regionDensity)
            var boundsProvider = composerImpl.R()
            if (boundsKeysChanged || boundsProvider === empty) {
                boundsProvider = cg1(backdrop, regionDensity, 1.toByte())
                composerImpl.p0(boundsProvider)
            }
            anchor = rememberGlassLensRegion(
                regionKey, regionKeys, freshness, snapshotProvider as xa1, 0, true, boundsProvider as xa1,
                composerImpl, 196608, 16,
            )
            composerImpl.r(false)
        } else {
            composerImpl.f0(-1645926256)
            composerImpl.r(false)
            anchor = null
        }

        // Keyed on anchor alone. A new or removed anchor produces a fresh o4 effect that pairs it
        // with anchorHolder, and this runs on every pass, including when anchor is null because
        // there is no backdrop.
        val anchorChanged = composerImpl.g(anchor)
        var anchorEffect = composerImpl.R()
        if (anchorChanged || anchorEffect === empty) {
            anchorEffect = o4(anchor, anchorHolder, 22.toByte())
            composerImpl.p0(anchorEffect)
        }
        ou1.j(anchorEffect as ha1, composerImpl)

        // This content captures the layout sizes, the animation, the selection holder and handler,
        // items, indicatorShape, selectedIndex and labelContent. It is emitted only as the child
        // of the track box further down.
        val indicatorContent = xa1 { itemComposer, itemChanged ->
            `lambda$made$7`(
                horizontalPadding, verticalPadding, enabled, itemCount, itemWidthPx, animation, latestSelection,
                onItemSelected, items, indicatorShape, selectedIndex, labelContent, compact,
                itemComposer as ma0, itemChanged as Int,
            )
        }
        val indicatorComposable = eb4.L(1493839964, indicatorContent, composerImpl)

        // This layer block is keyed on the animation and is passed only to the glass track, not to
        // the flat one.
        val layerKeysChanged = composerImpl.i(animation)
        var rememberedLayerBlock = composerImpl.R()
        if (layerKeysChanged || rememberedLayerBlock === empty) {
            rememberedLayerBlock = c10(animation, 4.toByte())
            composerImpl.p0(rememberedLayerBlock)
        }
        val layerBlock = rememberedLayerBlock as ja1

        val surfaceColor = (composerImpl.k(localColors) as x60).p
        val fillMaxSize = tn3.c
        val baseModifier = dh2.a
        val indicatorHeightValue = indicatorHeight.i

        // With a backdrop the track is drawn as glass, otherwise as a flat bordered surface.
        val trackModifier: gh2
        if (backdrop != null) {
            composerImpl.f0(-1638340959)
            // The track shape provider has no keys and is created once for the life of the slot.
            // The effects depend on glassEnabled and trackSpec, the highlight and shadow on
            // glassEnabled alone, and the surface on trackColor.
            var rememberedShape = composerImpl.R()
            if (rememberedShape === empty) {
                rememberedShape = de1(23.toByte())
                composerImpl.p0(rememberedShape)
            }
            val trackShapeProvider = rememberedShape as ha1
            val effectsChanged = composerImpl.h(glassEnabled) or composerImpl.g(trackSpec)
            var rememberedEffects = composerImpl.R()
            if (effectsChanged || rememberedEffects === empty) {
                rememberedEffects = bj0(glassEnabled, trackSpec, 5.toByte())
                composerImpl.p0(rememberedEffects)
            }
            val trackEffects = rememberedEffects as ja1
            val highlightChanged = composerImpl.h(glassEnabled)
            var rememberedHighlight = composerImpl.R()
            if (highlightChanged || rememberedHighlight === empty) {
                rememberedHighlight = h10(2.toByte(), glassEnabled)
                composerImpl.p0(rememberedHighlight)
            }
            val trackHighlight = rememberedHighlight as ha1
            val shadowChanged = composerImpl.h(glassEnabled)
            var rememberedShadow = composerImpl.R()
            if (shadowChanged || rememberedShadow === empty) {
                rememberedShadow = h10(4.toByte(), glassEnabled)
                composerImpl.p0(rememberedShadow)
            }
            val trackShadow = rememberedShadow as ha1
            val surfaceChanged = composerImpl.f(trackColor)
            var rememberedSurface = composerImpl.R()
            if (surfaceChanged || rememberedSurface === empty) {
                rememberedSurface = ka(trackColor, 12.toByte())
                composerImpl.p0(rememberedSurface)
            }
            val trackSurface = rememberedSurface as ja1
            trackModifier = gl4.p(
                baseModifier, backdrop, trackShapeProvider, trackEffects, trackHighlight, trackShadow, null,
                layerBlock, null, trackSurface, 2976,
            )
            composerImpl.r(false)
        } else {
            composerImpl.f0(-1636230293)
            // The flat path fills trackShape with trackColor, then adds a 0.75 border in
            // borderColor on the same shape. trackShape and borderColor are not used anywhere in
            // the glass path.
            val trackSurface = x9.g(ad4.m(ou1.n(baseModifier, trackShape), trackColor, oe2.i), 0.75f, borderColor, trackShape)
            val drawKeysChanged = composerImpl.i(animation) or composerImpl.d(horizontalPaddingPx) or
                composerImpl.d(itemWidthPx) or composerImpl.d(verticalPadding) or
                composerImpl.d(indicatorHeightValue) or composerImpl.f(surfaceColor)
            var rememberedDraw = composerImpl.R()
            if (drawKeysChanged || rememberedDraw === empty) {
                // This draw block is handed everything it needs to place the indicator surface:
                // the animation, horizontalPaddingPx, itemWidthPx, verticalPadding,
                // indicatorHeightValue and surfaceColor. It is rebuilt when any of them changes.
                rememberedDraw = ja1 { drawScope ->
                    `lambda$made$10`(
                        animation, horizontalPaddingPx, itemWidthPx, verticalPadding, indicatorHeightValue,
                        surfaceColor, drawScope as fu0,
                    )
                }
                composerImpl.p0(rememberedDraw)
            }
            trackModifier = yv.o(trackSurface, rememberedDraw as ja1)
            composerImpl.r(false)
        }

        // fillMaxSize comes before trackModifier, so the glass or flat track covers the whole box.
        val boxModifier = fillMaxSize.then(trackModifier)
        val boxPolicy = jw.c(aw0.k, false)
        val boxKeyHash = composerImpl.T.hashCode()
        val boxLocals = composerImpl.m()
        val boxMaterialized = oe2.H(composerImpl, boxModifier)
        val nodeFactory = ea0.b
        // The node steps must keep this order: start the node, create it with nodeFactory or reuse
        // it depending on composerImpl.S, then set the measure policy, locals, key hash, check
        // step and modifier. Content follows, and r(true) closes the node.
        composerImpl.j0()
        if (composerImpl.S) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.s0()
        }
        val setMeasurePolicy = ea0.g
        bd3.J(composerImpl, setMeasurePolicy, boxPolicy)
        val setLocals = ea0.f
        bd3.J(composerImpl, setLocals, boxLocals)
        val setKeyHash = ea0.j
        bd3.J(composerImpl, setKeyHash, boxKeyHash)
        val checkNode = ea0.k
        bd3.E(composerImpl, checkNode)
        val setModifier = ea0.d
        bd3.J(composerImpl, setModifier, boxMaterialized)
        // The indicator content runs before r(true), so everything from lambda$made$7 is a child
        // of the track box.
        indicatorComposable.invoke(composerImpl, 6)
        composerImpl.r(true)

        // The indicator is itemWidth wide and indicatorHeightValue tall, aligned with centerStart
        // in the box scope. Its horizontal place comes from the f60 block built from
        // horizontalPaddingPx, the animation and itemWidthPx.
        val indicatorSize = tn3.f(tn3.o(baseModifier, itemWidth), indicatorHeightValue)
        val centerStart = aw0.n
        val alignedIndicator = boxScope.a(indicatorSize, centerStart)
        val offsetKeysChanged = composerImpl.d(horizontalPaddingPx) or composerImpl.i(animation) or composerImpl.d(itemWidthPx)
        var rememberedOffset = composerImpl.R()
        if (offsetKeysChanged || rememberedOffset === empty) {
            rememberedOffset = f60(horizontalPaddingPx, animation, itemWidthPx, 2.toByte())
            composerImpl.p0(rememberedOffset)
        }
        val indicatorModifier = mp2.u(alignedIndicator, rememberedOffset as ja1)

        // Both checks must hold, though combinedBackdrop is only ever non-null when backdrop is.
        // Otherwise this function emits no label row and no lens indicator.
        if (backdrop != null && combinedBackdrop != null) {
            composerImpl.f0(-1634371750)
            val labelColor: Long
            // Enabled labels use colour a. Disabled labels use colour q at 0.38 alpha. The result
            // is wrapped by pu(5, …) as labelTint for the label draw block.
            if (enabled) {
                composerImpl.f0(1471293117)
                labelColor = (composerImpl.k(localColors) as x60).a
                composerImpl.r(false)
            } else {
                composerImpl.f0(1471295209)
                labelColor = p60.b(0.38f, (composerImpl.k(localColors) as x60).q)
                composerImpl.r(false)
            }
            val labelTint = pu(5, labelColor)
            // The semantics block has no keys and is created once.
            var rememberedSemantics = composerImpl.R()
            if (rememberedSemantics === empty) {
                rememberedSemantics = p62(1.toByte())
                composerImpl.p0(rememberedSemantics)
            }
            // The row is built on the label backdrop, aligned with centerStart, set to
            // indicatorHeightValue, and given 1.0f through tn3.d.
            val rowBase = tn3.d(
                tn3.f(boxScope.a(ad4.D(pi3.b(baseModifier, rememberedSemantics as ja1), labelBackdrop), centerStart), indicatorHeightValue),
                1.0f,
            )
            // The recorder is keyed on snapshot, so a new snapshot object gets a fresh recorder.
            // The label draw block after it is rebuilt when snapshot, labelTint or anchor changes.
            val recorderChanged = composerImpl.i(snapshot)
            var rememberedRecorder = composerImpl.R()
            if (recorderChanged || rememberedRecorder === empty) {
                rememberedRecorder = o62(snapshot, 1.toByte())
                composerImpl.p0(rememberedRecorder)
            }
            val recordedRow = mp2.B(rowBase, rememberedRecorder as ja1)
            val labelDrawChanged = composerImpl.i(snapshot) or composerImpl.g(labelTint) or composerImpl.g(anchor)
            var rememberedLabelDraw = composerImpl.R()
            if (labelDrawChanged || rememberedLabelDraw === empty) {
                rememberedLabelDraw = s1(snapshot, labelTint, anchor, 12.toByte())
                composerImpl.p0(rememberedLabelDraw)
            }
            // horizontalPadding is applied on the row sides, matching the padding taken off before
            // the segment width was computed.
            val rowModifier = am0.V(yv.q(recordedRow, rememberedLabelDraw as ja1), horizontalPadding, 0.0f, 2)
            val centerVertically = aw0.u
            val rowPolicy = pa3.a(mp2.a, centerVertically, composerImpl, 48)
            val rowKeyHash = composerImpl.T.hashCode()
            val rowLocals = composerImpl.m()
            val rowMaterialized = oe2.H(composerImpl, rowModifier)
            composerImpl.j0()
            if (composerImpl.S) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.s0()
            }
            bd3.J(composerImpl, setMeasurePolicy, rowPolicy)
            bd3.J(composerImpl, setLocals, rowLocals)
            // eq3.q is given the same rowKeyHash, setKeyHash and checkNode that the box set in two
            // separate calls.
            eq3.q(rowKeyHash, composerImpl, setKeyHash, composerImpl, checkNode)
            bd3.J(composerImpl, setModifier, rowMaterialized)
            composerImpl.f0(-1130240964)
            // Labels are emitted in list order, and each cell gets the same iz1(1.0f, true) and
            // tn3.b modifier, so every cell is laid out alike. The index given to labelContent is
            // the item's position in items.
            items.forEachIndexed { index, label ->
                val cellModifier = iz1(1.0f, true).then(tn3.b)
                val cellPolicy = jw.c(aw0.o, false)
                val cellKeyHash = composerImpl.T.hashCode()
                val cellLocals = composerImpl.m()
                val cellMaterialized = oe2.H(composerImpl, cellModifier)
                val cellFactory = ea0.b
                composerImpl.j0()
                if (composerImpl.S) {
                    composerImpl.l(cellFactory)
                } else {
                    composerImpl.s0()
                }
                bd3.J(composerImpl, ea0.g, cellPolicy)
                bd3.J(composerImpl, ea0.f, cellLocals)
                bd3.J(composerImpl, ea0.j, cellKeyHash)
                bd3.E(composerImpl, ea0.k)
                bd3.J(composerImpl, ea0.d, cellMaterialized)
                // A custom labelContent receives the index, a fixed 1.0f and the primary colour.
                // Without it, each label is drawn by n24.b with the padding and style chosen by
                // compact.
                if (labelContent != null) {
                    composerImpl.f0(1799013797)
                    val primary = (composerImpl.k(z60.a) as x60).a
                    labelContent.invoke(index, 1.0f, p60(primary), composerImpl, 48)
                    composerImpl.r(false)
                } else {
                    composerImpl.f0(-65038732)
                    val labelPadding = am0.V(baseModifier, if (compact) 6.0f else 10.0f, 0.0f, 2)
                    val labelStyle: l34
                    if (compact) {
                        composerImpl.f0(-64801613)
                        labelStyle = (composerImpl.k(ub4.a) as sb4).n
                        composerImpl.r(false)
                    } else {
                        composerImpl.f0(-64696492)
                        labelStyle = (composerImpl.k(ub4.a) as sb4).m
                        composerImpl.r(false)
                    }
                    n24.b(
                        label, labelPadding, 0L, 0L, r71.o, null, 0L, null, 0L, if (compact) 1 else 2, false, 1, 0,
                        labelStyle, composerImpl, 1572864, 27648, 102332,
                    )
                    composerImpl.r(false)
                }
                composerImpl.r(true)
            }
            // The first call closes the per-item group and the second closes the row node;
            // swapping or dropping either leaves the composer structure unbalanced.
            composerImpl.r(false)
            composerImpl.r(true)

            // The optics provider is given the lens width and height on each call. It is rebuilt
            // when indicatorSpec, density, the animation, itemWidthPx or compact changes.
            val opticsKeysChanged = composerImpl.g(indicatorSpec) or composerImpl.g(density) or
                composerImpl.i(animation) or composerImpl.d(itemWidthPx) or composerImpl.h(compact)
            var rememberedOptics = composerImpl.R()
            if (opticsKeysChanged || rememberedOptics === empty) {
                rememberedOptics = GlassLensOpticsProvider { lensWidth, lensHeight ->
                    `LiquidSegmentedControl_0vH8DBg$lambda$104$lambda$85$lambda$84`(
                        indicatorSpec, density, animation, itemWidthPx, compact, lensWidth, lensHeight,
                    )
                }
                composerImpl.p0(rememberedOptics)
            }
            val opticsProvider = rememberedOptics as GlassLensOpticsProvider
            val scaleChanged = composerImpl.i(animation)
            var rememberedScale = composerImpl.R()
            if (scaleChanged || rememberedScale === empty) {
                rememberedScale = y00(animation, 1.toByte())
                composerImpl.p0(rememberedScale)
            }
            // The lens is added on top of the sized and offset indicator modifier, using the
            // anchor from the lens region, the optics provider, and a scale block keyed on the
            // animation.
            val lensModifier = indicatorModifier.glassLens(anchor, opticsProvider, rememberedScale as GlassLensScale)
            // The indicator shape provider has no keys and is created once, like the track shape.
            var rememberedIndicatorShape = composerImpl.R()
            if (rememberedIndicatorShape === empty) {
                rememberedIndicatorShape = de1(22.toByte())
                composerImpl.p0(rememberedIndicatorShape)
            }
            val indicatorShapeProvider = rememberedIndicatorShape as ha1
            // These effects are rebuilt when any of six keys changes: animation, glassEnabled,
            // itemWidthPx, indicatorSpec, compact or anchor. The highlight, shadow, inner shadow,
            // layer and surface blocks that follow each use a smaller set of keys.
            val indicatorEffectsChanged = composerImpl.i(animation) or composerImpl.h(glassEnabled) or
                composerImpl.d(itemWidthPx) or composerImpl.g(indicatorSpec) or composerImpl.h(compact) or
                composerImpl.g(anchor)
            var rememberedIndicatorEffects = composerImpl.R()
            if (indicatorEffectsChanged || rememberedIndicatorEffects === empty) {
                rememberedIndicatorEffects = ja1 { effectScope ->
                    `lambda$made$0`(animation, glassEnabled, itemWidthPx, indicatorSpec, compact, anchor, effectScope as uq)
                }
                composerImpl.p0(rememberedIndicatorEffects)
            }
            val indicatorEffects = rememberedIndicatorEffects as ja1
            val indicatorHighlightChanged = composerImpl.i(animation) or composerImpl.h(glassEnabled) or composerImpl.g(anchor)
            var rememberedIndicatorHighlight = composerImpl.R()
            if (indicatorHighlightChanged || rememberedIndicatorHighlight === empty) {
                rememberedIndicatorHighlight = qh0(animation, glassEnabled, anchor, 6.toByte())
                composerImpl.p0(rememberedIndicatorHighlight)
            }
            val indicatorHighlight = rememberedIndicatorHighlight as ha1
            val indicatorShadowChanged = composerImpl.i(animation) or composerImpl.h(glassEnabled)
            var rememberedIndicatorShadow = composerImpl.R()
            if (indicatorShadowChanged || rememberedIndicatorShadow === empty) {
                rememberedIndicatorShadow = a10(animation, glassEnabled, 2.toByte())
                composerImpl.p0(rememberedIndicatorShadow)
            }
            val indicatorShadow = rememberedIndicatorShadow as ha1
            val innerShadowChanged = composerImpl.i(animation)
            var rememberedInnerShadow = composerImpl.R()
            if (innerShadowChanged || rememberedInnerShadow === empty) {
                rememberedInnerShadow = t00(animation, 9.toByte())
                composerImpl.p0(rememberedInnerShadow)
            }
            val indicatorInnerShadow = rememberedInnerShadow as ha1
            val indicatorLayerChanged = composerImpl.i(animation)
            var rememberedIndicatorLayer = composerImpl.R()
            if (indicatorLayerChanged || rememberedIndicatorLayer === empty) {
                rememberedIndicatorLayer = c10(animation, 3.toByte())
                composerImpl.p0(rememberedIndicatorLayer)
            }
            val indicatorLayerBlock = rememberedIndicatorLayer as ja1
            // Keyed only on anchor. The helper at the end of this file skips drawing the backdrop
            // whenever an anchor is present.
            val drawBackdropChanged = composerImpl.g(anchor)
            var rememberedDrawBackdrop = composerImpl.R()
            if (drawBackdropChanged || rememberedDrawBackdrop === empty) {
                rememberedDrawBackdrop = d10(anchor, 5.toByte())
                composerImpl.p0(rememberedDrawBackdrop)
            }
            val drawBackdropBlock = rememberedDrawBackdrop as xa1
            val indicatorSurfaceChanged = composerImpl.i(animation) or composerImpl.h(glassEnabled) or
                composerImpl.g(anchor) or composerImpl.h(isLight)
            var rememberedIndicatorSurface = composerImpl.R()
            if (indicatorSurfaceChanged || rememberedIndicatorSurface === empty) {
                rememberedIndicatorSurface = o52(animation, glassEnabled, anchor, isLight, 2.toByte())
                composerImpl.p0(rememberedIndicatorSurface)
            }
            // The indicator glass uses combinedBackdrop, which includes the label backdrop. It is
            // emitted after the label row.
            jw.a(
                gl4.p(
                    lensModifier, combinedBackdrop, indicatorShapeProvider, indicatorEffects, indicatorHighlight,
                    indicatorShadow, indicatorInnerShadow, indicatorLayerBlock, drawBackdropBlock,
                    rememberedIndicatorSurface as ja1, 2432,
                ),
                composerImpl,
                0,
            )
        } else {
            // Without a backdrop this group is opened and closed empty; the track box and the
            // lambda$made$7 content are all that this function shows.
            composerImpl.f0(-1670433492)
        }
        composerImpl.r(false)
    } else {
        // Reached only when the body is bypassed; nothing above is built on that pass.
        composerImpl.Z()
    }
    return dc4.a
}

// Draws the backdrop directly only when no lens anchor takes over the drawing.
private fun `LiquidSegmentedControl_0vH8DBg$lambda$104$lambda$101$lambda$100`(
    anchor: GlassLensAnchor?,
    drawScope: fu0,
    drawBackdrop: ja1,
): dc4 {
    // With a non-null anchor the function returns dc4.a without calling drawBackdrop, so the
    // backdrop is never drawn here alongside an anchor.
    if (anchor == null) {
        drawBackdrop.invoke(drawScope)
    }
    return dc4.a
}
