/*
 * Builds a ripple with a fixed color and, only when bounded, a ColorDrawable mask. For unbounded
 * ripples, getDirtyBounds sets projected just for the duration of the superclass call, and
 * isProjected reports that flag, so it reads true only inside that call.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;

public final class BoundedRippleDrawable extends RippleDrawable {
    public final boolean bounded;
    public boolean projected;
    public Integer colorOverride;
    public Color2 colorValue;

    public BoundedRippleDrawable(boolean root) {
        super(ColorStateList.valueOf(-16777216), null, root ? new ColorDrawable(-1) : null);
        this.bounded = root;
    }

    @Override
    public final Rect getDirtyBounds() {
        if (!bounded) {
            this.projected = true;
        }
        Rect bounds = super.getDirtyBounds();
        this.projected = false;
        return bounds;
    }

    @Override
    public final boolean isProjected() {
        return projected;
    }
}
