/*
 * Holds the shared label lambda used by the dialog's close button. The lambda is built once, when
 * the class loads, and the getter returns that same object every time. invokeConfirmLabel forwards
 * to the private body, which draws a fixed label in white at 17 sp with the button weight.
 */
package com.dalberen.course.announcement;

import unnamed.ButtonScope;
import unnamed.Color2;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.FontWeightValue;
import unnamed.Function3;
import unnamed.RestartableLambda;
import unnamed.ScopedBodyLambda;
import unnamed.TextUnits;
import unnamed.Texts;
import unnamed.Unit;

public final class ComposableSingletons$AnnouncementDialogKt {
    public static final ComposableSingletons$AnnouncementDialogKt INSTANCE = new ComposableSingletons$AnnouncementDialogKt();

    private static Function3 lambda$348924969 = new RestartableLambda(348924969, false, new ScopedBodyLambda((byte) 6));

    public static Unit invokeConfirmLabel(ButtonScope scope, Composer composer, int changed) {
        return lambda_348924969$lambda$0(scope, composer, changed);
    }

    private static final Unit lambda_348924969$lambda$0(ButtonScope $this$Button, Composer composer, int changed) {
        ComposerImpl $composer = (ComposerImpl) composer;
        // The body runs unless the flags mark the scope unchanged (16) with bit 0 clear; otherwise
        // Z() is called and nothing is emitted.
        if ($composer.W(changed & 1, (changed & 17) != 16)) {
            Texts.text("确认", null, Color2.white, TextUnits.sp(17), FontWeightValue.buttonWeight, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 1597830, 0, 262058);
        } else {
            $composer.Z();
        }
        return Unit.a;
    }

    public final Function3 getLambda$348924969$app_release() {
        return lambda$348924969;
    }
}
