/*
 * Stores up to four untyped arguments and a kind byte; invoke casts the arguments and forwards
 * them to one of fourteen route, screen, composer or animation helpers. Kinds 0 to 12 each pick
 * one helper, and every other byte value falls to the wallpaper settings case. The four
 * constructors place their parameters into fields in different orders, so which field holds a
 * given argument depends on the constructor used. Each case reads the fields in the order its
 * helper expects, and a wrong cast shows up only as a ClassCastException at invoke time.
 */
package unnamed;

import com.dalberen.course.CookieWebViewActivityKt;
import com.dalberen.course.academic.AcademicGrabQueueStore;
import com.dalberen.course.academic.AcademicGrabScheduler;
import com.dalberen.course.manager.AppearanceSettingsManager;
import com.dalberen.course.manager.SessionRequestGate;
import com.dalberen.course.manager.SessionRequestTicket;
import com.dalberen.course.model.Course;
import com.dalberen.course.ui.route.AcademicGradesRouteKt;
import com.dalberen.course.ui.route.AcademicRoutesKt;
import com.dalberen.course.ui.route.CourseListRouteKt;
import com.dalberen.course.ui.route.CourseListRouteKt$CourseListRoute$loadCoursesInternal$2;
import com.dalberen.course.ui.route.GradesRouteKt;
import com.dalberen.course.ui.screen.CourseListScreenKt;
import com.dalberen.course.ui.screen.SchoolAdaptationHistoryScreenKt;
import com.dalberen.course.ui.screen.WallpaperSettingsDialogKt;
import com.dalberen.course.ui.system.LiquidTaskControlsKt;
import com.dalberen.course.ui.system.TaskControlsState;
import com.dalberen.course.ui.system.TaskQuickAction;

import java.io.IOException;
import java.util.List;

public final class DeferredCall implements Function0 {

    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Selects the case in invoke; values above 12 or below 0 all reach the default branch.
     */
    public final byte kind;

