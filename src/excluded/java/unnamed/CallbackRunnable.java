/*
 * A Runnable that delivers one stored int to a target, with kind choosing how. Kinds 0 and 1 cast
 * the target to LoginActivity and call one of two static LoginActivity callbacks. Every other kind
 * treats the target as an IntConsumer.
 */
package unnamed;

import com.dalberen.course.LoginActivity;
import com.dalberen.course.LoginActivity$prepareSecondarySmsCaptcha$1;
import com.dalberen.course.LoginActivity$sendSecondarySmsCode$1;

import java.util.function.IntConsumer;

public final class CallbackRunnable implements Runnable {
    public final int value;
    public final byte kind;
    public final Object target;

    public CallbackRunnable(Object target, int value, byte kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> LoginActivity$prepareSecondarySmsCaptcha$1.applySecondarySmsSent(
                    (LoginActivity) target, value);
            case 1 -> LoginActivity$sendSecondarySmsCode$1.applySmsSentUntil(
                    (LoginActivity) target, value);
            // Reached for any kind other than 0 or 1. The target must then be an IntConsumer, or
            // the cast throws ClassCastException.
            default -> ((IntConsumer) target).accept(value);
        }
    }
}
