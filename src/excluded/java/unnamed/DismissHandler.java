/*
 * Forwards a PopupWindow dismissal to the owning PopupHost by calling its onPopupDismissed, with
 * no other work.
 */
package unnamed;

import android.widget.PopupWindow;

public final class DismissHandler implements PopupWindow.OnDismissListener {
    public final PopupHost owner;

    public DismissHandler(PopupHost popupHost) {
        this.owner = popupHost;
    }

    @Override
    public final void onDismiss() {
        this.owner.onPopupDismissed();
    }
}
