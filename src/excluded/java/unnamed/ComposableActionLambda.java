/*
 * Two-argument composable callback that stores the arguments for one of four recompose calls and
 * replays them when invoked. Each constructor fixes kind as 0 to 3, and kind selects the call. The
 * five object slots are shared by all kinds, so each constructor must fill obj and arg1–arg4 in
 * the layout its invoke branch casts back. Every branch casts composer to ma0, reads the second
 * argument as an Integer and passes changed and changed2 through.
 */
package unnamed;

import com.dalberen.course.BottomNavItem;
import com.dalberen.course.ui.system.CapsuleNavigationBarKt;
import com.dalberen.course.ui.system.SystemFormPageKt;
import com.dalberen.course.ui.system.SystemUiKt;

public final class ComposableActionLambda implements xa1 {

    public final byte kind;

    public final Object obj;

    public final Object arg1;

    public final Object arg2;

    public final Object arg3;

    public final Object arg4;

    public final int changed;

    public final int changed2;

    /**
     * Kind 0 keeps the navigation item in obj and the other four objects in arg1–arg4, in
     * parameter order.
     */
    public ComposableActionLambda(BottomNavItem item, ha1 function0, SurfaceScope action, ha1 onClick, CoroutineContextElement state, int changed, int changed2) {
        this.kind = 0;

        this.obj = item;
        this.arg1 = function0;
        this.arg2 = action;
        this.arg3 = onClick;
        this.arg4 = state;
        this.changed = changed;
        this.changed2 = changed2;

    }

    /**
     * Kind 1 puts the state in arg4, the builder in obj, the two alignment objects in arg1 and
     * arg3, and the content slot in arg2.
     */
    public ComposableActionLambda(CoroutineContextElement state, MainAxisArrangement builder, CrossAxisArrangement left, ItemAlignment right, int changed, int changed2, ContentSlot composition, int i) {
        this.kind = 1;

        this.arg4 = state;
        this.obj = builder;
        this.arg1 = left;
        this.arg3 = right;
        this.changed = changed;
        this.changed2 = changed2;
        this.arg2 = composition;

    }

    public ComposableActionLambda(String key, ha1 action, xa1 icon, xa1 onClick, ya1 onClickLabel, int changed, int changed2) {
        this.kind = 2;

        this.obj = key;
        this.arg1 = action;
        this.arg3 = icon;
        this.arg2 = onClick;
        this.arg4 = onClickLabel;
        this.changed = changed;
        this.changed2 = changed2;
    }

    /**
     * Parameter names cross the fields: parameter arg2 is stored in field arg1 and parameter arg1
     * in field arg2. This is the layout the default branch reads as description and loading.
     */
    public ComposableActionLambda(String arg0, String arg2, CoroutineContextElement arg4, IconImage arg3, xa1 arg1, int changed, int changed2) {
        this.kind = 3;
        this.obj = arg0;
        this.arg1 = arg2;
        this.arg4 = arg4;
        this.arg3 = arg3;
        this.arg2 = arg1;
        this.changed = changed;
        this.changed2 = changed2;

    }

    @Override
    public final Object invoke(Object composer, Object changeSlotTable) {

        return switch (kind) {
            case 0 -> {
                BottomNavItem item = (BottomNavItem) this.obj;
                ha1 function0 = (ha1) this.arg1;
                SurfaceScope action = (SurfaceScope) this.arg2;
                ha1 onClickLabel = (ha1) this.arg3;
                CoroutineContextElement modifier = (CoroutineContextElement) this.arg4;
                yield CapsuleNavigationBarKt.recomposeNavigationItem(item, function0, action, onClickLabel, modifier, this.changed, this.changed2, (ma0) composer, (Integer) changeSlotTable);
            }
            case 1 -> {
                CoroutineContextElement state = (CoroutineContextElement) arg4;
                MainAxisArrangement action = (MainAxisArrangement) obj;
                CrossAxisArrangement icon = (CrossAxisArrangement) arg1;
                ItemAlignment onClick = (ItemAlignment) arg3;
                ContentSlot onClickLabel = (ContentSlot) arg2;
                ma0 composer1 = (ma0) composer;
                ((Integer) changeSlotTable).getClass();
                // The incoming Integer is only null-checked; flowRow receives ChangedFlags.update
                // of a fixed constant instead.
                int xZ2 = ChangedFlags.update(1573297);
                FlowLayouts.flowRow(state, action, icon, onClick, changed, changed2, onClickLabel, composer1, xZ2);
                // Yields dc4.a instead of a callee result, unlike the other branches.
                yield dc4.a;
            }
            case 2 -> {
                String key = (String) this.obj;
                ha1 action = (ha1) this.arg1;
                xa1 icon = (xa1) this.arg3;
                xa1 onClick = (xa1) this.arg2;
                ya1 onClickLabel4 = (ya1) this.arg4;
                ma0 composer1 = (ma0) composer;
                int num = (Integer) changeSlotTable;
                yield SystemFormPageKt.recomposeSystemFormPage(key, action, icon, onClick, onClickLabel4, changed, changed2, composer1, num);
            }
            // Covers kind 3 and any other value, though the constructors only set 0 to 3.
            default -> {
                String key = (String) this.obj;
                String description = (String) this.arg1;
                CoroutineContextElement modifier = (CoroutineContextElement) this.arg4;
                IconImage onAction = (IconImage) this.arg3;
                xa1 loading = (xa1) this.arg2;
                yield SystemUiKt.emptyState(key, description, modifier, onAction, loading, changed, changed2, (ma0) composer, (Integer) changeSlotTable);
            }
        };


    }

}
