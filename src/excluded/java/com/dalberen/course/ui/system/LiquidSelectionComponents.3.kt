/*
 * Draws and drives a segmented selection control whose indicator is a glass pill sliding over a
 * blurred track. A DampedDragAnimation is the shared state. Its value is a fractional segment
 * index that the pill drawing, the layer offset and each label's colour and weight all read. Its
 * pressProgress, scaleX, scaleY and velocity feed the tint, rim highlight, shadow, label scale and
 * lens effects. requestSegmentSelection clamps an index, reports it, animates toward it and
 * launches a follow-up task. segmentLabelsContent builds the row of selectable labels, which
 * report taps through selectSegment. The indicator picks one of three paths: a lens path when the
 * lens is enabled, an anchor path when a GlassLensAnchor is present, and a plain fallback
 * otherwise.
 */
package com.dalberen.course.ui.system

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import com.dalberen.course.ui.system.glass.DampedDragAnimation
import com.dalberen.course.ui.system.glass.GlassLensAnchor
import com.dalberen.course.ui.system.glass.GlassLensContentSnapshot
import com.dalberen.course.ui.system.glass.GlassLensOptics
import com.dalberen.course.ui.system.glass.GlassLensTransform
import com.dalberen.course.ui.system.glass.PhysicalLensParams
import com.dalberen.course.ui.system.glass.chromaticFringe
import com.dalberen.course.ui.system.glass.glassLensOpticsFrom
import com.dalberen.course.ui.system.glass.motionIntensityFromVelocity
import com.dalberen.course.ui.system.glass.resolvePhysicalLens
import kotlin.math.abs
import kotlin.math.min
import unnamed.Alignments
import unnamed.AnchorState
import unnamed.BackdropEffectState
import unnamed.BackdropLayer
import unnamed.BlurEffects
import unnamed.BoxLayout
import unnamed.ClipShape
import unnamed.ColorFilterSpec
import unnamed.ColorValue
import unnamed.ComposeHelpers
import unnamed.ComposerDefaults
import unnamed.ComposerHandle
import unnamed.ContentDrawing
import unnamed.DefaultShape
import unnamed.DragSize
import unnamed.DrawingScope
import unnamed.DrawingTransform
import unnamed.EffectPresets
import unnamed.EffectScope
import unnamed.EmptyModifier
import unnamed.FillModifiers
import unnamed.FontWeights
import unnamed.HapticHandler
import unnamed.HorizontalArrangements
import unnamed.IndexAction
import unnamed.InteractionTracker
import unnamed.LayerScope
import unnamed.LayoutFunctions
import unnamed.LensEffects
import unnamed.MathFunctions
import unnamed.ModifierMaterializer
import unnamed.NodeCoordinates
import unnamed.NodeSetters
import unnamed.NodeUpdater
import unnamed.PointerInputElement
import unnamed.PointerPosition
import unnamed.RangeFunctions
import unnamed.RimHighlight
import unnamed.RowLayout
import unnamed.ScreenDensity
import unnamed.SemanticRole
import unnamed.SemanticsBlock
import unnamed.SemanticsFunctions
import unnamed.SemanticsProperties
import unnamed.SemanticsReceiver
import unnamed.ShadowSpec
import unnamed.SizeMath
import unnamed.SlotComposer
import unnamed.StringAction
import unnamed.SurfaceShape
import unnamed.TaskScope
import unnamed.TextComponent
import unnamed.TextStyleSpec
import unnamed.ThemeAccess
import unnamed.UiExtensions
import unnamed.UiFunctions
import unnamed.UiModifier
import unnamed.ValueState
import unnamed.ViewHapticFeedback
import unnamed.WeightModifier

