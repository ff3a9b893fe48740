/*
 * invokeSuspend saves the resumed value in result, sets the sign bit of label and re-enters
 * flow.collect with this continuation and a null first argument.
 */
package unnamed;

public final class CollectingContinuation extends ContinuationBase {

    public int label;

    public Object result;

    public final bp flow;

    public FlowSlot tempSink;

    public CollectingContinuation(bp flow, re0 continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.collect(null, this);
    }

}
