/*
 * Deferred call that holds every argument for one of two overall-grade steps and runs it on
 * invoke, choosing by the kind byte. Both steps receive the course list, term, scale, limit,
 * context and the two callbacks unchanged.
 */
package unnamed;

import android.content.Context;

import com.dalberen.course.ui.route.GradesRouteKt$GradesRoute$loadOverallGrades$1;

import java.util.ArrayList;
import java.util.List;

public final class OverallGradesLoader implements Function0 {
    public final byte kind;
    public final List courses;
    public final String term;
    public final double scale;
    public final int limit;
    public final Context context;
    public final Callback first;
    public final Callback second;

    public OverallGradesLoader(List courses, String term, double scale, int limit, Context context, Callback first, Callback second, byte kind) {
        this.kind = kind;
        this.courses = courses;
        this.term = term;
        this.scale = scale;
        this.limit = limit;
        this.context = context;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return GradesRouteKt$GradesRoute$loadOverallGrades$1.applyOverallResultsAfterDetails(this.courses, term, scale, limit, context, first, second);
            // Any kind other than 0 casts courses to ArrayList, so that path needs an ArrayList
            // instance or it throws ClassCastException.
            default:
                return GradesRouteKt$GradesRoute$loadOverallGrades$1.applyOverallResults((ArrayList) this.courses, term, scale, limit, context, first, second);
        }
    }
}
