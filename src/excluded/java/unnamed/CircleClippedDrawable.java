/*
 * Wraps another drawable and clips it to a circle whose diameter is the constructor's float;
 * bounds changes recentre the circle on the new bounds, and drawing, alpha, color filter and
 * opacity go to the wrapped drawable.
 */
package unnamed;

public final class CircleClippedDrawable extends android.graphics.drawable.Drawable {
    public final android.graphics.drawable.Drawable drawable;
    public final android.graphics.Path clipPath;

    public CircleClippedDrawable(android.graphics.drawable.Drawable drawable, float f) {
        // getClass() throws NullPointerException for a null drawable; the circle starts centred at
        // the origin with radius f / 2.
        drawable.getClass();
        this.drawable = drawable;
        android.graphics.Path path = new android.graphics.Path();
        path.addCircle(0.0f, 0.0f, f / 2, android.graphics.Path.Direction.CW);
        this.clipPath = path;
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(android.graphics.Canvas canvas) {
        canvas.getClass();
        android.graphics.Path path = this.clipPath;
        // Saving, then restoring to this count, keeps the clip from affecting later drawing on the
        // same canvas.
        int saveCount = canvas.save();
        canvas.clipPath(path);
        this.drawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        return this.drawable.getOpacity();
    }

    @Override // android.graphics.drawable.Drawable
    public final void onBoundsChange(android.graphics.Rect rect) {
        rect.getClass();
        super.onBoundsChange(rect);
        this.drawable.setBounds(rect);
        float exactCenterX = rect.exactCenterX();
        float exactCenterY = rect.exactCenterY();
        android.graphics.Path path = this.clipPath;
        // The offset is relative: it moves the path's current centre onto the rect's centre, so
        // repeated bounds changes don't add up; e.g. diameter 100 and bounds 0,0,200,100 move the
        // centre from (0,0) to (100,50).
        android.graphics.RectF current = new android.graphics.RectF();
        path.computeBounds(current, true);
        path.offset(exactCenterX - current.centerX(), exactCenterY - current.centerY());
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int i) {
        this.drawable.setAlpha(i);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(android.graphics.ColorFilter colorFilter) {
        this.drawable.setColorFilter(colorFilter);
    }
}
