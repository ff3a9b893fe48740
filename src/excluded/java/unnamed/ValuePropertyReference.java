/*
 * Property reference whose get and invoke read getValue() from the receiver cast to Callback;
 * computeReflected touches ReflectionSupport.factory and returns this.
 */
package unnamed;

public final class ValuePropertyReference extends PropertyReferenceBase implements ReadableProperty {

    @Override
    public final ReflectedCallable computeReflected() {
        ReflectionSupport.factory.getClass();
        return this;
    }

    @Override
    public final Object get() {
        return ((Callback) this.receiver).getValue();
    }

    @Override
    public final Object invoke() {
        return get();
    }

    public ValuePropertyReference(Object value, Class owner, String name, String signature, int flags) {
        super(value, owner, name, signature, flags);
    }
}
