/*
 * Fills the combined outline of sibling path contents with an animated linear or radial gradient.
 * The constructor creates animations for gradient colour, opacity, start point and end point, plus
 * blur and drop shadow when the layer has those effects. Each of these animations is registered
 * with the layer and reports changes back here, which triggers a redraw. setContents gathers the
 * path contents, and getBounds and draw rebuild one shared path from them under the parent matrix.
 * draw reuses or builds a shader cached under a key derived from animation progress, then applies
 * the colour filter, blur, drop shadow and opacity before painting. addValueCallback lets callers
 * override single properties while running.
 */
package unnamed;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

/**
 * A content for drawing a gradient fill.
 */
public final class GradientFillContent implements DrawingContent, DrawableObserverHost, KeyPathElement {

    /**
     * Shaders are stored under computeCacheKey, so frames with the same rounded progress reuse one
     * shader instead of allocating a new one.
     */
    public final LongKeyCache linearGradientCache = new LongKeyCache(null);
    public final LongKeyCache radialGradientCache = new LongKeyCache(null);
    public final Path path = new Path();
    public final LayerPaint paint = new LayerPaint(1,(byte)0);
    public final RectF bounds = new RectF();
    /**
     * Holds only PathContent items. Each setContents call appends to it, and nothing shown clears
     * it.
     */
    public final ArrayList contents = new ArrayList();
    public final DrawingLayer layer;
    public final KeyframeEvaluator gradientColorAnimation;
    /**
     * A value of 1 selects a linear gradient, and any other value a radial one.
     */
    public final int gradientType;
    public final KeyframeEvaluator startPointAnimation;
    public final KeyframeEvaluator endPointAnimation;
    public final String name;
    /**
     * Sets how finely progress is rounded for the cache key. For example, a duration of 3200 gives
     * 100 steps. A duration under 32 gives 0 steps, which makes every key 17, so one shader per
     * type is reused whatever the progress.
     */
    public final int cacheSteps;
    public final IntegerAnimation opacityAnimation;
    public final boolean hidden;
    public final DrawableSource drawable;
    public CallbackAnimation colorFilterAnimation;
    public CallbackAnimation colorCallbackAnimation;
    public ObserverRegistration blurAnimation;

    public DropShadowAnimation dropShadowContent;

    /**
     * The radius last applied, kept so a new BlurMaskFilter is built only when the value changes.
     */
    public float blurRadius = 0f;

