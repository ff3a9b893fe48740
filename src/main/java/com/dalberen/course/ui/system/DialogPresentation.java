/*
 * Names three dialog layouts, Center, Bottom and Page. getEntries returns a list built once from
 * values().
 */
package com.dalberen.course.ui.system;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DialogPresentation {
    Center,
    Bottom,
    Page;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
