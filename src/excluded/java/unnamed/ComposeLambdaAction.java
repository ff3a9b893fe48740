/*
 * Holds a Function0 whose selector byte picks one of ten handlers and passes each handler the
 * stored first, second and flag, cast to the types that handler needs. The three constructors
 * differ only in parameter order and fill the same fields.
 */
package unnamed;

import com.dalberen.course.manager.SessionToken;
import com.dalberen.course.model.Course;
import com.dalberen.course.ui.route.CourseListRouteKt;
import com.dalberen.course.ui.route.GrabProRouteKt;
import com.dalberen.course.ui.screen.CourseDetailContentKt;
import com.dalberen.course.ui.screen.CourseListScreenKt;
import com.dalberen.course.ui.system.FloatingNotice;
import com.dalberen.course.ui.system.LiquidComponentsKt;
import com.dalberen.course.ui.system.LiquidSelectionComponentsKt;
import com.dalberen.course.ui.system.LiquidTaskButtonKt;
import com.dalberen.course.ui.system.PageInlineNoticeKt;
import com.dalberen.course.ui.system.ScheduleBottomSheetState;
import com.dalberen.course.ui.system.glass.DampedDragAnimation;
import com.dalberen.course.ui.system.glass.GlassLensAnchor;
import com.dalberen.course.utils.SessionRenewer;

public final class ComposeLambdaAction
implements Function0 {
    public final byte selector;
    public final Object first;
    public final Object second;
    public final boolean flag;

    public ComposeLambdaAction(Object object, Object object2, boolean bl, byte by) {
        this.selector = by;
        this.first = object;
        this.second = object2;
        this.flag = bl;
    }

    public ComposeLambdaAction(Object object, boolean bl, Object object2, byte by) {
        this.selector = by;
        this.first = object;
        this.flag = bl;
        this.second = object2;
    }

    public ComposeLambdaAction(boolean bl, Object object, Object object2, byte by) {
        this.selector = by;
        this.flag = bl;
        this.first = object;
        this.second = object2;
    }

    @Override
    public final Object invoke() {
        byte by = this.selector;
        Object object = this.second;
        boolean bl2 = this.flag;
        Object first = this.first;
        // Each branch casts first and second to its own types, so building this with objects meant
        // for another selector throws ClassCastException at invoke time.
        switch (by) {
            // This branch catches any selector outside 0 to 8.
            default: {
                return SessionRenewer.renewSession((SessionToken)first, bl2, (Function1)object);
            }
            case 8: {
                return PageInlineNoticeKt.dismissNotice(bl2, (FloatingNotice)first, (Callback)object);
            }
            case 7: {
                return LiquidTaskButtonKt.onTaskButtonClick(bl2, (Function0)first, (Function0)object);
            }
            case 6: {
                return LiquidSelectionComponentsKt.createIndicatorBlurEffect((DampedDragAnimation)first, bl2, (GlassLensAnchor)object);
            }
            case 5: {
                return LiquidComponentsKt.resolveLiquidValue(bl2, (State)first, (State)object);
            }
            case 4: {
                return GrabProRouteKt.toggleGrabOption(bl2, (Callback)first, (Callback)object);
            }
            case 3: {
                Callback callback = (Callback)first;
                Function1 function1 = (Function1)object;
                // First a fresh StateToken is stored in first, and then second is called with the
                // negated flag, so a stored true reaches the callback as false.
                callback.setValue(new StateToken());
                function1.invoke(!bl2);
                return Unit.a;
            }
            case 2: {
                return CourseListScreenKt.onCourseClick(bl2, (Course)first, (Function0)object);
            }
            case 1: {
                return CourseListRouteKt.selectCourse(bl2, (Course)first, (Callback)object);
            }
            // Selector 0 falls out of the switch to the toggleSheet call below.
            case 0:
        }
        return CourseDetailContentKt.toggleSheet((ScheduleBottomSheetState)first, (TaskScope)object, bl2);
    }
}
