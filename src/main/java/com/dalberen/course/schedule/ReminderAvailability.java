package com.dalberen.course.schedule;

import unnamed.EnumEntries;
import unnamed.EnumEntriesUtil;

/**
 * Outcome of evaluating reminders, from disabled or blocked states to Scheduled or NoUpcoming.
 */
public enum ReminderAvailability {
    Off,
    NeedsPermission,
    NeedsTime,
    InvalidWeeks,
    Scheduled,
    NoUpcoming,
    InactiveAccount;

    private static final EnumEntries $ENTRIES = EnumEntriesUtil.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
