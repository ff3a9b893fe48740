/*
 * Keeps the last accepted wallpaper region as Compose snapshot state, so code reading the region
 * is notified when it changes. The update method takes a layout Rect, rejects non-finite or empty
 * bounds, rounds each edge to whole pixels, and stores the result only when no region exists yet
 * or some edge moved by at least 4. The region stays null until the first valid update.
 */
package com.dalberen.course.ui.system;

import com.dalberen.course.manager.WallpaperRegion;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.geometry.Rect;
import kotlin.math.MathKt;

public final class WallpaperRegionState {
    public static final int $stable = 0;

    /**
     * Structural equality compares with equals, so storing a value equal to the current one does
     * not count as a change.
     */
    private final MutableState region$delegate = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());

    private final void setRegion(WallpaperRegion wallpaperRegion) {
        this.region$delegate.setValue(wallpaperRegion);
    }

    public final WallpaperRegion getRegion$app_release() {
        return (WallpaperRegion) this.region$delegate.getValue();
    }

    public final void update$app_release(Rect rect) {
        float left = rect.getLeft();
        float top = rect.getTop();
        float right = rect.getRight();
        float bottom = rect.getBottom();
        // NaN or infinite edges, and zero or negative width or height, leave the stored region
        // unchanged; left 10 with right 10 gives width 0 and returns.
        if (!Float.isFinite(left) || !Float.isFinite(top) || !Float.isFinite(right) || !Float.isFinite(bottom) || right - left <= 0.0f || bottom - top <= 0.0f) {
            return;
        }
        WallpaperRegion wallpaperRegion = new WallpaperRegion(MathKt.roundToInt(left), MathKt.roundToInt(top), MathKt.roundToInt(right), MathKt.roundToInt(bottom));
        WallpaperRegion current = getRegion$app_release();
        // Skip updates that differ only slightly from the current region.
        if (current == null || Math.abs(current.getLeft() - wallpaperRegion.getLeft()) >= 4 || Math.abs(current.getTop() - wallpaperRegion.getTop()) >= 4 || Math.abs(current.getRight() - wallpaperRegion.getRight()) >= 4 || Math.abs(current.getBottom() - wallpaperRegion.getBottom()) >= 4) {
            setRegion(wallpaperRegion);
        }
    }
}
