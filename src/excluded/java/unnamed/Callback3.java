package unnamed;

/**
 * Declares a single-method listener that receives one Event per call.
 */
public interface Callback3 {
    void onEvent(Event event);
}
