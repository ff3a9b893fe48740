/*
 * Six shared four-argument function objects that differ only in their kind byte. invoke takes a
 * scope or color, a value or content, a composer and a changed bitmask. Each branch widens that
 * mask with what the composer reports about the first two arguments. It skips the body when the
 * mask matches the unchanged pattern and G() returns true, and otherwise calls the body with bits
 * 1 to 6. Kinds 0 and 1 call bd2.c and kind 2 calls n24.a. Kinds 3 to 5 wrap content in an i90 and
 * hand it to eb4.f along with one x13 built from the first argument.
 */
package unnamed;

public final class ComposableStyleLambda extends px1 implements za1 {
    public ComposableStyleLambda(int i, byte b) {
        super(i);
        this.kind = b;
    }

    /**
     * Every shared instance passes 4 to the superclass, the same count as invoke's parameters. The
     * byte only picks a branch, and any kind outside 0 to 4 runs the default branch.
     */
    public static final ComposableStyleLambda ENTER_INSTANCE = new ComposableStyleLambda(4, (byte) 0);
    public static final ComposableStyleLambda ENTER_INSTANCE_1 = new ComposableStyleLambda(4, (byte) 1);
    public static final ComposableStyleLambda ENTER_INSTANCE_2 = new ComposableStyleLambda(4, (byte) 2);
    public static final ComposableStyleLambda ENTER_INSTANCE_3 = new ComposableStyleLambda(4, (byte) 3);
    public static final ComposableStyleLambda ENTER_INSTANCE_4 = new ComposableStyleLambda(4, (byte) 4);
    public static final ComposableStyleLambda ENTER_INSTANCE_5 = new ComposableStyleLambda(4, (byte) 5);
    public final byte kind;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        dc4 unit = dc4.a;
        // each branch computes the changed flags and skips when nothing changed
        switch (this.kind) {
            case 0: {
                q83 scope = (q83) obj;
                wn value = (wn) obj2;
                ma0 composer = (ma0) obj3;
                int changed = ((Number) obj4).intValue();
                int dirty;
                // Bits 1 to 3 describe the first argument. When the caller left them all zero, the
                // composer is asked and the slot gets 4 if the answer is true, 2 if false.
                if ((changed & 0xE) == 0) {
                    dirty = changed | (((ub1) composer).g(scope) ? 4 : 2);
                } else {
                    dirty = changed;
                }
                // Bits 4 to 6 do the same for the second argument with 32 or 16. The test reads
                // the caller's changed value, not the widened dirty value.
                if ((changed & 0x70) == 0) {
                    dirty |= ((ub1) composer).g(value) ? 32 : 16;
                }
                // 0x2DB keeps bits 0, 1, 3, 4, 6, 7 and 9, and 146 needs exactly bits 1, 4 and 7
                // among them. With changed = 128 and both queries false, dirty = 128 | 2 | 16 =
                // 146, so the skip may happen. If g on scope is true, dirty = 148 masks to 144 and
                // the body runs.
                if ((dirty & 0x2DB) == 146) {
                    ub1 composerImpl = (ub1) composer;
                    if (composerImpl.G()) {
                        composerImpl.Z();
                        return unit;
                    }
                }
                // The mask 0x7e passes only bits 1 to 6, the two argument slots, to the body;
                // dirty = 146 becomes 18.
                bd2.c(scope, value, composer, dirty & 0x7e);
                return unit;
            }
            // Kind 1 repeats kind 0 step for step, including the same bd2.c call.
            case 1: {
                q83 scope = (q83) obj;
                wn value = (wn) obj2;
                ma0 composer = (ma0) obj3;
                int changed = ((Number) obj4).intValue();
                int dirty;
                if ((changed & 0xE) == 0) {
                    dirty = changed | (((ub1) composer).g(scope) ? 4 : 2);
                } else {
                    dirty = changed;
                }
                if ((changed & 0x70) == 0) {
                    dirty |= ((ub1) composer).g(value) ? 32 : 16;
                }
                if ((dirty & 0x2DB) == 146) {
                    ub1 composerImpl = (ub1) composer;
                    if (composerImpl.G()) {
                        composerImpl.Z();
                        return unit;
                    }
                }
                bd2.c(scope, value, composer, dirty & 0x7e);
                return unit;
            }
            // Kind 2 asks about the second argument with i instead of g and calls n24.a.
            case 2: {
                l34 scope = (l34) obj;
                xa1 content = (xa1) obj2;
                ma0 composer = (ma0) obj3;
                int changed = ((Number) obj4).intValue();
                int dirty;
                if ((changed & 0xE) == 0) {
                    dirty = changed | (((ub1) composer).g(scope) ? 4 : 2);
                } else {
                    dirty = changed;
                }
                if ((changed & 0x70) == 0) {
                    dirty |= ((ub1) composer).i(content) ? 32 : 16;
                }
                if ((dirty & 0x2DB) == 146) {
                    ub1 composerImpl = (ub1) composer;
                    if (composerImpl.G()) {
                        composerImpl.Z();
                        return unit;
                    }
                }
                n24.a(scope, content, composer, dirty & 0x7e);
                return unit;
            }
            case 3: {
                p60 color = (p60) obj;
                // The composer compares the color's long field a through f, not the p60 object
                // itself.
                long colorValue = color.a;
                xa1 content = (xa1) obj2;
                ma0 composer = (ma0) obj3;
                int changed = ((Number) obj4).intValue();
                int dirty;
                if ((changed & 0xE) == 0) {
                    dirty = changed | (((ub1) composer).f(colorValue) ? 4 : 2);
                } else {
                    dirty = changed;
                }
                if ((changed & 0x70) == 0) {
                    dirty |= ((ub1) composer).i(content) ? 32 : 16;
                }
                if ((dirty & 0x2DB) == 146) {
                    ub1 composerImpl = (ub1) composer;
                    if (composerImpl.G()) {
                        composerImpl.Z();
                        return unit;
                    }
                }
                // The i90 carries content, the full dirty mask and kind byte 0, and eb4.o wraps it
                // with the composer and a fixed key. The x13 array holds one entry from
                // md0.a.a(color), and 56 is a fixed last argument.
                eb4.f(new x13[]{md0.a.a(color)}, eb4.o(composer, 471824031, new i90(content, dirty, (byte) 0)), composer, 56);
                return unit;
            }
            case 4: {
                l34 scope = (l34) obj;
                xa1 content = (xa1) obj2;
                ma0 composer = (ma0) obj3;
                int changed = ((Number) obj4).intValue();
                int dirty;
                if ((changed & 0xE) == 0) {
                    dirty = changed | (((ub1) composer).g(scope) ? 4 : 2);
                } else {
                    dirty = changed;
                }
                if ((changed & 0x70) == 0) {
                    dirty |= ((ub1) composer).i(content) ? 32 : 16;
                }
                if ((dirty & 0x2DB) == 146) {
                    ub1 composerImpl = (ub1) composer;
                    if (composerImpl.G()) {
                        composerImpl.Z();
                        return unit;
                    }
                }
                // Same shape as kind 3, but the single entry comes from p83.a with the scope and
                // the i90 gets kind byte 1.
                eb4.f(new x13[]{p83.a.a(scope)}, eb4.o(composer, -58534249, new i90(content, dirty, (byte) 1)), composer, 56);
                return unit;
            }
            // Kind 5 and any other kind work like kind 3, but the entry comes from p83.b and the
            // i90 gets kind byte 2.
            default: {
                p60 color = (p60) obj;
                long colorValue = color.a;
                xa1 content = (xa1) obj2;
                ma0 composer = (ma0) obj3;
                int changed = ((Number) obj4).intValue();
                int dirty;
                if ((changed & 0xE) == 0) {
                    dirty = changed | (((ub1) composer).f(colorValue) ? 4 : 2);
                } else {
                    dirty = changed;
                }
                if ((changed & 0x70) == 0) {
                    dirty |= ((ub1) composer).i(content) ? 32 : 16;
                }
                if ((dirty & 0x2DB) == 146) {
                    ub1 composerImpl = (ub1) composer;
                    if (composerImpl.G()) {
                        composerImpl.Z();
                        return unit;
                    }
                }
                eb4.f(new x13[]{p83.b.a(color)}, eb4.o(composer, 257267644, new i90(content, dirty, (byte) 2)), composer, 56);
                return unit;
            }
        }
    }
}
