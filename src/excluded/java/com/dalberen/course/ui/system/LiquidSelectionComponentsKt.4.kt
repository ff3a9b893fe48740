/*
 * Builds pieces of the liquid-style selection UI: an option row for the expanded picker, the
 * picker's lens-backed glass surface, and small helpers for a segmented control indicator and
 * picker semantics. The two composables follow one fixed order. They start a restart group, fold
 * each argument's change state into a dirty bitmask, then either run the body or skip to the group
 * end, and finally attach a restart block that re-enters them with the same arguments. Inside the
 * body, lambdas and suppliers are kept with rememberedValue and rebuilt only when the dirty bits
 * or changed checks they depend on report a change. Holder values in State and Callback objects
 * are read and written through getValue and setValue by the small accessor functions.
 */
package com.dalberen.course.ui.system

import com.dalberen.course.ui.system.glass.DampedDragAnimation
import com.dalberen.course.ui.system.glass.GlassLensAnchor
import com.dalberen.course.ui.system.glass.GlassLensContentSnapshot
import com.dalberen.course.ui.system.glass.GlassLensKt
import com.dalberen.course.ui.system.glass.GlassLensOpticsProvider
import com.dalberen.course.ui.system.glass.GlassLensRegionKt
import com.dalberen.course.ui.system.glass.GlassLensTransform
import com.dalberen.course.ui.system.glass.LiquidPickerLayerPolicy
import unnamed.Alignments
import unnamed.AnchorBlock
import unnamed.BackdropModifiers
import unnamed.BackdropSource
import unnamed.Boxes
import unnamed.Callback
import unnamed.ChangedFlags
import unnamed.ClickModifiers
import unnamed.ColorSchemeLocals
import unnamed.ColorSet
import unnamed.ColorSpec
import unnamed.ComposeOps
import unnamed.ComposeRecorder
import unnamed.Composer
import unnamed.ComposerKeys
import unnamed.ContentDrawScope
import unnamed.ContinuationRef
import unnamed.CoroutineContextElement
import unnamed.CoroutineScopeRef
import unnamed.DebugMetadata
import unnamed.DragFrameState
import unnamed.DrawReceiver
import unnamed.DrawTarget
import unnamed.FlagPairSupplier
import unnamed.FlagSupplier
import unnamed.FloatBlock
import unnamed.FloatFlagBlock
import unnamed.FocusSpec
import unnamed.FontWeights
import unnamed.Function0
import unnamed.Function1
import unnamed.Function2
import unnamed.IconSpec
import unnamed.IconVectors
import unnamed.IconViews
import unnamed.InteractionSource
import unnamed.InteractionSources
import unnamed.InteractionStates
import unnamed.LayerModifiers
import unnamed.LayerScope
import unnamed.LayoutSpec
import unnamed.LensShape
import unnamed.LocalKey
import unnamed.MathUtils
import unnamed.ModifierRoot
import unnamed.NodeOps
import unnamed.NodeUpdater
import unnamed.ObjectSupplier
import unnamed.PaddingModifiers
import unnamed.QuintFunction
import unnamed.ResultChecks
import unnamed.RoleValue
import unnamed.RoundedShapes
import unnamed.RowPolicies
import unnamed.ScreenDensity
import unnamed.ScrollSpec
import unnamed.SemanticsKeys
import unnamed.SemanticsModifiers
import unnamed.SemanticsProps
import unnamed.SharedCallbacks
import unnamed.SizeModifiers
import unnamed.SpacedArrangement
import unnamed.State
import unnamed.SuspendLambdaBase
import unnamed.TextSpec
import unnamed.TextViews
import unnamed.TypographyLocals
import unnamed.TypographySet
import unnamed.UiLocals
import unnamed.Unit
import unnamed.WeightModifier

/**
 * Holds every function as a member of one object, so the public forwarding functions at the end
 * give outside code a way to reach the private ones.
 */
object LiquidSelectionComponentsKt {

    /**
     * Values scale linearly with the animation's press progress. At progress 0.5 the first value
     * is 4 × 0.5 = 2.0 and the fourth is 0.5 × 0.5 = 0.25; at rest (progress 0) both are zero.
     */
    private fun segIndicatorShadow(animation: DampedDragAnimation): DragFrameState {
        val pressProgress = animation.getPressProgress()
        return DragFrameState(4.0f * pressProgress, 0L, 0L, pressProgress * 0.5f, 22)
    }

