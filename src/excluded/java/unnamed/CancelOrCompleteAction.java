/*
 * Calls one of two callback methods, chosen by a stored mode byte, and returns dc4.a as its
 * result.
 */
package unnamed;

public final class CancelOrCompleteAction implements ha1 {
    public final byte mode;
    public final ActionCallback callback;

    public CancelOrCompleteAction(ActionCallback callback, byte mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        byte mode = this.mode;
        dc4 unit = dc4.a;
        ActionCallback callback = this.callback;
        // Only mode 0 completes; every other value, negative ones included, cancels.
        switch (mode) {
            case 0:
                callback.onComplete();
                return unit;
            default:
                callback.onCancel();
                return unit;
        }
    }
}
