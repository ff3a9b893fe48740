/*
 * Calls one of five composable bodies with the captured state, chosen by kind: 0 overlay, 1 course
 * sheet, 2 settings, 3 dialog presentation, and any other value the update dialog.
 */
package unnamed;

import com.dalberen.course.ui.screen.ScheduleCourseSheetKt;
import com.dalberen.course.ui.screen.SettingsScreenKt;
import com.dalberen.course.ui.system.GlassOverlayHostKt;
import com.dalberen.course.ui.system.SystemUiKt;
import com.dalberen.course.update.UpdateDialogKt;

public final class ScreenLambda implements xa1 {
    public final byte kind;
    public final wr3 owner;

    public ScreenLambda(wr3 state, byte b) {
        this.kind = b;
        this.owner = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be an ma0 and obj2 a non-null Integer, otherwise the cast or the unboxing
        // throws.
        ma0 composer = (ma0) obj;
        int i = ((Integer) obj2).intValue();
        wr3 state = this.owner;
        switch (this.kind) {
            case 0:
                return GlassOverlayHostKt.glassOverlayBody(state, composer, i);
            case 1:
                return ScheduleCourseSheetKt.courseSheetBody(state, composer, i);
            case 2:
                return SettingsScreenKt.settingsScreenBody(state, composer, i);
            case 3:
                return SystemUiKt.dialogPresentationBody(state, composer, i);
            default:
                return UpdateDialogKt.updateDialogBody(state, composer, i);
        }
    }
}
