/*
 * A single Function2 class that serves as many fixed composable content lambdas. Each instance
 * holds an index, and invoke forwards the composer and changed flags to the static content
 * function that index selects. Indexes are grouped by screen: 0–4 portal login web dialog, 5–12
 * schedule course editor, 13 schedule route, 14–15 adaptation history, 16 school adaptation, 17
 * selected courses, 18 session expiry prompt, 19–22 settings route, 23 settings screen, 24 startup
 * page dialog, 25–26 survey center, 27 survey reminder, and 28 or anything else the survey route.
 */
package unnamed;

import com.dalberen.course.ui.route.ComposableSingletons$ScheduleRouteKt;
import com.dalberen.course.ui.route.ComposableSingletons$SettingsRouteKt;
import com.dalberen.course.ui.route.ComposableSingletons$SurveyRouteKt;
import com.dalberen.course.ui.screen.ComposableSingletons$PortalLoginWebDialogKt;
import com.dalberen.course.ui.screen.ComposableSingletons$ScheduleCourseEditorKt;
import com.dalberen.course.ui.screen.ComposableSingletons$SchoolAdaptationHistoryScreenKt;
import com.dalberen.course.ui.screen.ComposableSingletons$SchoolAdaptationScreenKt;
import com.dalberen.course.ui.screen.ComposableSingletons$SelectedCoursesScreenKt;
import com.dalberen.course.ui.screen.ComposableSingletons$SettingsScreenKt;
import com.dalberen.course.ui.screen.ComposableSingletons$StartupPageSettingsDialogKt;
import com.dalberen.course.ui.screen.ComposableSingletons$SurveyCenterScreenKt;
import com.dalberen.course.ui.screen.ComposableSingletons$SurveyReminderKt;
import com.dalberen.course.ui.system.ComposableSingletons$SessionExpiryPromptKt;

public final class ComposableSingletonDispatch implements Function2 {

    /**
     * Fixed at construction, so one instance always renders the same content. Any value outside 0
     * to 28, including negative bytes, falls through to the default case.
     */
    public final byte index;

    public ComposableSingletonDispatch(byte index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        Integer v = (Integer) changed;
        switch (index) {
            // Indexes 0 to 4 cover the parts of the portal login web dialog: the title, confirm,
            // refresh icon, close icon and dismiss content.
            case 0 -> {
                return ComposableSingletons$PortalLoginWebDialogKt.titleContent(c, v);
            }
            case 1 -> {
                return ComposableSingletons$PortalLoginWebDialogKt.confirmContent(c, v);
            }
            case 2 -> {
                return ComposableSingletons$PortalLoginWebDialogKt.refreshIconContent(c, v);
            }
            case 3 -> {
                return ComposableSingletons$PortalLoginWebDialogKt.closeIconContent(c, v);
            }
            case 4 -> {
                return ComposableSingletons$PortalLoginWebDialogKt.dismissContent(c, v);
            }
            // Indexes 5 to 12 all belong to the schedule course editor: its buttons, title and
            // field labels.
            case 5 -> {
                return ComposableSingletons$ScheduleCourseEditorKt.saveButtonContent(c, v);
            }
            case 6 -> {
                return ComposableSingletons$ScheduleCourseEditorKt.cancelButtonContent(c, v);
            }
            case 7 -> {
                return ComposableSingletons$ScheduleCourseEditorKt.deleteButtonContent(c, v);
            }
            case 8 -> {
                return ComposableSingletons$ScheduleCourseEditorKt.addTimeSlotContent(c, v);
            }
            case 9 -> {
                return ComposableSingletons$ScheduleCourseEditorKt.weekdayLabelContent(c, v);
            }
            case 10 -> {
                return ComposableSingletons$ScheduleCourseEditorKt.titleContent(c, v);
            }
            case 11 -> {
                return ComposableSingletons$ScheduleCourseEditorKt.sectionLabelContent(c, v);
            }
            case 12 -> {
                return ComposableSingletons$ScheduleCourseEditorKt.weekRangeLabelContent(c, v);
            }
            case 13 -> {
                // Index 13 is the only entry for the schedule route.
                return ComposableSingletons$ScheduleRouteKt.deletedCourseContent(c, v);
            }
            case 14 -> {
                return ComposableSingletons$SchoolAdaptationHistoryScreenKt.emptyHistoryContent(c, v);
            }
            case 15 -> {
                return ComposableSingletons$SchoolAdaptationHistoryScreenKt.titleContent(c, v);
            }
            case 16 -> {
                return ComposableSingletons$SchoolAdaptationScreenKt.titleContent(c, v);
            }
            case 17 -> {
                return ComposableSingletons$SelectedCoursesScreenKt.titleContent(c, v);
            }
            case 18 -> {
                return ComposableSingletons$SessionExpiryPromptKt.messageContent(c, v);
            }
            case 19 -> {
                // Indexes 19 to 22 are the settings route entries.
                return ComposableSingletons$SettingsRouteKt.thanksAboutContent(c, v);
            }
            case 20 -> {
                return ComposableSingletons$SettingsRouteKt.selectSchoolContent(c, v);
            }
            case 21 -> {
                return ComposableSingletons$SettingsRouteKt.currentAccountQuotaContent(c, v);
            }
            case 22 -> {
                return ComposableSingletons$SettingsRouteKt.accountManagementContent(c, v);
            }
            case 23 -> {
                return ComposableSingletons$SettingsScreenKt.titleContent(c, v);
            }
            case 24 -> {
                return ComposableSingletons$StartupPageSettingsDialogKt.titleContent(c, v);
            }
            case 25 -> {
                return ComposableSingletons$SurveyCenterScreenKt.titleContent(c, v);
            }
            case 26 -> {
                return ComposableSingletons$SurveyCenterScreenKt.emptyContent(c, v);
            }
            case 27 -> {
                return ComposableSingletons$SurveyReminderKt.dismissContent(c, v);
            }
            case 28 -> {
                return ComposableSingletons$SurveyRouteKt.surveyPreferenceContent(c, v);
            }
            // Every index not matched above renders the survey route's clear-browsing-history
            // content. This covers 29 and above and any negative byte.
            default -> {
                return ComposableSingletons$SurveyRouteKt.clearBrowsingHistoryContent(c, v);
            }
        }
    }
}
