/*
 * Two-argument composable callback that captures three objects and two ints. By kind, it
 * recomposes navigation items, an action rail, grid item content or a motion host, and for kind 4
 * and any other value, a survey route. Every branch casts composer to ma0 and the second argument
 * to Integer. The two constructors store identical fields and differ only in where changed sits
 * among the parameters.
 */
package unnamed;

import com.dalberen.course.survey.SurveyRepository;
import com.dalberen.course.ui.route.SurveyRouteKt;
import com.dalberen.course.ui.system.CapsuleNavigationBarKt;
import com.dalberen.course.ui.system.GlassActionRailKt;
import com.dalberen.course.ui.system.NavigationIconPlayback;
import com.dalberen.course.ui.theme.NavigationMotionKt;
import com.dalberen.course.ui.theme.NavigationMotionState;

import java.util.List;

public final class RouteLambda2 implements xa1 {

    public final byte kind;

    public final Object arg0;

    public final Object arg2;

    public final Object arg3;

    public final int changed;

    public final int changed2;

    /**
     * changed comes right after arg0 here, matching the order in which the navigation-items and
     * grid branches pass it.
     */
    public RouteLambda2(Object arg0, int changed, Object arg2, Object arg3, int changed2, byte kind) {
        this.kind = kind;

        this.arg0 = arg0;
        this.arg2 = arg2;
        this.arg3 = arg3;

        this.changed = changed;
        this.changed2 = changed2;
    }

    @Override
    public final Object invoke(Object composer, Object changeSlotTable) {

        return switch (kind) {
            case 0 -> {
                List list = (List) arg0;
                ja1 function1 = (ja1) arg2;
                NavigationIconPlayback navigationIconPlayback = (NavigationIconPlayback) arg3;
                ma0 composer2 = (ma0) composer;
                int num = (Integer) changeSlotTable;
                // changed follows the list and changed2 follows the playback object, unlike the
                // rail, motion and survey branches, which pass both after the captured objects.
                yield CapsuleNavigationBarKt.recomposeNavigationItems(list, this.changed, function1, navigationIconPlayback, this.changed2, composer2, num);
            }
            case 1 -> GlassActionRailKt.recomposeActionRail((List) arg0, (CoroutineContextElement) arg2, (SurfaceScope) arg3, changed, changed2, (ma0) composer, (Integer) changeSlotTable);
            case 2 -> {
                GridState lazyGridState = (GridState) arg2;
                ContentSlot lazyGridAdapterComposable = (ContentSlot) arg3;
                ma0 composer2 = (ma0) composer;
                ((Integer) changeSlotTable).getClass();

                // The incoming Integer is only null-checked; the forwarded flags come from
                // changed2 with its low bit forced on, so 6 becomes 7.
                int xZ2 = ChangedFlags.update(this.changed2 | 1);
                GridItemHost.itemContent(this.arg0, this.changed, lazyGridState, lazyGridAdapterComposable, composer2, xZ2);
                yield dc4.a;
            }
            case 3 -> NavigationMotionKt.recomposeMotionHost((NavigationMotionState) arg0, (CoroutineContextElement) arg2, (ya1) arg3, changed, changed2, (ma0) composer, (Integer) changeSlotTable);
            default ->
                    SurveyRouteKt.recomposeSurveyRoute(((SurveyRepository) this.arg0), (ha1) this.arg2, (String) this.arg3, this.changed, this.changed2, (ma0) composer, (Integer) changeSlotTable);

        };
    }

    /**
     * Same fields as the other constructor, with changed and changed2 both placed after arg3.
     */
    public RouteLambda2(Object arg0, Object arg2, Object arg3, int changed, int changed2, byte kind) {
        this.kind = kind;

        this.arg0 = arg0;
        this.arg2 = arg2;
        this.arg3 = arg3;

        this.changed = changed;
        this.changed2 = changed2;
    }
}
