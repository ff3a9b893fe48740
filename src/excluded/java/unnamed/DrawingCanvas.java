/*
 * Interface for a drawing surface that clips to paths or rectangles, draws shapes, paths and
 * images with a paint, and changes its transform. Save and restore bracket transform and clip
 * changes.
 */
package unnamed;

public interface DrawingCanvas {
    void clipPath(CanvasPath path);

    void clipRect(float left, float top, float right, float bottom, int clipOp);

    void concat(float x0, float y0, float x1, float y1, float x2, float y2, CanvasPaint paint);

    void drawCircle(float radius, long center, CanvasPaint paint);

    void drawImage(CanvasImage image, CanvasPaint paint);

    void drawImageRect(CanvasImage image, long srcOffset, long srcSize, long dstOffset, long dstSize, CanvasPaint paint);

    void drawLine(long start, long end, CanvasPaint paint);

    void drawOval(float left, float top, float right, float bottom, CanvasPaint paint);

    void drawPath(CanvasPath path, CanvasPaint paint);

    void drawRect(FloatRect floatRect, CanvasPaint paint);

    void flush();

    void resetMatrix();

    void restore();

    void rotate(float degrees);

    void save();

    void scale(float sx, float sy);

    void setMatrix(float[] matrix);

    void transform(float x0, float y0, float x1, float y1, float x2, float y2, CanvasPaint paint);

    void translate(float dx, float dy);

    /**
     * Clips any canvas to a FloatRect by passing its left, top, right and bottom edges to clipRect
     * with clip op 1.
     */
    static void clipToRect(DrawingCanvas canvas, FloatRect rect) {
        canvas.clipRect(rect.left, rect.top, rect.right, rect.bottom, 1);
    }
}
