/*
 * Produces an animated State from a target value. animateFloat and animateDp fill in defaults
 * chosen by bits of n2 and then delegate to animateValue. animateValue builds its objects only
 * when the composer's R call returns the ComposerKt.a marker, or when a change check reports true,
 * and hands each new object to p0. These objects are a state cell, an AnchoredDragState, a
 * channel, a producer lambda and an effect lambda. The producer goes to sideEffect and the effect
 * goes to launchedEffect, keyed on the same channel, so both sides share one channel.
 */
package unnamed;

import java.util.Map;

public abstract class AnimateFloatAsState {
    /**
     * animateFloat compares against this exact instance by identity to detect that the caller
     * supplied no spec, so it must stay a single shared object.
     */
    public static final Animatable defaultSpec = ScheduleFocusEffect.spring(0.0f, 0.0f, null, 7);

    static {
        Map map = SharedState.values;
        ScheduleFocusEffect.spring(0.0f, 0.0f, new DpValue(0.4f), 3);
        Float.floatToRawIntBits(1.0f);
        Float.floatToRawIntBits(1.0f);
        Float.floatToRawIntBits(1.0f);
        Float.floatToRawIntBits(1.0f);
    }

    public static final State animateDp(float f, FiniteSpec animationSpec, String string, Composer composer, int n, int n2) {
        // Bit 4 of n2 means the caller left out the label, so the fixed "DpAnimation" label is
        // used.
        if ((n2 & 4) != 0) {
            string = "DpAnimation";
        }
        // The mask 57344 is 0xE000, and shifting by 6 moves bits 7 to 9 of n into bits 13 to 15;
        // for example n = 896 (0x380) gives 896 << 6 = 57344, which survives the mask intact. The
        // trailing 8 sets the bit that makes animateValue drop its Float argument.
        return AnimateFloatAsState.animateValue(new DpValue(f), AnimationConverters.dpConverter, animationSpec, null, string, composer, n << 6 & 57344, 8);
    }

    public static final State animateFloat(float f, FiniteSpec animationSpec, String string, Composer composer, int n, int n2) {
        Animatable fallbackSpec = AnimateFloatAsState.defaultSpec;
        // Bit 2 of n2 means no spec was given, so the shared default is substituted, which in turn
        // selects the remembered-spring branch below.
        if ((n2 & 2) != 0) {
            animationSpec = fallbackSpec;
        }
        // Bit 8 of n2 selects the default label "FloatAnimation"; otherwise the caller's string is
        // kept, even if it is null.
        String label = (n2 & 8) != 0 ? "FloatAnimation" : string;
        FiniteSpec resolvedSpec;
        // Only the default instance itself takes this branch; a caller's own spec that happens to
        // be equal still goes to the else branch. The two branches pass different keys to f0 and
        // both end with r(false).
        if (animationSpec == fallbackSpec) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            composerImpl.f0(1144115775);
            boolean changed = composerImpl.d(0.01f);
            Object remembered = composerImpl.R();
            // A new spring built with 0.01f replaces the stored one only when d(0.01f) reports
            // true or R returns the empty marker; otherwise the stored instance is reused.
            if (changed || remembered == ComposerKt.a) {
                remembered = ScheduleFocusEffect.spring(0.0f, 0.0f, 0.01f, 3);
                composerImpl.p0(remembered);
            }
            Animatable thresholdSpec = (Animatable) remembered;
            composerImpl.r(false);
            resolvedSpec = thresholdSpec;
        } else {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            composerImpl.f0(1144225701);
            composerImpl.r(false);
            resolvedSpec = animationSpec;
        }
        // Here the shift is 3, so bits 10 to 12 of n land in 0xE000; for example n = 7168 (0x1C00)
        // gives 7168 << 3 = 57344.
        return AnimateFloatAsState.animateValue(f, AnimationConverters.floatConverter, resolvedSpec, null, label, composer, n << 3 & 57344, 0);
    }

    public static final State animateValue(Object object, TwoWayConverter twoWayConverter, AnimationSpec animationSpec, Float f, String string, Composer composer, int n, int n2) {
        // Bit 8 of n2 forces f to null, so the spec rewrite below is skipped.
        if ((n2 & 8) != 0) {
            f = null;
        }
        ComposerImpl composerImpl = (ComposerImpl) composer;
        Object object2 = composerImpl.R();
        ComposerEmpty composerEmpty = ComposerKt.a;
        if (object2 == composerEmpty) {
            object2 = MutableStateOf.of(null);
            composerImpl.p0(object2);
        }
        State callback2 = (Callback) object2;
        Object object4 = composerImpl.R();
        if (object4 == composerEmpty) {
            object4 = new AnchoredDragState(object, twoWayConverter, f);
            composerImpl.p0(object4);
        }
        AnchoredDragState anchoredDragState = (AnchoredDragState) object4;
        Callback callback3 = MutableStateOf.rememberUpdated(null, composerImpl);
        // The spec is rewritten only when f is non-null and the spec is an Animatable whose c
        // differs from f. The copy keeps a and b from the original and takes f as its third
        // argument.
        if (f != null && animationSpec instanceof Animatable) {
            Animatable spec = (Animatable) animationSpec;
            if (!ScheduleFocusEffect.areEqual(spec.c, f)) {
                animationSpec = new Animatable(spec.a, spec.b, f);
            }
        }
        Callback specState = MutableStateOf.rememberUpdated(animationSpec, composerImpl);
        Object object6 = composerImpl.R();
        if (object6 == composerEmpty) {
            object6 = ScheduleFocusEffect.createChannel(-1, 6, null);
            composerImpl.p0(object6);
        }
        Channel channel = (Channel) object6;
        // The producer is rebuilt whenever i reports a change for the channel or for the target
        // object, so the lambda passed to sideEffect always carries the current target.
        boolean changed = composerImpl.i(channel) | composerImpl.i(object);
        Object object7 = composerImpl.R();
        if (changed || object7 == composerEmpty) {
            object7 = new ChannelProducer(channel, object, (byte) 2);
            composerImpl.p0(object7);
        }
        ScheduleFocusEffect.sideEffect((Function0) object7, composerImpl);
        // The effect lambda is rebuilt if any one of the four checks reports true, since |
        // evaluates every check and never short-circuits. The call to launchedEffect stays keyed
        // on the channel.
        boolean effectChanged = composerImpl.i(channel) | composerImpl.i(anchoredDragState) | composerImpl.g(specState) | composerImpl.g(callback3);
        Object object8 = composerImpl.R();
        if (effectChanged || object8 == composerEmpty) {
            AnimationEffectLambda effect = new AnimationEffectLambda(channel, anchoredDragState, specState, callback3, null);
            composerImpl.p0(effect);
            object8 = effect;
        }
        ScheduleFocusEffect.launchedEffect(composerImpl, (Function2) object8, channel);
        State animationState = (State) callback2.getValue();
        // The value held in callback2 is returned if it is non-null; otherwise the
        // AnchoredDragState's own animationState is returned.
        return animationState == null ? anchoredDragState.animationState : animationState;
    }
}
