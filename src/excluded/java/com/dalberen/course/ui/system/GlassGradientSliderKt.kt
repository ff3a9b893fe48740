/*
 * Draws a horizontal slider: a gradient-filled track with a round thumb that slides over it. The
 * current fraction, press progress, scale and velocity live in a DampedDragAnimation.
 * GlassGradientSlider resolves defaults and keeps the width state, animation, effects and drawing
 * lambdas in composer slots. It then emits a box holding the track and the thumb. The width
 * measured by onSizeChanged goes into an int state, and both thumbOffset and the pointer handler
 * read it. If a control backdrop is present and supported, the thumb redraws the track through
 * blur and lens effects; otherwise it is a plain white-ringed dot, and the top-level functions
 * below are the per-frame bodies of those lambdas.
 */
@file:JvmName("GlassGradientSliderKt")

package com.dalberen.course.ui.system

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import com.dalberen.course.ui.system.glass.DampedDragAnimation
import unnamed.Alignments
import unnamed.BackdropDrawLambda
import unnamed.BackdropEffectScope
import unnamed.BackdropEffectScopeImpl
import unnamed.BackdropEffectsLambda
import unnamed.BackdropFactory
import unnamed.BackdropModifiers
import unnamed.BackdropSource
import unnamed.BinaryFunction
import unnamed.BorderModifiers
import unnamed.BoxFunctions
import unnamed.CanvasRestore
import unnamed.CanvasTransform
import unnamed.ChangedFlags
import unnamed.ColorValues
import unnamed.CombinedBackdrop
import unnamed.ComposerSlots
import unnamed.ContinuationRef
import unnamed.CoreMath
import unnamed.DragCallback
import unnamed.DragStartedCallback
import unnamed.DragStoppedCallback
import unnamed.DrawingScope
import unnamed.EffectFunctions
import unnamed.EffectScope
import unnamed.EmptyModifierChain
import unnamed.Failures
import unnamed.FloatBound
import unnamed.GradientBrush
import unnamed.HighlightSpec
import unnamed.InnerShadowSpec
import unnamed.IntState
import unnamed.IntStateFactory
import unnamed.LayerModifiers
import unnamed.LayerScope
import unnamed.LensEffects
import unnamed.ModifierChain
import unnamed.ModifierFunctions
import unnamed.MutableIntStateImpl
import unnamed.MutableValueState
import unnamed.NoCaptureLambda
import unnamed.NodeFunctions
import unnamed.NodeUpdater
import unnamed.NodeUpdaters
import unnamed.NullaryFunction
import unnamed.PackedIntSize
import unnamed.PaddingModifiers
import unnamed.PixelDensity
import unnamed.PointerModifiers
import unnamed.PositionedLayout
import unnamed.PressProgressLambda
import unnamed.ShadowModifiers
import unnamed.ShadowSpec
import unnamed.ShapeSpec
import unnamed.Shapes
import unnamed.SizeChangedLambda
import unnamed.SizeMath
import unnamed.SizeModifiers
import unnamed.StateFactory
import unnamed.SuspendLambdaBase
import unnamed.ThumbLayerLambda
import unnamed.ThumbOffsetLambda
import unnamed.ThumbSurfaceLambda
import unnamed.TrackShape
import unnamed.UiComposer
import unnamed.UiComposerImpl
import unnamed.UiLocals
import unnamed.UnaryFunction
import unnamed.UnitResult

private const val PressedThumbScale = 1.4f
/**
 * Thumb diameter in dp. It is turned into pixels through the density for drag travel, and it sets
 * the container height to 26 + 12 = 38 dp.
 */
private val ThumbSize: Float = 26.0f

/**
 * changed carries the caller's change bits, three per parameter from bit 1 upward. defaultFlags
 * bits 3 to 6 (8, 0x10, 0x20, 0x40) mark modifier, thumbColor, onValueChangeFinished and height as
 * left to their defaults.
 */