// Tints the selected pill; without a lens or an anchor it falls back to a plain shade overlay.
private fun drawSegIndicatorTint(
    animation: DampedDragAnimation,
    lensEnabled: Boolean,
    anchor: GlassLensAnchor?,
    isLight: Boolean,
    scope: DrawingScope,
) {
    val pressProgress = animation.pressProgress
    // The plain shade is used only when the lens is off and no anchor is present; either one alone
    // selects the glass tint.
    if (!lensEnabled && anchor == null) {
        val shade = ColorValue.SHADE
        DrawingScope.fillRect(scope, ColorValue.withAlpha(0.1f, shade), 0L, 0L, 1.0f - pressProgress, 118)
        // The second shade's alpha grows linearly with the press, from 0 at rest to 0.03 at
        // pressProgress 1.
        DrawingScope.fillRect(scope, ColorValue.withAlpha(pressProgress * 0.03f, shade), 0L, 0L, 0.0f, 126)
    } else {
        // Both theme branches bind the same GlassRecipe; only the selected solid colour differs
        // between light and dark.
        val recipe: GlassRecipe
        val solidColor: Long
        if (isLight) {
            recipe = GlassRecipe
            solidColor = UiFunctions.colorOf(recipe.navSelectedSolidColorLight)
        } else {
            recipe = GlassRecipe
            solidColor = UiFunctions.colorOf(recipe.navSelectedSolidColorDark)
        }
        // Surface alpha moves from the per-theme selected alpha toward the nav glass alpha as the
        // press deepens.
        val surfaceAlpha = MathFunctions.lerp(
            if (isLight) recipe.segSelectedSurfaceAlphaLight else recipe.segSelectedSurfaceAlphaDark,
            recipe.navSelectedGlassAlpha,
            pressProgress,
        )
        // At zero alpha the fill is skipped.
        if (surfaceAlpha > 0.0f) {
            // The fill covers the whole scope in the theme's selected solid colour. With linear
            // lerp, a selected alpha of 0.2, a glass alpha of 0.6 and half a press give 0.4.
            DrawingScope.fillRect(scope, ColorValue.withAlpha(surfaceAlpha, solidColor), 0L, 0L, 0.0f, 126)
        }
    }
}

private fun onSegDragStarted(animation: DampedDragAnimation, position: PointerPosition) {
}

private fun onSegDragStopped(animation: DampedDragAnimation) {
}

private fun onSegDrag(animation: DampedDragAnimation, size: DragSize, position: PointerPosition) {
}

/**
 * Does nothing while enabled is false. With itemCount 4, index 7 becomes 3 and -1 becomes 0. The
 * clamped target then goes to the selection callback, then to animateToValue, and finally to the
 * launched task together with itemCount, the animation and selectedIndexState.
 */
private fun requestSegmentSelection(
    enabled: Boolean,
    itemCount: Int,
    haptic: HapticHandler,
    animation: DampedDragAnimation,
    scope: TaskScope,
    selectedIndexState: ValueState,
    onSelectState: ValueState,
    index: Int,
) {
    if (enabled) {
        // The index is clamped into the item range. The haptic fires only on a real change, but
        // the callback and animation still run when the same segment is chosen again.
        val target = RangeFunctions.clampInt(index, 0, itemCount - 1)
        // This reads selectedIndexState before the callback runs, so it compares against the
        // previous selection.
        if (target != segmentedSelectedIndex(selectedIndexState)) {
            (haptic as ViewHapticFeedback).perform(6)
        }
        segmentedSelectionCallback(onSelectState).invoke(target)
        // The target is the clamped index as a float, on the same scale that drawSegIndicatorPill
        // multiplies by segmentWidthPx.
        animation.animateToValue(target.toFloat())
        // The task is launched last, after the callback has run and the animation has its target.
        UiExtensions.launch(
            scope,
            null,
            `LiquidSelectionComponentsKt$LiquidSegmentedControl$3$requestSelection$1$1$1`(
                itemCount,
                target,
                animation,
                selectedIndexState,
                null,
            ),
            3,
        )
    }
}

/**
 * Draws the snapshot into scope. Its content is filled by recordSegContent, and
 * snapshot.coordinates is set separately by captureSegCoordinates.
 */
private fun drawSegLensContent(
    snapshot: GlassLensContentSnapshot,
    scope: DrawingScope,
    coordinates: NodeCoordinates,
) {
    snapshot.draw(scope, coordinates)
}

private fun drawSegBackdrop(
    backdrop: BackdropLayer,
    density: ScreenDensity,
    scope: DrawingScope,
    coordinates: NodeCoordinates,
) {
    backdrop.drawBackdrop(scope, density, coordinates, null)
}

