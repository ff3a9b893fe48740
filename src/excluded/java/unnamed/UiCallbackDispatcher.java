/*
 * Packs many one-argument callbacks into one Function1 class that captures no state: kind picks
 * the body of invoke, which casts the receiver to the type that case expects. Most cases forward
 * to a screen or helper function and return its result. Kinds 10, 17, 18 and 20 do nothing and
 * return Unit, and any kind without its own case returns the receiver unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.dalberen.course.MainActivityKt;
import com.dalberen.course.academic.QzScriptParser;
import com.dalberen.course.login.MatchingMemoryCookieJar;
import com.dalberen.course.login.PasswordLoginManager$postLogin$1;
import com.dalberen.course.ui.screen.LoginScreenKt;
import com.dalberen.course.ui.system.LiquidSelectionComponentsKt;
import com.dalberen.course.ui.system.LiquidSliderKt;
import com.dalberen.course.ui.system.LiquidTaskControlsKt;
import com.dalberen.course.ui.system.glass.DampedDragAnimation;
import com.dalberen.course.ui.theme.NavigationMotionKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class UiCallbackDispatcher implements Function1 {
    // Selects which lambda body invoke runs.
    public final byte kind;

    public UiCallbackDispatcher(byte kind) {
        this.kind = kind;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object receiver) {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (b) {
            case 0:
                return LiquidSelectionComponentsKt.drawSegmentBackground((LayerScope) receiver);
            case 1:
                return LiquidSelectionComponentsKt.drawSegmentTextStyle((SemanticsReceiver) receiver);
            case 2:
                return LiquidSliderKt.ignoreAnimationEvent((DampedDragAnimation) receiver);
            case 3:
                return LiquidTaskControlsKt.setTaskSemantics((SemanticsReceiver) receiver);
            case 4:
                return LiquidTaskControlsKt.setTaskActionSemantics((SemanticsReceiver) receiver);
            case 5:
                return LiquidTaskControlsKt.setTaskToggleSemantics((SemanticsReceiver) receiver);
            case 6:
                return LiquidTaskControlsKt.setTaskOptionSemantics((SemanticsReceiver) receiver);
            case 7:
                return LiquidTaskControlsKt.setTaskButtonSemantics((SemanticsReceiver) receiver);
            case 8:
                // Here the receiver is an Integer, not a semantics or layer object.
                return LoginScreenKt.mapIndexToLabel((Integer) receiver);
            case 9:
                return LoginScreenKt.composeLoginHint((SemanticsReceiver) receiver);
            case 10:
                // Kinds 10, 17, 18 and 20 ignore the receiver entirely.
                return unit;
            case 11:
                return MainActivityKt.transformInsets((InsetValues) receiver);
            case 12:
                return MainActivityKt.configureLayer((LayerScope) receiver);
            case 13:
                return MatchingMemoryCookieJar.matchCookie((StoredCookie) receiver);
            case 14:
                {
                    HalfOpenRange range = (HalfOpenRange) receiver;
                    // Builds "[" + start + ", " and hands end and the closing ')' to
                    // appendAndClose, giving half-open range text.
                    return StringHelpers.appendAndClose(new StringBuilder("[").append(range.start).append(", "), range.end, ')');
                }
            case 15:
                return NavigationMotionKt.motionSemantics((SemanticsReceiver) receiver);
            case 16:
                {
                    // The action is optional; a holder without one makes this a no-op that still
                    // returns Unit.
                    ActionCallback action = ((ActionHolder) receiver).action;
                    if (action != null) {
                        action.invoke();
                    }
                    return unit;
                }
            case 17:
                return unit;
            case 18:
                return unit;
            case 19:
                {
                    LocalValueMap localMap = (LocalValueMap) receiver;
                    int flag = ComposeFlags.flag;
                    CompositionLocalKey localContext = AndroidCompositionLocals_androidKt.LocalContext;
                    // Context, density and overscroll settings are read from the given composition
                    // local map, not from a composer.
                    Context context = (Context) BackgroundModifier.readLocal(localMap, localContext);
                    ScreenDensity density = (ScreenDensity) BackgroundModifier.readLocal(localMap, CompositionLocals.localDensity);
                    OverscrollSettings settings = (OverscrollSettings) BackgroundModifier.readLocal(localMap, OverscrollLocals.localSettings);
                    // Without overscroll settings no factory is made and null is returned.
                    return settings != null ? new OverscrollFactory(context, density, settings.glowColor, settings.drawPadding) : null;
                }
            case 20:
                return unit;
            case 21:
                // Kinds 21 and 22 forward a string and a map entry to the login helpers.
                return PasswordLoginManager$postLogin$1.transformValue((String) receiver);
            case 22:
                return PasswordLoginManager$postLogin$1.formatEntry((Map.Entry) receiver);
            case 23:
                {
                    Context context = (Context) receiver;
                    // Asks the package manager for every activity handling the PROCESS_TEXT action
                    // on plain text, with no query flags.
                    List<ResolveInfo> activities = context.getPackageManager()
                            .queryIntentActivities(new Intent().setAction("android.intent.action.PROCESS_TEXT")
                            .setType("text/plain"), 0);
                    // Sized to the full query result, since the filter keeps at most that many.
                    ArrayList filtered = new ArrayList<>(activities.size());
                    int size = activities.size();
                    for (int index = 0; index < size; index++) {
                        ResolveInfo resolveInfo = activities.get(index);
                        // Activities of other apps must be exported and allowed for this app
                        if (!context.getPackageName().equals(resolveInfo.activityInfo.packageName)) {
                            ActivityInfo activityInfo = resolveInfo.activityInfo;
                            if (!activityInfo.exported) {
                                continue;
                            }
                            String permission = activityInfo.permission;
                            // Comparing a non-null permission's check against 0, the granted
                            // result, drops activities whose declared permission this app does not
                            // hold.
                            if (permission != null && context.checkSelfPermission(permission) != 0) {
                                continue;
                            }
                        }
                        // Activities of this app itself reach here without the export and
                        // permission checks.
                        filtered.add(resolveInfo);
                    }
                    return filtered;
                }
            case 24:
                {
                    KeyframeSpecBuilder keyframes = (KeyframeSpecBuilder) receiver;
                    // A 6000 ms loop of four quarter turns, each moving in 300 ms and then holding
                    // for 1200 ms; e.g. 90 at 300 and again at 1500, then 180 at 1800.
                    keyframes.durationMillis = 6000;
                    Float quarter = 90.0F;
                    // Only this first keyframe gets the default easing; the others keep whatever
                    // at leaves them with.
                    keyframes.at(quarter, 300).easing = Easings.defaultEasing;
                    keyframes.at(quarter, 1500);
                    Float half = 180.0F;
                    keyframes.at(half, 1800);
                    keyframes.at(half, 3000);
                    Float threeQuarters = 270.0F;
                    keyframes.at(threeQuarters, 3300);
                    keyframes.at(threeQuarters, 4500);
                    Float full = 360.0F;
                    keyframes.at(full, 4800);
                    keyframes.at(full, 6000);
                    return unit;
                }
            case 25:
                {
                    SemanticsReceiver semantics = (SemanticsReceiver) receiver;
                    ElementRole role = ElementRole.defaultRole;
                    PropertyRef[] properties = SemanticsDelegates.properties;
                    SemanticsKey key = SemanticsKeys.role;
                    PropertyRef property = SemanticsDelegates.properties[1];
                    // Sets the role semantics property to the default role.
                    semantics.set(key, role);
                    return unit;
                }
            case 26:
                {
                    Float f = (Float) receiver;
                    return new AnimatedValueHolder(new FloatAnimator(f, TypeConverters.floatConverter, null, 12));
                }
            case 27:
                return QzScriptParser.parseMatch((RegexMatch) receiver);
            case 28:
                {
                    Map map = (Map) receiver;
                    // Wraps the received map in a new MapSnapshot on each call.
                    return new MapSnapshot(map);
                }
            default:
                // Kinds with no case return the receiver as is, acting as an identity function.
                return receiver;
        }
    }
}
