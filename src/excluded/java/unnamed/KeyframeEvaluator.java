/*
 * Interpolates between keyframe values of one kind, chosen by a type byte: 1 for PointF, 2 for
 * ScalePair, anything else for GradientColors. The constructor allocates one reusable result
 * object for that kind. evaluate and evaluateRange overwrite and return that same object on every
 * call, so a caller must copy a result before the next evaluation. Point and scale results can be
 * supplied instead by the inherited valueCallback; gradients are always computed here.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public final class KeyframeEvaluator extends KeyframeAnimationBase {
    /**
     * Shared result instance; its concrete class depends on type and must match the casts in
     * evaluate.
     */
    public final Object evaluatorState;
    public final byte type;

    public KeyframeEvaluator(List list, byte type) {
        super(list);
        this.type = type;
        switch (type) {
            case 1:
                this.evaluatorState = new PointF();
                return;
            case 2:
                this.evaluatorState = new ScalePair();
                return;
            default: {
                // Sized to the largest color count among keyframe start values so any keyframe
                // fits; for example, start gradients of 3 and 5 colors give arrays of 5. Null
                // start values are skipped.
                int maxColorCount = 0;
                for (int index = 0; index < list.size(); index++) {
                    GradientColors gradient = (GradientColors) ((KeyframeEntry) list.get(index)).startValue;
                    if (gradient != null) {
                        maxColorCount = Math.max(maxColorCount, gradient.colors.length);
                    }
                }
                this.evaluatorState = new GradientColors(new float[maxColorCount], new int[maxColorCount]);
                return;
            }
        }
    }

    @Override
    public final Object evaluate(KeyframeEntry entry, float fraction) {
        byte kind = this.type;
        Object state = this.evaluatorState;
        switch (kind) {
            // Gradient case; it relies on the GradientColors state built by the constructor's
            // default branch.
            case 0: {
                GradientColors target = (GradientColors) state;
                GradientColors start = (GradientColors) entry.startValue;
                GradientColors end = (GradientColors) entry.endValue;
                int[] colors = target.colors;
                float[] positions = target.positions;
                // Equal endpoints are copied straight from the start without interpolating.
                if (!start.equals(end)) {
                    if (fraction <= 0.0f) {
                        target.copyFrom(start);
                    } else if (fraction >= 1.0f) {
                        target.copyFrom(end);
                    } else {
                        int[] startColors = start.colors;
                        // Stop counts must match; otherwise Failures.illegalArgument is called and
                        // null is returned.
                        if (startColors.length != end.colors.length) {
                            StringBuilder sb = new StringBuilder("Cannot interpolate between gradients. Lengths vary (");
                            sb.append(startColors.length);
                            sb.append(" vs ");
                            Failures.illegalArgument(StringConcat.finishWithInt(sb, end.colors.length, ")"));
                            return null;
                        }
                        for (int index = 0; index < startColors.length; index++) {
                            float[] startPositions = start.positions;
                            float startPosition = startPositions[index];
                            float endPosition = end.positions[index];
                            // Each stop's position and color are blended independently at the same
                            // fraction.
                            positions[index] = Interpolation.lerp(startPosition, endPosition, fraction);
                            colors[index] = MathKt.evaluateColor(fraction, startColors[index], end.colors[index]);
                        }
                        // Pad the remaining slots with the last interpolated stop
                        for (int length = startColors.length; length < positions.length; length++) {
                            // With 3 stops in arrays of 5, slot 2 is copied into slots 3 and 4, so
                            // every slot of the shared arrays holds a valid stop.
                            positions[length] = positions[startColors.length - 1];
                            colors[length] = colors[startColors.length - 1];
                        }
                    }
                    return target;
                }
                target.copyFrom(start);
                return target;
            }
            case 1:
                // Both axes use the same fraction here; evaluateRange can supply separate ones.
                return interpolatePoint(entry, fraction, fraction, fraction);
            default: {
                ScalePair scale = (ScalePair) state;
                Object startValue = entry.startValue;
                Object endValue = entry.endValue;
                // Both endpoints are required; otherwise Failures.illegalState is called and null
                // is returned.
                if (startValue == null || endValue == null) {
                    Failures.illegalState("Missing values for keyframe.");
                    return null;
                }
                ScalePair startScale = (ScalePair) startValue;
                ScalePair endScale = (ScalePair) endValue;
                ValueCallback callback = this.valueCallback;
                // A non-null callback result is returned as is and the shared scale state is left
                // unchanged. A null result falls back to linear interpolation.
                if (callback != null) {
                    ScalePair resolved = (ScalePair) callback.resolveValue(entry.startFrame, entry.endFrame, startScale, endScale, fraction, linearProgress(), this.progress);
                    if (resolved != null) {
                        return resolved;
                    }
                }
                scale.scaleX = Interpolation.lerp(startScale.scaleX, endScale.scaleX, fraction);
                scale.scaleY = Interpolation.lerp(startScale.scaleY, endScale.scaleY, fraction);
                return scale;
            }
        }
    }

    @Override
    public Object evaluateRange(KeyframeEntry entry, float fraction, float xFraction, float yFraction) {
        byte kind = this.type;
        if (kind == 1) {
            return interpolatePoint(entry, fraction, xFraction, yFraction);
        }
        return super.evaluateRange(entry, fraction, xFraction, yFraction);
    }

    /**
     * Returns the callback's result when it is non-null; otherwise it writes the per-axis blend
     * into the shared PointF and returns that.
     */
    public PointF interpolatePoint(KeyframeEntry entry, float fraction, float xFraction, float yFraction) {
        Object state = this.evaluatorState;
        PointF point = (PointF) state;
        Object startValue = entry.startValue;
        if (startValue == null || entry.endValue == null) {
            Failures.illegalState("Missing values for keyframe.");
            return null;
        }
        PointF startPoint = (PointF) startValue;
        PointF endPoint = (PointF) entry.endValue;
        ValueCallback callback = this.valueCallback;
        if (callback != null) {
            PointF resolved = (PointF) callback.resolveValue(entry.startFrame, entry.endFrame, startPoint, endPoint, fraction, linearProgress(), this.progress);
            if (resolved != null) {
                return resolved;
            }
        }
        // The x coordinate uses xFraction and the y coordinate uses yFraction.
        point.set(LerpMath.blend(endPoint.x, startPoint.x, xFraction, startPoint.x), LerpMath.blend(endPoint.y, startPoint.y, yFraction, startPoint.y));
        return (PointF) state;
    }
}