private fun attachSegLensAnchor(anchor: GlassLensAnchor, anchorState: AnchorState) {
    setSegmentedLensAnchor(anchorState, anchor)
}

/**
 * Emits one row holding one weighted box per item. A pointer handler on the whole row receives
 * drags, while each box is selectable and focusable for taps. Labels restyle continuously as the
 * indicator slides, because colour and weight come from each item's distance to animation.value.
 * Remembered slots are read in a fixed order per item: event, interaction, click, then description
 * only with labelContent. Reordering these reads would hand each slot another slot's value.
 */
private fun segmentLabelsContent(
    trackPaddingX: Float,
    trackPaddingY: Float,
    enabled: Boolean,
    itemCount: Int,
    segmentWidthPx: Float,
    animation: DampedDragAnimation,
    selectedIndexState: ValueState,
    selectSegment: (Int) -> Unit,
    items: List<String>,
    segmentShape: ClipShape,
    selectedIndex: Int,
    labelContent: ((Int, Float, ColorValue, ComposerHandle, Int) -> Unit)?,
    compact: Boolean,
    composerHandle: ComposerHandle,
    changed: Int,
) {
    // When the low two bits of changed equal 2, nothing this group reads has changed and the body
    // is skipped.
    val parametersChanged = (changed and 3) != 2
    val forceFlag = changed and 1
    val composer = composerHandle as SlotComposer
    if (composer.shouldExecute(forceFlag, parametersChanged)) {
        // The row fills the width, carries a semantics block and is padded by the track padding on
        // both axes.
        val rowModifier = LayoutFunctions.paddingSymmetric(
            SemanticsFunctions.semantics(FillModifiers.FILL_WIDTH, false, SemanticsBlock(19.toByte())),
            trackPaddingX,
            trackPaddingY,
        )
        // The pointer handler restarts only when one of these keys changes.
        val keys = arrayOf<Any?>(enabled, itemCount, segmentWidthPx)
        // The remembered handler is rebuilt when any value it captures changes. The EMPTY sentinel
        // marks the first composition.
        val handlerChanged = composer.changedBoolean(enabled) or composer.changedInstance(animation) or
            composer.changedFloat(segmentWidthPx) or composer.changedInt(itemCount) or
            composer.changed(selectedIndexState) or composer.changed(selectSegment)
        var handlerSlot = composer.rememberedValue()
        val empty = ComposerDefaults.EMPTY
        if (handlerChanged || handlerSlot == empty) {
            handlerSlot = `LiquidSelectionComponentsKt$LiquidSegmentedControl$3$segmentLabels$1$1$1`(
                enabled,
                animation,
                segmentWidthPx,
                itemCount,
                selectSegment,
                selectedIndexState,
            )
            composer.updateRememberedValue(handlerSlot)
        }
        val handler = handlerSlot as PointerInputEventHandler
        val pointerModifier = rowModifier.then(PointerInputElement(null, null, keys, handler, 3))
        val alignment = Alignments.CENTER_VERTICALLY
        val rowPolicy = RowLayout.measurePolicy(HorizontalArrangements.START, alignment, composer, 48)
        val rowKeyHash = composer.compoundKeyHash.hashCode()
        val rowLocals = composer.currentLocalMap()
        val materializedRow = ModifierMaterializer.materialize(composer, pointerModifier)
        val rowFactory = NodeSetters.CONSTRUCTOR
        // The node is created while inserting and reused on recomposition. Policy, locals, key
        // hash, attach hook and modifier are then set in that order.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(rowFactory)
        } else {
            composer.useNode()
        }
        NodeUpdater.set(composer, NodeSetters.SET_MEASURE_POLICY, rowPolicy)
        NodeUpdater.set(composer, NodeSetters.SET_LOCALS, rowLocals)
        NodeUpdater.set(composer, NodeSetters.SET_KEY_HASH, rowKeyHash)
        NodeUpdater.applyHook(composer, NodeSetters.ATTACH_HOOK)
        NodeUpdater.set(composer, NodeSetters.SET_MODIFIER, materializedRow)
        // Every start below is paired with an end. Each item's box closes with end(true), then
        // this group and the row close at the loop's end.
        composer.startReplaceGroup(-1264976994)
        // Items are emitted in list order, so index i is the i-th weighted box from the start of
        // the row.
        items.forEachIndexed { index, item ->
            // 1 at the indicator's position, fading to 0 one segment away.
            val selectionFraction = RangeFunctions.clampFloat(1.0f - abs(animation.value - index), 0.0f, 1.0f)
            val labelColor: Long
            if (enabled) {
                composer.startReplaceGroup(882407611)
                // The colour blends linearly by selectionFraction, so mid-slide both neighbouring
                // labels show part of the primary colour.
                labelColor = UiFunctions.lerpColor(
                    ThemeAccess.colors(composer).onSurfaceVariant,
                    ThemeAccess.colors(composer).primary,
                    selectionFraction,
                )
                composer.end(false)
            } else {
                composer.startReplaceGroup(882745852)
                // Disabled labels ignore the selection and use onSurface at 38% alpha.
                labelColor = ColorValue.withAlpha(0.38f, ThemeAccess.colors(composer).onSurface)
                composer.end(false)
            }
            // Weight 1 gives every segment an equal share of the row, the clip keeps each box to
            // segmentShape, and focus is allowed only while enabled.
            val segmentModifier = UiExtensions.focusable(
                UiExtensions.clip(WeightModifier(1.0f, true).then(FillModifiers.FILL_HEIGHT), segmentShape),
                enabled,
                null,
            )
            // The event handler is rebuilt when enabled, selectSegment or the item's index
            // changes. Each item keeps its own slot because remembered values are read in call
            // order.
            val eventChanged = composer.changedBoolean(enabled) or composer.changed(selectSegment) or
                composer.changedInt(index)
            var eventSlot = composer.rememberedValue()
            if (eventChanged || eventSlot == empty) {
                eventSlot = `LiquidSelectionComponentsKt$LiquidSegmentedControl$3$segmentLabels$1$2$1$1$1`(
                    enabled,
                    selectSegment,
                    index,
                )
                composer.updateRememberedValue(eventSlot)
            }
            @Suppress("UNCHECKED_CAST")
            val eventModifier = UiExtensions.onSegmentEvent(segmentModifier, eventSlot as Function1<Any?, Any?>)
            // isSelected follows the selectedIndex parameter rather than the animation, so
            // semantics report the committed selection while colours follow the slide.
            val isSelected = index == selectedIndex
            var interactionSlot = composer.rememberedValue()
            // Created only when the slot is empty; no key recreates it.
            if (interactionSlot == empty) {
                interactionSlot = ComposeHelpers.newInteractionSource(composer)
                composer.updateRememberedValue(interactionSlot)
            }
            val interactionSource = interactionSlot as InteractionTracker
            val role = SemanticRole(4)
            val clickChanged = composer.changed(selectSegment) or composer.changedInt(index)
            var clickSlot = composer.rememberedValue()
            // The click action captures selectSegment and this item's index, and is rebuilt when
            // either changes.
            if (clickChanged || clickSlot == empty) {
                clickSlot = IndexAction(selectSegment, index, 2.toByte())
                composer.updateRememberedValue(clickSlot)
            }
            @Suppress("UNCHECKED_CAST")
            val selectableModifier = UiFunctions.selectable(
                eventModifier,
                isSelected,
                interactionSource,
                null,
                enabled,
                role,
                clickSlot as () -> Unit,
            )
            val baseModifier = EmptyModifier.INSTANCE
            val labelSemantics: UiModifier
            // A custom label may draw no text, so the item string becomes the content description.
            // The default text path needs none.
            if (labelContent != null) {
                composer.startReplaceGroup(1552536058)
                val textChanged = composer.changed(item)
                var descriptionSlot = composer.rememberedValue()
                if (textChanged || descriptionSlot == empty) {
                    descriptionSlot = StringAction(item, 6.toByte())
                    composer.updateRememberedValue(descriptionSlot)
                }
                @Suppress("UNCHECKED_CAST")
                labelSemantics = SemanticsFunctions.semantics(
                    baseModifier,
                    false,
                    descriptionSlot as (SemanticsReceiver) -> Unit,
                )
                composer.end(false)
            } else {
                // This empty group keeps both branches at the same group depth, so slot positions
                // line up across recompositions.
                composer.startReplaceGroup(1552537498)
                composer.end(false)
                labelSemantics = baseModifier
            }
            val boxModifier = selectableModifier.then(labelSemantics)
            // Box content is centred, which puts the default text or the custom label in the
            // middle of its segment.
            val boxPolicy = BoxLayout.measurePolicy(Alignments.CENTER, false)
            val boxKeyHash = composer.compoundKeyHash.hashCode()
            val boxLocals = composer.currentLocalMap()
            val materializedBox = ModifierMaterializer.materialize(composer, boxModifier)
            val boxFactory = NodeSetters.CONSTRUCTOR
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(boxFactory)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, NodeSetters.SET_MEASURE_POLICY, boxPolicy)
            NodeUpdater.set(composer, NodeSetters.SET_LOCALS, boxLocals)
            NodeUpdater.set(composer, NodeSetters.SET_KEY_HASH, boxKeyHash)
            NodeUpdater.applyHook(composer, NodeSetters.ATTACH_HOOK)
            NodeUpdater.set(composer, NodeSetters.SET_MODIFIER, materializedBox)
            if (labelContent != null) {
                composer.startReplaceGroup(1619991355)
                // A custom label receives the index, selectionFraction and the computed colour, so
                // it can match the default text's styling.
                labelContent.invoke(index, selectionFraction, ColorValue(labelColor), composer, 0)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-1319778577)
                // Compact mode uses 6dp horizontal padding instead of 10dp, and labelMedium
                // instead of labelLarge.
                val textModifier = LayoutFunctions.paddingSymmetricDefault(
                    baseModifier,
                    if (compact) 6.0f else 10.0f,
                    0.0f,
                    2,
                )
                val textStyle: TextStyleSpec
                if (compact) {
                    composer.startReplaceGroup(-1319618214)
                    textStyle = ThemeAccess.typography(composer).labelMedium
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-1319521029)
                    textStyle = ThemeAccess.typography(composer).labelLarge
                    composer.end(false)
                }
                // Weight switches to semi-bold only when selectionFraction reaches 0.55. While the
                // indicator is near the midpoint between two segments, neither label is semi-bold.
                TextComponent.text(
                    item,
                    textModifier,
                    labelColor,
                    0L,
                    if (selectionFraction >= 0.55f) FontWeights.SEMI_BOLD else FontWeights.MEDIUM,
                    null,
                    0L,
                    null,
                    0L,
                    if (compact) 1 else 2,
                    false,
                    1,
                    0,
                    textStyle,
                    composer,
                    0,
                    27648,
                    102328,
                )
                composer.end(false)
            }
            // end(true) closes the reusable box node opened for this item.
            composer.end(true)
        }
        composer.end(false)
        composer.end(true)
    } else {
        // When skipped, the row keeps its previous nodes and remembered slots untouched.
        composer.skipToGroupEnd()
    }
}