fun GlassGradientSlider(
    value: Float,
    onValueChange: UnaryFunction,
    brush: GradientBrush,
    modifier: ModifierChain?,
    thumbColor: Long,
    onValueChangeFinished: NullaryFunction?,
    height: Float,
    composer: UiComposer,
    changed: Int,
    defaultFlags: Int
) {
    // dirty starts from the caller's bits, and each slot the caller left blank is filled by
    // comparing against the stored value.
    var dirty = changed
    val ub = composer as UiComposerImpl
    // This restart group must stay paired with endRestartGroup further down, whether the body runs
    // or is skipped.
    ub.startRestartGroup(1988238447)
    // When value's slot (bits 1 to 3) is empty, changedFloat decides it: 4 means different, 2
    // means same.
    if ((changed and 6) == 0) {
        dirty = (if (ub.changedFloat(value)) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (ub.changedInstance(onValueChange)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (ub.changedValue(brush)) 256 else 128
    }
    // A defaulted parameter gets both slot bits set (here 0xC00), so it never counts as different
    // when deciding whether to skip.
    val modifierIsDefault = defaultFlags and 8
    var resolvedModifier = modifier
    if (modifierIsDefault != 0) {
        dirty = dirty or 0xC00
    } else if ((changed and 0xC00) == 0) {
        dirty = dirty or if (ub.changedValue(modifier)) 2048 else 1024
    }
    val thumbColorIsDefault = defaultFlags and 0x10
    if (thumbColorIsDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or if (ub.changedLong(thumbColor)) 16384 else 8192
    }
    val finishedIsDefault = defaultFlags and 0x20
    var resolvedFinished = onValueChangeFinished
    if (finishedIsDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((changed and 0x30000) == 0) {
        dirty = dirty or if (ub.changedInstance(onValueChangeFinished)) 131072 else 65536
    }
    val heightIsDefault = defaultFlags and 0x40
    var resolvedHeight = height
    if (heightIsDefault != 0) {
        dirty = dirty or 0x180000
    } else if ((changed and 0x180000) == 0) {
        dirty = dirty or if (ub.changedFloat(height)) 1048576 else 524288
    }
    val resolvedThumbColor: Long
    // Mask 0x92493 keeps bit 0 plus the "same" bit of each of the seven slots, and 599186 is all
    // seven set with bit 0 clear. For example, a changed value contributes 4 instead of 2, so the
    // masked result differs and the body runs.
    if (ub.shouldExecute(dirty and 1, (dirty and 0x92493) != 599186)) {
        val emptyModifier = EmptyModifierChain.INSTANCE
        if (modifierIsDefault != 0) {
            resolvedModifier = emptyModifier
        }
        // A thumb color left to default becomes white. The result is later copied into
        // resolvedThumbColor in whichever branch runs.
        val thumbColorValue = if (thumbColorIsDefault != 0) ColorValues.WHITE else thumbColor
        val empty = ComposerSlots.EMPTY
        if (finishedIsDefault != 0) {
            // The default finish callback is created only on first composition and then reused
            // from its slot, so its identity stays stable across recompositions.
            var remembered = ub.rememberedValue()
            if (remembered === empty) {
                remembered = NoCaptureLambda(16.toByte())
                ub.updateRememberedValue(remembered)
            }
            resolvedFinished = remembered as NullaryFunction
        }
        if (heightIsDefault != 0) {
            // Default track height is 26, the same value as the thumb diameter.
            resolvedHeight = 26.0f
        }
        val density = ub.consume(UiLocals.DENSITY) as PixelDensity
        val darkTheme = GlassCompatKt.rememberGlassDarkTheme(ub, 0)
        val mode = GlassMaterialKt.rememberGlassAccessibilityMode(ub, 0)
        // The control backdrop is dropped when the platform reports no backdrop support, which
        // sends the thumb down the fallback branch.
        var controlBackdrop = ub.consume(GlassCompatKt.getLocalControlBackdrop()) as BackdropSource?
        if (controlBackdrop == null || !GlassCompatKt.isBackdropSupported()) {
            controlBackdrop = null
        }
        val rememberedWidth = ub.rememberedValue()
        // Width starts at 0 until the first measure. The pointer handler ignores input while it is
        // 0, and thumbOffset then gets no travel.
        val widthPx = (if (rememberedWidth === empty) IntStateFactory.rememberIntState(0, ub) else rememberedWidth) as IntState
        val thumbSize = ThumbSize
        val thumbPx = density.toPx(thumbSize)
        val trackShape = TrackShape()
        // The coroutine scope is kept in a slot so that the animation keyed on it survives
        // recomposition.
        var rememberedScope = ub.rememberedValue()
        if (rememberedScope === empty) {
            rememberedScope = EffectFunctions.createCoroutineScope(ub)
            ub.updateRememberedValue(rememberedScope)
        }
        val effectScope = rememberedScope as EffectScope
        // The dragging flag is shared by the pointer handler, which sets it, and the sync effect,
        // which reads it.
        var rememberedDragging = ub.rememberedValue()
        if (rememberedDragging === empty) {
            rememberedDragging = StateFactory.mutableStateOf(false)
            ub.updateRememberedValue(rememberedDragging)
        }
        val isDraggingState = rememberedDragging as MutableValueState
        val scopeChanged = ub.changedValue(effectScope)
        var rememberedAnimation = ub.rememberedValue()
        // The animation is rebuilt only when the scope changes or on first composition, starting
        // from value clamped to [0, 1]. For example, -0.2 starts at 0 and 1.5 starts at 1.
        if (scopeChanged || rememberedAnimation === empty) {
            val lowerClamped = if (value < 0.0f) 0.0f else value
            rememberedAnimation = DampedDragAnimation(
                effectScope,
                if (lowerClamped > 1.0f) 1.0f else lowerClamped,
                FloatBound(1.0f),
                0.001f, 1.0f, 1.4f,
                null, null,
                DragStartedCallback(20.toByte()),
                DragStoppedCallback(23.toByte()),
                DragCallback(5.toByte()),
                null, null, 6336, null
            )
            ub.updateRememberedValue(rememberedAnimation)
        }
        val dragAnimation = rememberedAnimation as DampedDragAnimation
        val reduceMotion = mode.reduceMotion
        // True only when value's slot holds the "different" bit 4.
        val valueChanged = (dirty and 0xE) == 4
        // The reduce-motion body is rebuilt when the animation, the accessibility mode or value
        // changes. The effect itself relaunches only when reduceMotion or the animation changes.
        val reduceMotionChanged = (ub.changedInstance(dragAnimation) or ub.changedValue(mode)) or valueChanged
        var reduceMotionEffect = ub.rememberedValue()
        if (reduceMotionChanged || reduceMotionEffect === empty) {
            reduceMotionEffect = GlassGradientSliderReduceMotionEffect(dragAnimation, mode, value, null)
            ub.updateRememberedValue(reduceMotionEffect)
        }
        EffectFunctions.launchedEffect2(reduceMotion, dragAnimation, reduceMotionEffect as BinaryFunction, ub)
        // The sync body is rebuilt on a value or animation change, and launchedEffect keyed on
        // value restarts it whenever value differs.
        val syncChanged = valueChanged or ub.changedInstance(dragAnimation)
        var syncEffect = ub.rememberedValue()
        if (syncChanged || syncEffect === empty) {
            syncEffect = GlassGradientSliderValueSyncEffect(value, dragAnimation, isDraggingState, null)
            ub.updateRememberedValue(syncEffect)
        }
        EffectFunctions.launchedEffect(ub, syncEffect as BinaryFunction, value)
        // The track below records into this layer backdrop. drawScaledBackdrop then replays it
        // squeezed for the thumb's lens.
        val layerBackdrop = BackdropFactory.rememberLayerBackdrop(null, ub, 3)
        val drawChanged = ub.changedInstance(dragAnimation)
        var drawLambda = ub.rememberedValue()
        if (drawChanged || drawLambda === empty) {
            drawLambda = BackdropDrawLambda(dragAnimation, 0.toByte())
            ub.updateRememberedValue(drawLambda)
        }
        val sliderBackdrop = ModifierFunctions.rememberTransformedBackdrop(layerBackdrop, drawLambda as BinaryFunction, ub)
        val combinedBackdrop: CombinedBackdrop?
        if (controlBackdrop != null) {
            ub.startReplaceGroup(-280426137)
            combinedBackdrop = BackdropFactory.rememberCombinedBackdrop(controlBackdrop, sliderBackdrop, ub, 0)
            ub.endGroup(false)
        } else {
            ub.startReplaceGroup(-280346529)
            ub.endGroup(false)
            combinedBackdrop = null
        }
        // The container takes the full width and is 12 taller than the thumb, leaving room for the
        // thumb's scale-up.
        val containerModifier = SizeModifiers.height(SizeModifiers.fillMaxWidth(resolvedModifier, 1.0f), thumbSize + 12.0f)
        var sizeLambda = ub.rememberedValue()
        // The size lambda captures only widthPx, so it is created once.
        if (sizeLambda === empty) {
            sizeLambda = SizeChangedLambda(widthPx, 2.toByte())
            ub.updateRememberedValue(sizeLambda)
        }
        val measuredModifier = ModifierFunctions.onSizeChanged(containerModifier, sizeLambda as UnaryFunction)
        // Reading the width here subscribes this composition to width changes. As the pointerInput
        // key, it also restarts gesture handling with fresh travel after a resize.
        val widthKey: Int = readWidthPx(widthPx)
        // Slot checks: 0x70 equal to 32 means onValueChange is different, and 0x70000 equal to
        // 131072 means onValueChangeFinished is different. Either one, or a new thumb size or
        // animation, rebuilds the handler.
        val handlerChanged = ((dirty and 0x70) == 32) or
            (ub.changedFloat(thumbPx) or ub.changedInstance(dragAnimation)) or
            ((dirty and 0x70000) == 131072)
        var pointerHandler = ub.rememberedValue()
        if (handlerChanged || pointerHandler === empty) {
            pointerHandler = GlassGradientSliderPointerHandler(
                thumbPx, widthPx, dragAnimation, onValueChange, resolvedFinished, isDraggingState
            )
            ub.updateRememberedValue(pointerHandler)
        }
        val boxModifier = PointerModifiers.pointerInput(measuredModifier, widthKey, pointerHandler as PointerInputEventHandler)
        // Children stack at top start, so the track sits at the top of the 38-tall box and the
        // thumb moves only through translation.
        val measurePolicy = BoxFunctions.boxMeasurePolicy(Alignments.TOP_START, false)
        val keyHash = ub.compoundKeyHash.hashCode()
        val localMap = ub.currentLocalMap()
        val materialized = NodeFunctions.materializeModifier(ub, boxModifier)
        val factory = NodeUpdaters.CONSTRUCTOR
        // On first insertion a new layout node is built; otherwise the existing one is reused. In
        // both cases the measure policy, locals, key hash and modifier are then written in this
        // order.
        ub.startNode()
        if (ub.inserting) {
            ub.createNode(factory)
        } else {
            ub.useNode()
        }
        NodeUpdater.set(ub, NodeUpdaters.SET_MEASURE_POLICY, measurePolicy)
        NodeUpdater.set(ub, NodeUpdaters.SET_LOCAL_MAP, localMap)
        NodeUpdater.set(ub, NodeUpdaters.SET_KEY_HASH, keyHash)
        NodeUpdater.runUpdate(ub, NodeUpdaters.KEY_HASH_UPDATER)
        NodeUpdater.set(ub, NodeUpdaters.SET_MODIFIER, materialized)
        // 轨道：渐变填充 + 细描边，描边颜色随深浅主题切换。
        BoxFunctions.box(
            SizeModifiers.height(
                SizeModifiers.fillMaxWidth(
                    BorderModifiers.border(
                        ModifierFunctions.backgroundBrush(
                            EffectFunctions.clip(ModifierFunctions.layerBackdrop(emptyModifier, layerBackdrop), trackShape),
                            brush, null, 6
                        ),
                        0.5f,
                        if (!darkTheme) ColorValues.withAlpha(0.1f, ColorValues.BLACK) else ColorValues.withAlpha(0.18f, ColorValues.WHITE),
                        trackShape
                    ),
                    1.0f
                ),
                resolvedHeight
            ),
            ub, 0
        )
        // The offset lambda reads width and animation value at layer time, so moving the thumb
        // needs no recomposition.
        val offsetChanged = ub.changedFloat(thumbPx) or ub.changedInstance(dragAnimation)
        var offsetLambda = ub.rememberedValue()
        if (offsetChanged || offsetLambda === empty) {
            offsetLambda = ThumbOffsetLambda(thumbPx, dragAnimation, widthPx, 1.toByte())
            ub.updateRememberedValue(offsetLambda)
        }
        val thumbModifier = LayerModifiers.graphicsLayer(emptyModifier, offsetLambda as UnaryFunction)
        // Glass thumb: it draws the combined backdrop clipped to a circle, with blur and lens,
        // highlight, shadows and surface all driven by press progress.
        if (combinedBackdrop != null) {
            ub.startReplaceGroup(1653455637)
            // The shape and the outer shadow capture nothing, so they are created once. The other
            // lambdas follow the animation instance.
            var shapeLambda = ub.rememberedValue()
            if (shapeLambda === empty) {
                shapeLambda = NoCaptureLambda(17.toByte())
                ub.updateRememberedValue(shapeLambda)
            }
            val shapeProvider = shapeLambda as NullaryFunction
            val effectsChanged = ub.changedInstance(dragAnimation)
            var effectsLambda = ub.rememberedValue()
            if (effectsChanged || effectsLambda === empty) {
                effectsLambda = BackdropEffectsLambda(dragAnimation, 2.toByte())
                ub.updateRememberedValue(effectsLambda)
            }
            val effects = effectsLambda as UnaryFunction
            val highlightChanged = ub.changedInstance(dragAnimation)
            var highlightLambda = ub.rememberedValue()
            if (highlightChanged || highlightLambda === empty) {
                highlightLambda = PressProgressLambda(dragAnimation, 3.toByte())
                ub.updateRememberedValue(highlightLambda)
            }
            val highlight = highlightLambda as NullaryFunction
            var shadowLambda = ub.rememberedValue()
            if (shadowLambda === empty) {
                shadowLambda = NoCaptureLambda(18.toByte())
                ub.updateRememberedValue(shadowLambda)
            }
            val shadow = shadowLambda as NullaryFunction
            val innerShadowChanged = ub.changedInstance(dragAnimation)
            var innerShadowLambda = ub.rememberedValue()
            if (innerShadowChanged || innerShadowLambda === empty) {
                innerShadowLambda = PressProgressLambda(dragAnimation, 4.toByte())
                ub.updateRememberedValue(innerShadowLambda)
            }
            val innerShadow = innerShadowLambda as NullaryFunction
            val layerChanged = ub.changedValue(mode) or ub.changedInstance(dragAnimation)
            var layerLambda = ub.rememberedValue()
            if (layerChanged || layerLambda === empty) {
                layerLambda = ThumbLayerLambda(mode, dragAnimation, 0.toByte())
                ub.updateRememberedValue(layerLambda)
            }
            val layerBlock = layerLambda as UnaryFunction
            // 0xE000 equal to 16384 means thumbColor is different, which rebuilds the surface so
            // it draws the new color.
            val surfaceChanged = ((dirty and 0xE000) == 16384) or ub.changedInstance(dragAnimation)
            var surfaceLambda = ub.rememberedValue()
            // resolvedThumbColor is set in each path, including the skip path, because the restart
            // lambda reads it.
            resolvedThumbColor = thumbColorValue
            if (surfaceChanged || surfaceLambda === empty) {
                surfaceLambda = ThumbSurfaceLambda(dragAnimation, resolvedThumbColor, 0.toByte())
                ub.updateRememberedValue(surfaceLambda)
            }
            BoxFunctions.box(
                SizeModifiers.size(
                    BackdropModifiers.drawBackdrop(
                        thumbModifier, combinedBackdrop, shapeProvider, effects, highlight, shadow,
                        innerShadow, layerBlock, null, surfaceLambda as UnaryFunction, 2944
                    ),
                    thumbSize
                ),
                ub, 0
            )
            ub.endGroup(false)
        } else {
            // Fallback thumb, used when there is no usable backdrop. It has only scale feedback
            // from thumbFallbackLayer, plus a 2-unit circular shadow.
            resolvedThumbColor = thumbColorValue
            ub.startReplaceGroup(1656303204)
            val layerChanged = ub.changedValue(mode) or ub.changedInstance(dragAnimation)
            var layerLambda = ub.rememberedValue()
            if (layerChanged || layerLambda === empty) {
                layerLambda = ThumbLayerLambda(mode, dragAnimation, 1.toByte())
                ub.updateRememberedValue(layerLambda)
            }
            val fallbackThumb = SizeModifiers.size(LayerModifiers.graphicsLayer(thumbModifier, layerLambda as UnaryFunction), thumbSize)
            val circle = Shapes.CIRCLE
            val shadowedThumb = EffectFunctions.clip(ShadowModifiers.shadow(fallbackThumb, 2.0f, circle, 24), circle)
            val white = ColorValues.WHITE
            val rectangle = NodeFunctions.RECTANGLE
            // 不支持背景模糊时：白色外圈 + 内嵌拇指颜色的圆点。
            BoxFunctions.box(
                ModifierFunctions.backgroundColor(
                    EffectFunctions.clip(
                        PaddingModifiers.padding(ModifierFunctions.backgroundColor(shadowedThumb, white, rectangle), 3.0f),
                        circle
                    ),
                    resolvedThumbColor,
                    rectangle
                ),
                ub, 0
            )
            ub.endGroup(false)
        }
        ub.endGroup(true)
    } else {
        // The skipped body leaves the caller's thumbColor as the value to pass on restart.
        ub.skipToGroupEnd()
        resolvedThumbColor = thumbColor
    }
    // A non-null scope means this group read state, so it gets a lambda that re-invokes the
    // function. Bit 1 is forced into changed, and the resolved values are passed back.
    val restartScope = ub.endRestartGroup()
    if (restartScope != null) {
        // Copies into vals so the lambda captures what this pass resolved, not the later
        // reassignments.
        val finalModifier = resolvedModifier
        val finalThumbColor = resolvedThumbColor
        val finalFinished = resolvedFinished
        val finalHeight = resolvedHeight
        // 重组时以已解析的默认值重新调用。
        restartScope.updateScope = BinaryFunction { nextComposer, _ ->
            GlassGradientSlider(
                value, onValueChange, brush, finalModifier, finalThumbColor, finalFinished, finalHeight,
                nextComposer as UiComposer, ChangedFlags.updateChangedFlags(changed or 1), defaultFlags
            )
            UnitResult.INSTANCE
        }
    }
}

/**
 * Coroutine body for the reduce-motion effect. It pushes the current reduceMotion flag and value
 * into the animation once per launch.
 */
private class GlassGradientSliderReduceMotionEffect(
    private val dragAnimation: DampedDragAnimation,
    private val accessibility: GlassAccessibilityMode,
    private val value: Float,
    completion: ContinuationRef?
) : SuspendLambdaBase(2, completion), BinaryFunction {
    private var label = 0

    /**
     * Each launch gets a fresh instance bound to its own completion, so the label state is never
     * shared between launches.
     */
    override fun create(input: Any?, completion: ContinuationRef?): ContinuationRef =
        GlassGradientSliderReduceMotionEffect(dragAnimation, accessibility, value, completion)

    fun invoke(scope: EffectScope, completion: ContinuationRef?): Any? =
        (create(scope, completion) as GlassGradientSliderReduceMotionEffect).invokeSuspend(UnitResult.INSTANCE)

    /**
     * label is never advanced, so the body runs synchronously on the first call and returns Unit.
     * Any other label value is rejected as a resume before invoke.
     */
    override fun invokeSuspend(result: Any?): Any? {
        if (label == 0) {
            CoreMath.throwOnFailure(result)
            dragAnimation.setReducedMotion(accessibility.reduceMotion, value)
            return UnitResult.INSTANCE
        }
        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
        return null
    }

    override fun invoke(first: Any?, second: Any?): Any? =
        invoke(first as EffectScope, second as ContinuationRef?)
}

/**
 * Coroutine body that pulls an externally changed value into the animation when the user is not
 * dragging.
 */
private class GlassGradientSliderValueSyncEffect(
    private val value: Float,
    private val dragAnimation: DampedDragAnimation,
    private val isDraggingState: MutableValueState,
    completion: ContinuationRef?
) : SuspendLambdaBase(2, completion), BinaryFunction {
    private var label = 0

    override fun create(input: Any?, completion: ContinuationRef?): ContinuationRef =
        GlassGradientSliderValueSyncEffect(value, dragAnimation, isDraggingState, completion)

    fun invoke(scope: EffectScope, completion: ContinuationRef?): Any? =
        (create(scope, completion) as GlassGradientSliderValueSyncEffect).invokeSuspend(UnitResult.INSTANCE)

    override fun invokeSuspend(result: Any?): Any? {
        if (label == 0) {
            CoreMath.throwOnFailure(result)
            // The target is clamped to [0, 1], then compared with a 0.001 tolerance. For example,
            // value 1.3 gives 1.0, and if the animation already targets 0.9995, the difference of
            // 0.0005 starts no animation.
            var target = value
            if (target < 0.0f) {
                target = 0.0f
            }
            if (target > 1.0f) {
                target = 1.0f
            }
            // 拖动中不跟随外部值，避免与手势冲突。
            if (!isDragging(isDraggingState) && Math.abs(target - dragAnimation.targetValue) > 0.001f) {
                dragAnimation.animateToValue(target)
            }
            return UnitResult.INSTANCE
        }
        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
        return null
    }

    override fun invoke(first: Any?, second: Any?): Any? =
        invoke(first as EffectScope, second as ContinuationRef?)
}

/**
 * The no-op callbacks below return Unit and touch nothing; the default finish callback and the
 * animation's drag hooks point to them.
 */
fun onValueChangeFinishedDefault(): UnitResult = UnitResult.INSTANCE

fun onDragStartedNoOp(animation: DampedDragAnimation, layout: PositionedLayout?): UnitResult = UnitResult.INSTANCE

fun onDragStoppedNoOp(animation: DampedDragAnimation): UnitResult = UnitResult.INSTANCE

fun onDragNoOp(animation: DampedDragAnimation, size: PackedIntSize?, layout: PositionedLayout?): UnitResult =
    UnitResult.INSTANCE

/**
 * Scales the recorded track around its center before drawing it into the thumb. At press 0, scaleY
 * is 0 and the copy collapses to a line; at press 1 both axes are 0.75; at press 0.5 the scale is
 * about 0.708 by 0.375.
 */
fun drawScaledBackdrop(animation: DampedDragAnimation, scope: DrawingScope, drawBackdrop: UnaryFunction): UnitResult {
    val pressProgress = animation.pressProgress
    val scaleX = CoreMath.lerp(0.6666667f, 0.75f, pressProgress)
    val scaleY = CoreMath.lerp(0.0f, 0.75f, pressProgress)
    val pivot = scope.centerOffset()
    val context = scope.drawingContext()
    val previousSize = context.currentSize()
    // The canvas is saved before the scale, and the restore sits in finally, so a throwing draw
    // still cannot leave the scale on later drawing.
    context.canvas().save()
    try {
        (context.transform as CanvasTransform).scale(pivot, scaleX, scaleY)
        drawBackdrop.invoke(scope)
    } finally {
        CanvasRestore.restore(context, previousSize)
    }
    return UnitResult.INSTANCE
}

/**
 * Keeps the upper 32 bits of the packed size as the width in pixels and stores it in the shared
 * int state.
 */
fun updateWidth(widthPx: IntState, size: PackedIntSize): UnitResult {
    setWidthPx(widthPx, (size.packed shr 32).toInt())
    return UnitResult.INSTANCE
}

internal fun readWidthPx(widthPx: IntState): Int = (widthPx as MutableIntStateImpl).readInt()

/**
 * Translates the thumb by value times the free travel. For example, width 300 px with an 78 px
 * thumb gives a travel of 222, so value 0.5 shifts the thumb 111 px. A track narrower than the
 * thumb gives a travel of 0.
 */
fun thumbOffset(thumbPx: Float, animation: DampedDragAnimation, widthPx: IntState, layer: LayerScope): UnitResult {
    val travel = readWidthPx(widthPx) - thumbPx
    val clampedTravel = if (travel < 0.0f) 0.0f else travel
    layer.applyTranslationX(animation.value * clampedTravel)
    return UnitResult.INSTANCE
}

fun thumbShape(): ShapeSpec = Shapes.CIRCLE

/**
 * Both effects scale with press progress in opposite directions.
 */
fun thumbEffects(animation: DampedDragAnimation, scope: BackdropEffectScope): UnitResult {
    val pressProgress = animation.pressProgress
    val effectScope = scope as BackdropEffectScopeImpl
    // Blur fades out as the thumb is pressed. At density 3 it is 24 px at rest, 18 px at press
    // 0.25 and 0 when fully pressed.
    BackdropModifiers.blur((1.0f - pressProgress) * (effectScope.density * 8.0f), scope)
    val density = effectScope.density
    // The lens arguments are 5 and 10 times density, multiplied by press progress, so there is no
    // lens at rest.
    LensEffects.lens(scope, 5.0f * density * pressProgress, density * 10.0f * pressProgress, false, true, 4)
    return UnitResult.INSTANCE
}

/**
 * Starts from the default highlight with width and blur radius divided by 1.5. Press progress is
 * passed as the third copy argument, and 8 is the copy's mask.
 */
fun thumbHighlight(animation: DampedDragAnimation): HighlightSpec {
    val pressProgress = animation.pressProgress
    val base = HighlightSpec.DEFAULT
    return HighlightSpec.copy(base, base.width / 1.5f, base.blurRadius / 1.5f, pressProgress, 8)
}

/**
 * A constant shadow spec with 10% black, shared by every glass thumb.
 */
fun thumbShadow(): ShadowSpec = ShadowSpec(4.0f, 0.0f, 26, ColorValues.withAlpha(0.1f, ColorValues.BLACK))

/**
 * The first value grows to 4 at full press, and press progress is passed as well, so both are zero
 * at rest.
 */
fun thumbInnerShadow(animation: DampedDragAnimation): InnerShadowSpec {
    val pressProgress = animation.pressProgress
    return InnerShadowSpec(4.0f * pressProgress, 0L, 0L, pressProgress, 22)
}

/**
 * With reduce motion, the scale is pinned to 1. Otherwise the animation's scale is applied and
 * then skewed by velocity.
 */
fun thumbLayerTransform(mode: GlassAccessibilityMode, animation: DampedDragAnimation, layer: LayerScope): UnitResult {
    if (mode.reduceMotion) {
        layer.applyScaleX(1.0f)
        layer.applyScaleY(1.0f)
    } else {
        layer.applyScaleX(animation.scaleX)
        layer.applyScaleY(animation.scaleY)
        // 按速度横向拉伸、纵向压缩，形变量限制在 ±0.2。
        val velocity = animation.velocity / 50.0f
        val scaleX = layer.currentScaleX()
        var stretch = 0.75f * velocity
        if (stretch < -0.2f) {
            stretch = -0.2f
        }
        layer.applyScaleX(scaleX / (1.0f - (if (stretch > 0.2f) 0.2f else stretch)))
        val scaleY = layer.currentScaleY()
        var squash = velocity * 0.25f
        if (squash < -0.2f) {
            squash = -0.2f
        }
        layer.applyScaleY((1.0f - (if (squash > 0.2f) 0.2f else squash)) * scaleY)
    }
    return UnitResult.INSTANCE
}

/**
 * The surface fades from opaque at rest to invisible at full press, letting the lens backdrop show
 * through. The colored disc's radius is 3 dp short of half the smaller side, so a white rim stays
 * visible around it.
 */
fun drawThumbSurface(animation: DampedDragAnimation, color: Long, scope: DrawingScope): UnitResult {
    val alpha = CoreMath.lerp(1.0f, 0.0f, animation.pressProgress)
    DrawingScope.drawCircle(scope, ColorValues.withAlpha(alpha, ColorValues.WHITE), 0.0f, 0L, 0.0f, null, 126)
    DrawingScope.drawCircle(
        scope,
        ColorValues.withAlpha(alpha, color),
        SizeMath.minDimension(scope.sizeValue()) / 2.0f - scope.dpToPx(3.0f),
        0L, 0.0f, null, 124
    )
    return UnitResult.INSTANCE
}

/**
 * Unlike thumbLayerTransform, reduce motion here leaves the layer untouched instead of resetting
 * the scale to 1, and velocity is not used.
 */
fun thumbFallbackLayer(mode: GlassAccessibilityMode, animation: DampedDragAnimation, layer: LayerScope): UnitResult {
    if (!mode.reduceMotion) {
        layer.applyScaleX(animation.scaleX)
        layer.applyScaleY(animation.scaleY)
    }
    return UnitResult.INSTANCE
}

private fun setWidthPx(widthPx: IntState, width: Int) {
    (widthPx as MutableIntStateImpl).writeInt(width)
}

/**
 * The cast assumes the state was created with a Boolean, as mutableStateOf(false) does above.
 */
private fun isDragging(state: MutableValueState): Boolean = state.value as Boolean

/**
 * Writes the flag read by isDragging, which pauses syncing external values into the animation.
 */
internal fun setDragging(state: MutableValueState, dragging: Boolean) {
    state.value = dragging
}
