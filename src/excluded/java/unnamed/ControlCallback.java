/*
 * Declares three no-argument callbacks, for start, stop and reset.
 */
package unnamed;

public interface ControlCallback {
    void onStart();

    void onStop();

    void onReset();
}
