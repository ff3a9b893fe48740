package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Snap helper tied to a ViewPager2.
 */
public final class ViewPagerSnapHelper
extends SnapHelperBase {
    public final ViewPager2 pager;

    public ViewPagerSnapHelper(ViewPager2 viewPager2) {
        this.pager = viewPager2;
    }

    @Override
    public final View findSnapView(androidx.recyclerview.widget.e layoutManager) {
        // the pager state is read but not used; the read still fails on a missing state holder
        Object pagerState = this.pager.u.j;
        // The snap view is always the one the base class picks.
        return super.findSnapView(layoutManager);
    }
}