/**
 * Passes the index straight to onSelect with no clamping.
 */
private fun selectSegmentAt(onSelect: (Int) -> Unit, index: Int) {
    onSelect.invoke(index)
}

private fun describeSegment(text: String, semantics: SemanticsReceiver) {
    SemanticsProperties.setContentDescription(text, semantics)
}

/**
 * Width is read from the high 32 bits of layer.size(), the same width-high packing the pill uses
 * below. The 16dp growth is therefore relative to the label's own width.
 */
private fun scaleSegLabelLayer(animation: DampedDragAnimation, layer: LayerScope) {
    // Pressing grows the label by about 16dp across its width.
    val pressScale = MathFunctions.lerp(
        1.0f,
        layer.density() * 16.0f / Float.fromBits((layer.size() shr 32).toInt()) + 1.0f,
        animation.pressProgress,
    )
    val scaleX = animation.scaleX
    // The stretch term averages scaleX and scaleY, keeps 0 to 0.4 above 1, and weights it by 0.18,
    // so it adds at most 7.2%. An average of 1.2 gives 1.036. That is then multiplied by the press
    // scale. With density 2 and width 200 px, full press gives 1 + 32/200 = 1.16.
    val scale = (RangeFunctions.clampFloat((animation.scaleY + scaleX) / 2.0f - 1.0f, 0.0f, 0.4f) * 0.18f + 1.0f) * pressScale
    // Both axes get one factor, so the label grows evenly and never stretches on one axis alone.
    layer.setScaleX(scale)
    layer.setScaleY(scale)
}

