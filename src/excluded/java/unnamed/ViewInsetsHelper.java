/*
 * Static wrappers over View's window-inset methods: dispatching insets through the view and its
 * children, handling them on the view itself, and requesting a new inset pass.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class ViewInsetsHelper {

    public static WindowInsets dispatchApplyInsets(View view, WindowInsets windowInsets) {
        int defaultValue = ConfigHolder.DEFAULT_VALUE;
        return view.dispatchApplyWindowInsets(windowInsets);
    }

    public static WindowInsets onApplyInsets(View view, WindowInsets windowInsets) {
        return view.onApplyWindowInsets(windowInsets);
    }

    public static void requestApplyInsets(View view) {
        view.requestApplyInsets();
    }
}
