/*
 * Shows a bar in a popup whose visibility follows the expanded flag, and builds the modifier that
 * tints the bar, watches its size and makes it draggable. renderContent works against a composer:
 * it merges change flags to decide whether its body can be skipped, fills in theme defaults when
 * asked, and keeps a trigger state, a visibility state, a colour state and a position provider
 * across calls. Both methods cast this to DefaultAnimatedNavigationBar to reach its state holders,
 * so any other subclass fails with a ClassCastException.
 */
package unnamed;

import java.util.WeakHashMap;

public abstract class AnimatedNavigationBar {

    public final void renderContent(boolean expanded, Function0 content, CoroutineContextElement modifier, ShapeState shape, boolean showIcon, GlassSpec spec, long timeoutMs, float padding, ComposableContent retry, Composer composer, int changed, int changed1) {
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.startRestartGroup(-126848451);
        // Bit 4 marks expanded as changed and bit 2 as unchanged, as reported by changedBoolean.
        int dirty = changed | (composer2.changedBoolean(expanded)?4:2) | 0x36c96580;
        int dirty1 = changed1;
        // retry and this are compared here only when the caller left their bits in changed1 clear;
        // otherwise the caller's bits are used as given.
        if((changed1 & 6) == 0) {
            dirty1 = changed1 | (!composer2.changedValue(retry)?2:4);
        }

        int dirty2 = dirty1;
        if((changed1 & 48) == 0) {
            dirty2 = dirty1 | (composer2.changedInstance(this)?32:16);
        }

        GlassSpec centerSpec;
        ShapeState anim;
        CoroutineContextElement modifier2;
        body: {
            // When shouldExecute says no, control falls to skipToGroupEnd below, which carries the
            // incoming modifier, shape and spec through unchanged.
            if(composer2.shouldExecute(dirty & 1, (0x12492493 & dirty) != 306783378 || (dirty2 & 19) != 18)) {
                composer2.startDefaults();
                // With bit 1 of changed set and defaults still valid, the caller's values are
                // kept. Otherwise shape, spec, timeoutMs, padding, modifier and showIcon are all
                // replaced by defaults, whatever the caller passed.
                if((changed & 1) != 0 && !composer2.getDefaultsInvalid()) {
                    composer2.skipToGroupEnd();
                    modifier2 = modifier;
                    anim = shape;
                    centerSpec = spec;
                } else {
                    anim = ShapeStateDefaults.create(composer2);
                    float defaultPadding = NavigationDimens.DEFAULT_PADDING;
                    centerSpec = ThemeShapes.resolve(ThemeKeyTokens.SHAPE, composer2);
                    timeoutMs = ThemeColors.resolve(ThemeKeyTokens.CONTAINER_COLOR, composer2);
                    padding = NavigationDimens.DEFAULT_PADDING;
                    modifier2 = ModifierCompanion.EMPTY;
                    showIcon = true;
                }

                composer2.endDefaults();
                // Each remembered object is built only when its slot still holds the EMPTY marker,
                // so it is created on the first run and reused afterwards.
                Object remembered = composer2.rememberedValue();
                ComposerEmpty empty = ComposerKt.EMPTY;
                if(remembered == empty) {
                    EqualityPolicy policy = EqualityPolicy.NEVER_EQUAL;
                    MutableState trigger = new MutableState(Unit.INSTANCE, policy);
                    composer2.updateRememberedValue(trigger);
                    remembered = trigger;
                }

                Callback trigger = (Callback)remembered;
                Density density = (Density)composer2.consume(CompositionLocals.LOCAL_DENSITY);
                WeakHashMap insetsViews = InsetsHolder.VIEW_MAP;
                // Bottom navigation-bar inset; together with density it keys the position provider
                // built below.
                int width = SystemInsets.current(composer2).navigationBars.getInsets().bottom;
                // While expanded, an effect wrapping the trigger is remembered and run. The
                // collapsed branch opens an empty group under a different key.
                if(expanded) {
                    composer2.startReplaceGroup(629991660);
                    Object effect = composer2.rememberedValue();
                    if(effect == empty) {
                        effect = new StateCallback(trigger, (byte)27);
                        composer2.updateRememberedValue(effect);
                    }

                    Effects.runEffect((Function0)effect, composer2, 6);
                    composer2.endGroup(false);
                } else {
                    composer2.startReplaceGroup(630077189);
                    composer2.endGroup(false);
                }

                Object visibilityValue = composer2.rememberedValue();
                if(visibilityValue == empty) {
                    visibilityValue = new VisibilityState(Boolean.FALSE);
                    composer2.updateRememberedValue(visibilityValue);
                }

                VisibilityState visibility = (VisibilityState)visibilityValue;
                // The popup is skipped only when both current and target are false. For example,
                // current true with target false during a collapse still draws.
                visibility.update(expanded);
                if(!((Boolean)visibility.currentState.getValue()).booleanValue() && !((Boolean)visibility.targetState.getValue()).booleanValue()) {
                    composer2.startReplaceGroup(631807237);
                    composer2.endGroup(false);
                } else {
                    composer2.startReplaceGroup(630396489);
                    Object colorValue = composer2.rememberedValue();
                    if(colorValue == empty) {
                        long unspecified = ColorValue.UNSPECIFIED;
                        colorValue = MutableStateOf.of(new ColorValue(unspecified));
                        composer2.updateRememberedValue(colorValue);
                    }

                    Callback selectedColor = (Callback)colorValue;
                    // The provider captures density and the inset, so it is rebuilt whenever
                    // either changes.
                    boolean invalid = composer2.changedInstance(density) | composer2.changedInt(width);
                    Object providerValue = composer2.rememberedValue();
                    if(invalid || providerValue == empty) {
                        providerValue = new BarPositionProvider(density, width, trigger, new StateUpdater(selectedColor, (byte)8));
                        composer2.updateRememberedValue(providerValue);
                    }

                    BarPositionProvider transitionState = (BarPositionProvider)providerValue;
                    DefaultAnimatedNavigationBar bar = (DefaultAnimatedNavigationBar)this;
                    ((BarStyle)bar.styleState.getValue()).getClass();
                    ((Boolean)bar.visibleState.getValue()).getClass();
                    // One of two popup flag values is chosen by whether collectPressed reports a
                    // press.
                    int popupFlags = !((Boolean)InteractionStates.collectPressed(0, composer2, 7).getValue()).booleanValue()?393248:393216;
                    // The remembered content lambda captures the resolved modifier, shape, spec,
                    // timeoutMs and padding, not the raw parameters.
                    Popups.show(transitionState, content, new PopupOptions(popupFlags, true), ComposableLambdas.remember(2063119149, new BarContent(this, modifier2, showIcon, visibility, selectedColor, anim, centerSpec, timeoutMs, padding, retry), composer2), composer2, 3120, 0);
                    composer2.endGroup(false);
                }
                break body;
            }

            composer2.skipToGroupEnd();
            modifier2 = modifier;
            anim = shape;
            centerSpec = spec;
        }

        // When a scope comes back, the restart block gets the resolved values plus the original
        // changed flags, so a replay starts from the inputs this call settled on.
        ScopeUpdateScope updateScope = composer2.endRestartGroup();
        if(updateScope != null) {
            updateScope.updateBlock = new BarRestarter(this, expanded, content, modifier2, anim, showIcon, centerSpec, timeoutMs, padding, retry, changed, changed1);
        }

    }

/**
 * Tints the modifier with the bar's background colour, adds a size watcher driven by the style
 * state, then a draggable area and semantics. One BarDragHandler, built from the style state, the
 * offset state and enabled, is shared by the drag modifier, the drag input and the semantics. This
 * makes gestures and the onExpand, onCollapse and onDismiss actions act on the same state.
 */
public final CoroutineContextElement decorate(CoroutineContextElement modifier) {
    DefaultAnimatedNavigationBar bar = (DefaultAnimatedNavigationBar)this;
    Callback styleState;
    CoroutineContextElement tinted = ColorUtils.tint(modifier, bar.backgroundColor).then(new SizeChangeModifier(new StateCallback(styleState = bar.styleState, (byte)28)));
    boolean enabled;
    BarDragHandler dragHandler = new BarDragHandler(styleState, bar.offsetState, enabled = bar.enabled, (byte)3);
    DragCallback dragCallback = new DragCallback(dragHandler, (byte)1);
    return tinted.then(SemanticsModifier.semantics(ScheduleFocusEffect.chain(DragModifiers.draggable(ModifierCompanion.EMPTY, dragHandler, dragCallback), new DragInput(dragHandler, enabled, bar.visibleState)), false, new BarSemantics(enabled, bar.onExpand, bar.onCollapse, bar.onDismiss, dragHandler, bar.description)));
}
}
