/*
 * Packs many two-argument callbacks into one Function2 class: kind picks which body invoke runs,
 * and three captured objects sit in firstArg, secondArg and thirdArg. invoke copies the fields
 * into locals and casts them to the types its case expects. It usually forwards them, with the
 * receiver (most often a Composer) and the argument (most often an Integer of change flags), to a
 * screen-level function. Each constructor places its parameters into the fields in its own order,
 * so a constructor and the kind it is used with must agree on which field holds what, or the casts
 * in invoke fail at run time.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalberen.course.CookieWebViewActivityKt;
import com.dalberen.course.MainActivityKt;
import com.dalberen.course.manager.AppearanceSettingsManager;
import com.dalberen.course.model.SchoolFormDraft;
import com.dalberen.course.survey.SurveyLocalState;
import com.dalberen.course.survey.SurveyRepository;
import com.dalberen.course.ui.route.SurveyRouteKt;
import com.dalberen.course.ui.screen.CourseDetailContentKt;
import com.dalberen.course.ui.screen.LoginScreenKt;
import com.dalberen.course.ui.screen.SurveyCenterScreenKt;
import com.dalberen.course.ui.screen.WallpaperSettingsDialogKt;
import com.dalberen.course.ui.screen.WebLoginAddressBarKt;
import com.dalberen.course.ui.system.AnimatedIconSpec;
import com.dalberen.course.ui.system.LiquidComponentsKt;
import com.dalberen.course.ui.system.LiquidSelectionComponentsKt;
import com.dalberen.course.ui.system.WallpaperAppearanceColors;
import com.dalberen.course.ui.system.glass.DampedDragAnimation;
import com.dalberen.course.ui.theme.ThemeKt;

public final class ComposeLambdaDispatcher implements Function2 {
    // Selects which captured lambda body invoke runs.
    public final byte kind;
    public final java.lang.Object secondArg;
    public final java.lang.Object firstArg;
    public final java.lang.Object thirdArg;

    /**
     * Fixes kind 10, whose case reads firstArg and thirdArg as Function0 and secondArg as
     * SurveyLocalState.
     */
    public ComposeLambdaDispatcher(Function0 firstCallback, SurveyLocalState localState, Function0 secondCallback) {
        this.kind = (byte) 10;
        this.firstArg = firstCallback;
        this.secondArg = localState;
        this.thirdArg = secondCallback;
    }

    public ComposeLambdaDispatcher(java.lang.Object second, java.lang.Object third, java.lang.Object first, byte kind) {
        this.kind = kind;
        this.secondArg = second;
        this.thirdArg = third;
        this.firstArg = first;
    }

    /**
     * Fixes kind 14; the manager goes to secondArg and the two callbacks to firstArg and thirdArg,
     * matching the casts in case 14.
     */
    public ComposeLambdaDispatcher(AppearanceSettingsManager appearanceSettingsManager, Function0 callback, Callback2 callback2) {
        this.kind = (byte) 14;
        this.secondArg = appearanceSettingsManager;
        this.firstArg = callback;
        this.thirdArg = callback2;
    }

    /**
     * Puts the callback into thirdArg and the state into secondArg, the layout that cases such as
     * 2 and the default case cast back.
     */
    public ComposeLambdaDispatcher(Function1 callback, MutableValue state, java.lang.Object extra, byte kind) {
        this.kind = kind;
        this.thirdArg = callback;
        this.secondArg = state;
        this.firstArg = extra;
    }

    public ComposeLambdaDispatcher(java.lang.Object second, java.lang.Object third, ContentLambda content, int flags, byte kind) {
        this.kind = kind;
        this.secondArg = second;
        this.thirdArg = third;
        this.firstArg = content;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object receiver, java.lang.Object argument) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        java.lang.Object first = this.firstArg;
        java.lang.Object second = this.secondArg;
        java.lang.Object third = this.thirdArg;
        switch (kind) {
            case 0:
                {
                    PanelState panelState = (PanelState) second;
                    Function1 function1 = (Function1) third;
                    Function0 function0 = (Function0) first;
                    Composer composer = (Composer) receiver;
                    // Derives the callee's flags from the constant 1 instead of the incoming
                    // argument.
                    UiHelpers.renderWithActions(panelState, function1, function0, composer, ComposeUtils.updateChangedFlags(1));
                    return unit;
                }
            case 1:
                {
                    UiModifier modifier = (UiModifier) second;
                    MutableValue state = (MutableValue) third;
                    ComposableContent content = (ComposableContent) first;
                    Composer composer = (Composer) receiver;
                    int intValue = (Integer) argument;
                    // changed is false only when the low two bits of the argument are exactly 2,
                    // e.g. 2 or 6; together with bit 0 it decides through shouldExecute whether
                    // the body runs or the group is skipped.
                    boolean changed = (intValue & 3) != 2;
                    int forceFlag = intValue & 1;
                    ComposerRuntime runtime = (ComposerRuntime) composer;
                    if (runtime.shouldExecute(forceFlag, changed)) {
                        // The callback is created once and stored in the composer's slot; later
                        // passes reuse it because rememberedValue no longer returns the EMPTY
                        // marker.
                        java.lang.Object remembered = runtime.rememberedValue();
                        if (remembered == ComposerDefaults.EMPTY) {
                            remembered = new StateCallback(state, (byte) 13);
                            runtime.updateRememberedValue(remembered);
                        }
                        UiModifier withCallback = UiHelpers.attachCallback(modifier, (Function1) remembered);
                        LayoutPolicy policy = BoxLayouts.boxPolicy(Alignments.defaultAlignment, true);
                        int hashCode = Long.hashCode(runtime.compoundKeyHash);
                        LocalValueMap localMap = runtime.currentCompositionLocalMap();
                        UiModifier materialized = ModifierMaterializer.materialize(runtime, withCallback);
                        NodeFactory factory = NodeOps.create;
                        // The node is started before any setter runs: on first insertion
                        // createNode builds it from the factory, otherwise useNode reuses the
                        // existing one.
                        runtime.startReusableNode();
                        if (runtime.inserting) {
                            runtime.createNode(factory);
                        } else {
                            runtime.useNode();
                        }
                        // The measure policy, local map, key hash and modifier are written into
                        // the current node in this order before its children are emitted.
                        NodeUpdater.set(runtime, NodeOps.setMeasurePolicy, policy);
                        NodeUpdater.set(runtime, NodeOps.setLocalMap, localMap);
                        Integer keyHash = hashCode;
                        NodeUpdater.set(runtime, NodeOps.setKeyHash, keyHash);
                        NodeUpdater.apply(runtime, NodeOps.applyKeyHash);
                        NodeUpdater.set(runtime, NodeOps.setModifier, materialized);
                        // Children are emitted inside the node, and endNode closes it only after
                        // them, so the content becomes its children.
                        content.invoke(runtime, Integer.valueOf(0));
                        runtime.endNode(true);
                    } else {
                        // When the body is not executed, the composer skips to the end of this
                        // group, leaving the previous node untouched.
                        runtime.skipToGroupEnd();
                    }
                    return unit;
                }
            case 2:
                return CookieWebViewActivityKt.cookieWebViewContent((Function1) third, (MutableValue) second, (MutableValue) first, (Composer) receiver, (Integer) argument);
            case 3:
                {
                    UiModifier modifier = (UiModifier) second;
                    ContentStyle style = (ContentStyle) third;
                    ComposableContent content = (ComposableContent) first;
                    Composer composer = (Composer) receiver;
                    BackgroundModifier.renderStyled(modifier, style, content, composer, ComposeUtils.updateChangedFlags(385));
                    return unit;
                }
            case 4:
                return CourseDetailContentKt.detailRowContent((String) second, (AnimatedIconSpec) third, (String) first, (Composer) receiver, (Integer) argument);
            case 5:
                // Here the receiver is a drag animation and the argument a drag delta, not a
                // Composer and flags.
                return LiquidComponentsKt.handleDrag((MutableValue) second, (MutableValue) third, (ScopeHandle) first, (DampedDragAnimation) receiver, (DragDelta) argument);
            case 6:
                // Receiver and argument are a Float and a Boolean in this case.
                return LiquidSelectionComponentsKt.drawPickerBorder((ScreenDensity) second, (MutableValue) third, (MutableValue) first, (Float) receiver, (Boolean) argument);
            case 7:
                return LoginScreenKt.composeSchoolForm((SchoolFormDraft) second, (Function1) third, (MutableValue) first, (Composer) receiver, (Integer) argument);
            case 8:
                return MainActivityKt.mainContent((MutableValue) second, (SharedPreferences) third, (Context) first, (Composer) receiver, (Integer) argument);
            case 9:
                {
                    FloatHolder holder = (FloatHolder) second;
                    ScrollLogic scrollLogic = (ScrollLogic) third;
                    ScrollScopeHolder scopeHolder = (ScrollScopeHolder) first;
                    float floatValue = (Float) receiver;
                    // holder.value keeps the position already dispatched, so only the difference
                    // to the new value is scrolled; e.g. holder 10 and receiver 25 dispatch 15.
                    long offset = scrollLogic.toOffset(scrollLogic.reverseIfNeeded(floatValue - holder.value));
                    ScrollLogic scopeLogic = scopeHolder.logic;
                    float consumed = scrollLogic.reverseIfNeeded(scrollLogic.toFloat(scopeLogic.dispatchScroll(scopeLogic.scrollScope, offset, 1)));
                    // Adding only what the scroll logic reports as consumed keeps the remainder
                    // for the next call; if 10 of 15 is consumed, holder becomes 20 and a later 25
                    // dispatches 5 again.
                    holder.value += consumed;
                    return unit;
                }
            case 10:
                return SurveyCenterScreenKt.surveyCenterContent((Function0) first, (SurveyLocalState) second, (Function0) third, (Composer) receiver, (Integer) argument);
            case 11:
                return SurveyRouteKt.surveyRouteContent((LaunchScope) second, (SurveyRepository) third, (RouteState) first, (Composer) receiver, (Integer) argument);
            case 12:
                return SurveyRouteKt.surveyStateContent((LaunchScope) second, (SurveyRepository) third, (MutableValue) first, (Composer) receiver, (Integer) argument);
            case 13:
                return ThemeKt.themedContent((AppColorScheme) second, (WallpaperAppearanceColors) third, (Function2) first, (Composer) receiver, (Integer) argument);
            case 14:
                return WallpaperSettingsDialogKt.wallpaperDialogContent((AppearanceSettingsManager) second, (Function0) first, (Callback2) third, (Composer) receiver,
                        (Integer) argument);
            default:
                // Every kind outside 0-14 lands here, so a new kind needs its own case or it is
                // cast as the address-bar arguments.
                return WebLoginAddressBarKt.addressBarContent((Function1) third, (MutableValue) second, (LambdaContract) first, (Composer) receiver, (Integer) argument);
        }
    }
}
