/*
 * Continuation that, when resumed, records the incoming result, sets the sign bit of label and
 * re-enters owner.resume with itself and null first arguments.
 */
package unnamed;

public final class SuspendingContinuation extends se0 {
    public Object result;
    public int label;
    public final SuspendingOwner owner;

    public SuspendingContinuation(SuspendingOwner owner, se0 resultContinuation) {
        super(resultContinuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resume(null, null, this);
    }
}
