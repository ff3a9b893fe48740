/*
 * Provides three shared composable bodies. Two of them draw a close icon through IconButton.icon
 * with different description strings, and the third draws a text label inside a RowScope. The
 * static initializer wraps each body once in a ComposableLambda, the getters return those fixed
 * instances, and the public static methods forward to the private bodies. Colors are not fixed
 * values: they are read from the composition on each run, through LocalColorScheme for the icons
 * and ColorKt.getNeuPrimary for the label.
 */
package com.dalberen.course.ui.route;

import com.dalberen.course.ui.theme.ColorKt;

import unnamed.BasicText;
import unnamed.ColorScheme;
import unnamed.Composer;
import unnamed.ComposableLambda;
import unnamed.ComposerImpl;
import unnamed.ContentLambda;
import unnamed.FontWeightValue;
import unnamed.Function2;
import unnamed.Function3;
import unnamed.IconButton;
import unnamed.Icons;
import unnamed.LocalColorScheme;
import unnamed.RowScope;
import unnamed.ScopeContentLambda;
import unnamed.Unit;

public final class ComposableSingletons$CourseListRouteKt {
    public static final ComposableSingletons$CourseListRouteKt INSTANCE = new ComposableSingletons$CourseListRouteKt();
    private static Function2 _lambda$_830265966;
    private static Function2 _lambda$_1323896491;
    private static Function3 _lambda$_2134403865;

    static {
        // The two icon bodies are Function2 wrapped in ContentLambda. The label is a Function3
        // wrapped in ScopeContentLambda because it receives a RowScope.
        ContentLambda cancelSearchBlock = new ContentLambda((byte) 13);
        _lambda$_830265966 = new ComposableLambda(-830265966, false, cancelSearchBlock);
        ContentLambda cancelBlock = new ContentLambda((byte) 14);
        _lambda$_1323896491 = new ComposableLambda(-1323896491, false, cancelBlock);
        ScopeContentLambda selectAllBlock = new ScopeContentLambda((byte) 11);
        _lambda$_2134403865 = new ComposableLambda(-2134403865, false, selectAllBlock);
    }

    // Entry points used by the shared lambda classes created above.
    public static Unit cancelSearchIcon(Composer composer, int changed) {
        return lambda__830265966$lambda$0(composer, changed);
    }

    public static Unit selectAllLabel(RowScope scope, Composer composer, int changed) {
        return lambda__2134403865$lambda$2(scope, composer, changed);
    }

    public static Unit cancelIcon(Composer composer, int changed) {
        return lambda__1323896491$lambda$1(composer, changed);
    }

    private static final Unit lambda__1323896491$lambda$1(Composer composer, int changed) {
        // Runs the body unless the arguments are unchanged and no recomposition is forced.
        boolean shouldRun = (changed & 3) != 2;
        // Example: changed = 2 gives shouldRun false and force 0, while changed = 3 gives
        // shouldRun true and force 1.
        int force = changed & 1;
        ComposerImpl impl = (ComposerImpl) composer;
        if (impl.shouldExecute(force, shouldRun)) {
            // The tint is onSurface, taken from the ColorScheme consumed through
            // LocalColorScheme.local. The cast throws ClassCastException if that local holds
            // another type. Apart from the description string, this call matches the one in the
            // cancel-search body.
            IconButton.icon(Icons.close(), "\u53d6\u6d88", null,
                    ((ColorScheme) impl.consume(LocalColorScheme.local)).onSurface, impl, 48, 4);
        } else {
            impl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda__2134403865$lambda$2(RowScope scope, Composer composer, int changed) {
        // A null RowScope throws NullPointerException here. The scope is not used after this
        // check.
        scope.getClass();
        // Example: changed = 16 masks to 16 and allows a skip, while changed = 17 masks to 17 and
        // runs the body.
        boolean shouldRun = (changed & 0x11) != 16;
        int force = changed & 1;
        ComposerImpl impl = (ComposerImpl) composer;
        // Unlike the plain labels in the other singleton files, this text passes a color from
        // ColorKt.getNeuPrimary(impl, 0) and FontWeightValue.medium, instead of 0L and null.
        if (impl.shouldExecute(force, shouldRun)) {
            // 1572870 marks the font-weight argument as static alongside the text; 262058 clears
            // the bits for color and weight from the default mask, so both values are used as
            // passed.
            BasicText.text("\u5168\u9009", null, ColorKt.getNeuPrimary(impl, 0), 0L, FontWeightValue.medium, null, 0L, null,
                    0L, 0, false, 0, 0, null, impl, 1572870, 0, 262058);
        } else {
            impl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda__830265966$lambda$0(Composer composer, int changed) {
        // This is the same two-bit test used by the cancel icon body.
        boolean shouldRun = (changed & 3) != 2;
        int force = changed & 1;
        ComposerImpl impl = (ComposerImpl) composer;
        // Both icon bodies pass the masks 48 and 4, so the only difference between them is the
        // description text.
        if (impl.shouldExecute(force, shouldRun)) {
            IconButton.icon(Icons.close(), "\u53d6\u6d88\u641c\u7d22", null,
                    ((ColorScheme) impl.consume(LocalColorScheme.local)).onSurface, impl, 48, 4);
        } else {
            impl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * The getters return the stored static instances unchanged.
     */
    public final Function2 getLambda$_1323896491$app_release() {
        return _lambda$_1323896491;
    }

    public final Function3 getLambda$_2134403865$app_release() {
        return _lambda$_2134403865;
    }

    public final Function2 getLambda$_830265966$app_release() {
        return _lambda$_830265966;
    }
}
