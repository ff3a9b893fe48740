/*
 * Callbacks for a support action mode starting and finishing, plus a hook that can supply the mode
 * to start.
 */
package unnamed;

public interface SupportActionModeListener {
    void onSupportActionModeFinished(SupportActionMode mode);

    void onSupportActionModeStarted(SupportActionMode mode);

    SupportActionMode onWindowStartingSupportActionMode(SupportActionModeCallback callback);
}
