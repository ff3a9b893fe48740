/*
 * Builds the composed body of a dropdown picker drawn as glass layers, and supplies the layer and
 * clip blocks that its remembered lambdas run. The main composable stacks its children in a single
 * root box: glass lens layers, drawn only when a backdrop is present and high-contrast mode is
 * off, then a full-size backdrop box, then the clickable header row, and finally the separated
 * body that holds the option rows and an optional custom row. Each draw or layer block is cached
 * in a composer slot and is rebuilt only when one of its keyed inputs changes. Open and close
 * motion comes from state objects that the block functions read while drawing, so the blocks
 * themselves are not rebuilt when those values change. Every node start is matched by an end call,
 * and the optional parts open empty groups on their skipped branches, so the composer sees the
 * same group structure on every pass.
 */
package com.dalberen.course.ui.system

import com.dalberen.course.ui.system.glass.LiquidPickerLayerPolicy
import unnamed.Alignments
import unnamed.BackdropDrawLambda
import unnamed.BackdropSource
import unnamed.BoxLayout
import unnamed.Callback0
import unnamed.Callback1
import unnamed.Callback4
import unnamed.ChevronIcons
import unnamed.ClipDrawLambda
import unnamed.ClipModifiers
import unnamed.ClipShape
import unnamed.ColorOps
import unnamed.ColumnLayout
import unnamed.CommonOps
import unnamed.ComposeSupport
import unnamed.ComposerHandle
import unnamed.ComposerMarkers
import unnamed.ComposerState
import unnamed.ContentScope
import unnamed.DividerLayerLambda
import unnamed.DpBox
import unnamed.DrawModifiers
import unnamed.DrawScopeHandle
import unnamed.EmptyModifier
import unnamed.FloatState
import unnamed.FontWeights
import unnamed.HeightLayerLambda
import unnamed.IconImage
import unnamed.IconView
import unnamed.LabelTransitionLambda
import unnamed.LambdaMemo
import unnamed.LayerLambda
import unnamed.LayerModifiers
import unnamed.LayerScope
import unnamed.ModifierOps
import unnamed.MorphShape
import unnamed.NodeDrawScope
import unnamed.NodeOps
import unnamed.NodeUpdater
import unnamed.OptionListLambda
import unnamed.OptionSelectLambda
import unnamed.OriginOps
import unnamed.PickerSemanticsLambda
import unnamed.PressSource
import unnamed.RectShape
import unnamed.RevealLayerLambda
import unnamed.RoundedShape
import unnamed.RowLayout
import unnamed.SemanticRole
import unnamed.SemanticsOps
import unnamed.SharedLambda
import unnamed.Sizing
import unnamed.SpacedArrangement
import unnamed.SpacingAlignment
import unnamed.StatePairLambda
import unnamed.StateToggleLambda
import unnamed.TaskScope
import unnamed.TextOps
import unnamed.TextView
import unnamed.TransformOps
import unnamed.TransformState
import unnamed.TypeScale
import unnamed.TypographyLocals
import unnamed.UiModifier
import unnamed.UiOps
import unnamed.UnitValue
import unnamed.ValueState
import unnamed.WeightModifier

/**
 * Horizontal padding for the separated body box. It is declared as a var that starts at 0f, and
 * this file only reads it.
 */
private var PickerBodyHorizontalPadding = 0f
/**
 * Vertical padding for the option column inside the separated body. It is internal, so other files
 * in the module share the same value.
 */
internal var PickerBodyVerticalPadding = 0f
/**
 * Corner radius used by the merged body lens and the separated body lens. It starts at 0f, and the
 * shown code only reads it.
 */
private var PickerCornerRadius = 0f
/**
 * Spacing between rows in the option column, passed to the column's SpacedArrangement. It starts
 * at 0f and is internal to the module.
 */
internal var PickerItemGap = 0f

/**
 * Composes the whole picker inside one root box sized to bodyHeight. The geometry values (header
 * and body heights, offsets and scales) and the motion states arrive already computed. The boolean
 * flags select which optional parts are emitted. Row taps are passed back through onSelected
 * together with scope. The changed bitmask decides whether the composer may skip this pass.
 */
