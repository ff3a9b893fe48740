/*
 * Names the states the reminder feature can report. getEntries returns the shared list in
 * declaration order, built once from values().
 */
package com.dalberen.course.schedule;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReminderAvailability {
    Off,
    NeedsPermission,
    NeedsTime,
    InvalidWeeks,
    Scheduled,
    NoUpcoming,
    InactiveAccount;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
