/*
 * Popup menu helper built in two ways: for a whole menu (kind 1) or for a submenu (kind 0). Both
 * constructors hand the presenter's popupCallback to the popup when one exists. onDismiss uses
 * kind to clear the matching popup reference on the presenter before the base dismissal runs.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.buct.course.R;

public final class OverflowMenuPopup extends PopupMenuHelper {
    public final byte kind;
    public final MenuBarPresenter anchor;

    public OverflowMenuPopup(MenuBarPresenter presenter, Context context, MenuModel menu, View view) {
        super(context, menu, view, true, R.attr.actionOverflowMenuStyle, 0);
        this.kind = (byte) 1;
        this.anchor = presenter;
        this.dropDownGravity = 8388613;
        PresenterCallback callback = (PresenterCallback) (this.presenterCallback = presenter.popupCallback);
        PopupView popupView = this.popup;
        if (popupView != null) {
            popupView.setCallback(callback);
        }
    }

    public OverflowMenuPopup(MenuBarPresenter presenter, Context context, SubMenuModel subMenu, View view) {
        super(context, subMenu, view, false, R.attr.actionOverflowMenuStyle, 0);
        this.kind = (byte) 0;
        this.anchor = presenter;
        // 0x20 marks an item shown as an action button
        if ((subMenu.item.flags & 0x20) != 32) {
            View overflowButton = presenter.overflowButton;
            // Items without that flag anchor to the overflow button, or to the menu view when
            // there is no overflow button.
            this.anchorView = overflowButton == null ? (View) presenter.menuView : overflowButton;
        }
        PresenterCallback callback = (PresenterCallback) (this.presenterCallback = presenter.popupCallback);
        PopupView popupView = this.popup;
        if (popupView != null) {
            popupView.setCallback(callback);
        }
    }

    @Override
    public final void onDismiss() {
        byte b = this.kind;
        MenuBarPresenter presenter = this.anchor;
        switch (b) {
            case 0:
                // A submenu dismissal only forgets the action-button popup and resets the open
                // submenu id.
                presenter.actionButtonPopup = null;
                presenter.openSubMenuId = 0;
                break;
            default:
                // Dismissing the overflow popup closes the whole menu, when one is attached, and
                // then drops the reference.
                MenuModel menu = presenter.menu;
                if (menu != null) {
                    menu.close(true);
                }
                presenter.overflowPopup = null;
                break;
        }
        super.onDismiss();
    }
}
