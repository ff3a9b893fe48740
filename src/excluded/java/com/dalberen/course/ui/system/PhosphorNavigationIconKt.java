/*
 * Draws one of five animated navigation symbols (books, calendar, bolt, bar chart, sliders) on a
 * canvas in a given tint. The public entry point records which inputs changed, keeps one draw
 * lambda across calls, and rebuilds it only when the symbol, selection, progress source or tint
 * changes. At draw time the lambda clamps the progress and selection and scales the 256-unit icon
 * grid to the canvas. It then hands off to the symbol's drawer, passing the tint for outlines and
 * a faded copy for fills. Drawers shape progress with `flourish` or sine pulses, and each
 * transform they apply is undone before they return.
 */
package com.dalberen.course.ui.system;

import java.util.List;

import unnamed.CanvasKt;
import unnamed.CharacterSetBuilder;
import unnamed.Color2;
import unnamed.CollectionsKt;
import unnamed.Composer;
import unnamed.ComposerCompanion;
import unnamed.ComposerImpl;
import unnamed.ComposerRemember;
import unnamed.ComposerUtils;
import unnamed.CoroutineContextElement;
import unnamed.DrawContext;
import unnamed.DrawScope;
import unnamed.FloatPair;
import unnamed.FloatTriple;
import unnamed.Function0;
import unnamed.Function1;
import unnamed.ModifierCompanion;
import unnamed.NoWhenBranchMatchedException;
import unnamed.Offset;
import unnamed.Path;
import unnamed.PathBuilder;
import unnamed.PathBuilderFactory;
import unnamed.PathParser;
import unnamed.PhosphorNavigationIconRestartBlock;
import unnamed.RangesKt;
import unnamed.ScopeUpdateScope;
import unnamed.Stroke;
import unnamed.Unit;

public final class PhosphorNavigationIconKt {
    /**
     * Shared outline stroke for the calendar frame, the chart bar contours and the slider knob
     * rings.
     */
    private static final Stroke outlineStroke = new Stroke(1, 1, 16.0f, 0.0f, 18);

