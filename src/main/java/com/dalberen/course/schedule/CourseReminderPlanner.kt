/*
 * Given a reminder, the term calendar, the current time, the permission state and the current
 * term, works out a ReminderStatus. When a next alarm exists, the status carries it as a
 * PlannedReminder. plan has no state of its own. The caller passes the current time, the term and
 * the time zone, which keeps the result reproducible.
 */
package com.dalberen.course.schedule

import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.TimeZone

/**
 * Works out a course reminder's next occurrence. The course meets in each of its weeks on its day
 * at its start period's time, counted from the Monday of the first teaching week; the reminder
 * goes off [CourseReminder.leadMinutes] before. The next occurrence is the first whose reminder
 * time is still ahead of now; an alarm that has gone off is not planned again.
 */
object CourseReminderPlanner {
    private val periodTime = DateTimeFormatter.ofPattern("H:mm")
    private const val MINUTE = 60_000L

    fun plan(
        reminder: CourseReminder,
        base: ScheduleTimeBase?,
        now: Long,
        permissions: ReminderPermissions,
        term: String,
        zone: TimeZone
    ): ReminderStatus {
        val course = reminder.course
        // The checks run in a fixed order, and the first that fails sets the status. The order is:
        // turned off, notifications not allowed, no calendar time, invalid weeks, then another
        // term.
        if (!reminder.enabled) return ReminderStatus(ReminderAvailability.Off, null)
        if (!permissions.notifications) return ReminderStatus(ReminderAvailability.NeedsPermission, null)
        // The start period's time comes from the calendar as H:mm text. A missing period or text
        // that cannot be parsed gives NeedsTime, as a missing calendar does.
        val startTime = base?.periodStarts?.get(course.startPeriod)?.let(::time)
        val firstMonday = base?.let { ScheduleDates.firstMonday(it.firstWeekDate) }
        if (startTime == null || firstMonday == null) return ReminderStatus(ReminderAvailability.NeedsTime, null)
        val weeks = ScheduleWeeks.parse(course.weeks)
        if (!weeks.valid) return ReminderStatus(ReminderAvailability.InvalidWeeks, null)
        // A reminder kept from another term has no occurrence in the current one.
        if (reminder.key.term != term) return ReminderStatus(ReminderAvailability.NoUpcoming, null)
        // Week w on day d falls (w−1)×7 + d−1 days after the first Monday, so week 3 on day 2 is
        // 15 days on, a Tuesday. With a start at 8:00 and leadMinutes of 10, the alarm comes at
        // 7:50 that day in the given zone. Weeks are tried in the order ScheduleWeeks lists them,
        // and a trigger exactly at now counts as passed.
        val next = weeks.weeks.asSequence().map { week ->
            val startsAt = firstMonday.plusDays((week - 1) * 7L + course.day - 1).atTime(startTime)
                .atZone(zone.toZoneId()).toInstant().toEpochMilli()
            PlannedReminder(reminder, triggerAt = startsAt - reminder.leadMinutes * MINUTE, startsAt = startsAt)
        }.firstOrNull { it.triggerAt > now }
        return if (next != null) ReminderStatus(ReminderAvailability.Scheduled, next)
        else ReminderStatus(ReminderAvailability.NoUpcoming, null)
    }

    /**
     * Surrounding spaces are trimmed. A one-digit hour such as 8:00 parses, while text such as
     * 8.00 gives null instead of an exception.
     */
    private fun time(text: String): LocalTime? = try {
        LocalTime.parse(text.trim(), periodTime)
    } catch (invalid: DateTimeParseException) {
        null
    }
}
