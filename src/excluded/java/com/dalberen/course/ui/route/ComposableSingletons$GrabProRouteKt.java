/*
 * Keeps one shared composable body that shows a fixed title through BasicText.text. The body is
 * wrapped once in a ComposableLambda during class initialization. addCourseToQueueTitle forwards
 * to that body, and the getter returns the single stored instance.
 */
package com.dalberen.course.ui.route;

import unnamed.BasicText;
import unnamed.Composer;
import unnamed.ComposableLambda;
import unnamed.ComposerImpl;
import unnamed.ContentLambda;
import unnamed.Function2;
import unnamed.Unit;

public final class ComposableSingletons$GrabProRouteKt {
    public static final ComposableSingletons$GrabProRouteKt INSTANCE = new ComposableSingletons$GrabProRouteKt();
    private static Function2 lambda$760112871;

    static {
        ContentLambda addToQueueBlock = new ContentLambda((byte) 19);
        // The key 760112871 matches the field suffix. This lambda is the only one created in this
        // class.
        lambda$760112871 = new ComposableLambda(760112871, false, addToQueueBlock);
    }

    // Entry point used by the shared lambda class created above.
    public static Unit addCourseToQueueTitle(Composer composer, int changed) {
        return lambda_760112871$lambda$0(composer, changed);
    }

    private static final Unit lambda_760112871$lambda$0(Composer composer, int changed) {
        // Runs the body unless the arguments are unchanged and no recomposition is forced.
        boolean shouldRun = (changed & 3) != 2;
        // Example: changed = 2 gives shouldRun false. Changed = 0, 1 or 3 runs the text call, and
        // bit 0 is passed on as force.
        int force = changed & 1;
        ComposerImpl impl = (ComposerImpl) composer;
        if (impl.shouldExecute(force, shouldRun)) {
            // The literal and masks here match the corresponding body in the AcademicRoutes
            // singletons.
            BasicText.text("\u6dfb\u52a0\u8bfe\u7a0b\u5230\u961f\u5217", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    null, impl, 6, 0, 262142);
        } else {
            impl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Every call returns the same object assigned in the static initializer.
     */
    public final Function2 getLambda$760112871$app_release() {
        return lambda$760112871;
    }
}
