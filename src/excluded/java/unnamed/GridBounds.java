/*
 * Tracks the largest before and after extents seen across grid children. Both start at
 * Integer.MIN_VALUE, so the first include sets them.
 */
package unnamed;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

public class GridBounds {
    public int before;
    public int after;
    public int flags;

    public GridBounds() {
        reset();
    }

    public int computeDelta(GridLayout gridLayout, View view, Alignment alignment, int i, boolean z) {
        // The recorded before extent minus the alignment's measure of this view. The i value and
        // the grid's layout mode go to that measure, and z is not used.
        return this.before - alignment.measure(view, i, gridLayout.getLayoutMode());
    }

    public void include(int i, int i2) {
        this.before = Math.max(this.before, i);
        this.after = Math.max(this.after, i2);
    }

    public void reset() {
        this.before = Integer.MIN_VALUE;
        this.after = Integer.MIN_VALUE;
        // Starting flags have bit 2 set, which getMeasure checks when z is false.
        this.flags = 2;
    }

    /**
     * Returns before plus after when z is true or bit 2 is clear.
     */
    public int getMeasure(boolean z) {
        if (!z) {
            // stretchable bounds report the maximum size
            if ((this.flags & 2) != 0) {
                return 100000;
            }
        }
        return this.before + this.after;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Bounds{before=");
        sb.append(this.before);
        sb.append(", after=");
        return ComposerRemember.appendAndClose(sb, this.after, '}');
    }
}