    /**
     * Reads `motionProgress` only inside the draw lambda, so a changing animation value redraws
     * the canvas without rebuilding the lambda. `modifier` is optional: bit 16 of `$default` means
     * the caller left it out.
     */
    public static final void PhosphorNavigationIcon_uDo3WH8(final AppSymbolSpec symbol, final float selection, final Function0<Float> motionProgress, final long tint, CoroutineContextElement modifier, Composer composer, final int $changed, final int $default) {
        ComposerImpl $composer = (ComposerImpl) composer;
        $composer.startRestartGroup(613727932);
        int $dirty = $changed;
        // Each parameter has a two-bit slot in `$changed`/`$dirty`. When the caller left the slot
        // at zero, this compares the symbol's ordinal and stores 4 for changed or 2 for unchanged.
        if (($changed & 6) == 0) {
            $dirty |= $composer.changed(symbol.ordinal()) ? 4 : 2;
        }
        if (($changed & 48) == 0) {
            $dirty |= $composer.changed(selection) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= $composer.changedInstance(motionProgress) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            $dirty |= $composer.changed(tint) ? 2048 : 1024;
        }
        // An omitted modifier marks its whole slot (24576) here and is replaced by
        // `ModifierCompanion.INSTANCE` below, so the lambda and Canvas never see a missing
        // modifier.
        if (($default & 16) != 0) {
            $dirty |= 24576;
        } else if (($changed & 24576) == 0) {
            $dirty |= $composer.changed(modifier) ? 16384 : 8192;
        }
        // The mask 9363 is bit 0 plus the "unchanged" bit of all five slots (2+16+128+1024+8192).
        // The comparison is false only when bit 0 is clear and every slot reads unchanged, which
        // allows the skip.
        if (!$composer.shouldExecute($dirty & 1, ($dirty & 9363) != 9362)) {
            $composer.skipToGroupEnd();
        } else {
            if (($default & 16) != 0) {
                modifier = ModifierCompanion.INSTANCE;
            }
            // The modifier is left out of this check because the draw lambda does not capture it;
            // only selection, motion source, tint and symbol invalidate the stored lambda.
            boolean invalid$iv = ($dirty & 112) == 32 | ($dirty & 896) == 256 | ($dirty & 7168) == 2048 || ($dirty & 14) == 4;
            Object it$iv$iv = $composer.rememberedValue();
            // A new lambda is built only when an input changed or nothing has been stored yet, and
            // it is stored for the next call.
            if (invalid$iv || it$iv$iv == ComposerCompanion.EMPTY) {
                Function1 onDraw$iv$iv = new Function1() {
                    @Override
                    public final Object invoke(Object obj) {
                        return PhosphorNavigationIconKt.onDrawIcon(motionProgress, selection, tint, symbol, (DrawScope) obj);
                    }
                };
                it$iv$iv = onDraw$iv$iv;
                $composer.updateRememberedValue(onDraw$iv$iv);
            }
            // Shifts the modifier slot down to the first slot for Canvas: 16384 >> 12 gives 4
            // (changed), 8192 >> 12 gives 2 (unchanged).
            CanvasKt.Canvas(modifier, (Function1) it$iv$iv, $composer, ($dirty >> 12) & 14);
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        // The restart block keeps the original `$changed`/`$default`, so a later restart re-enters
        // this method with the same arguments.
        if (endRestartGroup != null) {
            endRestartGroup.block = new PhosphorNavigationIconRestartBlock(symbol, selection, motionProgress, tint, modifier, $changed, $default);
        }
    }

    /**
     * Runs on each draw, with the canvas already scaled from the 256 x 256 icon grid to its real
     * size.
     */
    private static final Unit PhosphorNavigationIcon_uDo3WH8$lambda$2$lambda$1(Function0<Float> motionProgress, float selection, long tint, AppSymbolSpec symbol, DrawScope $this$Canvas) {
        // Out-of-range animation values (overshoot or negative) are pinned to 0..1 before any
        // drawer sees them.
        float drawProgress = RangesKt.clamp(((Number) motionProgress.invoke()).floatValue(), 0.0f, 1.0f);
        // Fill colour is the tint with an alpha taken from `lerp` over the clamped selection, the
        // constants 0.16 and 0.08 and the tint's own alpha; outlines keep the full tint.
        long tinted = Color2.copy(ComposerRemember.lerp(RangesKt.clamp(selection, 0.0f, 1.0f), 0.16f, 0.08f, Color2.getAlpha(tint)), tint);
        // Icon geometry is authored on a 256 x 256 grid.
        float scaleX = Float.intBitsToFloat((int) ($this$Canvas.getSize() >> 32)) / 256.0f;
        // The size packs width in the high 32 bits and height in the low 32. A 48 x 48 canvas
        // gives 48 / 256 = 0.1875 on each axis.
        float scaleY = Float.intBitsToFloat((int) ($this$Canvas.getSize() & 4294967295L)) / 256.0f;
        DrawContext $this$scale_u24lambda_u244$iv = $this$Canvas.getDrawContext();
        // The save count taken here lets `restore` in the finally block undo the scale even when a
        // drawer throws.
        long j$iv = $this$scale_u24lambda_u244$iv.saveCount();
        $this$scale_u24lambda_u244$iv.getTransform().begin();
        try {
            ((CharacterSetBuilder) $this$scale_u24lambda_u244$iv.canvas).scale(0L, scaleX, scaleY);
            switch (symbol) {
                case Courses:
                    drawBooks_0YGnOg8($this$Canvas, drawProgress, tint, tinted);
                    break;
                case Schedule:
                    drawCalendar_0YGnOg8($this$Canvas, drawProgress, tint, tinted);
                    break;
                case Grab:
                    drawLightning_0YGnOg8($this$Canvas, drawProgress, tint, tinted);
                    break;
                case Grades:
                    drawChart_0YGnOg8($this$Canvas, drawProgress, tint, tinted);
                    break;
                case Settings:
                    drawSliders_0YGnOg8($this$Canvas, drawProgress, tint, tinted);
                    break;
                default:
                    // Reached only for a symbol outside the five handled constants.
                    throw new NoWhenBranchMatchedException();
            }
        } finally {
            ComposerRemember.restore($this$scale_u24lambda_u244$iv, j$iv);
        }
        return Unit.INSTANCE;
    }

    /**
     * Re-invokes the composable with bit 0 set in the saved `$changed` before `updateChangedFlags`
     * processes it.
     */
    private static final Unit PhosphorNavigationIcon_uDo3WH8$lambda$3(AppSymbolSpec symbol, float selection, Function0<Float> motionProgress, long tint, CoroutineContextElement modifier, int $changed, int $default, Composer composer, int $force) {
        PhosphorNavigationIcon_uDo3WH8(symbol, selection, motionProgress, tint, modifier, composer, ComposerUtils.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }

    /**
     * Public forwarder so the anonymous draw lambda above can reach the private draw body.
     */
    public static Unit onDrawIcon(Function0<Float> motionProgress, float selection, long tint, AppSymbolSpec symbol, DrawScope drawScope) {
        return PhosphorNavigationIcon_uDo3WH8$lambda$2$lambda$1(motionProgress, selection, tint, symbol, drawScope);
    }

    /**
     * Public forwarder to the private restart lambda, taking the same arguments.
     */
    public static Unit invoke(AppSymbolSpec symbol, float selection, Function0<Float> motionProgress, long tint, CoroutineContextElement modifier, int $changed, int $default, Composer composer, int $force) {
        return PhosphorNavigationIcon_uDo3WH8$lambda$3(symbol, selection, motionProgress, tint, modifier, $changed, $default, composer, $force);
    }

    /**
     * Draws two books from shared paths, each filled and then outlined. The upright book rotates
     * about (80, 216) by -16 * rise and shifts by (-6, -28) * rise. The leaning book rotates about
     * (184, 212) by +24 * rise and shifts by (8 * rise, tilt). Since `flourish` is 0 at both ends,
     * both books start and finish at rest.
     */
    private static final void drawBooks_0YGnOg8(DrawScope drawScope, float progress, long color, long activeColor) {
        float headerRise = flourish(progress);
        float tilt = -16.0f * headerRise;
        // The pivot point is packed like a size, with x in the high 32 bits and y in the low 32.
        long center$iv = (long) Float.floatToRawIntBits(80.0f) << 32 | (Float.floatToRawIntBits(216.0f) & 4294967295L);
        DrawContext $this$rotate_u24lambda_u245$iv = drawScope.getDrawContext();
        long packedValue = $this$rotate_u24lambda_u245$iv.saveCount();
        $this$rotate_u24lambda_u245$iv.getTransform().begin();
        PhosphorPaths this_$iv;
        try {
            ((CharacterSetBuilder) $this$rotate_u24lambda_u245$iv.canvas).rotate(tilt, center$iv);
            float spacing = -6.0f * headerRise;
            float reach = -28.0f * headerRise;
            ((CharacterSetBuilder) drawScope.getDrawContext().canvas).translate(spacing, reach);
            try {
                this_$iv = PhosphorPaths.INSTANCE;
                // Fill is drawn before the outline so the outline stays on top.
                DrawScope.drawPath$default(drawScope, this_$iv.getBookFill(), activeColor, 0.0f, null, 60);
                DrawScope.drawPath$default(drawScope, this_$iv.getBook(), color, 0.0f, null, 60);
            } finally {
                ((CharacterSetBuilder) drawScope.getDrawContext().canvas).translate(-spacing, -reach);
            }
        } catch (Throwable th) {
            // On a throw, the rotation is undone here and rethrown; the normal path ends the
            // transform and restores to the same count just below.
            ComposerRemember.restore($this$rotate_u24lambda_u245$iv, packedValue);
            throw th;
        }
        $this$rotate_u24lambda_u245$iv.getTransform().end();
        $this$rotate_u24lambda_u245$iv.restoreToCount(packedValue);
        float leanTilt = 24.0f * headerRise;
        long center$iv2 = (long) Float.floatToRawIntBits(184.0f) << 32 | (Float.floatToRawIntBits(212.0f) & 4294967295L);
        DrawContext $this$rotate_u24lambda_u245$iv2 = drawScope.getDrawContext();
        long packedValue2 = $this$rotate_u24lambda_u245$iv2.saveCount();
        $this$rotate_u24lambda_u245$iv2.getTransform().begin();
        try {
            ((CharacterSetBuilder) $this$rotate_u24lambda_u245$iv2.canvas).rotate(leanTilt, center$iv2);
            float spacing2 = 8.0f * headerRise;
            ((CharacterSetBuilder) drawScope.getDrawContext().canvas).translate(spacing2, tilt);
            try {
                DrawScope.drawPath$default(drawScope, this_$iv.getLeaningFill(), activeColor, 0.0f, null, 60);
                DrawScope.drawPath$default(drawScope, this_$iv.getLeaningBook(), color, 0.0f, null, 60);
            } finally {
                ((CharacterSetBuilder) drawScope.getDrawContext().canvas).translate(-spacing2, -tilt);
            }
        } finally {
            ComposerRemember.restore($this$rotate_u24lambda_u245$iv2, packedValue2);
        }
    }

    private static final void drawCalendar_0YGnOg8(DrawScope drawScope, float progress, long color, long activeColor) {
        // Header band fill from (40, 40), size 176 x 48, below the 176 x 176 rounded outline and
        // the divider at y = 88.
        DrawScope.drawRect$default(drawScope, activeColor, (long) Float.floatToRawIntBits(40.0f) << 32 | (Float.floatToRawIntBits(40.0f) & 4294967295L), (long) Float.floatToRawIntBits(176.0f) << 32 | (Float.floatToRawIntBits(48.0f) & 4294967295L), 0.0f, 120);
        DrawScope.drawRoundRect$default(drawScope, color, (long) Float.floatToRawIntBits(40.0f) << 32 | (Float.floatToRawIntBits(40.0f) & 4294967295L), (long) Float.floatToRawIntBits(176.0f) << 32 | (Float.floatToRawIntBits(176.0f) & 4294967295L), (long) Float.floatToRawIntBits(8.0f) << 32 | (Float.floatToRawIntBits(8.0f) & 4294967295L), outlineStroke, 0.0f, 224);
        DrawScope.drawLine$default(drawScope, color, (long) Float.floatToRawIntBits(40.0f) << 32 | (Float.floatToRawIntBits(88.0f) & 4294967295L), (long) Float.floatToRawIntBits(216.0f) << 32 | (Float.floatToRawIntBits(88.0f) & 4294967295L), 16.0f, 0, 0.0f, 496);
        int ringIndex = 0;
        // The two binding rings at x 80 and 176 lift by up to 28 units. The second starts 0.06
        // later and remaps the remaining range, (p - 0.06) / 0.94, so it still finishes at p = 1.
        for (Object ringObject : CollectionsKt.listOf(new Float[]{80.0f, 176.0f})) {
            float ringX = ((Number) ringObject).floatValue();
            float stagger = ringIndex * 0.06f;
            float lift = flourish(RangesKt.clamp((progress - stagger) / (1.0f - stagger), 0.0f, 1.0f)) * -28.0f;
            DrawScope.drawLine$default(drawScope, color, (long) Float.floatToRawIntBits(ringX) << 32 | (Float.floatToRawIntBits(24.0f + lift) & 4294967295L), (long) Float.floatToRawIntBits(ringX) << 32 | (Float.floatToRawIntBits(lift + 56.0f) & 4294967295L), 16.0f, 1, 0.0f, 480);
            ringIndex++;
        }
        Offset[] dots = new Offset[]{
                new Offset((long) Float.floatToRawIntBits(128.0f) << 32 | (Float.floatToRawIntBits(132.0f) & 4294967295L)),
                new Offset((long) Float.floatToRawIntBits(172.0f) << 32 | (Float.floatToRawIntBits(132.0f) & 4294967295L)),
                new Offset((long) Float.floatToRawIntBits(84.0f) << 32 | (Float.floatToRawIntBits(172.0f) & 4294967295L)),
                new Offset((long) Float.floatToRawIntBits(128.0f) << 32 | (Float.floatToRawIntBits(172.0f) & 4294967295L)),
                new Offset((long) Float.floatToRawIntBits(172.0f) << 32 | (Float.floatToRawIntBits(172.0f) & 4294967295L))
        };
        int i = 0;
        for (Object dotObject : CollectionsKt.listOf(dots)) {
            int index = i;
            i++;
            // Guards the running index against int overflow on very long lists; with five dots it
            // never triggers.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            long center = ((Offset) dotObject).packedValue;
            // Each dot starts 0.09 later and spans 0.48 of the progress. The fifth dot runs from
            // 0.36 to 0.84, so at p = 1 every dot is back at rest.
            double dotProgress = RangesKt.clamp((progress - index * 0.09f) / 0.48f, 0.0f, 1.0f);
            // sin(2πd) * sin(πd) is positive in the first half and negative in the second, and
            // zero at both ends. At d = 0.25 it is 1 * 0.707 = 0.707.
            float pulse = (float) Math.sin(6.283185307179586d * dotProgress) * (float) Math.sin(dotProgress * 3.141592653589793d);
            // Radius is 12 - 9 * pulse, which shrinks the dot to about 5.6 at pulse 0.707 and
            // grows it past 12 when the pulse is negative. Alpha drops by up to 68% only while the
            // pulse is positive.
            DrawScope.drawCircle$default(drawScope, Color2.copy((1.0f - (pulse < 0.0f ? 0.0f : pulse) * 0.68f) * Color2.getAlpha(color), color), 12.0f - pulse * 9.0f, center, 0.0f, null, 120);
        }
    }

    private static final void drawChart_0YGnOg8(DrawScope drawScope, float progress, long color, long activeColor) {
        // Each triple is (left, top, width); every bar runs down to the baseline at y = 208.
        List<?> bars = CollectionsKt.listOf(new FloatTriple[]{new FloatTriple(Float.valueOf(48.0f), Float.valueOf(136.0f), Float.valueOf(48.0f)), new FloatTriple(Float.valueOf(96.0f), Float.valueOf(88.0f), Float.valueOf(56.0f)), new FloatTriple(Float.valueOf(152.0f), Float.valueOf(40.0f), Float.valueOf(56.0f))});
        int i = 0;
        for (Object barObject$iv : bars) {
            int index = i;
            i++;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            FloatTriple bar = (FloatTriple) barObject$iv;
            float left = ((Number) bar.first).floatValue();
            float top = ((Number) bar.second).floatValue();
            float width = ((Number) bar.third).floatValue();
            float stagger = index * 0.07f;
            // Bars start 0.07 apart and each remaps the rest of the range to 0..1, so all three
            // end at full height at p = 1.
            float barProgress = RangesKt.clamp((progress - stagger) / (1.0f - stagger), 0.0f, 1.0f);
            float barScale;
            // For the first 0.16 of its progress a bar dips: at 0.08 the scale is 1 - 0.707 * 0.9
            // ≈ 0.36, and at 0.16 it bottoms at 0.1.
            if (barProgress < 0.16f) {
                barScale = 1.0f - (float) Math.sin(barProgress * 3.141592653589793d / 0.32f) * 0.9f;
            } else {
                float settle = barProgress - 0.16f;
                // A damped cosine takes over. At 0.16 the scale is 1 - 1 * 0.9 = 0.1, matching the
                // dip, and the (1 - p) / 0.84 factor forces exactly 1 at p = 1.
                barScale = 1.0f - (1.0f - barProgress) / 0.84f * ((float) Math.exp(-5.0f * settle) * 0.9f * (float) Math.cos(settle * 7.0f));
            }
            // Scaling about (left, 208) keeps each bar anchored to the baseline while its height
            // changes.
            long pivot$iv = (long) Float.floatToRawIntBits(left) << 32 | (Float.floatToRawIntBits(208.0f) & 4294967295L);
            DrawContext $this$scale$iv = drawScope.getDrawContext();
            long j$iv = $this$scale$iv.saveCount();
            $this$scale$iv.getTransform().begin();
            try {
                ((CharacterSetBuilder) $this$scale$iv.canvas).scale(pivot$iv, 1.0f, barScale);
                // Only the third bar uses the full fill; the first two use half of its alpha.
                DrawScope.drawRect$default(drawScope, index == 2 ? activeColor : Color2.copy(Color2.getAlpha(activeColor) * 0.5f, activeColor), (long) Float.floatToRawIntBits(left) << 32 | (Float.floatToRawIntBits(top) & 4294967295L), (long) Float.floatToRawIntBits(width) << 32 | (Float.floatToRawIntBits(208.0f - top) & 4294967295L), 0.0f, 120);
                // The contour is left open at the bottom; the shared baseline line after the loop
                // closes all three bars.
                PathBuilder contour$iv = PathBuilderFactory.create();
                contour$iv.moveTo(left, 208.0f);
                contour$iv.lineTo(left, top);
                contour$iv.lineTo(left + width, top);
                contour$iv.lineTo(left + width, 208.0f);
                DrawScope.drawPath$default(drawScope, contour$iv, color, 0.0f, outlineStroke, 52);
            } finally {
                ComposerRemember.restore($this$scale$iv, j$iv);
            }
        }
        DrawScope.drawLine$default(drawScope, color, (long) Float.floatToRawIntBits(32.0f) << 32 | (Float.floatToRawIntBits(208.0f) & 4294967295L), (long) Float.floatToRawIntBits(224.0f) << 32 | (Float.floatToRawIntBits(208.0f) & 4294967295L), 16.0f, 1, 0.0f, 480);
    }

    private static final void drawLightning_0YGnOg8(DrawScope drawScope, float progress, long color, long activeColor) {
        double phase = progress;
        float wave = (float) Math.sin(6.283185307179586d * phase);
        double halfTurn = phase * 3.141592653589793d;
        // The same sine pulse as the calendar dots: positive then negative across 0..1, and zero
        // at both ends.
        float barProgress = wave * (float) Math.sin(halfTurn);
        // Scale dips to 0.83 at pulse 1 and rises above 1 when the pulse is negative; the rotation
        // uses -8 times the pulse.
        float pulse = 1.0f - 0.17f * barProgress;
        float lift = barProgress * -8.0f;
        // The overlay is revealed top-down, from 16 units at p = 0 to 240 at p ≥ 0.7. At p = 0.35:
        // 0.5 * 224 + 16 = 128.
        float clipHeight = RangesKt.clamp(progress / 0.7f, 0.0f, 1.0f) * 224.0f + 16.0f;
        long center$iv = (long) Float.floatToRawIntBits(128.0f) << 32 | (Float.floatToRawIntBits(128.0f) & 4294967295L);
        DrawContext $this$rotate_u24lambda_u245$iv = drawScope.getDrawContext();
        long packedValue = $this$rotate_u24lambda_u245$iv.saveCount();
        $this$rotate_u24lambda_u245$iv.getTransform().begin();
        try {
            ((CharacterSetBuilder) $this$rotate_u24lambda_u245$iv.canvas).rotate(lift, center$iv);
            long center$iv2 = (long) Float.floatToRawIntBits(128.0f) << 32 | (Float.floatToRawIntBits(128.0f) & 4294967295L);
            DrawContext $this$scale_u24lambda_u2452$iv = drawScope.getDrawContext();
            long packedValue2 = $this$scale_u24lambda_u2452$iv.saveCount();
            $this$scale_u24lambda_u2452$iv.getTransform().begin();
            try {
                ((CharacterSetBuilder) $this$scale_u24lambda_u2452$iv.canvas).scale(center$iv2, pulse, pulse);
                PhosphorPaths this_$iv = PhosphorPaths.INSTANCE;
                DrawScope.drawPath$default(drawScope, this_$iv.getBoltFill(), activeColor, 0.0f, null, 60);
                DrawContext $this$clip_u24lambda_u247$iv = drawScope.getDrawContext();
                long j$iv = $this$clip_u24lambda_u247$iv.saveCount();
                $this$clip_u24lambda_u247$iv.getTransform().begin();
                try {
                    ((CharacterSetBuilder) $this$clip_u24lambda_u247$iv.canvas).clipRect(0.0f, 0.0f, 256.0f, clipHeight, 1);
                    // The clipped overlay's alpha follows 0.9 * sin(πp), so it is invisible at p =
                    // 0 and p = 1.
                    DrawScope.drawPath$default(drawScope, this_$iv.getBoltFill(), Color2.copy(Color2.getAlpha(color) * 0.9f * (float) Math.sin(halfTurn), color), 0.0f, null, 60);
                } finally {
                    // Only the clip is undone here; the scale and rotation stay in force for the
                    // outline drawn next.
                    $this$clip_u24lambda_u247$iv.getTransform().end();
                    $this$clip_u24lambda_u247$iv.restoreToCount(j$iv);
                }
                DrawScope.drawPath$default(drawScope, this_$iv.getBolt(), color, 0.0f, null, 60);
            } finally {
                $this$scale_u24lambda_u2452$iv.getTransform().end();
                $this$scale_u24lambda_u2452$iv.restoreToCount(packedValue2);
            }
        } finally {
            ComposerRemember.restore($this$rotate_u24lambda_u245$iv, packedValue);
        }
    }

    private static final void drawSliders_0YGnOg8(DrawScope drawScope, float progress, long color, long activeColor) {
        // Both knobs travel up to 54 units in opposite directions: the top one right from 104, the
        // bottom one left from 168.
        float slide = flourish(progress) * 54.0f;
        float primaryX = 104.0f + slide;
        float primaryY = 80.0f;
        float secondaryX = 168.0f - slide;
        float secondaryY = 176.0f;
        List<?> sliders = CollectionsKt.listOf(new FloatPair[]{new FloatPair(Float.valueOf(primaryX), Float.valueOf(primaryY)), new FloatPair(Float.valueOf(secondaryX), Float.valueOf(secondaryY))});
        for (Object sliderObject : sliders) {
            FloatPair slider = (FloatPair) sliderObject;
            float cx = ((Number) slider.first).floatValue();
            float cy = ((Number) slider.second).floatValue();
            // The track stops 24 units either side of the knob centre, the knob radius, so the
            // line never runs under the knob.
            DrawScope.drawLine$default(drawScope, color, (long) Float.floatToRawIntBits(40.0f) << 32 | (Float.floatToRawIntBits(cy) & 4294967295L), (long) Float.floatToRawIntBits(cx - 24.0f) << 32 | (Float.floatToRawIntBits(cy) & 4294967295L), 16.0f, 1, 0.0f, 480);
            DrawScope.drawLine$default(drawScope, color, (long) Float.floatToRawIntBits(24.0f + cx) << 32 | (Float.floatToRawIntBits(cy) & 4294967295L), (long) Float.floatToRawIntBits(216.0f) << 32 | (Float.floatToRawIntBits(cy) & 4294967295L), 16.0f, 1, 0.0f, 480);
            DrawScope.drawCircle$default(drawScope, activeColor, 24.0f, (long) Float.floatToRawIntBits(cx) << 32 | (Float.floatToRawIntBits(cy) & 4294967295L), 0.0f, null, 120);
            // The ring is drawn over the filled knob so the outline stays visible.
            DrawScope.drawCircle$default(drawScope, color, 24.0f, (long) Float.floatToRawIntBits(cx) << 32 | (Float.floatToRawIntBits(cy) & 4294967295L), 0.0f, outlineStroke, 104);
        }
    }

    /**
     * Returns 0 at p = 0 and p = 1 with an overshoot between: at 0.5 it gives 0.6 * 1 + 0.18 *
     * sin(1.5π) = 0.42. Callers therefore come back to rest at the end of the motion.
     */
    private static final float flourish(float progress) {
        float firstCurve = (1.0f - 0.8f * progress) * ((float) Math.sin(3.141592653589793d * progress));
        return firstCurve + ((float) Math.sin(9.42477796076938d * progress)) * 0.18f;
    }

    /**
     * Parses path data into a fresh Path on each call.
     */
    static final Path path(String data) {
        PathParser parser = new PathParser((byte) 6);
        parser.parsePathString(data);
        return PathParser.toPath(parser);
    }
}
