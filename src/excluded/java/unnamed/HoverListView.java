/*
 * Menu list view that reports pointer hover changes to a HoverListener and turns arrow keys into
 * opening and closing submenus. Both paths find the MenuAdapter beneath any header wrapper, and
 * the constructor picks the two key codes from the layout direction.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

public final class HoverListView extends BaseListView {

    /**
     * Key that closes the menu: KEYCODE_DPAD_LEFT (21) in left-to-right layouts,
     * KEYCODE_DPAD_RIGHT (22) in right-to-left ones.
     */
    public final byte collapseKeyCode;

    /**
     * When null, hover tracking is skipped entirely and only the superclass handles the event.
     */
    public HoverListener hoverListener;
    public MenuItemImpl hoveredItem;
    public final byte expandKeyCode;

    public HoverListView(Context context, boolean flag) {
        super(context, flag);
        // Right-to-left layouts swap the arrow keys that open and close submenus
        if (1 == context.getResources().getConfiguration().getLayoutDirection()) {
            this.expandKeyCode = (byte) 21;
            this.collapseKeyCode = (byte) 22;
        } else {
            this.expandKeyCode = (byte) 22;
            this.collapseKeyCode = (byte) 21;
        }
    }

    @Override
    public final boolean onHoverEvent(MotionEvent motionEvent) {
        MenuItemImpl menuItemImpl;
        if (this.hoverListener != null) {
            ListAdapter adapter = getAdapter();
            int headersCount = 0;
            if (adapter instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) adapter;
                // Positions from pointToPosition include header rows, so their count is subtracted
                // below; with one header, row 3 maps to menu item 2.
                headersCount = headerViewListAdapter.getHeadersCount();
                adapter = headerViewListAdapter.getWrappedAdapter();
            }
            MenuAdapter menuAdapter = (MenuAdapter) adapter;
            int pointToPosition;
            int position;
            // No item when the pointer leaves (ACTION_HOVER_EXIT, 10), sits over no row (-1), or
            // lands on a header or past the last item.
            if (motionEvent.getAction() == 10 || (pointToPosition = pointToPosition((int) motionEvent.getX(), (int) motionEvent.getY())) == -1 || (position = pointToPosition - headersCount) < 0 || position >= menuAdapter.getCount()) {
                menuItemImpl = null;
            } else {
                menuItemImpl = menuAdapter.getItem(position);
            }
            MenuItemImpl item = this.hoveredItem;
            if (item != menuItemImpl) {
                Event menuBuilder = menuAdapter.menu;
                // Exit goes to the old item before enter goes to the new one.
                if (item != null) {
                    this.hoverListener.onItemHoverExit(menuBuilder, item);
                }
                this.hoveredItem = menuItemImpl;
                if (menuItemImpl != null) {
                    this.hoverListener.onItemHoverEnter(menuBuilder, menuItemImpl);
                }
            }
        }
        return super.onHoverEvent(motionEvent);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        MenuAdapter menuAdapter;
        ListMenuItemView listMenuItemView = (ListMenuItemView) getSelectedView();
        // The expand key is consumed whenever an item is selected, even when the item is disabled
        // or has no submenu and no click happens.
        if (listMenuItemView != null && keyCode == this.expandKeyCode) {
            if (listMenuItemView.isEnabled() && listMenuItemView.getItemData().hasSubMenu()) {
                performItemClick(listMenuItemView, getSelectedItemPosition(), getSelectedItemId());
            }
            return true;
        }
        if (listMenuItemView == null || keyCode != this.collapseKeyCode) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        // Collapsing clears the selection and closes the menu held by the adapter, unwrapping a
        // header adapter first.
        setSelection(-1);
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            menuAdapter = (MenuAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        } else {
            menuAdapter = (MenuAdapter) adapter;
        }
        menuAdapter.menu.close(false);
        return true;
    }

    public void setHoverListener(HoverListener hoverListener) {
        this.hoverListener = hoverListener;
    }

}
