/*
 * A two-argument composable callback whose kind picks one of three restart targets. It receives a
 * composer handle and an Integer and passes them on together with its stored flag, two objects and
 * index. Kinds 0 and 1 forward the incoming Integer. The default kind discards it and derives the
 * changed mask from the stored index instead.
 */
package unnamed;

import com.dalberen.course.ui.screen.ScheduleScreenKt;
import com.dalberen.course.ui.system.SessionExpiryPromptKt;

public final class ScreenLambda2 implements Func2 {

    public final Object first;

    public final Object second;

    public final int index;

    public final boolean flag;

    public final byte kind;

    /**
     * Parameters map by position: dirty to flag, sheetState to first, onDismissRequestState to
     * second, flingBehavior to index and animatedValues to kind.
     */
    public ScreenLambda2(boolean dirty, Object sheetState, Object onDismissRequestState, int flingBehavior, byte animatedValues) {
        this.kind = animatedValues;
        this.flag = dirty;
        this.first = sheetState;
        this.second = onDismissRequestState;
        this.index = flingBehavior;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    UiModifier modifier = (UiModifier) this.first;
                    Func2 content = (Func2) this.second;
                    ComposerHandle wrapper = (ComposerHandle) obj;
                    int value = (Integer) obj2;
                    return ScheduleScreenKt.restartScheduleSection(this.flag, modifier, content, this.index, wrapper, value);
                }
            case 1:
                {
                    Func0 onConfirm = (Func0) this.first;
                    Func0 onDismiss = (Func0) this.second;
                    ComposerHandle wrapper = (ComposerHandle) obj;
                    int value = (Integer) obj2;
                    return SessionExpiryPromptKt.restartSessionExpiryPrompt(this.flag, onConfirm, onDismiss, this.index, wrapper, value);
                }
            default:
                {
                    SheetHandle sheet = (SheetHandle) this.first;
                    SheetStyle style = (SheetStyle) this.second;
                    ComposerHandle wrapper = (ComposerHandle) obj;
                    ((Integer) obj2).getClass();
                    // Bit 0 of the stored index is set before ChangedFlags.update, so an index of
                    // 4 becomes 5.
                    int updated = ChangedFlags.update(this.index | 1);
                    BottomSheetHost.show(this.flag, sheet, style, wrapper, updated);
                    return UnitValue.INSTANCE;
                }
        }
    }
}
