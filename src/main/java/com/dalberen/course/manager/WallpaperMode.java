/*
 * Names the three wallpaper sources; getEntries returns them, cached, in declaration order.
 */
package com.dalberen.course.manager;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WallpaperMode {
    Preset,
    Color,
    Image;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
