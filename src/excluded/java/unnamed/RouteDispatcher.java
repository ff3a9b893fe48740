/*
 * Function that turns its RouteArgs argument into a route, always passing the same session request
 * gate. Kind 0 builds the course list route, 1 the grades route, 2 the schedule route, and any
 * other kind the selected courses route.
 */
package unnamed;

import com.dalberen.course.manager.SessionRequestGate;
import com.dalberen.course.ui.route.CourseListRouteKt;
import com.dalberen.course.ui.route.GradesRouteKt;
import com.dalberen.course.ui.route.ScheduleRouteKt;
import com.dalberen.course.ui.route.SelectedCoursesRouteKt;

public final class RouteDispatcher implements Function1 {
    public final byte kind;
    public final SessionRequestGate gate;

    public RouteDispatcher(SessionRequestGate gate, byte b) {
        this.kind = b;
        this.gate = gate;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        SessionRequestGate gate = this.gate;
        // The argument is cast to RouteArgs, so an argument of another type throws
        // ClassCastException.
        RouteArgs routeArgs = (RouteArgs) obj;
        switch (kind) {
            case 0:
                return CourseListRouteKt.CourseListRoute(gate, routeArgs);
            case 1:
                return GradesRouteKt.GradesRoute(gate, routeArgs);
            case 2:
                return ScheduleRouteKt.ScheduleRoute(gate, routeArgs);
            default:
                return SelectedCoursesRouteKt.SelectedCoursesRoute(gate, routeArgs);
        }
    }
}
