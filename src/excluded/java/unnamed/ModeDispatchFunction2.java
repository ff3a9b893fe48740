/*
 * Holds three untyped arguments and a mode, and on invoke casts them to what the chosen branch
 * needs. Modes 0 and 1 forward to gb0.a and rg0.c with fixed values from sg0.Z. Every other mode
 * reads the flags to choose between two paths: running a body that caches two pk4 objects keyed on
 * the state and then calls the handler, or skipping through Z. Every branch returns dc4.a.
 */
package unnamed;

public final class ModeDispatchFunction2 extends px1 implements xa1 {
    public final byte mode;
    public final Object first;
    public final Object handler;
    public final Object content;

    /**
     * The arity parameter is not read; the superclass always receives 2.
     */
    public ModeDispatchFunction2(byte mode, int arity, Object first, Object handler, Object content) {
        super(2);
        this.mode = mode;
        this.first = first;
        this.handler = handler;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        byte mode = this.mode;
        dc4 unit = dc4.a;
        Object content = this.content;
        Object handler = this.handler;
        Object first = this.first;
        switch (mode) {
            case 0: {
                ma0 composerArg = (ma0) composer;
                ((Number) flags).intValue();
                gb0.a((xr2) first, (he) handler, (y80) content, composerArg, sg0.Z(1));
                return unit;
            }
            case 1: {
                ma0 composerArg = (ma0) composer;
                ((Number) flags).intValue();
                rg0.c((String) first, (String) handler, (gh2) content, composerArg, sg0.Z(3457));
                return unit;
            }
            default: {
                ma0 composerArg = (ma0) composer;
                int iIntValue = ((Number) flags).intValue();
                qk4 state = (qk4) first;
                // shouldRun is false only when the low two bits are exactly 2, as with flags 2 or
                // 6; flags 0, 1 or 3 give true.
                boolean shouldRun = (iIntValue & 3) != 2;
                ub1 composerImpl = (ub1) composerArg;
                if (composerImpl.W(iIntValue & 1, shouldRun)) {
                    j9 key = state.i;
                    boolean changed = composerImpl.i(state);
                    Object next = composerImpl.R();
                    db empty = la0.a;
                    // A new pk4 is built and stored when the state reports a change or the read
                    // slot holds the la0.a marker; otherwise the stored one is reused. The same
                    // check repeats below for the second pk4.
                    if (changed || next == empty) {
                        next = new pk4(state, null, (byte) 0);
                        composerImpl.p0(next);
                    }
                    ou1.e(composerImpl, (xa1) next, key);
                    boolean changedNext = composerImpl.i(state);
                    Object nextEffect = composerImpl.R();
                    if (changedNext || nextEffect == empty) {
                        nextEffect = new pk4(state, null, (byte) 1);
                        composerImpl.p0(nextEffect);
                    }
                    ou1.e(composerImpl, (xa1) nextEffect, key);
                    ((ja0) handler).a(key, (y80) content, composerImpl, 0);
                } else {
                    composerImpl.Z();
                }
                return unit;
            }
        }
    }

    /**
     * Fixes the mode at 2, which the switch handles in its default branch.
     */
    public ModeDispatchFunction2(qk4 first, ja0 handler, y80 content) {
        super(2);
        this.mode = 2;
        this.first = first;
        this.handler = handler;
        this.content = content;
    }
}
