/*
 * Implements a one-argument function with no captured state that passes the argument to one of
 * seven static helpers chosen by the kind byte. Cases 1 to 5 cast the argument to Long, so those
 * kinds must be invoked with a boxed long.
 */
package com.dalberen.course.ui.system;

import unnamed.ContentDrawScope;
import unnamed.DialogLayerScope;
import unnamed.Function1;

public final class SwitchFunction1 implements Function1 {
    public final byte kind;

    public SwitchFunction1(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg0) {
        // Any kind outside 0 to 5 goes to the draw helper, so the argument must then be a
        // ContentDrawScope.
        switch (kind) {
          case 0 : return DialogHostKt$DialogHost$1$3$3$7$1.applyLayer((DialogLayerScope) arg0);
          case 1 : return LiquidSelectionComponentsKt$LiquidPicker$3$1.onFrame((Long) arg0);
          case 2 : return LiquidSelectionComponentsKt$LiquidSegmentedControl$3$requestSelection$1$1$1.onFrame((Long) arg0);
          case 3 : return PickerMotionState.identityFirst((Long) arg0);
          case 4 : return PickerMotionState.identitySecond((Long) arg0);
          case 5 : return SystemUiKt$SystemDialog$2$1$1.onFrameNanos((Long) arg0);
            default: return TaskModeBarKt$TaskModeBar$2$2.draw((ContentDrawScope) arg0);
        }
    }
}