    /**
     * Copies the X and Y scale of the transform from segIndicatorScale onto the layer one axis at
     * a time, so the two axes can differ.
     */
    private fun segIndicatorScaleBlock(animation: DampedDragAnimation, layer: LayerScope): Unit {
        val transform: GlassLensTransform = segIndicatorScale(animation)
        val scaleX = transform.getScaleX()
        val scaleY = transform.getScaleY()
        layer.setScaleX(scaleX)
        layer.setScaleY(scaleY)
        return Unit.INSTANCE
    }

    /**
     * Re-enters LiquidSegmentedControl with the captured arguments. OR-ing 1 into changed sets the
     * low bit of the change mask before ChangedFlags.update processes it.
     */
    private fun segmentedControlRestart(
        items: List<*>,
        selectedIndex: Int,
        onSelectedChange: Function1,
        modifier: CoroutineContextElement,
        enabled: Boolean,
        backdrop: BackdropSource,
        height: Float,
        content: QuintFunction,
        changed: Int,
        defaults: Int,
        composer: Composer,
        flags: Int,
    ): Unit {
        LiquidSegmentedControl(items, selectedIndex, onSelectedChange, modifier, enabled, backdrop, height, content,
            composer, ChangedFlags.update(changed or 1), defaults)
        return Unit.INSTANCE
    }

    /**
     * Performs the same re-entry as segmentedControlRestart, setting the low change bit before
     * calling LiquidSegmentedControl with the captured arguments.
     */
    private fun segmentedControlEarlyRestart(
        items: List<*>,
        selectedIndex: Int,
        onSelectedChange: Function1,
        modifier: CoroutineContextElement,
        enabled: Boolean,
        backdrop: BackdropSource,
        height: Float,
        content: QuintFunction,
        changed: Int,
        defaults: Int,
        composer: Composer,
        flags: Int,
    ): Unit {
        LiquidSegmentedControl(items, selectedIndex, onSelectedChange, modifier, enabled, backdrop, height, content,
            composer, ChangedFlags.update(changed or 1), defaults)
        return Unit.INSTANCE
    }

    /**
     * Draws the captured lens content into the target and leaves the call's remaining optional
     * parameter at its default.
     */
    private fun drawLensSnapshot(snapshot: GlassLensContentSnapshot, target: DrawTarget): Unit {
        GlassLensContentSnapshot.`draw$default`(snapshot, target, null, 2, null)
        return Unit.INSTANCE
    }

    /**
     * Requires a non-null Number in the holder, and toInt truncates it. A held Float of 2.7 yields
     * index 2.
     */
    internal fun segmentedControlSelectedIndex(state: State): Int {
        return (state.getValue() as Number).toInt()
    }

    /**
     * Returns null when the holder is empty, so callers must handle a missing selection callback.
     */
    private fun segmentedControlOnSelect(state: State): Function1? {
        return state.getValue() as Function1?
    }

    /**
     * Reads the anchor kept in the Callback holder; null means no anchor has been stored.
     */
    private fun segmentedControlAnchor(state: Callback): GlassLensAnchor? {
        return state.getValue() as GlassLensAnchor?
    }

    /**
     * Writing null clears the stored anchor; segmentedControlAnchor then returns null.
     */
    private fun setSegmentedControlAnchor(state: Callback, anchor: GlassLensAnchor?) {
        state.setValue(anchor)
    }

    /**
     * Turns clipping off, so the layer's content may draw outside its bounds.
     */
    private fun disableLayerClip(layer: LayerScope): Unit {
        layer.setClip(false)
        return Unit.INSTANCE
    }

    /**
     * Public entry point that only forwards to pickerOptionSemantics with the same arguments in
     * the same order.
     */
    fun pickerOptionSemanticsBridge(
        label: String,
        valueText: String,
        flag: Boolean,
        hint: String,
        state: Callback,
        receiver: ContentDrawScope,
    ): Unit {
        return pickerOptionSemantics(label, valueText, flag, hint, state, receiver)
    }