private fun segTrackShape(): SurfaceShape {
    return DefaultShape()
}

/**
 * Base effects always come first. With the lens, the radius is half the track's shorter side and
 * the size is the shorter side. Press and motion are passed as 0, so the track's lens does not
 * react to interaction.
 */
private fun applySegTrackEffects(lensEnabled: Boolean, spec: GlassMaterialSpec, effectScope: EffectScope) {
    EffectPresets.applyBase(effectScope)
    if (lensEnabled) {
        val state = effectScope as BackdropEffectState
        val params: PhysicalLensParams = resolvePhysicalLens(
            effectScope,
            spec,
            SizeMath.minDimension(state.size) / 2.0f,
            SizeMath.minDimension(state.size),
            0.0f,
            0.0f,
            true,
            false,
            false,
            false,
            0.0f,
        )
        // If the lens gives no blur, the track still gets an 8dp blur.
        if (params.blurPx > 0.0f) {
            BlurEffects.blur(params.blurPx, effectScope)
        } else {
            BlurEffects.blur(state.density * 8.0f, effectScope)
        }
        // Blur is applied before this check, so a track whose params skip the lens still blurs.
        if (params.useLens) {
            LensEffects.lens(effectScope, params.refractionHeightPx, params.refractionAmountPx, false, false, 4)
        }
    } else {
        // Without the lens, the track only blurs by the recipe's dp amount.
        val navLegacyTrackBlurDp = GlassRecipe.navLegacyTrackBlurDp
        BlurEffects.blur((effectScope as BackdropEffectState).density * navLegacyTrackBlurDp, effectScope)
    }
}

