/*
 * Holds the suspended-call frame for owner.onPostFling_RZ2iAVY, keeping label, result and velocity
 * between resumptions.
 */
package unnamed;

public final class FlingContinuation
extends ContinuationBase {
    public int label;
    public Object result;
    public long velocity;
    public final FlingOwner owner;

    public FlingContinuation(FlingOwner flingOwner, ContinuationBase continuation) {
        super(continuation);
        this.owner = flingOwner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // This sets the sign bit of label before re-entering owner with this frame, which is the
        // usual Kotlin marker that tells the call it is being resumed rather than started fresh.
        this.label |= Integer.MIN_VALUE;
        return this.owner.onPostFling_RZ2iAVY(0L, 0L, this);
    }
}
