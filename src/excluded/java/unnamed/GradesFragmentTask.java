/*
 * Runnable that calls one static GradesFragment hook on the captured fragment: kind 0 calls
 * onRefreshRequested, kind 1 calls onReloadRequested, and any other kind calls onUpdateRequested.
 */
package unnamed;

import com.dalberen.course.fragment.GradesFragment;

public final class GradesFragmentTask implements Runnable {
    public final byte kind;
    public final GradesFragment fragment;

    public GradesFragmentTask(GradesFragment fragment, byte b) {
        this.kind = b;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                GradesFragment.onReloadRequested(fragment);
                break;
            }
            case 0: {
                GradesFragment.onRefreshRequested(fragment);
                break;
            }
            // Every kind other than 0 or 1, including negative bytes, ends up here.
            default: {
                GradesFragment.onUpdateRequested(fragment);
                break;
            }
        }
    }
}
