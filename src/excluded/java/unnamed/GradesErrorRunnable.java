/*
 * Defers reporting an IOException from a grades load to a Runnable, routing it to the
 * overall-grades failure handler for kind 0 and to the semester-grades handler for every other
 * kind.
 */
package unnamed;

import com.dalberen.course.fragment.GradesFragment;
import com.dalberen.course.fragment.GradesFragment$loadOverallGrades$1;
import com.dalberen.course.fragment.GradesFragment$loadSemesterGrades$1;

import java.io.IOException;

public final class GradesErrorRunnable implements Runnable {
    public final byte kind;
    public final GradesFragment fragment;
    public final IOException error;

    public GradesErrorRunnable(GradesFragment gradesFragment, IOException iOException, byte b) {
        this.kind = b;
        this.fragment = gradesFragment;
        this.error = iOException;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both handlers receive the same fragment and error captured at construction.
        switch (this.kind) {
            case 0:
                GradesFragment$loadOverallGrades$1.handleFailure(this.fragment, this.error);
                return;
            default:
                GradesFragment$loadSemesterGrades$1.handleFailure(this.fragment, this.error);
                return;
        }
    }
}
