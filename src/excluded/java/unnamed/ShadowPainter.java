/*
 * Holds paints and a path for drawing a shadow derived from one base color. setBaseColor derives
 * three variants of that color, with alpha 68, 20 and 0, and gives the strongest to fillPaint; the
 * constructor applies black. blurPaint is a fill paint, and spreadPaint starts as a copy of it.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowPainter {
    /**
     * Results of setBaseColor for alpha 0, 20 and 68 respectively.
     */
    public int alphaLow;
    public int alphaMid;
    public int alphaMain;

    public static final int[] threeColors = new int[3];
    /**
     * Gradient stop positions for three and four colors; in the four-stop set, the first two
     * colors share position 0.
     */
    public static final float[] threeStops = {0.0f, 0.5f, 1.0f};
    public static final int[] fourColors = new int[4];
    public static final float[] fourStops = {0.0f, 0.0f, 0.5f, 1.0f};

    public final Paint strokePaint;
    public final Paint fillPaint;
    public final Path path;
    public final Paint blurPaint;
    public final Paint spreadPaint;

    public ShadowPainter() {
        Path path = new Path();
        this.path = path;
        Paint paint = new Paint();
        this.strokePaint = paint;
        Paint paint2 = new Paint();
        this.fillPaint = paint2;
        // Must come after fillPaint is created, since setBaseColor sets fillPaint's color.
        setBaseColor(Color.BLACK);
        this.strokePaint.setColor(0);
        Paint paint3 = new Paint(4);
        this.blurPaint = paint3;
        paint3.setStyle(Paint.Style.FILL);
        // Copied after the fill style is set, so spreadPaint also starts as a fill paint.
        this.spreadPaint = new Paint(paint3);
    }

    /**
     * Each variant comes from ColorTools.withAlpha with the given argument, using alphas 68, 20
     * and 0. Only alphaMain is applied to a paint here.
     */
    public final void setBaseColor(int alpha) {
        int alphaHigh = ColorTools.withAlpha(alpha, 68);
        this.alphaMain = alphaHigh;
        int alphaMid = ColorTools.withAlpha(alpha, 20);
        this.alphaMid = alphaMid;
        int alphaLow = ColorTools.withAlpha(alpha, 0);
        this.alphaLow = alphaLow;
        this.fillPaint.setColor(alphaHigh);
    }
}
