/*
 * Adapter that lists a menu's items, either all of them or only the non-action ones, while hiding
 * the menu's expanded item. findExpandedIndex records where that item sits; getCount and getItem
 * then drop it and shift later positions, and notifyDataSetChanged recomputes the index before the
 * list re-reads.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

import java.util.ArrayList;

public final class MenuAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public final Event menu;
    public final boolean showNonActionItems;

    public final int itemLayout;

    public boolean forceShowIcon;

    /**
     * -1 means no item is hidden; otherwise it is an index into the list this adapter shows.
     */
    public int expandedIndex = -1;

    public MenuAdapter(Event event, LayoutInflater layoutInflater, boolean showNonActionItems, int itemLayout) {
        this.showNonActionItems = showNonActionItems;
        this.inflater = layoutInflater;
        this.menu = event;
        this.itemLayout = itemLayout;
        findExpandedIndex();
    }

    /**
     * Matches the expanded item by reference and leaves -1 when there is none or it is absent from
     * the chosen list, so nothing is hidden.
     */
    public void findExpandedIndex() {
        Event menuBuilder = this.menu;
        MenuItemImpl menuItemImpl = menuBuilder.expandedItem;
        if (menuItemImpl != null) {
            menuBuilder.refreshItems();
            ArrayList arrayList = this.showNonActionItems ? menuBuilder.items : menuBuilder.getNonActionItems();
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                if (((MenuItemImpl) arrayList.get(i)) == menuItemImpl) {
                    this.expandedIndex = i;
                    return;
                }
            }
        }
        this.expandedIndex = -1;
    }

    @Override
    public MenuItemImpl getItem(int position) {
        boolean showNonActionItems = this.showNonActionItems;
        Event menuBuilder = this.menu;
        ArrayList visibleItems;
        if (showNonActionItems) {
            menuBuilder.refreshItems();
            visibleItems = menuBuilder.items;
        } else {
            visibleItems = menuBuilder.getNonActionItems();
        }
        int expandedIndex = this.expandedIndex;
        // The expanded item is hidden from the list, so later positions shift by one
        if (expandedIndex >= 0 && position >= expandedIndex) {
            position++;
        }
        // For items A, B, C, D with B expanded at index 1, the count is 3 and positions 0, 1, 2
        // return A, C, D.
        return (MenuItemImpl) visibleItems.get(position);
    }

    @Override
    public int getCount() {
        boolean showNonActionItems = this.showNonActionItems;
        Event menuBuilder = this.menu;
        ArrayList visibleItems;
        if (showNonActionItems) {
            menuBuilder.refreshItems();
            visibleItems = menuBuilder.items;
        } else {
            visibleItems = menuBuilder.getNonActionItems();
        }
        // One fewer than the list size while an item is hidden, so positions stay within getItem's
        // shifted range.
        return this.expandedIndex < 0 ? visibleItems.size() : visibleItems.size() - 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Only a missing row is inflated; the view must be both a ListMenuItemView and a
            // MenuItemView.
            view = this.inflater.inflate(this.itemLayout, viewGroup, false);
        }
        MenuItemImpl item = getItem(position);
        int groupId = item.groupId;
        int previousPosition = position - 1;
        // The first row compares its group with itself, so it never gets a divider; a divider
        // appears only where the group id changes from the row above and the menu allows dividers.
        int previousGroupId = previousPosition >= 0 ? getItem(previousPosition).groupId : groupId;
        Event event = this.menu;
        ((ListMenuItemView) view).setGroupDividerEnabled(event.isGroupDividerEnabled() && groupId != previousGroupId);
        MenuItemView itemView = (MenuItemView) view;
        if (this.forceShowIcon) {
            ((ListMenuItemView) view).setForceShowIcon(true);
        }
        itemView.setItemData(getItem(position));
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // Recomputing first keeps getCount and getItem consistent when observers re-query.
        findExpandedIndex();
        super.notifyDataSetChanged();
    }
}