private fun `LiquidPicker$lambda$198`(
    bodyHeight: Float,
    state: WallpaperRegionState,
    backdrop: BackdropSource?,
    mode: GlassAccessibilityMode,
    revealScale: FloatState,
    bodyScaleX: Float,
    bodyScaleY: Float,
    layers: LiquidPickerLayerPolicy.Layers,
    headerHeight: Float,
    headerOffset: Float,
    bodyShape: MorphShape,
    bodyLensDepth: Float,
    lensHighlight: Boolean,
    headerShape: RectShape,
    separateBody: Boolean,
    bodyOffset: Float,
    bodyHeightTarget: Float,
    separateBodyShape: RoundedShape,
    separateBodyLensDepth: Float,
    overlayModifier: UiModifier,
    interactionSource: PressSource,
    interactive: Boolean,
    label: String?,
    placeholder: String,
    selectedLabel: String?,
    bodyLayerScale: Float,
    clipState: ValueState,
    editingState: ValueState,
    expandedState: ValueState,
    labelAsMenuCap: Boolean,
    chevronRotation: Float,
    contentColor: Long,
    leadingIcon: IconImage?,
    openTarget: Boolean,
    secondaryColor: Long,
    textStyleIndex: Int,
    bodyClipShape: ClipShape,
    bodyContentHeight: Float,
    rowHeight: Float,
    dividerState: FloatState,
    dividerScale: Float,
    dividerColor: Long,
    options: List<*>,
    showCustomOption: Boolean,
    customOptionLabel: String?,
    selectedIndex: Int?,
    scope: TaskScope,
    onSelected: Callback1,
    revealStart: Float,
    revealSpan: Float,
    revealStagger: Float,
    activeRowState: ValueState,
    composer: ComposerHandle,
    changed: Int,
): UnitValue {
    // Starts as center alignment. It is switched to centerStart further down when the label acts
    // as a menu cap, so that the animated label matches its box.
    var labelAlignment = Alignments.center
    val alignmentCenterStart = Alignments.centerStart
    // Only the low two bits of changed matter here. For example, changed = 2 gives force = false,
    // so skipping depends on the composer, while changed = 0 or 3 forces execution.
    val force = (changed and 3) != 2
    val changedBit = changed and 1
    val composerImpl = composer as ComposerState
    // If the composer says nothing changed, the else branch skips straight to the group end and
    // none of the layers, rows or cached blocks are touched.
    if (composerImpl.shouldExecute(changedBit, force)) {
        val emptyModifier = EmptyModifier.instance
        // The root modifier fills the width, fixes the height to bodyHeight, and then applies
        // wallpaperRegion with state.
        val regionModifier =
            Sizing.height(Sizing.fillMaxWidth(emptyModifier, 1.0f), bodyHeight).wallpaperRegion(state)
        val topStart = Alignments.topStart
        val rootPolicy = BoxLayout.policy(topStart, false)
        val rootHash = composerImpl.compoundKeyHash.hashCode()
        val rootLocals = composerImpl.currentLocals()
        val rootModifier = ModifierOps.materialize(composerImpl, regionModifier)
        val nodeFactory = NodeOps.factory
        // This node pattern repeats for every layout node below. On first insertion a node is
        // created from the factory, otherwise the existing node is reused. The setters then push
        // the measure policy, the locals, the key hash and the modifier, in that order.
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory)
        } else {
            composerImpl.useNode()
        }
        val setPolicy = NodeOps.setPolicy
        NodeUpdater.set(composerImpl, setPolicy, rootPolicy)
        val setLocals = NodeOps.setLocals
        NodeUpdater.set(composerImpl, setLocals, rootLocals)
        val setKeyHash = NodeOps.setKeyHash
        NodeUpdater.set(composerImpl, setKeyHash, rootHash)
        val applyKeyHash = NodeOps.applyKeyHash
        NodeUpdater.apply(composerImpl, applyKeyHash)
        val setModifier = NodeOps.setModifier
        NodeUpdater.set(composerImpl, setModifier, rootModifier)
        // This sentinel marks a composer slot that has not been filled yet. Each cached block
        // below is created when its slot still holds it, or when any of its keys reported a
        // change.
        val empty = ComposerMarkers.empty
        // Glass lens layers are only drawn with a backdrop and outside high-contrast mode.
        if (backdrop != null && !mode.highContrast) {
            composerImpl.startReplaceGroup(267922049)
            val bodyLensBase = Sizing.height(Sizing.fillMaxWidth(emptyModifier, 1.0f), bodyHeight)
            // The body lens layer block is rebuilt when the reveal state object, either body
            // scale, or the layer policy ordinal changes. Its byte tag 0 sets it apart from the
            // header block built below with the same keys.
            val bodyLayerChanged = composerImpl.changed(revealScale) or composerImpl.changedFloat(bodyScaleX) or
                composerImpl.changedFloat(bodyScaleY) or composerImpl.changedInt(layers.ordinal)
            var bodyLayerBlock = composerImpl.rememberedValue()
            if (bodyLayerChanged || bodyLayerBlock === empty) {
                val created = LayerLambda(bodyScaleX, bodyScaleY, layers, revealScale, 0.toByte())
                composerImpl.updateRememberedValue(created)
                bodyLayerBlock = created
            }
            // The layer block runs before the clip block, so the scale and alpha apply to content
            // that has already been clipped to the rectangle chosen from headerHeight and
            // headerOffset.
            val bodyLensLayered = LayerModifiers.layer(bodyLensBase, bodyLayerBlock as Callback1)
            val clipChanged = composerImpl.changedFloat(headerHeight) or composerImpl.changedFloat(headerOffset)
            var clipBlock = composerImpl.rememberedValue()
            // Only headerHeight and headerOffset are keys here. clipState is a state object read
            // during drawing, so when its value flips the block redraws without being rebuilt.
            if (clipChanged || clipBlock === empty) {
                clipBlock = ClipDrawLambda(headerHeight, headerOffset, clipState)
                composerImpl.updateRememberedValue(clipBlock)
            }
            val bodyLensModifier = DrawModifiers.withContent(bodyLensLayered, clipBlock as Callback1)
            val cornerRadius = PickerCornerRadius
            // The merged body lens uses PickerCornerRadius and bodyLensDepth. It passes true where
            // the header and separated lenses pass false.
            PickerLensLayer_aA_HZ9I(
                bodyLensModifier, backdrop, bodyShape, cornerRadius, bodyLensDepth,
                layers.perimeterInteractionProgress, lensHighlight, true, composerImpl, 12585984, 0,
            )
            // The header lens sits headerOffset below the top and is exactly headerHeight tall,
            // which matches the header row placed later.
            val headerLensBase =
                Sizing.height(Sizing.fillMaxWidth(ModifierOps.offsetTop(headerOffset), 1.0f), headerHeight)
            val headerLayerChanged = composerImpl.changed(revealScale) or composerImpl.changedFloat(bodyScaleX) or
                composerImpl.changedFloat(bodyScaleY) or composerImpl.changedInt(layers.ordinal)
            var headerLayerBlock = composerImpl.rememberedValue()
            if (headerLayerChanged || headerLayerBlock === empty) {
                val created = LayerLambda(bodyScaleX, bodyScaleY, layers, revealScale, 1.toByte())
                composerImpl.updateRememberedValue(created)
                headerLayerBlock = created
            }
            // Half the header height makes the corners fully round. For example, a header 48 tall
            // gets a radius of 24. Lens depth 0 here means the header lens uses no depth, unlike
            // the body lens.
            PickerLensLayer_aA_HZ9I(
                LayerModifiers.layer(headerLensBase, headerLayerBlock as Callback1), backdrop, headerShape,
                headerHeight / 2.0f, 0.0f, layers.perimeterInteractionProgress, lensHighlight, false,
                composerImpl, 24960, 128,
            )
            // The separated body gets its own lens only when separateBody is set. It is offset by
            // bodyOffset and drawn with separateBodyShape and separateBodyLensDepth.
            if (separateBody) {
                composerImpl.startReplaceGroup(270402080)
                val separateBase = Sizing.fillMaxWidth(ModifierOps.offsetTop(bodyOffset), 1.0f)
                val heightDp = DpBox(bodyHeightTarget)
                val minDp = DpBox(1.0f)
                // The height never drops below 1. A target of 0.4 becomes 1, while a target of 120
                // stays 120.
                val separateSized =
                    Sizing.height(separateBase, (if (heightDp.compareTo(minDp) < 0) minDp else heightDp).value)
                val ordinalChanged = composerImpl.changedInt(layers.ordinal)
                var separateLayerBlock = composerImpl.rememberedValue()
                // This block depends only on the layer policy, so the ordinal is its only key.
                if (ordinalChanged || separateLayerBlock === empty) {
                    separateLayerBlock = SharedLambda(layers, 24.toByte())
                    composerImpl.updateRememberedValue(separateLayerBlock)
                }
                PickerLensLayer_aA_HZ9I(
                    LayerModifiers.layer(separateSized, separateLayerBlock as Callback1), backdrop,
                    separateBodyShape, cornerRadius, separateBodyLensDepth, layers.perimeterInteractionProgress,
                    lensHighlight, false, composerImpl, 3456, 128,
                )
                composerImpl.end(false)
            } else {
                // An empty group with the same key as the other skipped branches keeps the group
                // layout stable when separateBody toggles.
                composerImpl.startReplaceGroup(204045495)
                composerImpl.end(false)
            }
        } else {
            // With no backdrop, or in high-contrast mode, all three lens layers are left out and
            // only an empty group is recorded. The end call below closes either branch.
            composerImpl.startReplaceGroup(204045495)
        }
        composerImpl.end(false)
        val fillAll = Sizing.fillAll
        // The reveal layer over the full-size box uses the same scale keys as the lens layers but
        // no layer policy, because its block sets no alpha.
        val revealChanged = composerImpl.changed(revealScale) or composerImpl.changedFloat(bodyScaleX) or
            composerImpl.changedFloat(bodyScaleY)
        var revealBlock = composerImpl.rememberedValue()
        if (revealChanged || revealBlock === empty) {
            revealBlock = RevealLayerLambda(bodyScaleX, bodyScaleY, revealScale, 0.toByte())
            composerImpl.updateRememberedValue(revealBlock)
        }
        val backdropLayered = LayerModifiers.layer(fillAll, revealBlock as Callback1)
        // The backdrop draw block is keyed on the backdrop instance, the mode and the header
        // geometry. clipState goes in as a state object and is read when drawing, not as a key.
        val backdropChanged = composerImpl.changedInstance(backdrop) or composerImpl.changed(mode) or
            composerImpl.changedFloat(headerHeight) or composerImpl.changedFloat(headerOffset)
        var backdropBlock = composerImpl.rememberedValue()
        if (backdropChanged || backdropBlock === empty) {
            val created = BackdropDrawLambda(backdrop, mode, headerHeight, headerOffset, clipState)
            composerImpl.updateRememberedValue(created)
            backdropBlock = created
        }
        // overlayModifier is appended after the layer and draw modifiers, so it wraps the content
        // that has already been scaled and drawn.
        BoxLayout.box(
            DrawModifiers.withContent(backdropLayered, backdropBlock as Callback1).then(overlayModifier),
            composerImpl,
            0,
        )
        // The header row uses the same offset and height as the header lens, so the tap area and
        // the glass stay in line.
        val headerBase = Sizing.height(Sizing.fillMaxWidth(ModifierOps.offsetTop(headerOffset), 1.0f), headerHeight)
        val headerLayerChanged = composerImpl.changed(revealScale) or composerImpl.changedFloat(bodyScaleX) or
            composerImpl.changedFloat(bodyScaleY)
        var headerLayerBlock = composerImpl.rememberedValue()
        if (headerLayerChanged || headerLayerBlock === empty) {
            headerLayerBlock = RevealLayerLambda(bodyScaleX, bodyScaleY, revealScale, 1.toByte())
            composerImpl.updateRememberedValue(headerLayerBlock)
        }
        val headerClipped =
            ClipModifiers.clip(LayerModifiers.layer(headerBase, headerLayerBlock as Callback1), headerShape)
        // Taps are ignored while the picker is not interactive, or while the value read from
        // editingState through LiquidPicker$lambda$110 is true.
        val clickEnabled = interactive && !`LiquidPicker$lambda$110`(editingState)
        val role = SemanticRole(0)
        // The toggle block has no keys, so it is created once and keeps the expandedState object
        // it captured on the first pass.
        var toggleBlock = composerImpl.rememberedValue()
        if (toggleBlock === empty) {
            toggleBlock = StateToggleLambda(expandedState, 15.toByte())
            composerImpl.updateRememberedValue(toggleBlock)
        }
        val clickableHeader = ModifierOps.clickable(
            headerClipped, interactionSource, null, clickEnabled, role, toggleBlock as Callback0, 8,
        )
        // The semantics block rebuilds when the text inputs or the interactive flag change. It
        // reads expandedState itself and does not key on it.
        val semanticsChanged = composerImpl.changed(label) or composerImpl.changed(placeholder) or
            composerImpl.changed(selectedLabel) or composerImpl.changedBoolean(interactive)
        var semanticsBlock = composerImpl.rememberedValue()
        if (semanticsChanged || semanticsBlock === empty) {
            semanticsBlock = PickerSemanticsLambda(label, placeholder, interactive, selectedLabel, expandedState)
            composerImpl.updateRememberedValue(semanticsBlock)
        }
        // The header content gets 16 of horizontal padding inside the clipped and clickable
        // header.
        val headerModifier = CommonOps.padding(
            SemanticsOps.semantics(clickableHeader, false, semanticsBlock as Callback1), 16.0f, 0.0f, 2,
        )
        val centerVertically = Alignments.centerVertically
        // Header children, meaning the optional cap, the label box and the chevron, are spaced 10
        // apart and centered vertically.
        val headerRowPolicy = RowLayout.policy(
            SpacedArrangement(10.0f, true, SpacingAlignment(1.toByte())), centerVertically, composerImpl, 54,
        )
        val headerRowHash = composerImpl.compoundKeyHash.hashCode()
        val headerRowLocals = composerImpl.currentLocals()
        val headerRowModifier = ModifierOps.materialize(composerImpl, headerModifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory)
        } else {
            composerImpl.useNode()
        }
        NodeUpdater.set(composerImpl, setPolicy, headerRowPolicy)
        NodeUpdater.set(composerImpl, setLocals, headerRowLocals)
        ComposeSupport.updateKeyHash(headerRowHash, composerImpl, setKeyHash, composerImpl, applyKeyHash)
        NodeUpdater.set(composerImpl, setModifier, headerRowModifier)
        // When the label is a menu cap, a nested row with 8 spacing holds the optional 18-size
        // icon and the label text before the selected-value label.
        if (labelAsMenuCap) {
            composerImpl.startReplaceGroup(2039418922)
            val capRowPolicy = RowLayout.policy(
                SpacedArrangement(8.0f, true, SpacingAlignment(1.toByte())), centerVertically, composerImpl, 54,
            )
            val capRowHash = composerImpl.compoundKeyHash.hashCode()
            val capRowLocals = composerImpl.currentLocals()
            val capRowModifier = ModifierOps.materialize(composerImpl, emptyModifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            NodeUpdater.set(composerImpl, setPolicy, capRowPolicy)
            NodeUpdater.set(composerImpl, setLocals, capRowLocals)
            ComposeSupport.updateKeyHash(capRowHash, composerImpl, setKeyHash, composerImpl, applyKeyHash)
            NodeUpdater.set(composerImpl, setModifier, capRowModifier)
            if (leadingIcon != null) {
                composerImpl.startReplaceGroup(-838703391)
                IconView.show(leadingIcon, null, Sizing.size(emptyModifier, 18.0f), contentColor, composerImpl, 432, 0)
            } else {
                composerImpl.startReplaceGroup(-908298732)
            }
            composerImpl.end(false)
            // The cap text appears only for a non-null, non-blank label. Otherwise an empty group
            // is recorded with the same key used for the missing icon.
            if (label != null && !TextOps.isBlank(label)) {
                composerImpl.startReplaceGroup(-838348782)
                val labelStyle = (composerImpl.readLocal(TypographyLocals.local) as TypeScale).bodyStyle
                TextView.text(
                    label, null, contentColor, 0L, FontWeights.labelWeight, null, 0L, null, 0L, 0, false, 1, 0,
                    labelStyle, composerImpl, 1572864, 24576, 114618,
                )
            } else {
                composerImpl.startReplaceGroup(-908298732)
            }
            composerImpl.end(false)
            // Closes the cap row node opened above. The end(false) that follows closes whichever
            // replace group the labelAsMenuCap check opened.
            composerImpl.end(true)
        } else {
            composerImpl.startReplaceGroup(1970028243)
        }
        composerImpl.end(false)
        val labelWeight = WeightModifier(1.0f, true)
        // The weight of 1 makes the label box take all header width left over beside the cap and
        // the chevron. Its alignment is centerStart for a menu cap and center otherwise.
        val labelBoxPolicy = BoxLayout.policy(if (labelAsMenuCap) alignmentCenterStart else labelAlignment, false)
        val labelBoxHash = composerImpl.compoundKeyHash.hashCode()
        val labelBoxLocals = composerImpl.currentLocals()
        val labelBoxModifier = ModifierOps.materialize(composerImpl, labelWeight)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory)
        } else {
            composerImpl.useNode()
        }
        NodeUpdater.set(composerImpl, setPolicy, labelBoxPolicy)
        NodeUpdater.set(composerImpl, setLocals, labelBoxLocals)
        ComposeSupport.updateKeyHash(labelBoxHash, composerImpl, setKeyHash, composerImpl, applyKeyHash)
        NodeUpdater.set(composerImpl, setModifier, labelBoxModifier)
        // The animated label shows the selected label, or the placeholder when nothing is
        // selected. A change in this string triggers the content transition.
        val shownLabel = selectedLabel ?: placeholder
        val labelFill = Sizing.fillMaxWidth(emptyModifier, 1.0f)
        // This change comes after labelBoxPolicy was built, so it affects only the alignment
        // passed to animatedContent, which then agrees with the box.
        if (labelAsMenuCap) {
            labelAlignment = alignmentCenterStart
        }
        // The transition spec is rebuilt only when openTarget flips.
        val openChanged = composerImpl.changedBoolean(openTarget)
        var transitionBlock = composerImpl.rememberedValue()
        if (openChanged || transitionBlock === empty) {
            transitionBlock = LabelTransitionLambda(5.toByte(), openTarget)
            composerImpl.updateRememberedValue(transitionBlock)
        }
        // The content lambda receives the string currently being shown and forwards it, together
        // with the colors, the cap flag and the style index, to selectedLabelContent.
        UiOps.animatedContent(
            shownLabel, labelFill, transitionBlock as Callback1, labelAlignment, "morphPickerSelectedLabel", null,
            LambdaMemo.composableLambda(
                715671263,
                Callback4 { given0, given1, given2, given3 ->
                    selectedLabelContent(
                        selectedLabel, contentColor, secondaryColor, labelAsMenuCap, textStyleIndex,
                        given0 as ContentScope, given1 as String, given2 as ComposerHandle, given3 as Int,
                    )
                },
                composerImpl,
            ),
            composerImpl, 1597488, 32,
        )
        composerImpl.end(true)
        // The chevron's content description is chosen from the value read out of expandedState.
        // The icon is rotated by chevronRotation and drawn at 82% of the content color's alpha.
        IconView.show(
            ChevronIcons.chevron(),
            if (`LiquidPicker$lambda$107`(expandedState)) "\u6536\u8d77\u9009\u9879" else "\u5c55\u5f00\u9009\u9879",
            TransformOps.rotate(Sizing.size(emptyModifier, 19.0f), chevronRotation),
            ColorOps.withAlpha(0.82f, contentColor),
            composerImpl, 0, 0,
        )
        // Closes the header row node. Everything after this belongs to the root box again.
        composerImpl.end(true)
        // The option list is built only when separateBody is set. It sits in a clipped, padded box
        // that shares the same clamped height as the separated lens.
        if (separateBody) {
            composerImpl.startReplaceGroup(277499716)
            val bodyBase = Sizing.fillMaxWidth(ModifierOps.offsetTop(bodyOffset), 1.0f)
            val heightDp = DpBox(bodyHeightTarget)
            val minDp = DpBox(1.0f)
            val bodySized = Sizing.height(bodyBase, (if (heightDp.compareTo(minDp) < 0) minDp else heightDp).value)
            // The height layer block depends only on bodyLayerScale.
            val scaleChanged = composerImpl.changedFloat(bodyLayerScale)
            var bodyLayerBlock = composerImpl.rememberedValue()
            if (scaleChanged || bodyLayerBlock === empty) {
                bodyLayerBlock = HeightLayerLambda(bodyLayerScale, 8.toByte())
                composerImpl.updateRememberedValue(bodyLayerBlock)
            }
            val bodyModifier = CommonOps.padding(
                ClipModifiers.clip(LayerModifiers.layer(bodySized, bodyLayerBlock as Callback1), separateBodyShape),
                PickerBodyHorizontalPadding, 0.0f, 2,
            )
            val bodyBoxPolicy = BoxLayout.policy(topStart, false)
            val bodyBoxHash = composerImpl.compoundKeyHash.hashCode()
            val bodyBoxLocals = composerImpl.currentLocals()
            val bodyBoxModifier = ModifierOps.materialize(composerImpl, bodyModifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            NodeUpdater.set(composerImpl, setPolicy, bodyBoxPolicy)
            NodeUpdater.set(composerImpl, setLocals, bodyBoxLocals)
            ComposeSupport.updateKeyHash(bodyBoxHash, composerImpl, setKeyHash, composerImpl, applyKeyHash)
            NodeUpdater.set(composerImpl, setModifier, bodyBoxModifier)
            // This inner box clips all row content to bodyClipShape, so rows that extend past the
            // shape while the body grows are cut off.
            val clippedFill = DrawModifiers.shapeClip(fillAll, bodyClipShape, true)
            val clipBoxPolicy = BoxLayout.policy(topStart, false)
            val clipBoxHash = composerImpl.compoundKeyHash.hashCode()
            val clipBoxLocals = composerImpl.currentLocals()
            val clipBoxModifier = ModifierOps.materialize(composerImpl, clippedFill)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            NodeUpdater.set(composerImpl, setPolicy, clipBoxPolicy)
            NodeUpdater.set(composerImpl, setLocals, clipBoxLocals)
            ComposeSupport.updateKeyHash(clipBoxHash, composerImpl, setKeyHash, composerImpl, applyKeyHash)
            NodeUpdater.set(composerImpl, setModifier, clipBoxModifier)
            // The content box has a fixed height of bodyContentHeight, independent of the animated
            // outer height, so the rows keep their layout while the clip reveals them.
            val contentBase = Sizing.height(Sizing.fillMaxWidth(emptyModifier, 1.0f), bodyContentHeight)
            val contentBoxPolicy = BoxLayout.policy(topStart, false)
            val contentBoxHash = composerImpl.compoundKeyHash.hashCode()
            val contentBoxLocals = composerImpl.currentLocals()
            val contentBoxModifier = ModifierOps.materialize(composerImpl, contentBase)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            NodeUpdater.set(composerImpl, setPolicy, contentBoxPolicy)
            NodeUpdater.set(composerImpl, setLocals, contentBoxLocals)
            ComposeSupport.updateKeyHash(contentBoxHash, composerImpl, setKeyHash, composerImpl, applyKeyHash)
            NodeUpdater.set(composerImpl, setModifier, contentBoxModifier)
            // This box is one row tall, filled with dividerColor and moved by its layer block from
            // dividerState and dividerScale. It is emitted before the column, so it sits under the
            // rows.
            val dividerBase = Sizing.height(Sizing.fillMaxWidth(emptyModifier, 1.0f), rowHeight)
            val dividerChanged = composerImpl.changed(dividerState) or composerImpl.changedFloat(dividerScale)
            var dividerBlock = composerImpl.rememberedValue()
            if (dividerChanged || dividerBlock === empty) {
                dividerBlock = DividerLayerLambda(dividerState, dividerScale, 2.toByte())
                composerImpl.updateRememberedValue(dividerBlock)
            }
            BoxLayout.box(
                UiOps.background(
                    ClipModifiers.clip(LayerModifiers.layer(dividerBase, dividerBlock as Callback1), RectShape()),
                    dividerColor,
                    ModifierOps.rectangle,
                ),
                composerImpl,
                0,
            )
            // The column adds PickerBodyVerticalPadding above and below the rows and spaces them
            // by PickerItemGap, aligned to the start.
            val columnBase = CommonOps.padding(Sizing.fillMaxWidth(emptyModifier, 1.0f), 0.0f, PickerBodyVerticalPadding, 1)
            val itemGap = PickerItemGap
            val columnPolicy = ColumnLayout.policy(
                SpacedArrangement(itemGap, true, SpacingAlignment(1.toByte())), Alignments.start, composerImpl, 6,
            )
            val columnHash = composerImpl.compoundKeyHash.hashCode()
            val columnLocals = composerImpl.currentLocals()
            val columnModifier = ModifierOps.materialize(composerImpl, columnBase)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            NodeUpdater.set(composerImpl, setPolicy, columnPolicy)
            NodeUpdater.set(composerImpl, setLocals, columnLocals)
            ComposeSupport.updateKeyHash(columnHash, composerImpl, setKeyHash, composerImpl, applyKeyHash)
            NodeUpdater.set(composerImpl, setModifier, columnModifier)
            // The whole option loop sits in one replace group, so the per-row slots stay together
            // when the list length changes.
            composerImpl.startReplaceGroup(-792842487)
            val iterator = options.iterator()
            var index = 0
            while (iterator.hasNext()) {
                val item = iterator.next()
                val nextIndex = index + 1
                // The index can only turn negative after passing Int.MAX_VALUE, and in that case
                // an index overflow error is raised.
                if (index < 0) {
                    CommonOps.throwIndexOverflow()
                    throw NullPointerException()
                }
                // Each element of options is cast to LiquidPickerOption, so any other element type
                // fails with a class cast error here.
                val option = item as LiquidPickerOption
                val optionLabel = option.label
                val expanded = `LiquidPicker$lambda$107`(expandedState)
                // Each row's reveal progress is staggered by its position, and is computed from
                // openTarget, the reveal start, span and stagger, and the value behind
                // expandedState.
                val reveal = `LiquidPicker$rowRevealProgress`(
                    openTarget, revealStart, revealSpan, revealStagger, expandedState, index,
                )
                val rowIndex = index
                val enabled = option.enabled
                // A row counts as selected only when selectedIndex is non-null and equal to the
                // row's index. With selectedIndex 2, only the third row matches.
                val selected = selectedIndex != null && rowIndex == selectedIndex
                val indexChanged = composerImpl.changedInt(rowIndex)
                var selectBlock = composerImpl.rememberedValue()
                if (indexChanged || selectBlock === empty) {
                    selectBlock = OptionSelectLambda(rowIndex, activeRowState, 1.toByte())
                    composerImpl.updateRememberedValue(selectBlock)
                }
                val onRowPressed = selectBlock as Callback0
                // The click block is rebuilt when the row index, the selection, the scope instance
                // or the onSelected callback changes. It passes these along with the active-row
                // and expanded states to the handler.
                val clickChanged = composerImpl.changedInt(rowIndex) or composerImpl.changed(selectedIndex) or
                    composerImpl.changedInstance(scope) or composerImpl.changed(onSelected)
                var clickBlock = composerImpl.rememberedValue()
                if (clickChanged || clickBlock === empty) {
                    clickBlock = Callback0 {
                        `LiquidPicker$lambda$198$lambda$197$lambda$196$lambda$195$lambda$194$lambda$193$lambda$188$lambda$187$lambda$186`(
                            rowIndex, selectedIndex, scope, onSelected, activeRowState, expandedState,
                        )
                    }
                    composerImpl.updateRememberedValue(clickBlock)
                }
                // A normal row takes its enabled flag from the option and passes false for the
                // flag that the custom row sets to true.
                MorphingPickerRow_iWtaglI(
                    optionLabel, rowHeight, textStyleIndex, expanded, reveal, enabled, selected, false,
                    onRowPressed, clickBlock as Callback0, composerImpl, 12582912,
                )
                index = nextIndex
            }
            composerImpl.end(false)
            // The custom row comes after the real options. Using options.size as its stagger index
            // means that with 3 options it reveals as the fourth row.
            if (showCustomOption) {
                composerImpl.startReplaceGroup(1192842485)
                val customLabel = customOptionLabel ?: ""
                val expanded = `LiquidPicker$lambda$107`(expandedState)
                val reveal = `LiquidPicker$rowRevealProgress`(
                    openTarget, revealStart, revealSpan, revealStagger, expandedState, options.size,
                )
                // The press block for the custom row is keyed on the options list instance,
                // because it captures the list together with activeRowState.
                val optionsChanged = composerImpl.changedInstance(options)
                var customSelectBlock = composerImpl.rememberedValue()
                if (optionsChanged || customSelectBlock === empty) {
                    customSelectBlock = OptionListLambda(options, activeRowState, 1.toByte())
                    composerImpl.updateRememberedValue(customSelectBlock)
                }
                val onCustomPressed = customSelectBlock as Callback0
                var customClickBlock = composerImpl.rememberedValue()
                // The custom row's click block has no keys. It is created once with the editing
                // and expanded state objects.
                if (customClickBlock === empty) {
                    customClickBlock = StatePairLambda(editingState, expandedState, 7.toByte())
                    composerImpl.updateRememberedValue(customClickBlock)
                }
                // The custom row is always enabled and never marked selected, and it passes true
                // for the flag that normal rows pass as false.
                MorphingPickerRow_iWtaglI(
                    customLabel, rowHeight, textStyleIndex, expanded, reveal, true, false, true,
                    onCustomPressed, customClickBlock as Callback0, composerImpl, 819658752,
                )
            } else {
                composerImpl.startReplaceGroup(1116637789)
            }
            composerImpl.end(false)
            // These four end(true) calls close the column, content, clip and body box nodes, in
            // reverse of the order they were opened.
            composerImpl.end(true)
            composerImpl.end(true)
            composerImpl.end(true)
            composerImpl.end(true)
        } else {
            composerImpl.startReplaceGroup(204045495)
        }
        // Closes the separateBody group or the empty one. The following end(true) closes the root
        // box node opened at the start.
        composerImpl.end(false)
        composerImpl.end(true)
    } else {
        composerImpl.skipToGroupEnd()
    }
    return UnitValue.instance
}

