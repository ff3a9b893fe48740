/*
 * Holds a Function2 that unpacks a Composer and an int and calls restartFormLabel for selector 0
 * or restartSettingsLabel for any other selector, passing the stored text and flags.
 */
package unnamed;

import com.dalberen.course.ui.route.SettingsRouteKt;
import com.dalberen.course.ui.screen.SchoolFormComponentsKt;

public final class SettingsOrFormAction
implements Function2 {
    public final byte selector;
    public final String text;
    public final int flags;

    public SettingsOrFormAction(String string2, int n, byte by) {
        this.selector = by;
        this.text = string2;
        this.flags = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        byte by = this.selector;
        int n = this.flags;
        String text = this.text;
        Composer composer = (Composer) object;
        // The Integer is unboxed here, so a null second argument throws NullPointerException
        // before any branch runs.
        int intValue = (Integer) object2;
        switch (by) {
            // Any selector other than 0 goes to the settings label.
            default: {
                return SettingsRouteKt.restartSettingsLabel(text, n, composer, intValue);
            }
            case 0:
        }
        return SchoolFormComponentsKt.restartFormLabel(text, n, composer, intValue);
    }
}
