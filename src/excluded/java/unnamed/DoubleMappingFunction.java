/*
 * Maps a double through its k83 owner. Kind 0 applies k.b and then mg0.p with the owner's e and f.
 * Other kinds apply mg0.p first and then n.b.
 */
package unnamed;

public final class DoubleMappingFunction implements vr0 {
    public final byte kind;
    public final k83 owner;

    public DoubleMappingFunction(k83 owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final double b(double d) {
        byte kind = this.kind;
        k83 owner = this.owner;
        switch (kind) {
            case 0:
                return mg0.p(owner.k.b(d), owner.e, owner.f);
            default:
                return owner.n.b(mg0.p(d, owner.e, owner.f));
        }
    }
}
