/*
 * Continuation for AnimationConverters.process. invokeSuspend stores the resumed value, sets the
 * label's top bit, and re-enters process with this continuation.
 */
package unnamed;

public final class SuspendContinuation2 extends ContinuationBase {
    public ValueCollector downstream;
    public Object result;
    public Dispatcher upstream;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stored so that process can read the resumed value when it re-enters.
        this.result = obj;
        // Mark the continuation as resumed.
        this.label |= 0x80000000;
        return AnimationConverters.process(null, this);
    }

    public SuspendContinuation2(Continuation continuation) {
        super(continuation);
    }
}
