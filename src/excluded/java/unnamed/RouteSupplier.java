/*
 * A zero-argument supplier that reads one piece of state for a route or screen, with the byte kind
 * choosing which. Most kinds pass the stored callback to a static helper of a grades, grab, login,
 * schedule, selection, overlay or settings module and return its result unchanged. Three kinds act
 * on the callback's value directly: 11 runs the Func0 it holds, 12 wraps the Func1 it holds, and
 * 26 demands a non-null value. Kinds above 28 all reach the schedule-settings helper.
 */
package unnamed;

import com.dalberen.course.LoginActivity;
import com.dalberen.course.MainActivityKt;
import com.dalberen.course.ui.route.GrabProRouteKt;
import com.dalberen.course.ui.route.GradesRouteKt$GradesRoute$loadExamSchedule$1;
import com.dalberen.course.ui.route.GradesRouteKt$GradesRoute$loadExamSchedule$2;
import com.dalberen.course.ui.route.GradesRouteKt$GradesRoute$loadOverallGrades$1;
import com.dalberen.course.ui.route.GradesRouteKt$GradesRoute$loadSemesterGrades$2;
import com.dalberen.course.ui.route.ScheduleRouteKt;
import com.dalberen.course.ui.screen.GrabProScreenKt;
import com.dalberen.course.ui.screen.GradesScreenKt;
import com.dalberen.course.ui.screen.LoginScreenKt;
import com.dalberen.course.ui.system.GlassOverlayHostKt;
import com.dalberen.course.ui.system.LiquidSelectionComponentsKt;

public final class RouteSupplier implements Func0 {

    /**
     * Passed unchanged to every delegate. Kinds 11, 12 and 26 call getValue on it on each invoke
     * rather than once at construction.
     */
    public final Callback state;

    public final byte kind;

    /**
     * The snapshot argument becomes state and provider becomes kind.
     */
    public RouteSupplier(Callback snapshot, byte provider) {
        this.kind = provider;
        this.state = snapshot;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kinds 0 through 10 forward the callback to overlay, grab and grades helpers; the
                // grades kinds reach into nested loader classes for exam and grade state.
                return GlassOverlayHostKt.deriveOverlayState(this.state);
            case 1:
                return GrabProRouteKt.deriveGrabSummary(this.state);
            case 2:
                return GrabProRouteKt.deriveGrabTargets(this.state);
            case 3:
                return GrabProRouteKt.deriveGrabFilter(this.state);
            case 4:
                return GrabProRouteKt.deriveGrabStatus(this.state);
            case 5:
                return GrabProScreenKt.deriveScreenState(this.state);
            case 6:
                return GradesRouteKt$GradesRoute$loadExamSchedule$1.readExamState(this.state);
            case 7:
                return GradesRouteKt$GradesRoute$loadExamSchedule$2.readExamResult(this.state);
            case 8:
                return GradesRouteKt$GradesRoute$loadOverallGrades$1.readOverallState(this.state);
            case 9:
                return GradesRouteKt$GradesRoute$loadSemesterGrades$2.readSemesterState(this.state);
            case 10:
                return GradesScreenKt.deriveGradesState(this.state);
            case 11:
                // The value must itself be a Func0, and its result is cast to ContentValue, so any
                // other result type throws ClassCastException.
                return (ContentValue) ((Func0) this.state.getValue()).invoke();
            case 12:
                // Wraps the current Func1 without calling it.
                return new CallbackContent((Func1) this.state.getValue());
            case 13:
                return LiquidSelectionComponentsKt.readActionRowState(this.state);
            case 14:
                return LiquidSelectionComponentsKt.readClearSelected(this.state);
            case 15:
                return LiquidSelectionComponentsKt.readSelectedItem(this.state);
            case 16:
                // Kinds 16 through 25 read login, account and settings state through the matching
                // helper.
                return LoginActivity.readLoginState(this.state);
            case 17:
                return LoginActivity.readLoginInput(this.state);
            case 18:
                return LoginActivity.readLoginProgress(this.state);
            case 19:
                return LoginScreenKt.readAccountAvatar(this.state);
            case 20:
                return LoginScreenKt.readSchoolPicker(this.state);
            case 21:
                return LoginScreenKt.readSavedAccount(this.state);
            case 22:
                return LoginScreenKt.readSearchResult(this.state);
            case 23:
                return LoginScreenKt.readAdaptationResult(this.state);
            case 24:
                return LoginScreenKt.readScreenState(this.state);
            case 25:
                return MainActivityKt.readSettingsState(this.state);
            case 26:
                {
                    RequiredValue value = (RequiredValue) this.state.getValue();
                    // A null value triggers Failures.illegalState with a fixed message followed by
                    // Unreachable.fail; a non-null value is returned as is.
                    if (value == null) {
                        Failures.illegalState("Required value was null.");
                        Unreachable.fail();
                        value = null;
                    }
                    return value;
                }
            case 27:
                return ScheduleRouteKt.readScheduleState(this.state);
            case 28:
                return ScheduleRouteKt.readScheduleWeek(this.state);
            default:
                // Reached by every kind above 28.
                return ScheduleRouteKt.readScheduleSettings(this.state);
        }
    }
}
