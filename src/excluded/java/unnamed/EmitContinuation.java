/*
 * Holds the resume state for a suspended emit on collector: invokeSuspend records the result, sets
 * the label's sign bit and calls emit again with itself.
 */
package unnamed;

public final class EmitContinuation extends ContinuationBase {
    public final ValueCollector collector;
    public ValueCollector ownerFlow;
    public Object lastInput;
    public int continuationLabel;
    public Object cachedValue;

    public EmitContinuation(ValueCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object result) {
        this.lastInput = result;
        this.continuationLabel |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
