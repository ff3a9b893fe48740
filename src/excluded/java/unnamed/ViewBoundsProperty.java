/*
 * A Property whose kind decides how a value is read from and written to a view. Kinds 0 and 1
 * write the top-left and bottom-right corners into a TrackedViewBounds, and the full rectangle is
 * applied only when both corners have been written the same number of times. Kinds 2 to 4 set a
 * view's bounds directly from a PointF, and kind 5 passes a float through ViewBoundsUtils.impl.
 * Any other kind reads and writes the view's clip bounds.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Property;
import android.view.View;

public final class ViewBoundsProperty extends Property {

    /**
     * Values 0 to 5 have their own branches; any other value uses clip bounds in both get and set.
     */
    public final byte kind;

    public ViewBoundsProperty(Class type, String name, byte kind) {
        super(type, name);
        this.kind = kind;
    }


    @Override
    public final Object get(Object obj) {
        switch (kind) {
            case 0:
                TrackedViewBounds topLeftBounds = (TrackedViewBounds) obj;
                return null;
            case 1:
                TrackedViewBounds bottomRightBounds = (TrackedViewBounds) obj;
                return null;
            case 2:
                View resizedView = (View) obj;
                return null;
            case 3:
                View movedView = (View) obj;
                return null;
            case 4:
                View translatedView = (View) obj;
                return null;
            case 5:
                View targetView = (View) obj;
                return ViewBoundsUtils.impl.getFloatValue(targetView);
        }
        // Reached for any kind other than 0 to 5, matching the default branch of set.
        return ((View) obj).getClipBounds();
    }

    @Override
    public final void set(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                TrackedViewBounds topLeftBounds = (TrackedViewBounds) obj;
                PointF topLeft = (PointF) obj2;
                topLeftBounds.getClass();
                // Coordinates are rounded to whole pixels with Math.round, so 10.5 becomes 11 and
                // -10.5 becomes -10.
                topLeftBounds.left = Math.round(topLeft.x);
                int top = Math.round(topLeft.y);
                topLeftBounds.top = top;
                // The two counters pair the corner writes. After one top-left write and one
                // bottom-right write, both counters are 1, the rectangle is applied and both reset
                // to 0. Two top-left writes followed by one bottom-right write leave the counts at
                // 2 and 1, so nothing is applied until a second bottom-right write.
                int topLeftCalls = topLeftBounds.topLeftCalls + 1;
                topLeftBounds.topLeftCalls = topLeftCalls;
                if (topLeftBounds.bottomRightCalls == topLeftCalls) {
                    ViewBoundsUtils.setLeftTopRightBottom(topLeftBounds.view, topLeftBounds.left, top, topLeftBounds.right, topLeftBounds.bottom);
                    topLeftBounds.topLeftCalls = 0;
                    topLeftBounds.bottomRightCalls = 0;
                    return;
                }
                return;
            case 1:
                TrackedViewBounds bottomRightBounds = (TrackedViewBounds) obj;
                PointF bottomRight = (PointF) obj2;
                bottomRightBounds.getClass();
                bottomRightBounds.right = Math.round(bottomRight.x);
                int bottom = Math.round(bottomRight.y);
                bottomRightBounds.bottom = bottom;
                int bottomRightCalls = bottomRightBounds.bottomRightCalls + 1;
                bottomRightBounds.bottomRightCalls = bottomRightCalls;
                if (bottomRightBounds.topLeftCalls == bottomRightCalls) {
                    // Mirrors kind 0: whichever corner write makes the counts equal applies the
                    // rectangle, using the fields stored by both corners.
                    ViewBoundsUtils.setLeftTopRightBottom(bottomRightBounds.view, bottomRightBounds.left, bottomRightBounds.top, bottomRightBounds.right, bottom);
                    bottomRightBounds.topLeftCalls = 0;
                    bottomRightBounds.bottomRightCalls = 0;
                    return;
                }
                return;
            case 2:
                View resizedView = (View) obj;
                PointF corner = (PointF) obj2;
                // Keeps left and top and moves the bottom-right corner to the point. A view at
                // (10, 20) given (110.4, 70.6) gets bounds 10, 20, 110, 71.
                ViewBoundsUtils.setLeftTopRightBottom(resizedView, resizedView.getLeft(), resizedView.getTop(), Math.round(corner.x), Math.round(corner.y));
                return;
            case 3:
                View movedView = (View) obj;
                PointF origin = (PointF) obj2;
                // Moves only the top-left corner while right and bottom stay fixed, so the view's
                // size changes.
                ViewBoundsUtils.setLeftTopRightBottom(movedView, Math.round(origin.x), Math.round(origin.y), movedView.getRight(), movedView.getBottom());
                return;
            case 4:
                View translatedView = (View) obj;
                PointF position = (PointF) obj2;
                int x = Math.round(position.x);
                int y = Math.round(position.y);
                // Keeps width and height and shifts the view. Width 100 and height 50 at point
                // (5.6, 8.2) give bounds 6, 8, 106, 58.
                ViewBoundsUtils.setLeftTopRightBottom(translatedView, x, y, translatedView.getWidth() + x, translatedView.getHeight() + y);
                return;
            case 5:
                View targetView = (View) obj;
                float floatValue = ((Float) obj2).floatValue();
                ViewBoundsUtils.impl.setFloatValue(targetView, floatValue);
                return;
            default:
                ((View) obj).setClipBounds((Rect) obj2);
                return;
        }
    }
}
