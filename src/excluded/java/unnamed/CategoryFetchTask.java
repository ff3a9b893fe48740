/*
 * Runnable that holds a fragment, a tab, an I/O error and a school config so that an error handler
 * can be called with them later. The kind byte is fixed by which constructor was used. Kind 0 goes
 * to the category-list error handler and kind 1 goes to the next-category error handler.
 */
package unnamed;

import com.dalberen.course.fragment.CourseListFragment;
import com.dalberen.course.fragment.CourseListFragment$fetchCategoryList$1;
import com.dalberen.course.fragment.CourseListFragment$fetchNextCategory$2;
import com.dalberen.course.model.SchoolConfig;

import java.io.IOException;

public final class CategoryFetchTask implements Runnable {
    public final byte kind;
    public final CourseListFragment fragment;
    public final IOException error;
    public final SchoolConfig config;
    public final CourseListFragment.TabParam tab;

    public CategoryFetchTask(CourseListFragment courseListFragment, CourseListFragment.TabParam tabParam, IOException iOException, SchoolConfig schoolConfig) {
        this.kind = 0;
        this.fragment = courseListFragment;
        this.tab = tabParam;
        this.error = iOException;
        this.config = schoolConfig;
    }
    /**
     * Takes the same four values as the first constructor. Only the parameter order differs, and
     * that order alone gives kind 1.
     */
    public CategoryFetchTask(CourseListFragment courseListFragment, IOException iOException, SchoolConfig schoolConfig, CourseListFragment.TabParam tabParam) {
        this.kind = 1;
        this.fragment = courseListFragment;
        this.error = iOException;
        this.config = schoolConfig;
        this.tab = tabParam;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        CourseListFragment.TabParam tab = this.tab;
        SchoolConfig config = this.config;
        IOException error = this.error;
        CourseListFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                CourseListFragment$fetchCategoryList$1.handleError(fragment, tab, error, config);
                return;
            // The constructors set kind only to 0 or 1, so this branch runs only for kind 1.
            default:
                CourseListFragment$fetchNextCategory$2.handleNextError(fragment, tab, error, config);
        }
    }
}