/**
 * Layer block for the merged body lens. It scales from the top center so the lens grows downward,
 * and fades by the merged-body alpha from the layer policy.
 */
private fun `LiquidPicker$lambda$198$lambda$197$lambda$153$lambda$152`(
    scaleX: Float,
    scaleY: Float,
    layers: LiquidPickerLayerPolicy.Layers,
    revealScale: FloatState,
    layerScope: LayerScope,
): UnitValue {
    layerScope.setOrigin(OriginOps.origin(0.5f, 0.0f))
    // The scale multiplies the value obtained from revealScale through LiquidPicker$lambda$132 by
    // the body scale. For example, 0.9 times 1.02 gives 0.918.
    layerScope.setScaleX(`LiquidPicker$lambda$132`(revealScale) * scaleX)
    layerScope.setScaleY(`LiquidPicker$lambda$132`(revealScale) * scaleY)
    layerScope.setAlpha(layers.mergedBodyLensAlpha)
    return UnitValue.instance
}

// Clips drawing to the header band while collapsed, or to the region below the top inset when expanded.
private fun `LiquidPicker$lambda$198$lambda$197$lambda$156$lambda$155`(
    clipTop: Float,
    clipBottom: Float,
    clipState: ValueState,
    drawScope: DrawScopeHandle,
): UnitValue {
    var top: Float
    // When the value behind clipState is true, drawing is limited to the band from 0 down to
    // clipBottom.
    if (`LiquidPicker$lambda$117`(clipState)) {
        top = 0.0f
    } else {
        val nodeScope = drawScope as NodeDrawScope
        // Otherwise the band starts at clipTop converted to pixels and is capped at the canvas
        // height. At density 2 on a 120 px tall canvas, a clipTop of 40 gives 80, while 70 would
        // give 140 and be capped to 120.
        top = nodeScope.dpToPx(clipTop)
        // The packed canvas size keeps the width's float bits in the upper 32 bits and the
        // height's in the lower 32. Masking with 0xffffffff extracts the height.
        val height = Float.fromBits((nodeScope.canvasState.size() and 0xffffffffL).toInt())
        if (top > height) {
            top = height
        }
    }
    val bottom = if (`LiquidPicker$lambda$117`(clipState)) {
        (drawScope as NodeDrawScope).dpToPx(clipBottom)
    } else {
        Float.fromBits(((drawScope as NodeDrawScope).canvasState.size() and 0xffffffffL).toInt())
    }
    val canvasState = (drawScope as NodeDrawScope).canvasState
    // Shifting right by 32 bits extracts the width's float bits, so the clip spans the full width.
    val width = Float.fromBits((canvasState.size() shr 32).toInt())
    val context = canvasState.context
    val savedSize = context.currentSize()
    // The canvas state is saved before clipping, and the finally block restores it even if
    // drawContent throws, so later drawing is not left clipped.
    context.canvas().save()
    try {
        (context.transformer as TransformState).clipRect(0.0f, top, width, bottom, 1)
        (drawScope as NodeDrawScope).drawContent()
    } finally {
        ComposeSupport.restoreCanvas(context, savedSize)
    }
    return UnitValue.instance
}

