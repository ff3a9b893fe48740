/*
 * Groups layout widgets that are solved together along one orientation. solve loads the shared
 * parent container and every widget into a LinearSystemSolver, adds chain constraints for the
 * requested direction, minimizes, and returns the container's resulting width or height. mergeInto
 * copies this group's widgets into another group and records that group's id in lastSolvedId.
 * cleanup uses that id to fold this group into matching groups of a list, and drops the group from
 * the list once it holds no widgets.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class ConstraintWidgetGroup {
    /**
     * Members are LayoutWidget instances; solve takes the parent container from the first one, so
     * all are expected to share it.
     */
    public ArrayList widgets;
    public static int nextId;
    /**
     * 0 is horizontal, 1 vertical and 2 both, as labelled by toString; cleanup passes it to
     * mergeInto as the merge direction.
     */
    public int orientation;
    public ArrayList resultEntries;
    public int groupId;
    /**
     * -1 means no merge target has been recorded; mergeInto sets it to the target's groupId.
     */
    public int lastSolvedId;

    /**
     * The widget count is taken before merging, and mergeInto copies widgets without removing
     * them. An empty group is removed from the list even when no merge happened.
     */
    public final void cleanup(ArrayList groups) {
        int size = this.widgets.size();
        if (this.lastSolvedId != -1 && size > 0) {
            for (int index = 0; index < groups.size(); index++) {
                ConstraintWidgetGroup group = (ConstraintWidgetGroup) groups.get(index);
                if (this.lastSolvedId == group.groupId) {
                    mergeInto(this.orientation, group);
                }
            }
        }
        if (size == 0) {
            groups.remove(this);
        }
    }

    /**
     * Any direction other than 0 is treated as vertical. An empty group returns 0 without touching
     * the solver.
     */
    public final int solve(LinearSystemSolver solver, int direction) {
        ArrayList list = this.widgets;
        int size = list.size();
        if (size == 0) {
            return 0;
        }
        WidgetContainer container = ((LayoutWidget) list.get(0)).parent;
        // Clearing the solver first keeps rows from a previously solved group from constraining
        // this one.
        solver.reset();
        container.addToSolver(solver, false);
        for (int index = 0; index < size; index++) {
            ((LayoutWidget) list.get(index)).addToSolver(solver, false);
        }
        if (direction == 0 && container.horizontalChainCount > 0) {
            ChainSolver.applyChainConstraints(container, solver, list, 0);
        }
        if (direction == 1 && container.verticalChainCount > 0) {
            ChainSolver.applyChainConstraints(container, solver, list, 1);
        }
        // A failed minimization is printed and swallowed, so the values read below come from
        // whatever state the solver is left in.
        try {
            solver.minimize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A fresh list on each call, holding one entry per widget in widget order.
        this.resultEntries = new ArrayList();
        for (int index = 0; index < size; index++) {
            LayoutWidget widget = (LayoutWidget) list.get(index);
            TaggedRecord entry = new TaggedRecord((byte) 29);
            new WeakReference(widget);
            LinearSystemSolver.objectVariableValue(widget.left);
            LinearSystemSolver.objectVariableValue(widget.top);
            LinearSystemSolver.objectVariableValue(widget.right);
            LinearSystemSolver.objectVariableValue(widget.bottom);
            LinearSystemSolver.objectVariableValue(widget.baseline);
            this.resultEntries.add(entry);
        }
        // The extent is read before the final reset, which clears the solver for the next caller;
        // for example, left 10 and right 250 give 240.
        if (direction == 0) {
            int leftValue = LinearSystemSolver.objectVariableValue(container.left);
            int rightValue = LinearSystemSolver.objectVariableValue(container.right);
            solver.reset();
            return rightValue - leftValue;
        }
        int topValue = LinearSystemSolver.objectVariableValue(container.top);
        int bottomValue = LinearSystemSolver.objectVariableValue(container.bottom);
        solver.reset();
        return bottomValue - topValue;
    }

    /**
     * Widgets already in the target are not added twice, but every widget gets its group id
     * rewritten. For example, if this group holds A and B and the target holds B, the target ends
     * with B then A, and both carry the target's id.
     */
    public final void mergeInto(int direction, ConstraintWidgetGroup target) {
        int targetId = target.groupId;
        Iterator it = this.widgets.iterator();
        while (it.hasNext()) {
            LayoutWidget widget = (LayoutWidget) it.next();
            ArrayList targetWidgets = target.widgets;
            if (!targetWidgets.contains(widget)) {
                targetWidgets.add(widget);
            }
            if (direction == 0) {
                widget.horizontalGroupId = targetId;
            } else {
                widget.verticalGroupId = targetId;
            }
        }
        this.lastSolvedId = targetId;
    }

    @Override
    public final String toString() {
        // Builds the orientation label, then the group id in brackets, then each widget's
        // debugName separated by spaces, all between angle brackets.
        String label;
        StringBuilder sb = new StringBuilder();
        int kind = this.orientation;
        if (kind == 0) {
            label = "Horizontal";
        } else if (kind == 1) {
            label = "Vertical";
        } else {
            label = kind == 2 ? "Both" : "Unknown";
        }
        sb.append(label);
        sb.append(" [");
        String text = StringConcat.finishWithInt(sb, this.groupId, "] <");
        Iterator it = this.widgets.iterator();
        while (it.hasNext()) {
            LayoutWidget widget = (LayoutWidget) it.next();
            StringBuilder sb2 = new StringBuilder(text);
            sb2.append(" ");
            sb2.append(widget.debugName);
            text = sb2.toString();
        }
        return text + " >";
    }
}
