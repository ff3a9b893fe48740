/*
 * Decides whether a dragged schedule sheet closes, from its drag offset, height and vertical
 * velocity.
 */
package com.dalberen.course.ui.system;

public final class ScheduleBottomSheetStateKt {
    public static final boolean shouldDismissScheduleSheet(float offsetY, float sheetHeightPx, float velocityY, float velocityThresholdPxPerMs) {
        if (sheetHeightPx <= 0.0f || velocityY < (-1000.0f) * velocityThresholdPxPerMs) {
            return false;
        }
        // Closes past a quarter of the height (for example, offset 100 on a 400 px sheet) or on a
        // downward fling beyond the threshold.
        return offsetY >= sheetHeightPx * 0.25f || velocityY > velocityThresholdPxPerMs * 1000.0f;
    }
}
