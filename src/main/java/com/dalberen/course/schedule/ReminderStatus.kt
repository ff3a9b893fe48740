package com.dalberen.course.schedule

/**
 * A reminder's availability with its next planned occurrence, which only [ReminderAvailability.Scheduled] has.
 */
data class ReminderStatus(
    val availability: ReminderAvailability,
    val next: PlannedReminder?
)
