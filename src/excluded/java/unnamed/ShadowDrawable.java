/*
 * Static helpers that compute how far a drawable's shadow extends from its padding and,
 * optionally, a share of its corner radius. The max variant scales the padding by 1.5.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class ShadowDrawable extends Drawable {
    public static float computeShadowMaxOffset(float padding, float cornerRadius, boolean addCorner) {
        float offset;
        if (addCorner) {
            // Example: padding 4, radius 10 and addCorner give 0.2929 * 10 + 6, about 8.93.
            offset = (float) ((1.0 - SHADOW_COS) * (double) cornerRadius + (double) (padding * 1.5F));
        } else {
            offset = padding * 1.5F;
        }

        return offset;
    }

    public static float computeShadowOffset(float padding, float cornerRadius, boolean addCorner) {
        float offset;
        if (addCorner) {
            offset = (float) ((1.0 - SHADOW_COS) * (double) cornerRadius + (double) padding);
        } else {
            offset = padding;
        }

        return offset;
    }

    /**
     * cos 45 degrees is about 0.7071, so (1 - SHADOW_COS) adds about 0.2929 of the corner radius
     * when addCorner is set.
     */
    public static final double SHADOW_COS = Math.cos(Math.toRadians(45.0));
}
