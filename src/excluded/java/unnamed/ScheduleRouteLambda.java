/*
 * Packs the captured arguments of three different composable bodies into one class; each
 * constructor sets a fixed kind (the first 0, the second 2, the third 1) and invoke uses it to
 * call the course editor body, the custom course body or the history screen body. Fields are typed
 * Object because each holds a different type depending on the kind, so a field's name fits only
 * one use, and invoke casts each back.
 */
package unnamed;

import android.content.Context;

import com.dalberen.course.manager.ScheduleSettingsManager;
import com.dalberen.course.schedule.CourseReminder;
import com.dalberen.course.schedule.ScheduleReminderScheduler;
import com.dalberen.course.ui.route.ScheduleRouteKt;
import com.dalberen.course.ui.screen.ScheduleCourseEditorKt;
import com.dalberen.course.ui.screen.SchoolAdaptationHistoryScreenKt;

import java.util.List;

public final class ScheduleRouteLambda implements ya1 {
    public final byte kind;
    public final Object courseSource;
    public final Object listItems;
    public final Object manager;
    public final Object scheduler;
    public final Object reminder;
    public final zj2 stateK;
    public final zj2 stateL;
    public final zj2 stateR;
    public final Object keyword;
    public final Object stateS;

    /**
     * Kind 0 keeps all ten arguments in fields that invoke reads back in this same order.
     */
    public ScheduleRouteLambda(zj2 callback, zj2 callback2, zj2 callback3, zj2 callback4, zj2 callback5, String str, List list, zj2 callback6, zj2 callback7, zj2 callback8) {
        this.kind = (byte) 0;
        this.stateK = callback;
        this.stateL = callback2;
        this.courseSource = callback3;
        this.manager = callback4;
        this.scheduler = callback5;
        this.keyword = str;
        this.listItems = list;
        this.reminder = callback6;
        this.stateR = callback7;
        this.stateS = callback8;
    }

    /**
     * Kind 2 stores the scope in stateS, the ha1 in keyword and the Context in listItems; invoke
     * moves the Context from last to third place.
     */
    public ScheduleRouteLambda(xg0 coroutineScope, ha1 function0, zj2 callback, zj2 callback2, zj2 callback3, zj2 callback4, zj2 callback5, zj2 callback6, zj2 callback7, Context context) {
        this.kind = (byte) 2;
        this.stateS = coroutineScope;
        this.keyword = function0;
        this.listItems = context;
        this.stateK = callback;
        this.stateL = callback2;
        this.courseSource = callback3;
        this.manager = callback4;
        this.scheduler = callback5;
        this.reminder = callback6;
        this.stateR = callback7;
    }

    /**
     * Kind 1 stores arguments in constructor order and invoke passes them back in that order, with
     * stateR holding a yi2.
     */
    public ScheduleRouteLambda(ScheduleSettingsManager.CustomCourse customCourse, List list, ScheduleSettingsManager scheduleSettingsManager, ScheduleReminderScheduler scheduleReminderScheduler, CourseReminder courseReminder, zj2 callback, zj2 callback2, yi2 callback3, String str, String str2) {
        this.kind = (byte) 1;
        this.courseSource = customCourse;
        this.listItems = list;
        this.manager = scheduleSettingsManager;
        this.scheduler = scheduleReminderScheduler;
        this.reminder = courseReminder;
        this.stateK = callback;
        this.stateL = callback2;
        this.stateR = callback3;
        this.keyword = str;
        this.stateS = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        zj2 callback;
        Context context;
        zj2 callback2;
        ma0 composer = (ma0) obj2;
        int intValue = ((Integer) obj3).intValue();
        switch (this.kind) {
            case 0:
                // Each cast holds only because the kind 0 constructor stored these exact types;
                // changing a constructor's field assignment without the matching case here leads
                // to a ClassCastException.
                zj2 sourceState = (zj2) this.stateS;
                return ScheduleCourseEditorKt.courseEditorBody(this.stateK, this.stateL, (zj2) this.courseSource, (zj2) this.manager, (zj2) this.scheduler, (String) this.keyword, (List) this.listItems, (zj2) this.reminder, this.stateR, sourceState, (gs2) obj, composer, intValue);
            case 1:
                return ScheduleRouteKt.customCourseBody((ScheduleSettingsManager.CustomCourse) this.courseSource, (List) this.listItems, (ScheduleSettingsManager) this.manager, (ScheduleReminderScheduler) this.scheduler, (CourseReminder) this.reminder, this.stateK, this.stateL, (yi2) this.stateR, (String) this.keyword, (String) this.stateS, (ha1) obj, composer, intValue);
            default:
                gs2 contentScope = (gs2) obj;
                ha1 function0 = (ha1) this.keyword;
                callback = this.stateK;
                callback2 = this.stateL;
                zj2 callback3 = (zj2) this.courseSource;
                zj2 callback4 = (zj2) this.manager;
                zj2 callback5 = (zj2) this.scheduler;
                zj2 callback6 = (zj2) this.reminder;
                zj2 callback7 = this.stateR;
                context = (Context) this.listItems;
                return SchoolAdaptationHistoryScreenKt.historyScreenBody((xg0) this.stateS, function0, context, callback, callback2, callback3, callback4, callback5, callback6, callback7, contentScope, composer, intValue);
        }
    }
}
