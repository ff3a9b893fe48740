/*
 * Implements fh by returning the owner given at construction, and holds state created by kb3.v
 * from st1(0L).
 */
package unnamed;

public final class ReactiveStateHolder implements fh {
    public final y94 owner;
    public final mu2 state;

    public ReactiveStateHolder(y94 owner) {
        this.owner = owner;
        this.state = kb3.v(new st1(0L));
    }

    @Override // unnamed.fh
    public final y94 a() {
        return this.owner;
    }
}
