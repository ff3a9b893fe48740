/*
 * Relays child-added and child-removed events from a coordinator layout to the listener held in
 * its y field, when one is set. On removal it first calls o(2) on the layout, so that call always
 * runs before the relayed listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

    public final CoordinatorLayout coordinatorLayout;

    public CoordinatorHierarchyListener(CoordinatorLayout layout) {
        this.coordinatorLayout = layout;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        ViewGroup.OnHierarchyChangeListener changeListener = this.coordinatorLayout.y;
        if (changeListener != null) {
            changeListener.onChildViewAdded(parent, child);
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        this.coordinatorLayout.o(2);
        ViewGroup.OnHierarchyChangeListener changeListener = this.coordinatorLayout.y;
        if (changeListener != null) {
            changeListener.onChildViewRemoved(parent, child);
        }
    }
}
