/*
 * Chooses the scroll feedback implementation once, in the constructor: on API 35 or later a
 * ScrollFeedbackApi35 bound to the view, otherwise a kind-11 SharedStub that is not given the
 * view.
 */
package unnamed;

import android.os.Build;

import androidx.core.widget.NestedScrollView;

public final class ScrollInsetsController {
    public final ScrollFeedbackImpl controller;

    public ScrollInsetsController(NestedScrollView nestedScrollView) {
        if (Build.VERSION.SDK_INT >= 35) {
            this.controller = new ScrollFeedbackApi35(nestedScrollView);
        } else {
            this.controller = new SharedStub((byte)11);
        }
    }
}
