/*
 * Provides a single Function1 whose behaviour is picked by the caseIndex fixed at construction.
 * Each of the indices 0 to 17 has its own branch, and any other index falls to the default branch.
 * invoke casts the argument to the type that branch expects, so a mismatched argument throws
 * ClassCastException. Most branches forward the argument and the wrapped function to a static
 * helper. A few do small work inline and then call the function themselves or return a result.
 */
package unnamed;

import com.dalberen.course.login.DalberenSsoLoginManager;
import com.dalberen.course.login.ZjutSsoLoginManager;
import com.dalberen.course.ui.route.CourseListRouteKt;
import com.dalberen.course.ui.screen.GrabProScreenKt;
import com.dalberen.course.ui.screen.GrabQueueScreenKt;
import com.dalberen.course.ui.screen.LoginScreenKt;
import com.dalberen.course.ui.screen.StartupPageSettingsDialogKt;
import com.dalberen.course.ui.screen.WallpaperSettingsDialogKt;
import com.dalberen.course.ui.system.LiquidTaskControlsKt;
import com.dalberen.course.ui.system.TaskModeBarKt;
import com.dalberen.course.ui.system.TopBarActionRailKt;
import com.dalberen.course.utils.SessionRecoveryResult;
import com.dalberen.course.utils.SessionRenewer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DelegatingFunction1 implements Function1 {
    /**
     * Chooses the branch in invoke. It is never changed after construction.
     */
    public final byte caseIndex;
    /**
     * Either passed to the static helper together with the argument, or invoked directly by the
     * inline branches.
     */
    public final Function1 work;

    public DelegatingFunction1(Function1 work, byte caseIndex) {
        this.caseIndex = caseIndex;
        this.work = work;
    }

    @Override
    public final Object invoke(Object param) {
        byte caseIndex = this.caseIndex;
        Object result = null;
        final Function1 work = this.work;
        switch (caseIndex) {
            case 5:
                return LiquidTaskControlsKt.handlePosition(work, (PositionInfo) param);
            case 0:
                return CourseListRouteKt.handlePosition(work, (PositionInfo) param);
            case 15:
                return TopBarActionRailKt.handlePosition(work, (PositionInfo) param);
            case 17:
                return WallpaperSettingsDialogKt.handleChoice(work, (DialogChoice) param);
            case 10:
                return SessionRenewer.handleRecoveryResult(work, (SessionRecoveryResult) param);
            case 9:
                // Case 9 sets the inspector name to "offset" and stores the wrapped function in
                // properties with the value "offset". It always returns Unit.INSTANCE.
                InspectorData values = (InspectorData) param;
                values.name = "offset";
                values.properties.put(work, "offset");
                return Unit.INSTANCE;
            case 7:
                return LoginScreenKt.updateSchoolName(work, (String) param);
            case 6:
                return LoginScreenKt.updateSchoolUrl(work, (String) param);
            case 3:
                return GrabProScreenKt.renderToggleIcon(work, (Integer) param);
            case 2:
                return GrabProScreenKt.renderSectionCounter(work, (Integer) param);
            case 4:
                return GrabQueueScreenKt.handleIndex(work, (Integer) param);
            case 1:
                ModifierNode node = (ModifierNode) param;
                // Case 1 invokes the function only for a LazyValueHolder, passing its value. The
                // getClass call makes a null result throw NullPointerException. Any other node is
                // reported and null is returned.
                if (node instanceof LazyValueHolder nodeWithModifier) {
                    result = (Boolean) work.invoke(nodeWithModifier.value);
                    result.getClass();
                } else
                    DebugLog.report("Node is not a GestureNode instance");
                return result;
            case 8:
                List list = (List) param;
                Map linkedHashMap = new LinkedHashMap();
                // Case 8 reads the list as alternating key and value entries. For example, ["a",
                // 1, "b", 2] becomes {a=1, b=2}, and LinkedHashMap keeps that order. An odd-sized
                // list is reported and returns null without calling the function. A null key
                // throws NullPointerException through getClass.
                if (list.size() % 2 == 0) {
                    int i = 0;
                    while (i < list.size()) {
                        Object key = list.get(i);
                        key.getClass();
                        linkedHashMap.put((String) key, list.get(i + 1));
                        i += 2;
                    }
                    result = work.invoke(linkedHashMap);
                } else {
                    DebugLog.report("non-zero remainder");
                }
                return result;
            case 11:
                SnapshotIds oldParentSnapshot = (SnapshotIds) param;
                StateSnapshot childSnapshot = (StateSnapshot) work.invoke(oldParentSnapshot);
                // Case 11 lets the function build the child snapshot, then adds its id to
                // openSnapshots. The read of the old set and the write of the result happen under
                // SnapshotRegistry.LOCK, so two threads cannot overwrite each other's addition.
                synchronized (SnapshotRegistry.LOCK) {
                    SnapshotRegistry.openSnapshots = SnapshotRegistry.openSnapshots.add(childSnapshot.getId());
                }
                return childSnapshot;
            case 12:
                return StartupPageSettingsDialogKt.handleSelection(work, (Integer) param);
            case 13:
                Long value = (Long) param;
                // A null Long throws NullPointerException here, before the function runs.
                value.getClass();
                return work.invoke(value);
            case 14:
                return TaskModeBarKt.handleSelection(work, (Integer) param);
            case 16:
                return DalberenSsoLoginManager.handleResponse(work, (LoginResult) param);
        }
        // Any caseIndex outside 0 to 17 ends here.
        return ZjutSsoLoginManager.handleResponse(work, (LoginResult) param);
    }
}
