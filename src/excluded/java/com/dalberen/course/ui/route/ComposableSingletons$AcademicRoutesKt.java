/*
 * Holds five shared composable bodies, and each one emits a single fixed text through
 * BasicText.text. The static initializer wraps each body once in a ComposableLambda keyed by the
 * number in its field name, and the getters always hand back those same instances. Three bodies
 * receive a RowScope and are stored as Function3, and the other two receive only a Composer and
 * are stored as Function2. The public static entry points forward to the private bodies, and each
 * body either emits its text or skips its group, depending on the changed flags.
 */
package com.dalberen.course.ui.route;

import unnamed.BasicText;
import unnamed.Composer;
import unnamed.ComposableLambda;
import unnamed.ComposerImpl;
import unnamed.ContentLambda;
import unnamed.Function2;
import unnamed.Function3;
import unnamed.RowScope;
import unnamed.ScopeContentLambda;
import unnamed.Unit;

public final class ComposableSingletons$AcademicRoutesKt {
    /**
     * The class keeps no per-instance state. INSTANCE exists only so that the instance getters at
     * the bottom can be called.
     */
    public static final ComposableSingletons$AcademicRoutesKt INSTANCE = new ComposableSingletons$AcademicRoutesKt();
    /**
     * These fields are written only in the static initializer, so each one holds one
     * ComposableLambda for the lifetime of the class.
     */
    private static Function3 lambda$2123039705;
    private static Function3 lambda$2100456400;
    private static Function3 _lambda$_1648118255;
    private static Function2 lambda$1550193357;
    private static Function2 lambda$844965680;

    static {
        ScopeContentLambda selectAllBlock = new ScopeContentLambda((byte) 2);
        // The key given to ComposableLambda is the same number as the field's suffix. A negative
        // key appears with an underscore in the field name, as with -1648118255 below.
        lambda$2123039705 = new ComposableLambda(2123039705, false, selectAllBlock);
        ScopeContentLambda enqueueBlock = new ScopeContentLambda((byte) 3);
        lambda$2100456400 = new ComposableLambda(2100456400, false, enqueueBlock);
        ScopeContentLambda selectCourseBlock = new ScopeContentLambda((byte) 4);
        _lambda$_1648118255 = new ComposableLambda(-1648118255, false, selectCourseBlock);
        // The two Composer-only bodies are wrapped with ContentLambda. The row-scoped ones above
        // use ScopeContentLambda.
        ContentLambda courseFilterBlock = new ContentLambda((byte) 2);
        lambda$1550193357 = new ComposableLambda(1550193357, false, courseFilterBlock);
        ContentLambda addToQueueBlock = new ContentLambda((byte) 3);
        lambda$844965680 = new ComposableLambda(844965680, false, addToQueueBlock);
    }

    // Entry points used by the shared lambda classes created above.
    public static Unit addCourseToQueueTitle(Composer composer, int changed) {
        return lambda_844965680$lambda$4(composer, changed);
    }

    public static Unit enqueueLabel(RowScope scope, Composer composer, int changed) {
        return lambda_2100456400$lambda$1(scope, composer, changed);
    }

    public static Unit courseFilterTitle(Composer composer, int changed) {
        return lambda_1550193357$lambda$3(composer, changed);
    }

    public static Unit selectAllLabel(RowScope scope, Composer composer, int changed) {
        return lambda_2123039705$lambda$0(scope, composer, changed);
    }

    public static Unit selectCourseLabel(RowScope scope, Composer composer, int changed) {
        return lambda__1648118255$lambda$2(scope, composer, changed);
    }

    private static final Unit lambda_1550193357$lambda$3(Composer composer, int changed) {
        // Runs the body unless the arguments are unchanged and no recomposition is forced.
        boolean shouldRun = (changed & 3) != 2;
        // Example: changed = 2 gives 2 & 3 = 2, so shouldRun is false and force is 0. Changed = 3
        // makes shouldRun true and force 1, and changed = 0 or 1 also makes shouldRun true.
        int force = changed & 1;
        ComposerImpl impl = (ComposerImpl) composer;
        // When shouldExecute returns false, nothing new is emitted and skipToGroupEnd moves past
        // this body's group instead.
        if (impl.shouldExecute(force, shouldRun)) {
            BasicText.text("\u8bfe\u7a0b\u7b5b\u9009", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, impl, 6, 0,
                    262142);
        } else {
            impl.skipToGroupEnd();
        }
        // The return value carries no data. Every path returns Unit.INSTANCE.
        return Unit.INSTANCE;
    }

    private static final Unit lambda_2100456400$lambda$1(RowScope scope, Composer composer, int changed) {
        // This line only dereferences the scope, so a null RowScope throws NullPointerException
        // before any text is emitted. The scope is not used otherwise.
        scope.getClass();
        // Row-scoped bodies test 0x11 instead of 3. Changed = 16 masks to 16 and yields false,
        // while changed = 17 masks to 17 and yields true with force 1.
        boolean shouldRun = (changed & 0x11) != 16;
        int force = changed & 1;
        ComposerImpl impl = (ComposerImpl) composer;
        if (impl.shouldExecute(force, shouldRun)) {
            // The plain labels pass 0L for color and null for weight and style, with masks 6, 0,
            // 262142, which are shared by every default-styled text in these files.
            BasicText.text("\u5165\u961f", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, impl, 6, 0, 262142);
        } else {
            impl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda_2123039705$lambda$0(RowScope scope, Composer composer, int changed) {
        scope.getClass();
        boolean shouldRun = (changed & 0x11) != 16;
        int force = changed & 1;
        ComposerImpl impl = (ComposerImpl) composer;
        if (impl.shouldExecute(force, shouldRun)) {
            BasicText.text("\u5168\u9009", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, impl, 6, 0, 262142);
        } else {
            impl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda_844965680$lambda$4(Composer composer, int changed) {
        // This uses the same two-bit test as the other Composer-only body, because no scope
        // parameter takes up a slot in changed.
        boolean shouldRun = (changed & 3) != 2;
        int force = changed & 1;
        ComposerImpl impl = (ComposerImpl) composer;
        if (impl.shouldExecute(force, shouldRun)) {
            // The same string literal is passed by the only body of the GrabPro singletons.
            BasicText.text("\u6dfb\u52a0\u8bfe\u7a0b\u5230\u961f\u5217", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    null, impl, 6, 0, 262142);
        } else {
            impl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda__1648118255$lambda$2(RowScope scope, Composer composer, int changed) {
        scope.getClass();
        boolean shouldRun = (changed & 0x11) != 16;
        int force = changed & 1;
        ComposerImpl impl = (ComposerImpl) composer;
        if (impl.shouldExecute(force, shouldRun)) {
            BasicText.text("\u9009\u8bfe", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, impl, 6, 0, 262142);
        } else {
            impl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Each getter returns the static field directly, so repeated calls give the identical object.
     */
    public final Function3 getLambda$_1648118255$app_release() {
        return _lambda$_1648118255;
    }

    public final Function2 getLambda$1550193357$app_release() {
        return lambda$1550193357;
    }

    public final Function3 getLambda$2100456400$app_release() {
        return lambda$2100456400;
    }

    public final Function3 getLambda$2123039705$app_release() {
        return lambda$2123039705;
    }

    public final Function2 getLambda$844965680$app_release() {
        return lambda$844965680;
    }
}