/**
 * The rim highlight and the shadow below appear only with the lens.
 */
private fun segTrackHighlight(lensEnabled: Boolean): RimHighlight? {
    if (lensEnabled) {
        return RimHighlight.copyWith(RimHighlight.DEFAULT, 0.0f, 0.0f, 0.16f, 11)
    }
    return null
}

private fun segTrackShadow(lensEnabled: Boolean): ShadowSpec? {
    if (lensEnabled) {
        // Track shadow alpha is fixed at 0.08 and does not follow the press, unlike
        // segIndicatorShadow.
        return ShadowSpec(0.0f, 0.08f, 23, 0L)
    }
    return null
}

/**
 * Fills the whole scope with the given colour.
 */
private fun drawSegTrackFill(color: Long, scope: DrawingScope) {
    DrawingScope.fillRect(scope, color, 0L, 0L, 0.0f, 126)
}

// Draws the pill under the indicator, scaled about its own centre.
private fun drawSegIndicatorPill(
    animation: DampedDragAnimation,
    startPx: Float,
    segmentWidthPx: Float,
    topDp: Float,
    heightDp: Float,
    color: Long,
    scope: DrawingScope,
) {
    // The scale comes from segIndicatorScale, which segIndicatorTransform also returns, so the
    // drawn pill and the lens transform scale alike.
    val transform: GlassLensTransform = segIndicatorScale(animation)
    // value is a fractional segment index, so the pill slides between slots. Value 1.5, width 100
    // and startPx 8 give left 158.
    val left = animation.value * segmentWidthPx + startPx
    // Only top and height are dp values here; left and the segment width are already pixels.
    val top = scope.toPx(topDp)
    val height = scope.toPx(heightDp)
    val scaleX = transform.scaleX
    val scaleY = transform.scaleY
    val radius = height / 2.0f
    val pivotXBits = (segmentWidthPx / 2.0f + left).toRawBits().toLong()
    // Packed offset: x raw float bits in the high 32, y in the low 32. The pivot is the pill's
    // centre, so the scale grows it in place. For example left 158, width 100, top 4, height 32
    // gives pivot (208, 20).
    val pivot = ((top + radius).toRawBits().toLong() and 0xffffffffL) or (pivotXBits shl 32)
    val context = scope.drawingContext()
    val previousSize = context.size()
    // The canvas is saved before the scale, and the finally block hands the context back with the
    // size read before it, so the scale stays inside this pill even if the fill throws.
    context.canvas().save()
    try {
        (context.transform as DrawingTransform).scale(pivot, scaleX, scaleY)
        // Same packing as the pivot: left in the high half, top in the low half.
        val topLeft = (left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)
        val widthBits = segmentWidthPx.toRawBits().toLong()
        // The size packs width high and height low. The corner radius puts the same radius in both
        // halves, so the ends are full semicircles.
        DrawingScope.fillRoundRect(
            scope,
            color,
            topLeft,
            (height.toRawBits().toLong() and 0xffffffffL) or (widthBits shl 32),
            (radius.toRawBits().toLong() shl 32) or (radius.toRawBits().toLong() and 0xffffffffL),
            null,
            0.0f,
            240,
        )
    } finally {
        ComposeHelpers.restoreTransform(context, previousSize)
    }
}

