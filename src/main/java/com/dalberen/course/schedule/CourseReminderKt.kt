/*
 * Brings the alarm port in line with the wanted reminders: each reminder keeps its pending alarm
 * if it is still current, otherwise CourseReminderPlanner plans afresh. Alarms with no wanted
 * counterpart are then cancelled, and new or changed ones are scheduled.
 */
@file:JvmName("CourseReminderKt")

package com.dalberen.course.schedule

import java.util.TimeZone

/**
 * Current means the alarm carries this exact CourseReminder, settings and revision included, and
 * replanning from just before its trigger yields the same alarm.
 */
fun isCurrentReminderOccurrence(
    reminder: PlannedReminder,
    courseReminder: CourseReminder,
    base: ScheduleTimeBase?,
    permissions: ReminderPermissions,
    term: String,
    zone: TimeZone = TimeZone.getDefault()
): Boolean = reminder.reminder == courseReminder &&
    CourseReminderPlanner.plan(courseReminder, base, reminder.triggerAt - 1, permissions, term, zone).next == reminder

fun reconcileCourseReminders(
    reminders: List<CourseReminder>,
    term: String,
    timeBaseOf: (CourseReminderKey) -> ScheduleTimeBase?,
    permissions: ReminderPermissions,
    now: Long,
    port: ReminderAlarmPort,
    zone: TimeZone = TimeZone.getDefault()
): Map<String, ReminderStatus> {
    val scheduled = port.scheduled()
    val statuses = reminders.associate { item ->
        val base = timeBaseOf(item.key)
        val scheduledItem = scheduled[item.key.storageId]
        // Keep an already scheduled alarm while it is still pending and matches the current plan.
        val currentScheduled = scheduledItem?.takeIf {
            // The window is half-open, so an alarm triggering exactly at now is kept and one
            // reaching startsAt is replanned.
            now in it.triggerAt until it.startsAt &&
                isCurrentReminderOccurrence(it, item, base, permissions, term, zone) &&
                port.exists(item.key)
        }
        item.key.storageId to if (currentScheduled != null) ReminderStatus(ReminderAvailability.Scheduled, currentScheduled)
        else CourseReminderPlanner.plan(item, base, now, permissions, term, zone)
    }
    val desired = statuses.mapNotNull { (id, status) -> status.next?.let { id to it } }.toMap()
    // This cancels removed reminders and any whose plan has no next occurrence.
    scheduled.filterKeys { it !in desired }.values.forEach { port.cancel(it.reminder.key) }
    desired.forEach { (id, item) ->
        if (scheduled[id] != item || !port.exists(item.reminder.key)) port.schedule(item)
    }
    return statuses
}
