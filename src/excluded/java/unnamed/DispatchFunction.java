/*
 * Routes one Function1 entry point to thirty course-screen helpers. The kind byte fixed at
 * construction picks a case in invoke, which casts the argument to the type that case expects and
 * returns the helper's result. kind is the only state, so each instance stands for one fixed
 * lambda.
 */
package unnamed;

import com.dalberen.course.fragment.CourseListFragment;
import com.dalberen.course.model.Course;
import com.dalberen.course.model.CourseFilter;
import com.dalberen.course.ui.route.CourseListRouteKt;
import com.dalberen.course.ui.screen.CourseDetailContentKt;
import com.dalberen.course.ui.screen.CourseFilterPanelKt;
import com.dalberen.course.ui.screen.CourseListScreenKt;

import java.util.List;
import java.util.Map;

/** Multiplexed Function1. */
public final class DispatchFunction implements Function1 {
    /**
     * Kinds 0 to 28 have their own case; any other value, negative ones included, reaches the
     * CourseFilter default.
     */
    public final byte kind;
    public DispatchFunction(byte kind){ this.kind = kind; }
    /**
     * A wrong argument type for the chosen kind fails with ClassCastException at the cast, and a
     * null argument to an Integer case fails when unboxed.
     */
    @Override
    public final Object invoke(Object a) {
        Object _whenResult;
        switch (kind) {
            case 0: { UiEvent it = (UiEvent) a;
                // The event is ignored and Unit.a is always returned.
                return Unit.a;
            }
            case 1: { ResultWrapper it2 = (ResultWrapper) a;
                // Narrowing: any ResultWrapper that is not a SuccessResult, or null, yields null.
                _whenResult = (it2 instanceof SuccessResult) ? (SuccessResult) it2 : null;
                return _whenResult;
            }
            case 2: { ContentDrawScope drawScope = (ContentDrawScope) a;
                // Kinds 2 to 4 take the same ContentDrawScope and differ only in the
                // CourseDetailContentKt helper they call.
                return CourseDetailContentKt.buildDetailSection(drawScope);
            }
            case 3: { ContentDrawScope drawScope2 = (ContentDrawScope) a;
                return CourseDetailContentKt.buildDetailRow(drawScope2);
            }
            case 4: { ContentDrawScope drawScope3 = (ContentDrawScope) a;
                return CourseDetailContentKt.buildDetailFooter(drawScope3);
            }
            case 5: { FilterState config = (FilterState) a;
                return CourseFilterPanelKt.buildFilterPanel(config);
            }
            case 6: { Map.Entry entry = (Map.Entry) a;
                // Kinds 6 and 7 hand a Map.Entry to two different CourseListFragment helpers.
                return CourseListFragment.mapCourseEntry(entry);
            }
            case 7: { Map.Entry entry2 = (Map.Entry) a;
                return CourseListFragment.filterCourseEntry(entry2);
            }
            case 8: { int i2 = ((Integer) a).intValue();
                // Kinds 8 to 19 forward to CourseListRouteKt; Integer arguments are unboxed first,
                // so the helper receives a primitive int.
                return CourseListRouteKt.resolveRouteIndex(i2);
            }
            case 9: { int i3 = ((Integer) a).intValue();
                return CourseListRouteKt.buildRouteHeader(i3);
            }
            case 10: { FilterState state = (FilterState) a;
                return CourseListRouteKt.applyRouteFilter(state);
            }
            case 11: { RouteEntry item = (RouteEntry) a;
                return CourseListRouteKt.routeItemKey(item);
            }
            case 12: { int s = ((Integer) a).intValue();
                return CourseListRouteKt.routeStatusLabel(s);
            }
            case 13: { int c = ((Integer) a).intValue();
                return CourseListRouteKt.routeBadgeCount(c);
            }
            case 14: { List ctx = (List) a;
                return CourseListRouteKt.routeListSummary(ctx);
            }
            case 15: { RouteEntry item2 = (RouteEntry) a;
                return CourseListRouteKt.routeItemClick(item2);
            }
            case 16: { int pos = ((Integer) a).intValue();
                return CourseListRouteKt.routeIndexOffset(pos);
            }
            case 17: { int sel = ((Integer) a).intValue();
                return CourseListRouteKt.routeSelectionChanged(sel);
            }
            case 18: { Map.Entry entry3 = (Map.Entry) a;
                return CourseListRouteKt.routeEntryTitle(entry3);
            }
            case 19: { Map.Entry entry4 = (Map.Entry) a;
                return CourseListRouteKt.routeEntryValue(entry4);
            }
            case 20: { ScreenState state2 = (ScreenState) a;
                // Kinds 20 to 28 forward to CourseListScreenKt, each with its own argument type.
                return CourseListScreenKt.buildListScreen(state2);
            }
            case 21: { ScreenState state3 = (ScreenState) a;
                return CourseListScreenKt.buildListContent(state3);
            }
            case 22: { Course course = (Course) a;
                return CourseListScreenKt.courseListKey(course);
            }
            case 23: { Course course2 = (Course) a;
                return CourseListScreenKt.courseTitle(course2);
            }
            case 24: { List map = (List) a;
                return CourseListScreenKt.courseGroups(map);
            }
            case 25: { Map map2 = (Map) a;
                return CourseListScreenKt.groupedCourses(map2);
            }
            case 26: { Course course3 = (Course) a;
                return CourseListScreenKt.courseSubtitle(course3);
            }
            case 27: { Course course4 = (Course) a;
                return CourseListScreenKt.courseBadge(course4);
            }
            case 28: { String str = (String) a;
                return CourseListScreenKt.normalizeQuery(str);
            }
            default: { CourseFilter it5 = (CourseFilter) a;
                // Covers kind 29 as well as every unexpected value, so a bad kind surfaces as a
                // failed CourseFilter cast unless the argument happens to be one.
                return CourseListScreenKt.filterSummary(it5);
            }
        }
    }
}