private fun offsetSegIndicatorLayer(
    startPx: Float,
    animation: DampedDragAnimation,
    segmentWidthPx: Float,
    layer: LayerScope,
) {
    // Uses the same left formula as drawSegIndicatorPill, so the layer stays over the drawn pill.
    layer.setTranslationX(animation.value * segmentWidthPx + startPx)
    // Clipping is turned off, so drawing beyond the layer bounds stays visible.
    layer.setClip(false)
}

private fun segIndicatorSemantics(semantics: SemanticsReceiver) {
}

private fun captureSegCoordinates(snapshot: GlassLensContentSnapshot, coordinates: NodeCoordinates) {
    // The stored coordinates stay on the snapshot; drawSegLensContent passes its own coordinates
    // to draw.
    snapshot.coordinates = coordinates
}

private fun recordSegContent(
    snapshot: GlassLensContentSnapshot,
    colorFilter: ColorFilterSpec,
    anchor: GlassLensAnchor?,
    drawing: ContentDrawing,
) {
    snapshot.record(drawing, colorFilter)
    // The anchor's overlay is invalidated after each record so it redraws from the new content.
    if (anchor != null) {
        anchor.invalidateOverlay()
    }
}

private fun segIndicatorOptics(
    spec: GlassMaterialSpec,
    density: ScreenDensity,
    animation: DampedDragAnimation,
    velocityScale: Float,
    isLight: Boolean,
    width: Float,
    height: Float,
): GlassLensOptics {
    // The lens uses half the shorter side as its radius. A 120×40 indicator gives radius 20 and
    // size 40.
    val minSide = min(width, height)
    // Press and velocity-based motion both feed the optics, with the same 0.3 light and 0.42 dark
    // factor that applySegIndicatorEffects uses.
    return glassLensOpticsFrom(
        spec,
        density,
        minSide / 2.0f,
        minSide,
        animation.pressProgress,
        motionIntensityFromVelocity(animation.velocity * velocityScale, spec.optics.velocityForFullEffect),
        true,
        if (isLight) 0.3f else 0.42f,
        true,
    )
}

private fun segIndicatorTransform(animation: DampedDragAnimation, width: Float, height: Float): GlassLensTransform {
    return segIndicatorScale(animation)
}

private fun segIndicatorShape(): SurfaceShape {
    return DefaultShape()
}

/**
 * Base effects always apply first, followed by one of three paths. With the lens, a physical lens
 * responds to press and drag. With the lens off and no anchor, a density-based lens plus a
 * chromatic fringe is used. With the lens off but an anchor present, only the base effects remain.
 */
