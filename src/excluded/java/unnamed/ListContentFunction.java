/*
 * Three list composables share one Function3 over a captured list: kind 0 builds the grades list,
 * kind 1 one grade's detail, and any other kind the selected courses list. b is the composer and c
 * the boxed change flags.
 */
package unnamed;

import com.dalberen.course.ui.screen.GradesScreenKt;
import com.dalberen.course.ui.screen.SelectedCoursesScreenKt;

import java.util.List;

/** Multiplexed Function3. */
public final class ListContentFunction implements Function3 {
    public final byte kind;
    public final List items;
    /**
     * The same list reaches every kind, including the selected courses case.
     */
    public ListContentFunction(List gradesList, byte kind){ this.kind = kind; this.items = gradesList; }
    @Override
    public final Object invoke(Object a, Object b, Object c) {
        switch (kind) {
            case 0: { PairHolder it = (PairHolder) a;
                Composer gradesDetail = (Composer) b;
                return GradesScreenKt.GradesList(this.items, it, gradesDetail, ((Integer) c).intValue());
            }
            case 1: { GradeItem it2 = (GradeItem) a;
                Composer it3 = (Composer) b;
                return GradesScreenKt.GradesDetail(this.items, it2, it3, ((Integer) c).intValue());
            }
            default: { PairHolder it4 = (PairHolder) a;
                Composer courses = (Composer) b;
                return SelectedCoursesScreenKt.SelectedCoursesList(this.items, it4, courses, ((Integer) c).intValue());
            }
        }
    }
}
