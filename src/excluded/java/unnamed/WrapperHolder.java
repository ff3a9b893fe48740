/*
 * Holds a single WrappedValue, fixed at construction in a final field.
 */
package unnamed;

public final class WrapperHolder {
    public final WrappedValue delegate;

    public WrapperHolder(WrappedValue delegate) {
        this.delegate = delegate;
    }
}