private fun applySegIndicatorEffects(
    animation: DampedDragAnimation,
    lensEnabled: Boolean,
    velocityScale: Float,
    spec: GlassMaterialSpec,
    isLight: Boolean,
    anchor: GlassLensAnchor?,
    effectScope: EffectScope,
) {
    val pressProgress = animation.pressProgress
    EffectPresets.applyBase(effectScope)
    // Dark themes pass 0.42 where light themes pass 0.3.
    val darkLensFactor = 0.42f
    if (lensEnabled) {
        val motionIntensity = motionIntensityFromVelocity(
            animation.velocity * velocityScale,
            spec.optics.velocityForFullEffect,
        )
        val state = effectScope as BackdropEffectState
        // Unlike the track's call, this one passes the press and motion, so the indicator's lens
        // responds to pressing and dragging.
        val params: PhysicalLensParams = resolvePhysicalLens(
            effectScope,
            spec,
            SizeMath.minDimension(state.size) / 2.0f,
            SizeMath.minDimension(state.size),
            pressProgress,
            motionIntensity,
            false,
            true,
            true,
            true,
            if (isLight) 0.3f else darkLensFactor,
        )
        // The lens branch never blurs, so when useLens is false only the base effects remain.
        if (params.useLens) {
            LensEffects.lens(
                effectScope,
                params.refractionHeightPx,
                params.refractionAmountPx,
                false,
                params.chromaticAberration,
                4,
            )
        }
    } else if (anchor == null) {
        val state = effectScope as BackdropEffectState
        val density = state.density
        // Strength runs from 0.42 at rest to 1.0 fully pressed. At density 3 and rest the lens is
        // 12.6 px high and bends by 17.64 px.
        val strength = pressProgress * 0.58f + 0.42f
        LensEffects.lens(effectScope, 10.0f * density * strength, density * 14.0f * strength, false, true, 4)
        // Fringe is 0.55 at rest with no motion. A full press alone reaches 2.35, which is clamped
        // to 2.2 and then scaled by density.
        val fringe = RangeFunctions.clampFloat(
            motionIntensityFromVelocity(animation.velocity * velocityScale, spec.optics.velocityForFullEffect) * 1.2f +
                (pressProgress * 1.8f + 0.55f),
            0.0f,
            2.2f,
        )
        chromaticFringe(effectScope, state.density * fringe)
    }
}

private fun segIndicatorHighlight(
    animation: DampedDragAnimation,
    lensEnabled: Boolean,
    anchor: GlassLensAnchor?,
): RimHighlight {
    val pressProgress = animation.pressProgress
    val scaleX = animation.scaleX
    // Scale is floored at 1, so a squashed indicator never widens its rim beyond the default.
    var scale = (animation.scaleY + scaleX) / 2.0f
    if (scale < 1.0f) {
        scale = 1.0f
    }
    // Without lens or anchor the rim keeps no blur. Both paths add up to 0.22 alpha when fully
    // pressed.
    if (!lensEnabled && anchor == null) {
        val base = RimHighlight.DEFAULT
        return RimHighlight.copyWith(
            base,
            base.width / scale,
            0.0f,
            pressProgress * 0.22f + GlassRecipe.segSelectedRimAlpha,
            10,
        )
    }
    // With the lens or an anchor, the blur radius is divided by the same scale as the width. An
    // average scale of 1.25 leaves both at 80% of the default.
    val base = RimHighlight.DEFAULT
    return RimHighlight.copyWith(
        base,
        base.width / scale,
        base.blurRadius / scale,
        pressProgress * 0.22f + GlassRecipe.segSelectedRimAlpha,
        8,
    )
}

private fun segIndicatorShadow(animation: DampedDragAnimation, isLight: Boolean): ShadowSpec {
    val pressProgress = animation.pressProgress
    // A press raises shadow alpha by up to 0.12 on light themes and up to 0.3 on dark ones.
    if (isLight) {
        // Half a press on a light theme adds 0.06 to the recipe's base shadow alpha.
        return ShadowSpec(0.0f, pressProgress * 0.12f + GlassRecipe.segSelectedShadowAlpha, 23, 0L)
    }
    return ShadowSpec(0.0f, pressProgress * 0.3f + GlassRecipe.segSelectedShadowAlpha, 23, 0L)
}
