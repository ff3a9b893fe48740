/*
 * Draws a stroke painted with a linear or radial gradient. Its colors, start point and end point
 * are keyframe animations added to the layer. The constructor maps the cap and join indices to
 * Paint values and subscribes to each animation. draw builds a shader, or reuses one cached under
 * a key made from the animations' progress, sets it on the inherited paint and then calls the base
 * stroke drawing. When a gradient-color value callback is installed, resolveColors puts its colors
 * in place of the animated ones.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

public final class GradientStrokeContent extends BaseStrokeContent {
    public final String name;
    public final int gradientType;
    /**
     * One shader cache per gradient type, keyed by computeCacheKey, so a repeated progress key
     * reuses its shader instead of building a new one.
     */
    public final LongKeyedCache linearCache = new LongKeyedCache(null);
    public final LongKeyedCache radialCache = new LongKeyedCache(null);
    public final RectF bounds = new RectF();
    public final KeyframeEvaluator gradientColors;
    public final KeyframeEvaluator startPoint;
    public final KeyframeEvaluator endPoint;
    /**
     * computeCacheKey multiplies each progress by this before rounding, so a wider composition
     * gives finer-grained keys.
     */
    public final int cacheScale;
    public final boolean hidden;
    /**
     * Null until a GRADIENT_COLOR callback is added. Once set, its values replace the keyframe
     * colors in resolveColors.
     */
    public ColorCallback colorCallback;

    public GradientStrokeContent(DrawableSource drawable, BaseLayer lottieLayer, GradientStrokeData stroke) {
        // Cap index 0 maps to BUTT and 1 to ROUND. Any other value maps to SQUARE.
        // Join index 0 maps to MITER, 1 to ROUND and 2 to BEVEL. Any other value passes a null
        // join.
        super(drawable, lottieLayer, capFor(ComposerRemember.index(stroke.capType)), joinFor(ComposerRemember.index(stroke.joinType)), stroke.miterLimit, stroke.opacity, stroke.width, stroke.dashPattern, stroke.dashOffset);
        this.name = stroke.name;
        this.gradientType = stroke.gradientType;
        this.hidden = stroke.hidden;
        // Composition width divided by 32 and truncated. A width of 3200 gives 100. Any width
        // under 32 gives 0, which makes every cache key 17.
        this.cacheScale = (int) (drawable.composition.getWidth() / 32.0f);
        KeyframeAnimation createAnimation = stroke.gradientColors.createAnimation();
        this.gradientColors = (KeyframeEvaluator) createAnimation;
        // Each animation reports updates to this content and is added to the layer. The same two
        // steps repeat for the start and end points.
        createAnimation.addUpdateListener(this);
        lottieLayer.addAnimation(createAnimation);
        KeyframeAnimation createAnimation2 = stroke.startPoint.createAnimation();
        this.startPoint = (KeyframeEvaluator) createAnimation2;
        createAnimation2.addUpdateListener(this);
        lottieLayer.addAnimation(createAnimation2);
        KeyframeAnimation createAnimation3 = stroke.endPoint.createAnimation();
        this.endPoint = (KeyframeEvaluator) createAnimation3;
        createAnimation3.addUpdateListener(this);
        lottieLayer.addAnimation(createAnimation3);
    }

    private static Paint.Cap capFor(int capIndex) {
        return capIndex != 0 ? capIndex != 1 ? Paint.Cap.SQUARE : Paint.Cap.ROUND : Paint.Cap.BUTT;
    }

    private static Paint.Join joinFor(int joinIndex) {
        return joinIndex != 0 ? joinIndex != 1 ? joinIndex != 2 ? null : Paint.Join.BEVEL : Paint.Join.ROUND : Paint.Join.MITER;
    }

    /**
     * Returns iArr untouched when no callback is set. Otherwise it copies the callback's colors
     * over iArr when the lengths match, or into a new array sized to the callback when they do
     * not. Callers must therefore use the returned array.
     */
    public final int[] resolveColors(int[] iArr) {
        ColorCallback colorCallback = this.colorCallback;
        if (colorCallback != null) {
            Integer[] numArr = (Integer[]) colorCallback.getValue();
            if (iArr.length == numArr.length) {
                for (int i = 0; i < iArr.length; i++) {
                    iArr[i] = numArr[i].intValue();
                }
            } else {
                iArr = new int[numArr.length];
                for (int i2 = 0; i2 < numArr.length; i2++) {
                    iArr[i2] = numArr[i2].intValue();
                }
            }
        }
        return iArr;
    }

    @Override
    public final void addValueCallback(ValueCallback lottieValueCallback, Object obj) {
        super.addValueCallback(lottieValueCallback, obj);
        // Only the gradient-color property gets extra handling. Any earlier color callback is
        // removed from the layer before its replacement is created and added.
        if (obj == PropertyKeys.GRADIENT_COLOR) {
            ColorCallback colorCallback = this.colorCallback;
            BaseLayer baseLayer = this.layer;
            if (colorCallback != null) {
                baseLayer.removeAnimation(colorCallback);
            }
            this.colorCallback = new ColorCallback(lottieValueCallback, null);
            this.colorCallback.addUpdateListener(this);
            baseLayer.addAnimation(this.colorCallback);
        }
    }

    @Override
    public final void draw(Canvas canvas, Matrix matrix, int i) {
        // A hidden stroke draws nothing, not even through the base class.
        if (this.hidden) {
            return;
        }
        getBounds(this.bounds, matrix, false);
        int gradientType = this.gradientType;
        KeyframeEvaluator colorAnimation = this.gradientColors;
        KeyframeEvaluator endAnimation = this.endPoint;
        KeyframeEvaluator startAnimation = this.startPoint;
        Shader shader;
        // Type 1 builds a LinearGradient, and any other type builds a RadialGradient. Each type
        // checks only its own cache.
        if (gradientType == 1) {
            // On a cache miss, the shader is built from the current animated values and stored
            // under this key.
            long computeCacheKey = computeCacheKey();
            shader = (LinearGradient) this.linearCache.get(computeCacheKey);
            if (shader == null) {
                PointF pointF3 = (PointF) startAnimation.getValue();
                PointF pointF4 = (PointF) endAnimation.getValue();
                GradientColor gradientColor = (GradientColor) colorAnimation.getValue();
                shader = new LinearGradient(pointF3.x, pointF3.y, pointF4.x, pointF4.y, resolveColors(gradientColor.colors), gradientColor.positions, Shader.TileMode.CLAMP);
                this.linearCache.put(shader, computeCacheKey);
            }
        } else {
            long computeCacheKey2 = computeCacheKey();
            shader = (RadialGradient) this.radialCache.get(computeCacheKey2);
            if (shader == null) {
                PointF pointF5 = (PointF) startAnimation.getValue();
                PointF pointF6 = (PointF) endAnimation.getValue();
                GradientColor gradientColor2 = (GradientColor) colorAnimation.getValue();
                int[] resolveColors = resolveColors(gradientColor2.colors);
                float[] fArr = gradientColor2.positions;
                float startX = pointF5.x;
                float startY = pointF5.y;
                // The radius is the distance from the start point to the end point. For example,
                // start (0,0) and end (3,4) give a radius of 5.
                shader = new RadialGradient(startX, startY, (float) Math.hypot(pointF6.x - startX, pointF6.y - startY), resolveColors, fArr, Shader.TileMode.CLAMP);
                this.radialCache.put(shader, computeCacheKey2);
            }
        }
        // The draw matrix becomes the shader's local matrix before the paint used by the base draw
        // gets the shader.
        shader.setLocalMatrix(matrix);
        this.paint.setShader(shader);
        super.draw(canvas, matrix, i);
    }

    @Override
    public final String getName() {
        return this.name;
    }

    /**
     * Rounds each progress times cacheScale and multiplies the non-zero results into a product
     * seeded with 17. Skipping zeros keeps the key from becoming 0. Example: with cacheScale 100
     * and progresses 0.5, 0 and 1, the rounded values are 50, 0 and 100, so the key is
     * 17*31*50*31*100 = 81685000.
     */
    public final int computeCacheKey() {
        int round = Math.round(this.startPoint.progress * this.cacheScale);
        int round2 = Math.round(this.endPoint.progress * this.cacheScale);
        int round3 = Math.round(this.gradientColors.progress * this.cacheScale);
        int i = 17;
        if (round != 0) {
            i = 17 * 31 * round;
        }
        if (round2 != 0) {
            i *= 31 * round2;
        }
        return round3 != 0 ? i * 31 * round3 : i;
    }
}
