/*
 * Task whose kind chooses what run resets. Kind 0 marks a ViewPager2's current item dirty and
 * flags a data set change on its scroll event adapter. Any other kind calls reset on a
 * ResettableState.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerResetTask extends TaskBase {
    public final byte kind;
    public final Object target;
    public ViewPagerResetTask(Object target, byte kind) {
        super();
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void run() {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // target must match the kind, or the cast throws ClassCastException.
                ViewPager2 pager = (ViewPager2) target;
                pager.mCurrentItemDirty = true;
                pager.mScrollEventAdapter.mDataSetChangeHappened = true;
                return;
            default:
                ((ResettableState) target).reset();
        }
    }
}
