/*
 * Turns the gesture state held by an InteractiveOptics (drag travel, press progress, motion
 * intensity) into translation and scale on graphics layers. Drag travel comes as a packed long,
 * with the X float's bits in the high 32 and the Y float's bits in the low 32. Two helpers read
 * these halves. The chip content path writes the layer directly. The glass path first builds a
 * GlassLensTransform in chipGlassTransform and then copies it onto the layer. Both paths share the
 * anisotropy helper for drag-driven stretch.
 */
package com.dalberen.course.ui.system.glass;

import com.dalberen.course.ui.system.GlassRecipe;

import unnamed.ComposerEmpty;
import unnamed.Composer;
import unnamed.EmptyValue;
import unnamed.MathKt;
import unnamed.ScopeEffects;
import unnamed.ComposerImpl;
import unnamed.LayerScope;
import unnamed.CoroutineScope;
import unnamed.ValuePair;

/**
 * Recipe 套件的高层组合胶水。只做"绑定"，不做渲染。
 */
public final class InteractiveOpticsKt {

    /**
     * 拖拽位移按尺寸归一化后的主次拉伸：返回 (X 拉伸, Y 拉伸)，两者互为相反数。
     */
    private static final ValuePair anisotropy_9KIMszo(long drag, float sizePx, float amount) {
        Float zero = 0.0F;
        // A size of zero or less would divide by zero or flip the sign, and an amount of zero
        // makes no stretch, so both cases return (0, 0).
        if (!(sizePx <= 0.0F) && amount != 0.0F) {
            // Each axis is the absolute drag divided by the size, clamped to 0..1, then scaled.
            // For example, drag (30, 10), size 100 and amount 0.2 give 0.06 and 0.02, so the
            // result is (0.04, -0.04).
            float stretchX = MathKt.coerceIn(Math.abs(Float.intBitsToFloat((int) (drag >> 32))) / sizePx, 0.0F, 1.0F) * amount;
            float stretchY = MathKt.coerceIn(Math.abs(Float.intBitsToFloat((int) (drag & 0xFFFFFFFFL))) / sizePx, 0.0F, 1.0F) * amount;
            Float sx = stretchX - stretchY;
            Float sy = stretchY - stretchX;
            return new ValuePair(sx, sy);
        }
        return new ValuePair(zero, zero);
    }

    /** 缓存式创建一个 InteractiveOptics。 */
    public static final InteractiveOptics rememberInteractiveOptics(Composer composer, int $changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Two remembered slots are read in a fixed order, first the scope and then the optics. The
        // slot order must stay the same on every composition.
        Object rememberedValue = composerImpl.rememberedValue();
        EmptyValue empty = ComposerEmpty.value;
        if (rememberedValue == empty) {
            rememberedValue = ScopeEffects.rememberScope(composerImpl);
            composerImpl.updateRememberedValue(rememberedValue);
        }
        CoroutineScope scope = (CoroutineScope) rememberedValue;
        // The optics is rebuilt whenever the remembered scope is reported changed, which ties its
        // lifetime to that scope.
        boolean invalid$iv = composerImpl.changed(scope);
        Object rememberedValue2 = composerImpl.rememberedValue();
        if (invalid$iv || rememberedValue2 == empty) {
            rememberedValue2 = new InteractiveOptics(scope);
            composerImpl.updateRememberedValue(rememberedValue2);
        }
        InteractiveOptics optics = (InteractiveOptics) rememberedValue2;
        return optics;
    }

