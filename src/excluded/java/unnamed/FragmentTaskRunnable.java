/*
 * Runnable that carries a course-list fragment and one string to one of three fragment callbacks,
 * chosen by the kind byte when run is called.
 */
package unnamed;

import com.dalberen.course.fragment.CourseListFragment;
import com.dalberen.course.fragment.CourseListFragment$executeSelectionWithDetails$2;
import com.dalberen.course.fragment.CourseListFragment$startAutoGrab$1;

public final class FragmentTaskRunnable implements Runnable {
    public final byte kind;
    public final String argument;
    public final CourseListFragment fragment;

    /**
     * Fixes kind at 0, so run reports the selection result.
     */
    public FragmentTaskRunnable(CourseListFragment fragment, String argument) {
        this.kind = 0;
        this.argument = argument;
        this.fragment = fragment;
    }

    /**
     * Kind 1 sends a grab-success notice; run shows the remaining cases.
     */
    public FragmentTaskRunnable(CourseListFragment fragment, String argument, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                CourseListFragment$executeSelectionWithDetails$2.reportSelectionResult(fragment, argument);
                return;
            case 1:
                CourseListFragment$startAutoGrab$1.notifyGrabSuccess(fragment, argument);
                return;
            // Any kind other than 0 or 1, negative ones included, shows the update toast.
            default:
                CourseListFragment$startAutoGrab$1.showUpdateToast(fragment, argument);
                return;
        }
    }
}
