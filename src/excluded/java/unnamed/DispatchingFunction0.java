/*
 * Adapts one wrapped Function0 into many no-argument actions: the kind byte picks which
 * screen-level helper receives the source function, and invoke forwards to it and returns its
 * result. Kinds 0 through 8 each name one helper, and every other value, negative bytes included,
 * falls to a clamp of the source's numeric result.
 */
package unnamed;

import com.dalberen.course.announcement.AnnouncementHistoryScreenKt;
import com.dalberen.course.ui.route.CourseListRouteKt;
import com.dalberen.course.ui.screen.GrabProScreenKt;
import com.dalberen.course.ui.screen.LoginScreenKt;
import com.dalberen.course.ui.system.LiquidTaskButtonKt;

public final class DispatchingFunction0 implements Function0 {
    public final byte kind;
    public final Function0 source;

    public DispatchingFunction0(Function0 source, byte kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return AnnouncementHistoryScreenKt.runHistoryAction(source);
            case 1:
                return CourseListRouteKt.runCourseListAction(source);
            case 2:
                return GrabProScreenKt.showConsoleHeader(source);
            case 3:
                return GrabProScreenKt.renderEmptyState(source);
            case 4:
                return GrabProScreenKt.showConsoleFooter(source);
            case 5:
                return LiquidTaskButtonKt.runTaskButtonAction(source);
            case 6:
                return LoginScreenKt.runPrimaryAction(source);
            case 7:
                return LoginScreenKt.composeLoginSubmitButton(source);
            case 8:
                return LoginScreenKt.composeLoginBanner(source);
            default:
                // Clamp the source value to the range 0..1
                float floatValue = ((Number) source.invoke()).floatValue();
                // The source must return a Number or the cast fails; for example 1.7 becomes 1.0,
                // -0.2 becomes 0.0, and 0.4 passes through unchanged.
                if (floatValue < 0.0f) {
                    floatValue = 0.0f;
                }
                return floatValue > 1.0f ? 1.0f : floatValue;
        }
    }
}
