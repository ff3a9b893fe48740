/*
 * A no-argument action that runs one of two history-screen handlers, each with the same captured
 * host, context and three callbacks. kind 0 calls the feedback history action, and every other
 * value calls the school adaptation history action. Whatever the chosen handler returns is
 * returned unchanged from invoke.
 */
package unnamed;

import android.content.Context;

import com.dalberen.course.ui.screen.FeedbackHistoryScreenKt;
import com.dalberen.course.ui.screen.SchoolAdaptationHistoryScreenKt;

public final class HistoryScreenAction implements Function0 {
    /**
     * Only 0 is tested in invoke, so any nonzero byte selects the school adaptation branch.
     */
    public final byte kind;
    public final ScreenHost host;
    public final Context context;
    public final Callback firstCallback;
    public final Callback secondCallback;
    public final Callback thirdCallback;

    public HistoryScreenAction(ScreenHost host, Context context, Callback firstCallback, Callback secondCallback, Callback thirdCallback, byte kind) {
        this.kind = kind;
        this.host = host;
        this.context = context;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Both branches pass the callbacks in the same positional order: first, then
                // second, then third.
                Callback second = this.secondCallback;
                Callback third = this.thirdCallback;
                return FeedbackHistoryScreenKt.feedbackHistoryAction(this.host, this.context, this.firstCallback, second, third);
            }
            default: {
                Callback second = this.secondCallback;
                Callback third = this.thirdCallback;
                return SchoolAdaptationHistoryScreenKt.schoolAdaptationHistoryAction(this.host, this.context, this.firstCallback, second, third);
            }
        }
    }
}
