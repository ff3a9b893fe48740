/*
 * Holds three shared composable bodies that each emit one fixed text with default styling through
 * BasicText.text. Two of them take only a Composer, and one runs inside a ColumnScope. The static
 * initializer wraps the Composer-only bodies with ComposableSingletonDispatch and the scoped one
 * with ContentLambdaFunction3, each inside a ComposableLambda. The getters return those stored
 * instances, and the static entry points forward to the private bodies.
 */
package com.dalberen.course.ui.route;

import unnamed.BasicText;
import unnamed.ColumnScope;
import unnamed.Composer;
import unnamed.ComposableLambda;
import unnamed.ComposerImpl;
import unnamed.ComposableSingletonDispatch;
import unnamed.ContentLambdaFunction3;
import unnamed.Function2;
import unnamed.Function3;
import unnamed.Unit;

public final class ComposableSingletons$SurveyRouteKt {
    public static final ComposableSingletons$SurveyRouteKt INSTANCE = new ComposableSingletons$SurveyRouteKt();
    /**
     * Each field is assigned once in the static initializer and never written again.
     */
    private static Function2 _lambda$_595040654;
    private static Function2 _lambda$_359362479;
    private static Function3 lambda$2138484223;

    static {
        ComposableSingletonDispatch preferencesBlock = new ComposableSingletonDispatch((byte) 28);
        _lambda$_595040654 = new ComposableLambda(-595040654, false, preferencesBlock);
        ComposableSingletonDispatch clearTitleBlock = new ComposableSingletonDispatch((byte) 29);
        _lambda$_359362479 = new ComposableLambda(-359362479, false, clearTitleBlock);
        // This is the only Function3 here, because its body takes a ColumnScope.
        ContentLambdaFunction3 clearMessageBlock = new ContentLambdaFunction3((byte) 3);
        lambda$2138484223 = new ComposableLambda(2138484223, false, clearMessageBlock);
    }

    // Entry points used by the shared lambda classes created above.
    public static Unit surveyPreferencesTitle(Composer composer, int changed) {
        return lambda__595040654$lambda$0(composer, changed);
    }

    public static Unit clearHistoryTitle(Composer composer, int changed) {
        return lambda__359362479$lambda$1(composer, changed);
    }

    public static Unit clearHistoryMessage(ColumnScope scope, Composer composer, int changed) {
        return lambda_2138484223$lambda$2(scope, composer, changed);
    }

    private static final Unit lambda_2138484223$lambda$2(ColumnScope scope, Composer composer, int changed) {
        // A null ColumnScope throws NullPointerException here. The scope is not used otherwise.
        scope.getClass();
        // Runs the body unless the arguments are unchanged and no recomposition is forced.
        boolean shouldRun = (changed & 0x11) != 16;
        // Example: changed = 0x10 gives shouldRun false and force 0, while changed = 0x11 gives
        // shouldRun true and force 1.
        int force = changed & 1;
        ComposerImpl impl = (ComposerImpl) composer;
        if (impl.shouldExecute(force, shouldRun)) {
            // Default styling means 0L for color, null for weight and style, and masks 6, 0,
            // 262142, matching the other plain texts in these files.
            BasicText.text("\u5f53\u524d\u8d26\u53f7\u7684\u6d4f\u89c8\u8bb0\u5f55\u5c06\u4ece\u672c\u673a\u79fb\u9664\u3002\u6536\u85cf\u548c\u586b\u5199\u6807\u8bb0\u4f1a\u4fdd\u7559\u3002",
                    null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, impl, 6, 0, 262142);
        } else {
            impl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda__359362479$lambda$1(Composer composer, int changed) {
        // Example: changed = 2 gives shouldRun false, while changed = 3 runs the text call with
        // force 1.
        boolean shouldRun = (changed & 3) != 2;
        int force = changed & 1;
        ComposerImpl impl = (ComposerImpl) composer;
        if (impl.shouldExecute(force, shouldRun)) {
            BasicText.text("\u6e05\u7a7a\u6d4f\u89c8\u5386\u53f2\uff1f", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    null, impl, 6, 0, 262142);
        } else {
            impl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda__595040654$lambda$0(Composer composer, int changed) {
        // This is the same two-bit test as the clear-history title body.
        boolean shouldRun = (changed & 3) != 2;
        int force = changed & 1;
        ComposerImpl impl = (ComposerImpl) composer;
        // A false result skips to the end of the group without emitting the text again.
        if (impl.shouldExecute(force, shouldRun)) {
            BasicText.text("\u95ee\u5377\u504f\u597d", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, impl, 6, 0,
                    262142);
        } else {
            impl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * The getters return the stored static lambdas and do not create new objects.
     */
    public final Function2 getLambda$_359362479$app_release() {
        return _lambda$_359362479;
    }

    public final Function2 getLambda$_595040654$app_release() {
        return _lambda$_595040654;
    }

    public final Function3 getLambda$2138484223$app_release() {
        return lambda$2138484223;
    }
}
