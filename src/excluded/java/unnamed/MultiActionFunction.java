/*
 * One-argument function whose byte kind picks a job over two stored objects and a float. Kind 0
 * draws a shape with a brush after transform calls driven by the float. Kind 1 updates a slider
 * thumb offset, and kind 2 feeds a clamped animated value into a scroll. Kind 3 steps an animation
 * once per frame time and reports each change. The three-argument constructor always builds kind
 * 3, and the other takes the kind directly.
 */
package unnamed;

import com.dalberen.course.ui.system.GlassGradientSliderKt;
import com.dalberen.course.ui.system.glass.DampedDragAnimation;

public final class MultiActionFunction implements ja1 {
    public final byte kind;
    public final Object first;
    public final float scale;
    public final Object second;

    public MultiActionFunction(nc4 state, float f, ja1 onDelta) {
        this.kind = 3;
        this.first = state;
        this.scale = f;
        this.second = onDelta;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        dc4 unit = dc4.a;
        Object second = this.second;
        float scale = this.scale;
        Object first = this.first;
        switch (kind) {
            case 0:
                fp1 shape = (fp1) first;
                pu brush = (pu) second;
                ty1 drawScope = (ty1) ((nd0) obj);
                drawScope.a();
                ul drawContext = drawScope.i.j;
                // The value from N() is kept for eq3.r in the finally block, so the restore runs
                // even if drawing throws.
                long savedSize = drawContext.N();
                drawContext.v().k();
                try {
                    wl2 transform = (wl2) drawContext.k;
                    transform.D(scale, 0.0f);
                    transform.A(45.0f, 0L);
                    fu0.K(drawScope, shape, brush);
                } finally {
                    eq3.r(drawContext, savedSize);
                }
                return unit;
            case 1:
                return GlassGradientSliderKt.updateThumbOffset(scale, (DampedDragAnimation) first, (yi2) second, (ui1) obj);
            case 2:
                v53 consumedRef = (v53) first;
                r12 scrollScope = (r12) second;
                lh animationScope = (lh) obj;
                // clamp the animated value to the requested distance
                float clamped = 0.0f;
                // A positive scale caps the value from above and a negative one from below. Scale
                // 10 with value 14 gives 10, scale -10 with value -14 gives -10, and scale 0
                // leaves 0.
                if (scale > 0.0f) {
                    clamped = ((Number) animationScope.e.getValue()).floatValue();
                    if (clamped > scale) {
                        clamped = scale;
                    }
                } else if (scale < 0.0f) {
                    clamped = ((Number) animationScope.e.getValue()).floatValue();
                    if (clamped < scale) {
                        clamped = scale;
                    }
                }
                // consumedRef.i holds what was already applied, so delta is only the new part;
                // with i = 3 and clamped = 10, delta is 7 and i ends at 10.
                float delta = clamped - consumedRef.i;
                // animationScope.a() is called when the scroll took a different amount than
                // offered, or when clamping changed the value. The consumed total still grows by
                // the full delta either way.
                if (delta != scrollScope.a(delta) || clamped != ((Number) animationScope.e.getValue()).floatValue()) {
                    animationScope.a();
                }
                consumedRef.i += delta;
                return unit;
            default:
                nc4 state = (nc4) first;
                ja1 onDelta = (ja1) second;
                long frameTime = (Long) obj;
                long startTime = state.b;
                // Long.MIN_VALUE marks that no frame has been seen yet, so the first frame
                // measures from itself and gives zero elapsed time.
                if (startTime == Long.MIN_VALUE) {
                    state.b = frameTime;
                    startTime = frameTime;
                }
                float value = state.e;
                ph current = new ph(value);
                ph target = nc4.f;
                long playTime;
                // With scale 0 the play time comes from state.a.b rather than from dividing by
                // scale.
                if (scale == 0.0f) {
                    playTime = state.a.b(new ph(value), target, state.c);
                } else {
                    // state.b is overwritten every frame, so this is the gap since the previous
                    // frame divided by scale; a gap of 16000000 with scale 2 gives 8000000 before
                    // oe2.Q.
                    playTime = oe2.Q((frameTime - startTime) / scale);
                }
                float next = ((ph) state.a.q(playTime, current, target, state.c)).a;
                state.c = (ph) state.a.n(playTime, current, target, state.c);
                state.b = frameTime;
                // onDelta receives the drop in e: e going from 100 to 60 passes 40.
                float change = state.e - next;
                state.e = next;
                onDelta.invoke(change);
                return unit;
        }
    }

    public MultiActionFunction(float scale, Object first, Object second, byte kind) {
        this.kind = kind;
        this.scale = scale;
        this.first = first;
        this.second = second;
    }
}
