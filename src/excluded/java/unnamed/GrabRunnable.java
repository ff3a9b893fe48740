/*
 * Wraps GrabService steps as Runnables: each instance captures a service, a school config and a
 * course, and run dispatches on kind to one static method, always passing config, service and
 * course in that order.
 */
package unnamed;

import com.dalberen.course.model.Course;
import com.dalberen.course.model.SchoolConfig;
import com.dalberen.course.service.GrabService;
import com.dalberen.course.service.GrabService$executeDirectSelection$3;
import com.dalberen.course.service.GrabService$smartModeMatchFromAllCourses$15;

/** Multiplexed Runnable. */
public final class GrabRunnable implements Runnable {
    public final byte kind;
    public final GrabService service;
    public final SchoolConfig config;
    public final Course course;
    /**
     * kind is taken as given, so this constructor can select any case, 4 included.
     */
    public GrabRunnable(GrabService service, SchoolConfig config, Course course, byte kind){ this.kind = kind; this.service = service; this.config = config; this.course = course; }
    /**
     * Fixes kind 4 and takes config before service; the stored fields are the same either way.
     */
    public GrabRunnable(SchoolConfig config, GrabService service, Course course){ this.kind = 4; this.config = config; this.service = service; this.course = course; }
    @Override
    public final void run() {
        switch (kind) {
            case 0: GrabService.runSmartMode(this.config, this.service, this.course);
                return;
            case 1: GrabService.runDirectMode(this.config, this.service, this.course);
                return;
            case 2: GrabService.retrySelection(this.config, this.service, this.course);
                return;
            case 3: GrabService.checkSchedule(this.config, this.service, this.course);
                return;
            case 4: GrabService.executeDirectSelection(this.config, this.service, this.course);
                return;
            // Kinds 5 to 7 call the GrabService$executeDirectSelection$3 helpers with the same
            // three values.
            case 5: GrabService$executeDirectSelection$3.retrySelectionAfterResponse(this.config, this.service, this.course);
                return;
            case 6: GrabService$executeDirectSelection$3.retrySelectionAfterParse(this.config, this.service, this.course);
                return;
            case 7: GrabService$executeDirectSelection$3.retrySelectionAfterFailure(this.config, this.service, this.course);
                return;
            // Kind 8 and any unlisted kind, negative ones included, run fetchSelectionDetails.
            default: GrabService$smartModeMatchFromAllCourses$15.fetchSelectionDetails(this.config, this.service, this.course);
                return;
        }
    }
}
