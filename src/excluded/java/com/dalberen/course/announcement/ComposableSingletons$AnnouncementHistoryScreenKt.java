/*
 * Holds one title lambda, created once at class load. The getter returns that same instance to
 * every caller. Its body draws a fixed heading in the header weight and passes 0L for both colour
 * and size. It calls Z() instead when the composer allows a skip.
 */
package com.dalberen.course.announcement;

import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.ContentLambda;
import unnamed.FontWeightValue;
import unnamed.Function2;
import unnamed.RestartableLambda;
import unnamed.Texts;
import unnamed.Unit;

public final class ComposableSingletons$AnnouncementHistoryScreenKt {
    public static final ComposableSingletons$AnnouncementHistoryScreenKt INSTANCE = new ComposableSingletons$AnnouncementHistoryScreenKt();

    private static Function2 lambda$1369565714 = new RestartableLambda(1369565714, false, new ContentLambda((byte) 5));

    public static Unit invokeHistoryTitle(Composer composer, int changed) {
        return lambda_1369565714$lambda$0(composer, changed);
    }

    private static final Unit lambda_1369565714$lambda$0(Composer composer, int changed) {
        ComposerImpl $composer = (ComposerImpl) composer;
        // Mask 3 is enough because this lambda takes no parameters of its own. A value of 2
        // (unchanged) with bit 0 clear lets W skip the body.
        if ($composer.W(changed & 1, (changed & 3) != 2)) {
            Texts.text("公告历史", null, 0L, 0L, FontWeightValue.headerWeight, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 1572870, 0, 262078);
        } else {
            $composer.Z();
        }
        return Unit.a;
    }

    public final Function2 getLambda$1369565714$app_release() {
        return lambda$1369565714;
    }
}
