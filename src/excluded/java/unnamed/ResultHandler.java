/*
 * Re-invokes resultContent with the stored timeout, action and fallback each time it is called
 * with a composer.
 */
package unnamed;

public final class ResultHandler implements Function2 {

    public final ResultAction action;
    public final Function2 fallback;
    public final short flags;
    public final long timeoutMillis;

    public ResultHandler(long timeoutMillis, ResultAction action, Function2 fallback, int flags) {
        this.timeoutMillis = timeoutMillis;
        this.action = action;
        this.fallback = fallback;
        this.flags = (short) flags;
    }

@Override
public Object invoke(Object composer, Object changed) {
    Composer composer2 = (Composer) composer;
    ((Integer) changed).getClass();
    // The incoming change value is only null-checked; the stored flags with bit 1 set go through
    // ChangedBits.update instead.
    int node = ChangedBits.update(this.flags | 1);
    MutableStateOf.resultContent(this.timeoutMillis, this.action, this.fallback, composer2, node);
    return Unit.INSTANCE;
}
}
