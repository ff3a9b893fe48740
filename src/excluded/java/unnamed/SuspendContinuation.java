/*
 * Continuation state for a suspending CoroutineTasks.perform call. On resume it stores the result,
 * marks the label and calls perform again with itself.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationBase {
    public long J$0;
    public int label;
    public SuspendSource source;
    public SuspendTarget target;
    public SuspendFrame frame;
    public Object result;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before re-entry; perform receives nulls and 0 for its other
        // arguments and reads its state from this object.
        this.label |= Integer.MIN_VALUE;
        return CoroutineTasks.perform(null, null, null, 0, this);
    }

    public SuspendContinuation(CallerContinuation continuation) {
        super(continuation);
    }
}
