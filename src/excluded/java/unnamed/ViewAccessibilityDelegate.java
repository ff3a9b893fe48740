/*
 * One accessibility delegate class serves several Material widgets: kind picks the behaviour, and
 * target holds the widget or fragment involved. Each node-info branch first lets originalDelegate
 * fill in the defaults and then adds widget state. That state is checkable and checked for a
 * checkable image button, a collection item position for a toggle-group button, a hint for the
 * calendar picker toggle, and checkable for a navigation menu item. Only kind 0 also adds the
 * checked state to accessibility events.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.buct.course.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

public final class ViewAccessibilityDelegate extends AccessibilityDelegateAdapter {
    public final byte kind;
    public final Object target;

    public ViewAccessibilityDelegate(Object target, byte kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void initializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        // Every kind gets the base event; kind 0 also copies the button's checked flag into it.
        switch (this.kind) {
            case 0:
                super.initializeAccessibilityEvent(view, accessibilityEvent);
                accessibilityEvent.setChecked(((CheckableImageButton) this.target).checked);
                return;
            default:
                super.initializeAccessibilityEvent(view, accessibilityEvent);

        }
    }

    @Override
    public final void initializeAccessibilityNodeInfo(View view, NodeInfoWrapper nodeInfo) {
        byte currentKind = this.kind;
        final Object target = this.target;
        final View.AccessibilityDelegate delegate = this.originalDelegate;
        switch (currentKind) {
            case 0:
                delegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
                final CheckableImageButton checkableImageButton = (CheckableImageButton) target;
                nodeInfo.info.setCheckable(checkableImageButton.checkable);
                nodeInfo.info.setChecked(checkableImageButton.checked);
                return;
            case 1:
                delegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
                final MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) target;
                // Stays -1 when view is not a MaterialButton or is not found among the group's
                // children.
                int index = -1;
                if ((view instanceof MaterialButton)) {
                    // 只统计可见按钮，得到本按钮在其中的位置
                    int visibleIndex = 0;
                    // The scan stops at view itself, so index equals the number of visible
                    // MaterialButton siblings before it. For example, children [visible A, hidden
                    // B, visible C, view] give index 2.
                    for (int child = 0; child < materialButtonToggleGroup.getChildCount(); child++) {
                        if (materialButtonToggleGroup.getChildAt(child) == view) {
                            index = visibleIndex;
                            break;
                        }
                        if (materialButtonToggleGroup.getChildAt(child) instanceof MaterialButton
                                && materialButtonToggleGroup.isChildVisible(child)) {
                            visibleIndex++;
                        }
                    }
                }
                // The computed position and the button's checked state go together into the
                // collection item info.
                nodeInfo.setCollectionItemInfo(ItemPositionInfo.obtain(((MaterialButton) view).checked, 0, 1, index, 1));
                return;
            case 2:
                delegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
                final CalendarFragment dialogFragment = (CalendarFragment) target;
                // The hint names the switch the toggle would make. While dayFrame is visible
                // (visibility 0, View.VISIBLE) it offers year selection, and otherwise day
                // selection.
                nodeInfo.setHintText(dialogFragment.dayFrame.getVisibility() == 0 ? dialogFragment.getString(R.string.mtrl_picker_toggle_to_year_selection) : dialogFragment.getString(R.string.mtrl_picker_toggle_to_day_selection));
                return;
            default:
                // Menu items get only the checkable flag added on top of the defaults.
                delegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
                final NavigationMenuItemView navigationMenuItemView = (NavigationMenuItemView) target;
                nodeInfo.info.setCheckable(navigationMenuItemView.checkable);

        }
    }
}