/**
 * Layer block for the header lens. It uses the same top-center origin and reveal-scaled size as
 * the body lens, so both move together, but it fades by the header alpha instead.
 */
private fun `LiquidPicker$lambda$198$lambda$197$lambda$158$lambda$157`(
    scaleX: Float,
    scaleY: Float,
    layers: LiquidPickerLayerPolicy.Layers,
    revealScale: FloatState,
    layerScope: LayerScope,
): UnitValue {
    layerScope.setOrigin(OriginOps.origin(0.5f, 0.0f))
    layerScope.setScaleX(`LiquidPicker$lambda$132`(revealScale) * scaleX)
    layerScope.setScaleY(`LiquidPicker$lambda$132`(revealScale) * scaleY)
    layerScope.setAlpha(layers.headerLensAlpha)
    return UnitValue.instance
}

/**
 * Layer block for the separated body lens. It only sets that lens's alpha from the layer policy
 * and applies no scale or origin.
 */
private fun `LiquidPicker$lambda$198$lambda$197$lambda$160$lambda$159`(
    layers: LiquidPickerLayerPolicy.Layers,
    layerScope: LayerScope,
): UnitValue {
    // The separated body lens does not follow the reveal scale. Its visibility is controlled only
    // by this alpha.
    layerScope.setAlpha(layers.separatedBodyLensAlpha)
    return UnitValue.instance
}

/**
 * Reveal layer used for the backdrop box and the header row. It scales from the top center by the
 * reveal value times the body scale and leaves alpha unchanged.
 */
private fun `LiquidPicker$lambda$198$lambda$197$lambda$162$lambda$161`(
    scaleX: Float,
    scaleY: Float,
    revealScale: FloatState,
    layerScope: LayerScope,
): UnitValue {
    // Setting the origin at the top center keeps the top edge in place while the scale changes, so
    // the content grows and shrinks from the header downward.
    layerScope.setOrigin(OriginOps.origin(0.5f, 0.0f))
    layerScope.setScaleX(`LiquidPicker$lambda$132`(revealScale) * scaleX)
    layerScope.setScaleY(`LiquidPicker$lambda$132`(revealScale) * scaleY)
    return UnitValue.instance
}
