/*
 * Wraps a queue store, a text and a callback into a no-argument action. On invoke it forwards all
 * three to one of two route functions, chosen by a mode byte.
 */
package unnamed;

import com.dalberen.course.academic.AcademicGrabQueueStore;
import com.dalberen.course.ui.route.AcademicRoutesKt;

public final class AcademicQueueAction implements Function0 {

    public final AcademicGrabQueueStore store;
    public final String text;
    public final Callback callback;
    /**
     * Mode 0 runs the primary queue-item action. Every other value, including negative bytes, runs
     * the secondary action.
     */
    public final byte mode;

    public AcademicQueueAction(AcademicGrabQueueStore store, String text, Callback callback, byte mode) {
        this.mode = mode;
        this.store = store;
        this.text = text;
        this.callback = callback;
    }

@Override
public Object invoke() {
    switch (this.mode) {
            case 0: {
        String queueText = this.text;
        Callback queueCallback = this.callback;
        return AcademicRoutesKt.onQueueItemAction(this.store, queueText, queueCallback);
    }
            default: {
        String queueText = this.text;
        Callback queueCallback = this.callback;
        return AcademicRoutesKt.onQueueItemSecondaryAction(this.store, queueText, queueCallback);
    }
     }
}
}