    /**
     * Takes the kind first, and each argument goes into the field of the same name.
     */
    public DeferredCall(byte kind, Callback first, Object second, Object third, Object fourth) {
        this.kind = kind;
        this.second = second;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Fixes the kind to 3, the cookie case: the text lands in second and the three callbacks in
     * first, third and fourth.
     */
    public DeferredCall(Callback first, Callback third, Callback fourth, String second) {
        this.kind = 3;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Parameter order differs from field order: the value stored in first is passed fourth, just
     * before the kind.
     */
    public DeferredCall(Object second, Object third, Object fourth, Object first, byte kind) {
        this.kind = kind;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.first = first;
    }

    /**
     * Used for the text-bearing cases: third must hold a String and first and fourth the
     * callbacks.
     */
    public DeferredCall(Object second, String third, Callback first, Callback fourth, byte kind) {
        this.kind = kind;
        this.second = second;
        this.third = third;
        this.first = first;
        this.fourth = fourth;
    }

    @Override
    public Object invoke() {
         // The whole dispatch sits in one try, so any Throwable from a helper, checked or not,
         // leaves through rethrow unchanged.
         try {
          switch (this.kind) {
            case 0: {
        Object holder = this.second;
        Object callback = this.first;
        Object secondHolder = this.third;
        Object thirdHolder = this.fourth;
        return AcademicGradesRouteKt.onGradesAction((Callback2) holder, (Callback) callback, (Callback2) secondHolder, (Callback2) thirdHolder);
    }
            case 1: {
        Object scheduler = this.second;
        Object text = this.third;
        Object callback = this.first;
        Object otherCallback = this.fourth;
        return AcademicRoutesKt.onSchedulerAction((AcademicGrabScheduler) scheduler, (String) text, (Callback) callback, (Callback) otherCallback);
    }
            case 2: {
        Object store = this.second;
        Object text = this.third;
        Object callback = this.first;
        Object otherCallback = this.fourth;
        return AcademicRoutesKt.onQueueStoreAction((AcademicGrabQueueStore) store, (String) text, (Callback) callback, (Callback) otherCallback);
    }
            case 3: {
        Object callback = this.first;
        Object text = this.second;
        Object secondCallback = this.third;
        Object thirdCallback = this.fourth;
        return CookieWebViewActivityKt.onCookieAction((Callback) callback, (Callback) secondCallback, (Callback) thirdCallback, (String) text);
    }
            case 4: {
        Object scope = this.second;
        Object callback = this.first;
        Object handler = this.third;
        Object course = this.fourth;
        return CourseListRouteKt.onCourseAction((CoroutineScope) scope, (Callback) callback, (Function1) handler, (Course) course);
    }
            case 5: {
        // Here first holds the gate, yet the helper takes text, action, ticket and gate in that
        // order.
        Object gate = this.first;
        Object text = this.second;
        Object action = this.third;
        Object ticket = this.fourth;
        return CourseListRouteKt.onSessionRequest((String) text, (Function0) action, (SessionRequestTicket) ticket, (SessionRequestGate) gate);
    }
            case 6: {
        Object error = this.second;
        Object callback = this.first;
        Object secondCallback = this.third;
        Object thirdCallback = this.fourth;
        return CourseListRouteKt$CourseListRoute$loadCoursesInternal$2.onFilterLoadFailed((IOException) error, (Callback) callback, (Callback) secondCallback, (Callback) thirdCallback);
    }
            case 7: {
        Object course = this.second;
        Object handler = this.third;
        Object text = this.fourth;
        Object otherText = this.first;
        return CourseListScreenKt.onCourseItemAction((Course) course, (TernaryFunction) handler, (String) text, (String) otherText);
    }
            case 8: {
        // Runs movable content against a given insert table with change recording off and this
        // draw scope installed. Each nested finally restores one piece of composer state, so the
        // outer state comes back even if the content throws.
        ComposerImpl composer = (ComposerImpl) this.second;
        CourseDrawScope canvas = (CourseDrawScope) this.third;
        SlotData visualState = (SlotData) this.fourth;
        MovableContentRef block = (MovableContentRef) this.first;
        Unit result = Unit.INSTANCE;
        ChangeRecorder recorder = composer.changeRecorder;
        CourseDrawScope previousScope = recorder.drawScope;
        try {
           recorder.drawScope = canvas;
           SlotData previousTable = composer.insertTable;
           int[] previousCounts = composer.groupNodeCounts;
           IntKeyMap previousCountMap = composer.groupNodeCountMap;
           // Group node counts are cleared for the nested call and restored in the finally below.
           composer.groupNodeCounts = null;
           composer.groupNodeCountMap = null;

           try {
              composer.insertTable = visualState;
              boolean previousRecording = recorder.recording;

              try {
                 // The previous recording flag is saved above and put back whether or not
                 // invokeMovableContent throws.
                 recorder.recording = false;
                 composer.invokeMovableContent(block.content, block.locals, block.parameter, true);
              } finally {
                 recorder.recording = previousRecording;
              }
           } finally {
              composer.insertTable = previousTable;
              composer.groupNodeCounts = previousCounts;
              composer.groupNodeCountMap = previousCountMap;
           }

           // The Unit result is returned before the outer finally restores the previous draw
           // scope.
           return result;
        } finally {
           recorder.drawScope = previousScope;
        }
    }
            case 9: {
        Object grades = this.second;
        Object callback = this.first;
        Object secondCallback = this.third;
        Object thirdCallback = this.fourth;
        return GradesRouteKt.onGradesListAction((List) grades, (Callback) callback, (Callback) secondCallback, (Callback) thirdCallback);
    }
            case 10: {
        Object target = this.second;
        Object from = this.third;
        Object to = this.fourth;
        Object animSpec = this.first;
        Float startTarget = (Float)target;
        FloatAnimationState state = (FloatAnimationState)from;
        Float endTarget = (Float)to;
        ContentState anim = (ContentState)animSpec;
        // The animation is rebuilt only when a target differs by Float.equals. Stored 0f to 1f
        // with new 0f to 1f leaves the state untouched. New 0f to 0.5f replaces the spec, marks
        // the owner dirty and sets pending instead of running.
        if (!startTarget.equals(state.startValue) || !endTarget.equals(state.endValue)) {
           state.startValue = startTarget;
           state.endValue = endTarget;
           state.spec = new TargetAnimation(anim, GlassLayoutKt.FLOAT_CONVERTER, startTarget, endTarget, null);
           state.owner.dirtyState.setValue(Boolean.TRUE);
           state.running = false;
           state.pending = true;
        }

        return Unit.INSTANCE;
    }
            case 11: {
        Object host = this.second;
        Object controlsState = this.third;
        Object recommendedActionSet = this.fourth;
        Object quickAction = this.first;
        return LiquidTaskControlsKt.onQuickAction((QuickActionHost) host, (TaskControlsState) controlsState, (State) recommendedActionSet, (TaskQuickAction) quickAction);
    }
            case 12: {
        Object scope = this.second;
        Object callback = this.first;
        Object secondCallback = this.third;
        Object thirdCallback = this.fourth;
        return SchoolAdaptationHistoryScreenKt.onHistoryAction((CoroutineScope) scope, (Callback) callback, (Callback) secondCallback, (Callback) thirdCallback);
    }
            // Reached for kind 13 and above and for negative bytes.
            default: {
        Object manager = this.second;
        Object setting = this.third;
        Object secondSetting = this.fourth;
        Object thirdSetting = this.first;
        return WallpaperSettingsDialogKt.onWallpaperAction((AppearanceSettingsManager) manager, (SettingHolder) setting, (SettingHolder) secondSetting, (SettingHolder) thirdSetting);
    }
     }
      } catch(Throwable ex) {
          // The throw keyword only satisfies the compiler; rethrow itself never returns.
          throw rethrow(ex);
      }
      
   }

    // Rethrows checked exceptions from the called functions without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure the cast to T is not checked, so the original throwable is thrown as
        // it is; the RuntimeException return type only lets callers write throw rethrow(ex).
        throw (T) thrown;
    }
}
