/*
 * Wraps one ControlState in a holder whose field is fixed at construction.
 */
package unnamed;

public final class StateHolder {
	public final ControlState state;

	public StateHolder(ControlState state) {
		this.state = state;
	}
}