    // One option row of the expanded picker; it fades and slides in with revealProgress.
    private fun MorphingPickerRow(
        label: String,
        height: Float,
        maxLines: Int,
        expanded: Boolean,
        revealProgress: Float,
        enabled: Boolean,
        selected: Boolean,
        isAction: Boolean,
        onHighlight: Function0,
        onClick: Function0,
        composer: Composer,
        changed: Int,
    ) {
        // dirty starts from the caller's flags, and each argument's unset slot is then filled in
        // from the recorder's own comparison.
        var dirty = changed
        val recorder = composer as ComposeRecorder
        // Opens the restart group that endRestartGroup closes further down. Every path between the
        // two must leave the group balanced.
        recorder.startRestartGroup(-2144365740)
        // Fold the change state of each argument into the dirty mask.
        if ((changed and 6) == 0) {
            // Each argument owns a small bit slot, and the recorder is asked only when the caller
            // left that slot zero. For label, 4 means changed and 2 means unchanged; height uses
            // 32 and 16, and so on up the mask.
            dirty = (if (recorder.changed(label)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (recorder.changedFloat(height)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (recorder.changedInt(maxLines)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (recorder.changedBoolean(expanded)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (recorder.changedFloat(revealProgress)) 16384 else 8192)
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (recorder.changedBoolean(enabled)) 131072 else 65536)
        }
        if ((0x180000 and changed) == 0) {
            dirty = dirty or (if (recorder.changedBoolean(selected)) 1048576 else 524288)
        }
        if ((0xc00000 and changed) == 0) {
            dirty = dirty or (if (recorder.changedBoolean(isAction)) 8388608 else 4194304)
        }
        if ((0x6000000 and changed) == 0) {
            dirty = dirty or (if (recorder.changedInstance(onHighlight)) 67108864 else 33554432)
        }
        if ((changed and 0x30000000) == 0) {
            dirty = dirty or (if (recorder.changedInstance(onClick)) 536870912 else 268435456)
        }
        // The second argument is false only when every argument slot carries its unchanged bit and
        // the low bit is clear. shouldExecute weighs it with the low bit to choose between running
        // the body and skipToGroupEnd.
        if (recorder.shouldExecute(dirty and 1, (dirty and 0x12492493) != 306783378)) {
            val remembered = recorder.rememberedValue()
            val empty = ComposerKeys.EMPTY
            // The interaction source is created on the first pass, when the slot still holds the
            // EMPTY sentinel, and reused afterwards. Press tracking therefore survives
            // recomposition.
            val interactionSource =
                (if (remembered === empty) InteractionSources.create(recorder) else remembered) as InteractionSource
            // The same source is handed to clickable below, so presses on the row flow into this
            // state.
            val pressedState = InteractionStates.collectIsPressed(interactionSource, recorder)
            val pressed = isRowPressed(pressedState)
            val stateChanged = recorder.changed(pressedState)
            val expandedBits = dirty and 0x1c00
            val enabledBits = dirty and 0x70000
            // Rebuilds the effect when the pressed-state object differs or when the expanded,
            // enabled or onHighlight slot reports changed. The constants 2048, 131072 and 67108864
            // are those slots' changed codes.
            val effectChanged = stateChanged or (expandedBits == 2048) or (enabledBits == 131072) or
                ((dirty and 0xe000000) == 67108864)
            var effect = recorder.rememberedValue()
            if (effectChanged || effect === empty) {
                // Reports the row as highlighted while it is pressed in the expanded, enabled picker.
                @DebugMetadata(
                    c = "com.dalberen.course.ui.system.LiquidSelectionComponentsKt\$MorphingPickerRow\$1\$1",
                    f = "LiquidSelectionComponents.kt",
                    l = [],
                    m = "invokeSuspend",
                )
                class HighlightOnPressEffect(
                    val expanded: Boolean,
                    val enabled: Boolean,
                    val onHighlight: Function0,
                    val pressedDelegate: State,
                    completion: ContinuationRef?,
                ) : SuspendLambdaBase(2, completion), Function2 {
                    /**
                     * Only state 0 is valid. Resuming after the single run reaches
                     * throwIllegalState.
                     */
                    var label = 0

                    override fun create(value: Any?, completion: ContinuationRef?): ContinuationRef {
                        // Every launch gets a fresh instance that carries the same captured
                        // values.
                        return HighlightOnPressEffect(expanded, enabled, onHighlight, pressedDelegate, completion)
                    }

                    fun invoke(scope: CoroutineScopeRef?, completion: ContinuationRef?): Any? {
                        return (create(scope, completion) as HighlightOnPressEffect).invokeSuspend(Unit.INSTANCE)
                    }

                    /**
                     * Runs to completion without suspending. onHighlight fires only when the row
                     * is pressed, expanded and enabled, so a press on a collapsed or disabled
                     * picker does nothing.
                     */
                    override fun invokeSuspend(result: Any?): Any? {
                        if (label == 0) {
                            ResultChecks.throwOnFailure(result)
                            if (isRowPressed(pressedDelegate) && expanded && enabled) {
                                onHighlight.invoke()
                            }
                            return Unit.INSTANCE
                        }
                        SharedCallbacks.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }

                    override fun invoke(p1: Any?, p2: Any?): Any? {
                        return invoke(p1 as CoroutineScopeRef?, p2 as ContinuationRef?)
                    }
                }
                // Captures the pressed State itself rather than its Boolean, so the effect reads
                // the value current when it runs.
                effect = HighlightOnPressEffect(expanded, enabled, onHighlight, pressedState, null)
                recorder.updateRememberedValue(effect)
            }
            // pressed is one of the keys, so the effect restarts on each press and release. The
            // check inside then makes only a press start call onHighlight.
            ComposeOps.launchedEffect(pressed, expanded, enabled, effect as Function2, recorder)
            val modifierRoot = ModifierRoot.ROOT
            // The row spans the full width at the fixed height it was given.
            val sized = SizeModifiers.height(SizeModifiers.fillMaxWidth(modifierRoot, 1.0f), height)
            // The reveal layer block is rebuilt when the revealProgress slot (16384) or the
            // enabled slot (131072) reports changed.
            val revealChanged = (if ((dirty and 0xe000) == 16384) 1 else 0) or (if (enabledBits == 131072) 1 else 0)
            var revealBlock = recorder.rememberedValue()
            if (revealChanged != 0 || revealBlock === empty) {
                revealBlock = FloatFlagBlock(1.toByte(), revealProgress, enabled)
                recorder.updateRememberedValue(revealBlock)
            }
            val clipped = ComposeOps.clip(LayerModifiers.graphicsLayer(sized, revealBlock as Function1),
                RoundedShapes.rounded(14.0f))
            // Action rows and option rows pass different RoleValue codes, 0 and 3.
            val role = if (isAction) 0 else 3
            // Clicks are taken only when the picker is expanded and enabled, so rows in a
            // collapsed picker ignore taps.
            val clickable = ClickModifiers.clickable(clipped, interactionSource, null, expanded && enabled,
                RoleValue(role), onClick, 8)
            // Rebuilds the semantics block when the expanded, isAction or selected slot reports
            // changed. Each is tested against its own changed code.
            val semanticsChanged = (if (expandedBits == 2048) 1 else 0) or
                (if ((dirty and 0x1c00000) == 8388608) 1 else 0) or
                (if ((dirty and 0x380000) == 1048576) 1 else 0)
            var semanticsBlock = recorder.rememberedValue()
            if (semanticsChanged != 0 || semanticsBlock === empty) {
                semanticsBlock = Function1 { receiver ->
                    morphingRowSemanticsBridge(expanded, isAction, selected, receiver as ContentDrawScope)
                }
                recorder.updateRememberedValue(semanticsBlock)
            }
            // Semantics are attached to the clickable modifier before the 12-unit horizontal
            // padding is added, so the padding wraps both.
            val padded = PaddingModifiers.padding(
                SemanticsModifiers.semantics(clickable, false, semanticsBlock as Function1), 12.0f, 0.0f, 2)
            val verticalAlignment = Alignments.CENTER_VERTICALLY
            // Lays the children out as a row with 10 units of spacing, centred vertically.
            val measurePolicy = RowPolicies.rowMeasurePolicy(
                SpacedArrangement(10.0f, true, SharedCallbacks(1.toByte())), verticalAlignment, recorder, 54)
            val keyHash = recorder.compoundKeyHash.hashCode()
            val localMap = recorder.currentCompositionLocalMap()
            val materialized = ClickModifiers.materialize(recorder, padded)
            val factory = NodeOps.CONSTRUCTOR
            // A node is created only while inserting; otherwise the existing node is reused. The
            // setters below then push policy, locals, key hash and modifier onto it.
            recorder.startReusableNode()
            if (recorder.inserting) {
                recorder.createNode(factory)
            } else {
                recorder.useNode()
            }
            NodeUpdater.set(recorder, NodeOps.SET_MEASURE_POLICY, measurePolicy)
            NodeUpdater.set(recorder, NodeOps.SET_LOCALS, localMap)
            NodeUpdater.set(recorder, NodeOps.SET_KEY_HASH, keyHash)
            // INIT_NODE runs after locals and key hash are set and before the modifier is applied;
            // the updates follow that order.
            NodeUpdater.init(recorder, NodeOps.INIT_NODE)
            NodeUpdater.set(recorder, NodeOps.SET_MODIFIER, materialized)
            // The label takes all remaining width, so the checkmark icon stays at the row's
            // trailing edge.
            val weight = WeightModifier(1.0f, true)
            val textStyle = (recorder.consume(TypographyLocals.LOCAL_TYPOGRAPHY) as TypographySet).rowTextStyle
            // The label is emphasized for selected or action rows and regular otherwise.
            val fontWeight = if (!selected && !isAction) FontWeights.REGULAR else FontWeights.EMPHASIZED
            val colorSchemeLocal: LocalKey
            val textColor: Long
            if (isAction) {
                // Each branch uses its own replace-group key, so switching isAction does not mix
                // the two branches' slots.
                recorder.startReplaceGroup(-2107331415)
                colorSchemeLocal = ColorSchemeLocals.LOCAL_COLOR_SCHEME
                textColor = (recorder.consume(colorSchemeLocal) as ColorSet).actionTint
                recorder.end(false)
            } else {
                recorder.startReplaceGroup(-2107260921)
                colorSchemeLocal = ColorSchemeLocals.LOCAL_COLOR_SCHEME
                textColor = (recorder.consume(colorSchemeLocal) as ColorSet).selectionTint
                recorder.end(false)
            }
            // Passes the label and maxLines change bits on to the text call. Shifting by 6 moves
            // the maxLines slot into place, so its changed code 256 becomes 16384.
            TextViews.text(label, weight, textColor, 0L, fontWeight, null, 0L, null, 0L, 2, false, maxLines, 0,
                textStyle, recorder, dirty and 0xe, ((dirty shl 6) and 0xe000) or 0x180, 110520)
            // Both branches open a group that the end(false) after the if closes. The unselected
            // branch's group is empty.
            if (selected) {
                recorder.startReplaceGroup(-2107077835)
                IconViews.icon(IconVectors.selectedMark(), null, SizeModifiers.size(modifierRoot, 18.0f),
                    (recorder.consume(colorSchemeLocal) as ColorSet).selectionTint, recorder, 432, 0)
            } else {
                recorder.startReplaceGroup(2108637930)
            }
            recorder.end(false)
            // end(true) closes the reusable node opened by startReusableNode.
            recorder.end(true)
        } else {
            // Skipping keeps the output the row produced last time.
            recorder.skipToGroupEnd()
        }
        // The scope is null when nothing in the body needs restarting. Otherwise the restart block
        // re-calls the row with the original changed value.
        val scope = recorder.endRestartGroup()
        if (scope != null) {
            scope.block = Function2 { nested, flags ->
                morphingPickerRowRestartBridge(label, height, maxLines, expanded, revealProgress, enabled, selected,
                    isAction, onHighlight, onClick, changed, nested as Composer, flags as Int)
            }
        }
    }

    /**
     * Casts the held value straight to Boolean, so the holder must contain a non-null Boolean.
     */
    private fun isRowPressed(pressed: State): Boolean {
        return pressed.getValue() as Boolean
    }

    /**
     * Progress is clamped to 0..1 first. Enabled at 0.5 gives alpha 0.5 and an offset of 3 ×
     * density; enabled at 1.5 clamps to full alpha with no offset; disabled at 1 gives alpha 0.38.
     */
    private fun rowRevealLayer(progress: Float, enabled: Boolean, layer: LayerScope): Unit {
        val clamped = MathUtils.clamp(progress, 0.0f, 1.0f)
        layer.setAlpha((if (enabled) 1.0f else 0.38f) * clamped)
        layer.setTranslationY(layer.getDensity() * 6.0f * (1.0f - clamped))
        return Unit.INSTANCE
    }

    /**
     * A collapsed row is marked hidden. The selected state is set only for option rows, never for
     * action rows.
     */
    private fun applyMorphingRowSemantics(
        expanded: Boolean,
        isAction: Boolean,
        selected: Boolean,
        receiver: ContentDrawScope,
    ): Unit {
        val done = Unit.INSTANCE
        if (!expanded) {
            receiver.set(SemanticsKeys.HIDDEN, done)
        }
        if (!isAction) {
            SemanticsProps.setSelected(selected, receiver)
        }
        return done
    }

    /**
     * Re-enters MorphingPickerRow with the captured arguments and sets the low change bit before
     * ChangedFlags.update.
     */
    private fun morphingPickerRowRestart(
        label: String,
        height: Float,
        maxLines: Int,
        expanded: Boolean,
        revealProgress: Float,
        enabled: Boolean,
        selected: Boolean,
        isAction: Boolean,
        onHighlight: Function0,
        onClick: Function0,
        changed: Int,
        composer: Composer,
        flags: Int,
    ): Unit {
        MorphingPickerRow(label, height, maxLines, expanded, revealProgress, enabled, selected, isAction, onHighlight,
            onClick, composer, ChangedFlags.update(changed or 1))
        return Unit.INSTANCE
    }

    /**
     * Public entry point that forwards to segIndicatorScaleBlock.
     */
    fun segIndicatorScaleBridge(animation: DampedDragAnimation, layer: LayerScope): Unit {
        return segIndicatorScaleBlock(animation, layer)
    }

    /**
     * Public entry point that passes all its arguments, unchanged and in the same order, to
     * liquidPickerContent.
     */
    fun liquidPickerContentBridge(
        progress: Float,
        wallpaperRegion: WallpaperRegionState,
        backdrop: BackdropSource,
        accessibilityMode: GlassAccessibilityMode,
        expandState: State,
        collapsedHeight: Float,
        expandedHeight: Float,
        layers: LiquidPickerLayerPolicy.Layers,
        cornerRadius: Float,
        surfaceAlpha: Float,
        layoutSpec: LayoutSpec,
        lensScale: Float,
        darkForeground: Boolean,
        colorSpec: ColorSpec,
        runtimeLens: Boolean,
        rowHeight: Float,
        rowSpacing: Float,
        scrollSpec: ScrollSpec,
        contentPadding: Float,
        modifier: CoroutineContextElement,
        interactionSource: InteractionSource,
        enabled: Boolean,
        title: String,
        selectedText: String,
        placeholder: String,
        labelWidth: Float,
        anchorState: Callback,
        expandedState: Callback,
        highlightState: Callback,
        expanded: Boolean,
        iconSize: Float,
        accentColor: Long,
        iconSpec: IconSpec,
        showIcon: Boolean,
        contentColor: Long,
        maxLines: Int,
        textSpec: TextSpec,
        minWidth: Float,
        maxWidth: Float,
        highlightIndexState: State,
        blurRadius: Float,
        tintColor: Long,
        options: List<*>,
        hasSelection: Boolean,
        selectedOption: String,
        selectedIndex: Int?,
        focusSpec: FocusSpec,
        onSelect: Function1,
        offsetX: Float,
        offsetY: Float,
        stretch: Float,
        pressedState: Callback,
        composer: Composer,
        changed: Int,
    ): Unit {
        return liquidPickerContent(progress, wallpaperRegion, backdrop, accessibilityMode, expandState,
            collapsedHeight, expandedHeight, layers, cornerRadius, surfaceAlpha, layoutSpec, lensScale,
            darkForeground, colorSpec, runtimeLens, rowHeight, rowSpacing, scrollSpec, contentPadding, modifier,
            interactionSource, enabled, title, selectedText, placeholder, labelWidth, anchorState, expandedState,
            highlightState, expanded, iconSize, accentColor, iconSpec, showIcon, contentColor, maxLines, textSpec,
            minWidth, maxWidth, highlightIndexState, blurRadius, tintColor, options, hasSelection, selectedOption,
            selectedIndex, focusSpec, onSelect, offsetX, offsetY, stretch, pressedState, composer, changed)
    }

    /**
     * Public entry point that returns whatever pickerLensShape produces for the shape.
     */
    fun pickerLensShapeBridge(shape: LensShape): LensShape {
        return pickerLensShape(shape)
    }

    /**
     * Draws the picker's glass surface: a box whose backdrop passes through a glass lens, with its
     * material resolved from the accessibility mode and materialLevel. Setting disableLens drops
     * both the anchor and the runtime lens.
     */
    private fun PickerLensLayer(
        modifier: CoroutineContextElement,
        backdrop: BackdropSource,
        shape: LensShape,
        refraction: Float,
        displacement: Float,
        materialLevel: Float,
        enabled: Boolean,
        disableLens: Boolean,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        var dirty = changed
        // Kept in a var because an omitted disableLens is replaced by false inside the body.
        var lensDisabled = disableLens
        val recorder = composer as ComposeRecorder
        recorder.startRestartGroup(-324836489)
        // Fold the change state of each argument into the dirty mask.
        if ((changed and 6) == 0) {
            dirty = (if (recorder.changed(modifier)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (recorder.changedInstance(backdrop)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (recorder.changed(shape)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (recorder.changedFloat(refraction)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (recorder.changedFloat(displacement)) 16384 else 8192)
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (recorder.changedFloat(materialLevel)) 131072 else 65536)
        }
        if ((0x180000 and changed) == 0) {
            dirty = dirty or (if (recorder.changedBoolean(enabled)) 1048576 else 524288)
        }
        // The 0x80 defaults bit means disableLens was omitted. Its slot is then forced to 0xc00000
        // and the recorder is not asked.
        val lensDefaulted = defaults and 0x80
        if (lensDefaulted != 0) {
            dirty = dirty or 0xc00000
        } else if ((0xc00000 and changed) == 0) {
            dirty = dirty or (if (recorder.changedBoolean(lensDisabled)) 8388608 else 4194304)
        }
        val lensOff: Boolean
        // Runs the same skip test as the row, covering this function's eight slots.
        if (recorder.shouldExecute(dirty and 1, (dirty and 0x492493) != 4793490)) {
            if (lensDefaulted != 0) {
                lensDisabled = false
            }
            val accessibilityMode = GlassMaterialKt.rememberGlassAccessibilityMode(recorder, 0)
            val usesDarkForeground = (recorder.consume(WallpaperAppearanceKt.getLocalWallpaperAppearanceColors())
                as WallpaperAppearanceColors).getUsesDarkForeground()
            // The runtime lens is used only when the platform check passes and the lens has not
            // been disabled.
            val runtimeLens = if (GlassCompatKt.isRuntimeLensEnabled() && !lensDisabled) 1 else 0
            val anchor: GlassLensAnchor?
            if (lensDisabled) {
                // The disabled branch still opens and closes a group, so the group structure
                // matches the other branch.
                recorder.startReplaceGroup(-641772858)
                recorder.end(false)
                anchor = null
            } else {
                recorder.startReplaceGroup(1364771966)
                // Takes the nearest lens anchor from the composition; it may still be null.
                anchor = recorder.consume(GlassLensRegionKt.getLocalGlassLensAnchor()) as GlassLensAnchor?
                recorder.end(false)
            }
            // The lens counts as active if either source is present: the runtime lens or an
            // anchor.
            val lensActive = runtimeLens != 0 || anchor != null
            val density = recorder.consume(UiLocals.LOCAL_SCREEN_DENSITY) as ScreenDensity
            val resolved = GlassMaterials.INSTANCE.resolve(GlassMaterialRole.Interactive, accessibilityMode,
                materialLevel)
            // Without a lens the material falls back to the picker blur.
            val spec = if (!lensActive) {
                GlassMaterialSpec.`copy$default`(resolved, GlassRecipe.INSTANCE.getPickerBlurDp(), 0.0f, 0.0f, 0.0f,
                    0.0f, 0.0f, false, null, 254, null)
            } else {
                resolved
            }
            // Stretch grows with the size of the displacement and is capped at 1. A displacement
            // of -4.5 gives 0.5, and 12 gives 1.
            val stretch = MathUtils.clamp(Math.abs(displacement) / 9.0f, 0.0f, 1.0f)
            // A surface alpha of 0.8, enabled, behind light foreground content gives 0.8 × 1 ×
            // 0.72 = 0.576.
            val enabledScale = if (enabled) 1.0f else GlassRecipe.INSTANCE.getChipDisabledSurfaceScale()
            // Surfaces behind light foreground content are drawn more transparent.
            val surfaceAlpha = spec.getSurfaceAlpha() * enabledScale * (if (!usesDarkForeground) 0.72f else 1.0f)
            val specOrDensityChanged = recorder.changed(spec) or recorder.changed(density)
            val refractionBits = dirty and 0x1c00
            val levelBits = 0x70000 and dirty
            // Because or does not short-circuit, every changed call runs on each pass, in the same
            // order each time.
            val opticsChanged = (refractionBits == 2048) or specOrDensityChanged or (levelBits == 131072) or
                recorder.changedFloat(stretch)
            var optics = recorder.rememberedValue()
            val empty = ComposerKeys.EMPTY
            if (opticsChanged || optics === empty) {
                // Computes the optics on demand from the current width and height, using the spec,
                // density and stretch captured when the provider was built.
                optics = GlassLensOpticsProvider { width, height ->
                    pickerLensOptics(spec, density, materialLevel, stretch, refraction, width, height)
                }
                recorder.updateRememberedValue(optics)
            }
            val provider = optics as GlassLensOpticsProvider
            // Wraps the caller's modifier with the glass lens. The anchor may be null here.
            val lensed = GlassLensKt.`glassLens$default`(modifier, anchor, provider, null, null, 12, null)
            val shapeChanged = if ((dirty and 0x380) == 256) 1 else 0
            var shapeSupplier = recorder.rememberedValue()
            if (shapeChanged != 0 || shapeSupplier === empty) {
                // The shape supplier is rebuilt only when the shape slot reports changed (256).
                shapeSupplier = ObjectSupplier(shape, 3.toByte())
                recorder.updateRememberedValue(shapeSupplier)
            }
            val shapeBlock = shapeSupplier as Function0
            val refractionChanged = refractionBits == 2048
            // displacement itself is not tracked here. The derived stretch is compared directly,
            // so displacement changes that clamp to the same stretch keep the block.
            val effectsChanged = recorder.changed(spec) or refractionChanged or (levelBits == 131072) or
                recorder.changedFloat(stretch) or recorder.changedBoolean(lensActive) or
                recorder.changed(accessibilityMode) or recorder.changed(anchor)
            var effects = recorder.rememberedValue()
            if (effectsChanged || effects === empty) {
                effects = Function1 { receiver ->
                    pickerLensEffectsBridge(refraction, spec, materialLevel, stretch, lensActive, accessibilityMode,
                        anchor, receiver as DrawReceiver)
                }
                recorder.updateRememberedValue(effects)
            }
            val effectsBlock = effects as Function1
            val disabledBits = dirty and 0x1c00000
            val disabledChanged = if (disabledBits == 8388608) 1 else 0
            var lensToggle = recorder.rememberedValue()
            // The resolved flag is copied out so the restart block can capture it on both the run
            // path and the skip path.
            lensOff = lensDisabled
            if (disabledChanged != 0 || lensToggle === empty) {
                // Rebuilt only when the disableLens slot reports changed (8388608).
                lensToggle = FlagSupplier(3.toByte(), lensOff)
                recorder.updateRememberedValue(lensToggle)
            }
            val lensToggleBlock = lensToggle as Function0
            val foregroundChanged = (disabledBits == 8388608) or recorder.changedBoolean(usesDarkForeground)
            var foregroundToggle = recorder.rememberedValue()
            if (foregroundChanged || foregroundToggle === empty) {
                // Depends on both the lens flag and the foreground tone, so it is rebuilt when
                // either changes.
                foregroundToggle = FlagPairSupplier(lensOff, usesDarkForeground, 1.toByte())
                recorder.updateRememberedValue(foregroundToggle)
            }
            val foregroundToggleBlock = foregroundToggle as Function0
            val anchorChanged = recorder.changed(anchor)
            var anchorDraw = recorder.rememberedValue()
            if (anchorChanged || anchorDraw === empty) {
                // Rebuilt whenever the consumed anchor differs from the one remembered.
                anchorDraw = AnchorBlock(anchor, 6.toByte())
                recorder.updateRememberedValue(anchorDraw)
            }
            val anchorDrawBlock = anchorDraw as Function2
            val alphaChanged = recorder.changedFloat(surfaceAlpha)
            var surfaceBlock = recorder.rememberedValue()
            if (alphaChanged || surfaceBlock === empty) {
                // The surface block holds the computed alpha and is rebuilt only when that alpha
                // changes.
                surfaceBlock = FloatBlock(surfaceAlpha, 7.toByte())
                recorder.updateRememberedValue(surfaceBlock)
            }
            // The box carries the whole modifier chain: the lens first, then the backdrop drawing
            // with shape, effects, toggles, anchor drawing and surface alpha.
            Boxes.box(
                BackdropModifiers.drawBackdrop(lensed, backdrop, shapeBlock, effectsBlock, lensToggleBlock,
                    foregroundToggleBlock, null, null, anchorDrawBlock, surfaceBlock as Function1, 2496),
                recorder,
                0,
            )
        } else {
            recorder.skipToGroupEnd()
            // The skip path also sets lensOff, because the restart block below captures it.
            lensOff = lensDisabled
        }
        val scope = recorder.endRestartGroup()
        if (scope != null) {
            // The restart passes lensOff, the resolved flag, in place of the original disableLens,
            // together with the original changed and defaults values.
            scope.block = Function2 { nested, flags ->
                pickerLensLayerRestartBridge(modifier, backdrop, shape, refraction, displacement, materialLevel,
                    enabled, lensOff, changed, defaults, nested as Composer, flags as Int)
            }
        }
    }
}
