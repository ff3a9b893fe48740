/*
 * Function reference to the ViewBinder constructor. The shared FACTORY instance turns any View
 * into a new ViewBinder.
 */
package unnamed;

import android.view.View;

public final class ViewBinderFactory extends FunctionReference implements Function1 {

    /**
     * Arity 1 matches the single View argument taken by invoke.
     */
    public static final ViewBinderFactory FACTORY = new ViewBinderFactory(1, ViewBinder.class, "<init>", "<init>(Landroid/view/View;)V", 0);

    @Override
    public Object invoke(Object view) {
        return new ViewBinder((View)view);
    }

    public ViewBinderFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
