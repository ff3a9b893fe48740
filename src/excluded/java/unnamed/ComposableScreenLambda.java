/*
 * One Function2 class stands in for many composable lambdas: the byte kind picks the branch that
 * invoke runs, and first, second and changedFlags carry the captured arguments. Each constructor
 * fills these fields, and two of them hard-code the kind (11 and 7). invoke receives the Composer
 * and a boxed changed Integer. Some branches hand that Integer straight to a *Kt content function
 * and return its result. The others call a composable with a mask recomputed through
 * ComposeUtils.updateChangedFlags and return Unit. Every branch casts first and second without a
 * check, so they must have the types that branch expects.
 */
package unnamed;

import android.content.SharedPreferences;

import com.dalberen.course.MainActivityKt;
import com.dalberen.course.ui.route.CourseListRouteKt;
import com.dalberen.course.ui.route.SettingsRouteKt;
import com.dalberen.course.ui.screen.AcademicSupportDialogKt;
import com.dalberen.course.ui.screen.CourseFilterPanelKt;
import com.dalberen.course.ui.screen.ExamItemUi;
import com.dalberen.course.ui.screen.GrabProScreenKt;
import com.dalberen.course.ui.screen.GradeItemUi;
import com.dalberen.course.ui.screen.GradesScreenKt;
import com.dalberen.course.ui.screen.LoginScreenKt;
import com.dalberen.course.ui.screen.ScheduleScreenKt;
import com.dalberen.course.ui.screen.SchoolAdaptationScreenKt;
import com.dalberen.course.ui.screen.WallpaperSettingsDialogKt;
import com.dalberen.course.ui.system.GlassSubpageKt;
import com.dalberen.course.ui.system.WallpaperAppearanceColors;
import com.dalberen.course.ui.system.WallpaperAppearanceKt;

import java.util.List;

public final class ComposableScreenLambda implements Function2 {
    /**
     * Selects the branch in invoke. Values 0 to 21 have their own case, and any other value falls
     * to the wallpaper settings dialog.
     */
    public final byte kind;
    /**
     * Usually a changed mask for the target. Cases 11, 12 and 15 instead pass it as the first
     * argument of itemContent.
     */
    public final int changedFlags;
    /**
     * Captured arguments whose types depend on kind; a pair that does not match its kind throws
     * ClassCastException inside invoke.
     */
    public final Object first;
    public final Object second;

    public ComposableScreenLambda(byte kind, int changedFlags, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.changedFlags = changedFlags;
    }

    /**
     * The int before kind is discarded; backStack is stored in first and i in changedFlags.
     */
    public ComposableScreenLambda(ItemContentProvider backStack, int i, Object obj, int ignored, byte kind) {
        this.kind = kind;
        this.first = backStack;
        this.changedFlags = i;
        this.second = obj;
    }

    /**
     * Fixes kind to 11, the branch that checks whether the composer must run before calling
     * itemContent on the provider.
     */
    public ComposableScreenLambda(int changedFlags, ItemContentProvider backStack, Object obj) {
        super();
        this.kind = (byte) 11;
        this.first = backStack;
        this.changedFlags = changedFlags;
        this.second = obj;
    }

