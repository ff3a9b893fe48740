/*
 * Binds one boolean to a single-argument callback: invoke casts its argument to the type the kind
 * byte expects and hands both flag and argument to that kind's helper, returning its result. Kinds
 * 0 to 6 each pick one helper, and any other kind, including negatives, goes to the task-mode
 * layer helper.
 */
package unnamed;

import com.dalberen.course.model.Course;
import com.dalberen.course.survey.SurveyRepository;
import com.dalberen.course.survey.SurveySavedData;
import com.dalberen.course.ui.route.CourseListRouteKt;
import com.dalberen.course.ui.screen.GrabQueueScreenKt;
import com.dalberen.course.ui.system.AnimatedCountKt;
import com.dalberen.course.ui.system.ContentSurfaceKt;
import com.dalberen.course.ui.system.GlassKitKt;
import com.dalberen.course.ui.system.LiquidSelectionComponentsKt;
import com.dalberen.course.ui.system.TaskModeBarKt;

public final class FlagDispatcher implements Function1 {
    public final byte kind;
    public final boolean flag;

    public FlagDispatcher(byte kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object object) {
        byte kind = this.kind;
        boolean flag = this.flag;
        // The argument's runtime type must match the selected kind, for instance a Course for kind
        // 2 or SurveySavedData for kind 6, otherwise the cast throws ClassCastException.
        switch (kind) {
            case 0:
                return AnimatedCountKt.applyAnimatedCount(flag, (AnimatedScope) object);
            case 1:
                return ContentSurfaceKt.applyContentSurface(flag, (SurfaceScope) object);
            case 2:
                return CourseListRouteKt.handleCourseItem(flag, (Course) object);
            case 3:
                return GlassKitKt.applyGlassLayer(flag, (LayerScope) object);
            case 4:
                return GrabQueueScreenKt.applyQueueLayer(flag, (LayerScope) object);
            case 5:
                return LiquidSelectionComponentsKt.pickerSurface(flag, (AnimatedScope) object);
            case 6:
                return SurveyRepository.updateSavedData(flag, (SurveySavedData) object);
            default:
                return TaskModeBarKt.applyTaskModeLayer(flag, (LayerScope) object);
        }
    }
}