    public GradientFillContent(DrawableSource drawable, Composition composition, DrawingLayer layer, GradientFill fill) {
        this.layer = layer;
        name = fill.name;
        hidden = fill.hidden;
        this.drawable = drawable;
        gradientType = fill.gradientType;
        path.setFillType(fill.fillType);
        cacheSteps = (int) (composition.getDuration() / 32f);
        ObserverRegistration gradientColorAnimation = fill.gradientColor.createAnimation();
        this.gradientColorAnimation = (KeyframeEvaluator) gradientColorAnimation;
        gradientColorAnimation.addUpdateListener(this);
        layer.addAnimation(gradientColorAnimation);
        ObserverRegistration opacityAnimation = fill.opacity.createAnimation();
        this.opacityAnimation = (IntegerAnimation) opacityAnimation;
        opacityAnimation.addUpdateListener(this);
        layer.addAnimation(opacityAnimation);
        ObserverRegistration startPointAnimation = fill.startPoint.createAnimation();
        this.startPointAnimation = (KeyframeEvaluator) startPointAnimation;
        startPointAnimation.addUpdateListener(this);
        layer.addAnimation(startPointAnimation);
        ObserverRegistration endPointAnimation = fill.endPoint.createAnimation();
        this.endPointAnimation = (KeyframeEvaluator) endPointAnimation;
        endPointAnimation.addUpdateListener(this);
        layer.addAnimation(endPointAnimation);
        // Without a layer blur effect, blurAnimation stays null unless a BLUR_RADIUS callback is
        // added later.
        if (layer.getBlurEffect() != null) {
            blurAnimation = ((ShaderBrush) layer.getBlurEffect().blurriness).createShader();
            blurAnimation.addUpdateListener(this);
            layer.addAnimation(blurAnimation);
        }

        if (layer.getDropShadowEffect() != null) {
            dropShadowContent = new DropShadowAnimation(this, layer, layer.getDropShadowEffect());
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyMaskBounding) {
        // Each child path is transformed by parentMatrix into the shared path, and the bounds are
        // then padded by 1 on every side. For example, a path spanning 0 to 10 reports -1 to 11.
        path.reset();
        for (int i = 0; i < contents.size(); i++) {
            path.addPath(((PathContent) contents.get(i)).getPath(), parentMatrix);
        }
        path.computeBounds(outBounds, false);
        outBounds.set(outBounds.left - 1, outBounds.top - 1, outBounds.right + 1, outBounds.bottom + 1);
    }

    @Override
    public void onValueChanged() {
        // Any animation update only requests a redraw. The new values are read during the next
        // draw.
        drawable.invalidateSelf();
    }

    @Override
    public void setContents(List contentsBefore, List contentsAfter) {
        // Only PathContent entries of contentsAfter are kept, and contentsBefore is ignored.
        for (int i = 0; i < contentsAfter.size(); i++) {
            Object content = contentsAfter.get(i);
            if (content instanceof PathContent pathContent)
                contents.add(pathContent);
        }
    }

    /**
     * With a colour callback, its values replace the keyframe colours. If the lengths match, the
     * given array is overwritten in place. Otherwise a new array of the callback's length is made:
     * for example, 3 keyframe colours and 2 callback colours give a new int[2]. Without a callback
     * the array is returned unchanged.
     */
    public int[] mapColors(int[] colors) {
        if (colorCallbackAnimation != null) {
            Integer[] callbackColors = (Integer[]) colorCallbackAnimation.getValue();
            if (colors.length == callbackColors.length) {
                for (int i = 0; i < colors.length; i++) {
                    colors[i] = callbackColors[i];
                }
            } else {
                colors = new int[callbackColors.length];
                for (int i = 0; i < callbackColors.length; i++) {
                    colors[i] = callbackColors[i];
                }
            }
        }
        return colors;
    }

    @Override
    public void addValueCallback(ValueCallback callback, Object value) {
        // reading the field initializes AnimProperty
        PointF anchorPoint = AnimProperty.ANCHOR_POINT;
        // Compares by identity. This matches because Integer.valueOf returns the cached instance
        // for small values such as 4, which is also what autoboxing produces.
        if (value == Integer.valueOf(4)) {
            opacityAnimation.setValueCallback(callback);
        } else if (value == AnimProperty.COLOR_FILTER) {
            // The old callback animation is removed from the layer first, so only the new one
            // keeps driving updates.
            if (colorFilterAnimation != null) {
                layer.removeAnimation(colorFilterAnimation);
            }

            colorFilterAnimation = new CallbackAnimation(callback, null);
            colorFilterAnimation.addUpdateListener(this);
            layer.addAnimation(colorFilterAnimation);
        } else if (value == AnimProperty.GRADIENT_COLOR) {
            if (colorCallbackAnimation != null) {
                layer.removeAnimation(colorCallbackAnimation);
            }

            // Cached shaders were built with the old colours, so both caches are emptied before
            // the new colour callback takes effect.
            linearGradientCache.clear();
            radialGradientCache.clear();

            colorCallbackAnimation = new CallbackAnimation(callback, null);
            colorCallbackAnimation.addUpdateListener(this);
            layer.addAnimation(colorCallbackAnimation);
        } else if (value == AnimProperty.BLUR_RADIUS) {
            // An existing blur animation just takes the new callback. Otherwise a callback-driven
            // animation is created and registered.
            if (blurAnimation != null) {
                blurAnimation.setValueCallback(callback);
            } else {
                blurAnimation = new CallbackAnimation(callback, null);
                blurAnimation.addUpdateListener(this);
                layer.addAnimation(blurAnimation);
            }
        } else if (value == Integer.valueOf(5) && dropShadowContent != null) {
            dropShadowContent.color.setValueCallback(callback);
        } else if (value == AnimProperty.DROP_SHADOW_OPACITY && dropShadowContent != null) {
            dropShadowContent.setOpacityCallback(callback);
        } else if (value == AnimProperty.DROP_SHADOW_DIRECTION && dropShadowContent != null) {
            dropShadowContent.direction.setValueCallback(callback);
        } else if (value == AnimProperty.DROP_SHADOW_DISTANCE && dropShadowContent != null) {
            dropShadowContent.distance.setValueCallback(callback);
        } else if (value == AnimProperty.DROP_SHADOW_RADIUS && dropShadowContent != null) {
            dropShadowContent.radius.setValueCallback(callback);
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }

        path.reset();
        for (int i = 0; i < contents.size(); i++) {
            path.addPath(((PathContent) contents.get(i)).getPath(), parentMatrix);
        }
        // The path is rebuilt on every draw with the current parentMatrix, because the child paths
        // may have changed since the last frame.
        path.computeBounds(bounds, false);


        Shader shader;
        ObserverRegistration start = startPointAnimation;
        ObserverRegistration end = endPointAnimation;
        ObserverRegistration colors = gradientColorAnimation;
        if (gradientType == 1) {
            long hash = computeCacheKey();
            shader = (LinearGradient) linearGradientCache.get(hash);
            if (shader == null) {
                PointF startPoint = (PointF) start.getValue();
                PointF endPoint = (PointF) end.getValue();
                GradientColor dct = (GradientColor) colors.getValue();
                // CLAMP repeats the end colours beyond the start and end points.
                shader = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, mapColors(dct.colors), dct.positions, Shader.TileMode.CLAMP);
                linearGradientCache.put(shader, hash);
            }
        } else {
            long hash = computeCacheKey();
            shader = (RadialGradient) radialGradientCache.get(hash);
            if (shader == null) {
                PointF startPoint = (PointF) start.getValue();
                PointF endPoint = (PointF) end.getValue();
                GradientColor dct = (GradientColor) colors.getValue();
                int[] counts = mapColors(dct.colors);
                float[] permits = dct.positions;
                float x0 = startPoint.x;
                float y0 = startPoint.y;
                float x1 = endPoint.x;
                float y1 = endPoint.y;
                // The radius is the distance from start to end. For example, (0,0) to (3,4) gives
                // 5. A zero distance is raised to 0.001 because RadialGradient rejects a radius
                // that is not positive.
                float r = (float) Math.hypot((double) (x1 - x0), (double) (y1 - y0));
                if (r <= 0) {
                    r = 0.001f;
                }
                shader = new RadialGradient(x0, y0, r, counts, permits, Shader.TileMode.CLAMP);
                radialGradientCache.put(shader, hash);
            }
        }
        // Set on every draw, including for cached shaders, so the gradient follows the current
        // parent matrix.
        shader.setLocalMatrix(parentMatrix);
        paint.setShader(shader);

        if (colorFilterAnimation != null) {
            paint.setColorFilter((ColorFilter) colorFilterAnimation.getValue());
        }

        if (blurAnimation != null) {
            float blurRadius = (Float) blurAnimation.getValue();
            // A radius of 0 removes the mask filter. Otherwise a filter is built only when the
            // radius differs from the last one applied.
            if (blurRadius == 0f) {
                paint.setMaskFilter(null);
            } else if (blurRadius != this.blurRadius) {
                paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
            }

            this.blurRadius = blurRadius;
        }

        if (dropShadowContent != null) {
            dropShadowContent.applyTo(paint);
        }

        // Scales the opacity percentage by the parent alpha. For example, parentAlpha 255 and
        // opacity 50 give 127.5, which truncates to 127. The result is then clamped to 0 to 255.
        int alpha = (int) ((((parentAlpha / 255f) * ((Integer) opacityAnimation.getValue())) / 100f) * 255);
        // reading the field initializes DrawUtils
        PointF scratchPoint = DrawUtils.SCRATCH_POINT;
        paint.setAlpha(Math.max(0, Math.min(255, alpha)));

        canvas.drawPath(path, paint);

    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, ArrayList accumulator, KeyPath currentPartialKeyPath) {
        DrawUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    /**
     * Rounds each progress to cacheSteps and multiplies in every nonzero result. For example, with
     * 100 steps and progresses 0.02, 0 and 0.5: 17·31·2 = 1054, then 1054·31·50 = 1633700. A
     * progress that rounds to zero leaves the key unchanged.
     */
    public int computeCacheKey() {
        int startPointProgress = Math.round(startPointAnimation.progress * cacheSteps);
        int endPointProgress = Math.round(endPointAnimation.progress * cacheSteps);
        int colorProgress = Math.round(gradientColorAnimation.progress * cacheSteps);
        int hash = 17;
        if (startPointProgress != 0) {
            hash = hash * 31 * startPointProgress;
        }
        if (endPointProgress != 0) {
            hash = hash * 31 * endPointProgress;
        }
        if (colorProgress != 0) {
            hash = hash * 31 * colorProgress;
        }
        return hash;
    }

}
