/*
 * Registers itself with an observer that is taken from the model and added to the scope, and
 * answers b() by invalidating the held drawable; c ignores its arguments.
 */
package unnamed;

import java.util.List;

public final class DrawableInvalidationObserver implements hr, jd0 {
    public ll3 currentTarget;
    public final ob2 drawable;
    public final lr observer;

    public DrawableInvalidationObserver(ob2 drawable, nr scope, ea3 model) {
        this.drawable = drawable;
        observer = model.a.a();
        scope.d(observer);
        observer.a(this);
    }

    // Floor modulo: the result takes the sign of the divisor.
    public static int floorMod(int dividend, int divisor) {
        // Example floorMod(-7, 3): the quotient is -2, the signs differ and -6 is not -7, so -3 is
        // used and the result is -7 + 9 = 2. A zero divisor throws ArithmeticException.
        int quotient = dividend / divisor;
        return dividend - ((dividend ^ divisor) < 0 && quotient * divisor != dividend ? quotient - 1 : quotient) * divisor;
    }

    @Override
    public final void b() {
        drawable.invalidateSelf();
    }

    @Override
    public final void c(List intervals, List container) {}
}