    /**
     * imeConsumed goes to second and resultHolder to first, which is the order that cases 8, 13
     * and 17 read them back in.
     */
    public ComposableScreenLambda(Function0 imeConsumed, AnyFunction resultHolder, int changedFlags, byte kind) {
        this.kind = kind;
        this.second = imeConsumed;
        this.first = resultHolder;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes kind to 7, the course list route, which receives i ahead of both callbacks.
     */
    public ComposableScreenLambda(Callback onCourseClick, Callback callback, int i) {
        super();
        this.kind = (byte) 7;
        this.changedFlags = i;
        this.first = onCourseClick;
        this.second = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        int changedFlags = this.changedFlags;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                return AcademicSupportDialogKt.academicSupportDialogContent((String) first, (Function0) second, changedFlags, (Composer) obj, (Integer) obj2);
            case 1:
                // ORs 1 into the captured mask and lets updateChangedFlags derive the mask that is
                // passed on; cases 2, 4, 5, 19 and 20 do the same.
                SectionComposables.section((SectionModel) first, (List) second, (Composer) obj, ComposeUtils.updateChangedFlags(changedFlags | 1));
                return unit;
            case 2:
                ElementComposables.elementContent((CoroutineContextElement) first, (Function1) second, (Composer) obj, ComposeUtils.updateChangedFlags(changedFlags | 1));
                return unit;
            case 3:
                ((Alignment) first).content(second, (Composer) obj, ComposeUtils.updateChangedFlags(changedFlags) | 1);
                return unit;
            case 4:
                LocalProviders.provideAll((LocalValue[]) first, (Function2) second, (Composer) obj, ComposeUtils.updateChangedFlags(changedFlags | 1));
                return unit;
            case 5:
                LocalProviders.provide((LocalValue) first, (Function2) second, (Composer) obj, ComposeUtils.updateChangedFlags(changedFlags | 1));
                return unit;
            case 6:
                return CourseFilterPanelKt.courseFilterPanelContent((LayoutScope) first, (Function2) second, changedFlags, (Composer) obj, (Integer) obj2);
            case 7:
                return CourseListRouteKt.courseListRouteContent(changedFlags, (Callback) first, (Callback) second,
                        (Composer) obj, (Integer) obj2);
            case 8:
                return GlassSubpageKt.glassSubpageContent((Function0) second, (Function3) first, changedFlags, (Composer) obj, (Integer) obj2);
            case 9:
                return GrabProScreenKt.renderPageBlur((LayoutScope) first, (CoroutineContextElement) second, changedFlags, (Composer) obj,
                        (Integer) obj2);
            case 10:
                return GradesScreenKt.gradeItemContent((GradeItemUi) first, (List) second, changedFlags, (Composer) obj,
                        (Integer) obj2);
            case 11:
                ItemContentProvider provider = (ItemContentProvider) first;
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                // If the low two bits of changed are 2 (for example changed = 2 or 6), shouldRun
                // is false and the composer may skip. Any other pattern, such as 0 or 3, asks it
                // to run.
                boolean shouldRun = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // shouldExecute receives bit 0 of changed together with shouldRun. When it
                // declines, skipToGroupEnd is called in place of composing the item content.
                if (composerImpl.shouldExecute(changed & 1, shouldRun)) {
                    // The item is composed with a changed mask of 0.
                    provider.itemContent(changedFlags, second, composerImpl, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            case 12:
                ((IndexedItemProvider) first).itemContent(changedFlags, second, (Composer) obj, ComposeUtils.updateChangedFlags(1));
                return unit;
            case 13:
                return LoginScreenKt.composeSchoolFormSection((Function0) second, (Function1) first, changedFlags,
                        (Composer) obj, (Integer) obj2);
            case 14:
                return MainActivityKt.mainActivityContent((Callback) first, (SharedPreferences) second, changedFlags, (Composer) obj,
                        (Integer) obj2);
            case 15:
                ((KeyedItemProvider) first).itemContent(changedFlags, second, (Composer) obj, ComposeUtils.updateChangedFlags(1));
                return unit;
            case 16:
                return ScheduleScreenKt.examDayCardSlot((ExamItemUi) first, (Long) second, changedFlags,
                        (Composer) obj, (Integer) obj2);
            case 17:
                return SchoolAdaptationScreenKt.schoolAdaptationScreenContent((Function0) second, (Function0) first, changedFlags, (Composer) obj,
                        (Integer) obj2);
            case 18:
                return SettingsRouteKt.settingsRouteContent((String) first, (String) second, changedFlags, (Composer) obj,
                        (Integer) obj2);
            case 19:
                ThemeComposables.provide((Theme) first, (Function2) second, (Composer) obj, ComposeUtils.updateChangedFlags(changedFlags | 1));
                return unit;
            case 20:
                ((ValueContent) first).content(second, (Composer) obj, ComposeUtils.updateChangedFlags(changedFlags | 1));
                return unit;
            case 21:
                return WallpaperAppearanceKt.wallpaperAppearanceContent((WallpaperAppearanceColors) first, (Function2) second, changedFlags,
                        (Composer) obj, (Integer) obj2);
            // Reached for any kind outside 0 to 21; first is then cast to String and second to
            // Function2.
            default:
                return WallpaperSettingsDialogKt.wallpaperSettingsDialogContent((String) first, (Function2) second, changedFlags, (Composer) obj,
                        (Integer) obj2);
        }
    }
}
