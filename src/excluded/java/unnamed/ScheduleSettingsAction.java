/*
 * Replays a captured settings entry into a composable. The session id, enabled flag, delegate and
 * limit go to ScheduleSettingsScreenKt together with the composer and Integer flags: kind 0 calls
 * scheduleSettingRow, and any other kind calls scheduleSettingSwitch.
 */
package unnamed;

import com.dalberen.course.ui.screen.ScheduleSettingsScreenKt;

public final class ScheduleSettingsAction implements Function2 {
    public final byte kind;
    public final int sessionId;
    public final boolean enabled;
    public final Function2 delegate;
    public final int limit;

    public ScheduleSettingsAction(int sessionId, boolean enabled, Function2 delegate, int limit, byte kind) {
        this.kind = kind;
        this.sessionId = sessionId;
        this.enabled = enabled;
        this.delegate = delegate;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object composer, Object modifier) {
        switch (kind) {
            case 0: {
                return ScheduleSettingsScreenKt.scheduleSettingRow(
                    sessionId, enabled, delegate, limit, (Composer) composer, (Integer) modifier
                );
            }
            // default shares the case 1 branch, so every kind except 0 renders the switch.
            default:
            case 1: {
                return ScheduleSettingsScreenKt.scheduleSettingSwitch(
                    sessionId, enabled, delegate, limit, (Composer) composer, (Integer) modifier
                );
            }
        }
    }
}