    /**
     * 把拖拽位移、按住进度和拖拽形变统一应用到芯片的内容层。
     *
     * - 按住时沿 Y 方向再下移 0.3 × chipWidthPx × 进度
     * - 按住压缩：Y 按 pressSquash 压，X 只压一半
     * - 拖拽引起的主次拉伸（幅度 stretchScale × stretchFactor）叠加在缩放上
     */
    public static final void applyChipContentDeformation(
            LayerScope layer,
            InteractiveOptics optics,
            float chipWidthPx,
            float stretchScale,
            float pressSquash,
            float stretchFactor) {

        long drag = optics.dragTravel_tuRUvjQ(chipWidthPx);
        layer.setTranslationX(Float.intBitsToFloat((int) (drag >> 32)));
        layer.setTranslationY(Float.intBitsToFloat((int) (drag & 0xFFFFFFFFL)));

        float pressP = MathKt.coerceIn(optics.getPressProgress(), 0f, 1f);

        // This line reads back the Y set two lines earlier, so it has to come after that line.
        // With width 100 and press 0.5 it adds 15 px on top of the drag Y.
        layer.setTranslationY(0.3f * chipWidthPx * pressP + layer.getTranslationY());

        // 拖拽引起的主次拉伸
        ValuePair stretch = anisotropy_9KIMszo(drag, chipWidthPx, stretchScale * stretchFactor);
        float sx = ((Number) stretch.first).floatValue();
        float sy = ((Number) stretch.second).floatValue();

        // 拉伸与按住压缩相乘：Y 压得狠、X 只压一半
        layer.setScaleX((sx + 1f) * (1f - 0.5f * pressSquash * pressP));
        layer.setScaleY((sy + 1f) * (1f - pressSquash * pressP));
    }

    /**
     * 按 chipGlassTransform 的结果设置镜片层的位移与缩放，高度取自层的尺寸。
     */
    public static final void applyChipGlassDeformation(
            LayerScope layer,
            InteractiveOptics optics,
            float chipWidthPx,
            float pressScale,
            float dragScale) {
        // The chip height is the low 32 bits of the packed layer size, read the same way as drag
        // Y.
        GlassLensTransform transform = chipGlassTransform(optics, chipWidthPx, pressScale, dragScale,
                Float.intBitsToFloat((int) (layer.getSize() & 0xFFFFFFFFL)));
        layer.setTranslationX(transform.getTranslationX());
        layer.setTranslationY(transform.getTranslationY());
        layer.setScaleX(transform.getScaleX());
        layer.setScaleY(transform.getScaleY());
    }

    /**
     * 按住 + 拖拽形变 + 速度 合成的一组镜片变换。
     */
    public static final GlassLensTransform chipGlassTransform(
            InteractiveOptics optics,
            float chipWidthPx,
            float pressScale,
            float dragScale,
            float chipHeightPx) {
        long drag = optics.dragTravel_tuRUvjQ(chipWidthPx);
        float k = 1f;
        // A height of zero or less keeps k at 1 and avoids the division. Otherwise, for example,
        // progress 1, pressScale 6 and height 30 give k = 1.2.
        if (chipHeightPx > 0f) {
            k = 1f + optics.getPressProgress() * pressScale / chipHeightPx;
        }
        ValuePair stretch = anisotropy_9KIMszo(drag, chipWidthPx, dragScale);
        float sx = ((Number) stretch.first).floatValue();
        float sy = ((Number) stretch.second).floatValue();

        float velX;
        float velY;
        GlassRecipe recipe = GlassRecipe.INSTANCE;
        float velScale = recipe.getChipVelocityStretch()
                * optics.motionIntensity(recipe.getChipVelocityFullEffectMsPx());
        // 速度拉伸沿拖拽的主轴方向展开，另一轴收缩
        if (Math.abs(Float.intBitsToFloat((int) (drag >> 32))) >= Math.abs(Float.intBitsToFloat((int) (drag & 0xFFFFFFFFL)))) {
            velX = velScale;
            velY = -velScale;
        } else {
            velX = -velScale;
            velY = velScale;
        }

        // The first two arguments are the press factor times the combined drag and velocity
        // stretch. The last two are the raw drag offsets.
        return new GlassLensTransform(
            k * (1f + sx + velX),
            k * (1f + sy + velY),
            Float.intBitsToFloat((int) (drag >> 32)),
            Float.intBitsToFloat((int) (drag & 0xFFFFFFFFL))
        );
    }

    /**
     * 形变：笔直的按住压缩。
     *   Y 方向按 progress 压扁，X 只压一半。
     */
    public static final void applyPressSquash(LayerScope layer, float pressProgress, float squash) {
        float p = MathKt.coerceIn(pressProgress, 0f, 1f);
        // squash minus half of squash is half the squash, so squash 0.2 at full press gives X 0.9
        // and Y 0.8.
        layer.setScaleX(1f - (squash - 0.5f * squash) * p);
        layer.setScaleY(1f - squash * p);
    }
}
