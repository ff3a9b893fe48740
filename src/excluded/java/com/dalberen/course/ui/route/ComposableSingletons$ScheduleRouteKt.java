/*
 * Holds two shared composable bodies that each emit one fixed text with default styling. One of
 * them runs inside a RowScope and is stored as Function3, and the other takes only a Composer and
 * is stored as Function2. The static initializer wraps each body once in a ComposableLambda, using
 * ScopeContentLambda for the scoped body and ComposableSingletonDispatch for the other. The static
 * entry points forward to the private bodies, and the getters return the stored instances.
 */
package com.dalberen.course.ui.route;

import unnamed.BasicText;
import unnamed.Composer;
import unnamed.ComposableLambda;
import unnamed.ComposerImpl;
import unnamed.ComposableSingletonDispatch;
import unnamed.Function2;
import unnamed.Function3;
import unnamed.RowScope;
import unnamed.ScopeContentLambda;
import unnamed.Unit;

public final class ComposableSingletons$ScheduleRouteKt {
    public static final ComposableSingletons$ScheduleRouteKt INSTANCE = new ComposableSingletons$ScheduleRouteKt();
    private static Function3 _lambda$_1887317591;
    private static Function2 _lambda$_1554931340;

    static {
        // The scoped body's lambda is created first, but field order has no effect on the result
        // because both fields are set before any getter can run.
        ScopeContentLambda undoBlock = new ScopeContentLambda((byte) 21);
        _lambda$_1887317591 = new ComposableLambda(-1887317591, false, undoBlock);
        // This body goes through ComposableSingletonDispatch rather than ScopeContentLambda. The
        // field it fills is a Function2 with no scope argument.
        ComposableSingletonDispatch deletedBlock = new ComposableSingletonDispatch((byte) 13);
        _lambda$_1554931340 = new ComposableLambda(-1554931340, false, deletedBlock);
    }

    // Entry points used by the shared lambda classes created above.
    public static Unit undoLabel(RowScope scope, Composer composer, int changed) {
        return lambda__1887317591$lambda$0(scope, composer, changed);
    }

    public static Unit courseDeletedMessage(Composer composer, int changed) {
        return lambda__1554931340$lambda$1(composer, changed);
    }

    private static final Unit lambda__1554931340$lambda$1(Composer composer, int changed) {
        // Runs the body unless the arguments are unchanged and no recomposition is forced.
        boolean shouldRun = (changed & 3) != 2;
        // Example: changed = 2 gives shouldRun false and force 0. Changed = 3 gives shouldRun true
        // and force 1.
        int force = changed & 1;
        ComposerImpl impl = (ComposerImpl) composer;
        // A false result leaves the earlier output in place and skips to the end of the group.
        if (impl.shouldExecute(force, shouldRun)) {
            BasicText.text("\u5df2\u5220\u9664\u8bfe\u7a0b", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, impl, 6,
                    0, 262142);
        } else {
            impl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda__1887317591$lambda$0(RowScope scope, Composer composer, int changed) {
        // A null RowScope throws NullPointerException here. The scope is not used otherwise.
        scope.getClass();
        // Example: changed = 16 masks to 16 and may skip, while changed = 0 or 17 runs the body.
        boolean shouldRun = (changed & 0x11) != 16;
        int force = changed & 1;
        ComposerImpl impl = (ComposerImpl) composer;
        if (impl.shouldExecute(force, shouldRun)) {
            BasicText.text("\u64a4\u9500", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, impl, 6, 0, 262142);
        } else {
            impl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * The getters return the same stored lambdas on every call.
     */
    public final Function2 getLambda$_1554931340$app_release() {
        return _lambda$_1554931340;
    }

    public final Function3 getLambda$_1887317591$app_release() {
        return _lambda$_1887317591;
    }
}
