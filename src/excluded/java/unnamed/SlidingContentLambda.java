/*
 * Replays a slidingContent call with captured arguments when invoked as a composable callback;
 * enabled is kept as a boolean and turned back into 1 or 0 for the call.
 */
package unnamed;

public final class SlidingContentLambda implements xa1 {
    public final ha1 content;
    public final CoroutineContextElement modifier;
    public final long startTime;
    public final long endTime;
    public final boolean enabled;
    public final float alpha;
    public final ja1 onChange;
    public final short flags;
    public final byte mode;

    public SlidingContentLambda(ha1 content, CoroutineContextElement modifier, long startTime,
                                long endTime, int enabled, float alpha, ja1 onChange, int flags, int mode) {
        this.content = content;
        this.modifier = modifier;
        this.startTime = startTime;
        this.endTime = endTime;
        this.enabled = enabled != 0;
        this.alpha = alpha;
        this.onChange = onChange;
        // The casts keep only the low 16 bits of flags and the low 8 bits of mode, so flags
        // 0x10005 is stored as 5.
        this.flags = (short) flags;
        this.mode = (byte) mode;
    }

    @Override
    public final Object invoke(Object composer, Object changedParam) {
        ma0 composerTyped = (ma0) composer;
        ((Integer) changedParam).getClass();
        // changedParam is only null-checked; the stored flags, with the low bit forced on, are
        // forwarded instead.
        int changedVal = ChangedFlags.update(flags | 1);
        SlidingLayouts.slidingContent(content, modifier, startTime, endTime, this.enabled ? 1 : 0, alpha, onChange, composerTyped, changedVal, mode);
        return dc4.a;
    }
}
