/*
 * A menu presenter that shows a MenuBuilder's items in a list through a MenuAdapter and performs
 * the chosen item when a row is clicked. A sub-menu is opened as a dialog driven by a new nested
 * presenter. The callback, if set, is told when the menu closes and when a sub-menu opens. The
 * list view's hierarchy state is saved and restored in a Bundle under the key android:menu:list.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.appcompat.view.menu.ExpandedMenuView;

public final class MenuPresenterImpl implements MenuPresenter, AdapterView.OnItemClickListener {
    public MenuBuilder menu;
    public ExpandedMenuView listView;
    public MenuPresenterCallback callback;
    public MenuAdapter adapter;
    public Context context;
    public LayoutInflater inflater;

    /**
     * The inflater is created here from the given context, so initForMenu makes one only if it is
     * still null.
     */
    public MenuPresenterImpl(ContextWrapper contextWrapper) {
        this.context = contextWrapper;
        this.inflater = LayoutInflater.from(contextWrapper);
    }

    @Override
    public final void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing) {
        MenuPresenterCallback presenterCallback = this.callback;
        if (presenterCallback != null) {
            presenterCallback.onCloseMenu(menuBuilder, allMenusAreClosing);
        }
    }

    @Override
    public final boolean c(MenuItemImpl item) {
        return false;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable parcelable) {
        // Expects the Bundle produced by onSaveInstanceState. When that Bundle holds list state,
        // listView must already be set.
        SparseArray sparseParcelableArray = ((Bundle) parcelable).getSparseParcelableArray("android:menu:list");
        if (sparseParcelableArray != null) {
            this.listView.restoreHierarchyState(sparseParcelableArray);
        }
    }

    @Override
    public final boolean g(MenuItemImpl item) {
        return false;
    }

    @Override
    public final void setCallback(MenuPresenterCallback presenterCallback) {
        throw null;
    }

    @Override
    public final int getId() {
        return 0;
    }

    @Override
    public final void initForMenu(Context context, MenuBuilder menuBuilder) {
        // The context is replaced only when a non-null one is already stored. The existing
        // inflater is kept.
        if (this.context != null) {
            this.context = context;
            if (this.inflater == null) {
                this.inflater = LayoutInflater.from(context);
            }
        }
        // Stores the menu and, if an adapter exists, tells it to refresh its rows.
        this.menu = menuBuilder;
        MenuAdapter menuAdapter = this.adapter;
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void updateMenuView(boolean cleared) {
        MenuAdapter menuAdapter = this.adapter;
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        // A sub-menu with no visible items is not opened, and the method returns false.
        boolean hasVisibleItems = subMenu.hasVisibleItems();
        Context context = subMenu.context;
        if (!hasVisibleItems) {
            return false;
        }
        // Wiring: the dialog helper owns a new presenter built on the dialog builder's context and
        // serves as that presenter's callback. The presenter is registered with the sub-menu, so
        // sub-menu events reach the helper.
        MenuDialogHelper dialogHelper = new MenuDialogHelper();
        dialogHelper.menu = subMenu;
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
        MenuPresenterImpl menuPresenterImpl = new MenuPresenterImpl(((AlertDialogParams) alertDialogBuilder.params).context);
        dialogHelper.presenter = menuPresenterImpl;
        menuPresenterImpl.callback = dialogHelper;
        subMenu.addMenuPresenter(menuPresenterImpl, context);
        MenuPresenterImpl menuPresenterImpl2 = dialogHelper.presenter;
        // Creates the nested presenter's adapter if needed. The dialog then uses it as its list
        // adapter, with the helper as the click listener.
        if (menuPresenterImpl2.adapter == null) {
            menuPresenterImpl2.adapter = new MenuAdapter(menuPresenterImpl2);
        }
        ((AlertDialogParams) alertDialogBuilder.params).adapter = menuPresenterImpl2.adapter;
        ((AlertDialogParams) alertDialogBuilder.params).onClickListener = dialogHelper;
        View view = subMenu.headerView;
        // A custom header view replaces the title. Without one, the sub-menu's header title and
        // icon are used.
        if (view != null) {
            ((AlertDialogParams) alertDialogBuilder.params).customTitleView = view;
        } else {
            ((AlertDialogParams) alertDialogBuilder.params).title = subMenu.headerTitle;
            ((AlertDialogParams) alertDialogBuilder.params).icon = subMenu.headerIcon;
        }
        ((AlertDialogParams) alertDialogBuilder.params).onKeyListener = dialogHelper;
        dialogHelper.dialog = alertDialogBuilder.create();
        dialogHelper.dialog.setOnDismissListener(dialogHelper);
        // The window attributes are changed before show(), while the dialog is not yet displayed.
        WindowManager.LayoutParams attributes = dialogHelper.dialog.getWindow().getAttributes();
        attributes.type = 1003;
        attributes.flags |= 131072;
        dialogHelper.dialog.show();
        // After the dialog is shown, this presenter's own callback, if any, is told that the
        // sub-menu opened. Returning true reports the sub-menu as handled.
        MenuPresenterCallback presenterCallback = this.callback;
        if (presenterCallback != null) {
            presenterCallback.onOpenSubMenu(subMenu);
        }
        return true;
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        // Returns null, saving nothing, while no list view exists.
        if (this.listView == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        SparseArray<Parcelable> sparse = new SparseArray<>();
        ExpandedMenuView expandedMenuView = this.listView;
        if (expandedMenuView != null) {
            expandedMenuView.saveHierarchyState(sparse);
        }
        bundle.putSparseParcelableArray("android:menu:list", sparse);
        return bundle;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Row position i selects the adapter item, which the menu then performs with this
        // presenter and flags 0.
        this.menu.performItemAction(this.adapter.getItem(i), this, 0);
    }
}
