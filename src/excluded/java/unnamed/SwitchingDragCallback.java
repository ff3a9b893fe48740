/*
 * Chooses between two AlignmentStrategy instances by the view's layout direction: direction 1 uses
 * rightCallback and any other value uses leftCallback. Both clamp methods pass their arguments
 * through unchanged. describe names both strategies, giving for example SWITCHING[L:a, R:b].
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class SwitchingDragCallback extends AlignmentStrategy {
    public final AlignmentStrategy leftCallback;
    public final AlignmentStrategy rightCallback;

    public SwitchingDragCallback(AlignmentStrategy left, AlignmentStrategy right) {
        this.leftCallback = left;
        this.rightCallback = right;
    }

    @Override
    public final String describe() {
        return "SWITCHING[L:" + this.leftCallback.describe() + ", R:" + this.rightCallback.describe() + "]";
    }

    /**
     * The strategy is chosen anew on each call, so a change in the view's direction applies to the
     * next clamp.
     */
    @Override
    public final int clampHorizontal(View view, int value) {
        AlignmentStrategy alignment;
        WeakHashMap animatorMap = ViewRegistry.animatorMap;
        // Right-to-left layouts use the right-hand strategy
        if (view.getLayoutDirection() == 1) {
            alignment = this.rightCallback;
        } else {
            alignment = this.leftCallback;
        }
        return alignment.clampHorizontal(view, value);
    }

    @Override
    public final int clampVertical(View view, int size, int mode) {
        AlignmentStrategy alignment;
        WeakHashMap animatorMap = ViewRegistry.animatorMap;
        // Uses the same direction test as clampHorizontal, so both axes use one strategy for a
        // given view state.
        if (view.getLayoutDirection() == 1) {
            alignment = this.rightCallback;
        } else {
            alignment = this.leftCallback;
        }
        return alignment.clampVertical(view, size, mode);
    }
}
