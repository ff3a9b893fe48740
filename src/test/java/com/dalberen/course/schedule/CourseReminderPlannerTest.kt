/*
 * Unit tests of CourseReminderPlanner and ScheduleWeeks. A single course in period 1 on Monday of
 * week 1 is planned against a fixed calendar, with times given as Shanghai wall-clock. Each
 * blocked state is shown by changing one input from a valid baseline.
 */
package com.dalberen.course.schedule

import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class CourseReminderPlannerTest {
    private val zone = TimeZone.getTimeZone("Asia/Shanghai")
    /**
     * The first-week date is a Wednesday, yet occurrences are expected in the week of Monday
     * 2025-09-01, so the planner counts from that week's Monday. Period 1 starts at 8:00.
     */
    private val base = ScheduleTimeBase("2025-09-03", mapOf(1 to "8:00"), mapOf(2 to "9:35"))
    private val allowed = ReminderPermissions(notifications = true)
    private val course = ScheduleCourseRecord("c1", "英语", "李老师", "教2-201", 1, 1, 2, "1周")
    /**
     * Built without a lead time; the plan below puts the reminder 15 minutes ahead, at 07:45 for
     * the 08:00 class.
     */
    private val reminder = CourseReminder(CourseReminderKey("student", "t1", "c1"), course, enabled = true)

    /** Millis of 2025-09-01 (the first week's Monday) at [time] in Shanghai. */
    private fun mondayAt(time: String) =
        LocalDateTime.parse("2025-09-01T$time").toInstant(ZoneOffset.ofHours(8)).toEpochMilli()

    /**
     * Every default is valid, so a call that overrides one argument reports the block caused by
     * that argument.
     */
    private fun availability(item: CourseReminder = reminder, at: String = "07:00", timeBase: ScheduleTimeBase? = base,
                             permissions: ReminderPermissions = allowed) =
        CourseReminderPlanner.plan(item, timeBase, mondayAt(at), permissions, "t1", zone).availability

    @Test
    fun occurrenceIsPlannedOnlyWhileItsReminderTimeIsAhead() {
        val next = CourseReminderPlanner.plan(reminder, base, mondayAt("07:44"), allowed, "t1", zone).next
        assertEquals(PlannedReminder(reminder, mondayAt("07:45"), mondayAt("08:00")), next)
        // At 07:45 the reminder time is no longer ahead, and the course meets only in week 1, so
        // nothing is left to plan. The same holds at 08:05.
        assertEquals(ReminderAvailability.NoUpcoming, availability(at = "07:45"))
        assertEquals(ReminderAvailability.NoUpcoming, availability(at = "08:05"))
    }

    @Test
    fun blockedRemindersSayWhy() {
        assertEquals(ReminderAvailability.Off, availability(reminder.copy(enabled = false)))
        assertEquals(ReminderAvailability.NeedsPermission, availability(permissions = ReminderPermissions(false)))
        // A missing calendar, no period start times and a blank first-week date all count as
        // missing time.
        assertEquals(ReminderAvailability.NeedsTime, availability(timeBase = null))
        assertEquals(ReminderAvailability.NeedsTime, availability(timeBase = base.copy(periodStarts = emptyMap())))
        assertEquals(ReminderAvailability.NeedsTime, availability(timeBase = base.copy(firstWeekDate = "")))
        assertEquals(ReminderAvailability.InvalidWeeks, availability(reminder.copy(course = course.copy(weeks = "第几周"))))
    }

    @Test
    fun weekTextReadsRangesListsAndOddOrEvenWeeks() {
        // 单 keeps the odd weeks of the range and 双 the even ones. Commas join ranges and single
        // weeks, and a 周 in brackets leaves the range whole.
        assertEquals(listOf(1, 3, 5), ScheduleWeeks.parse("1-5周(单)").weeks.toList())
        assertEquals(listOf(2, 4, 6), ScheduleWeeks.parse("1-6周(双)").weeks.toList())
        assertEquals(listOf(1, 2, 3, 10), ScheduleWeeks.parse("1-3,10周").weeks.toList())
        assertEquals((1..16).toList(), ScheduleWeeks.parse("1-16(周)").weeks.toList())
        // A range whose end is below its start is invalid, and empty text makes the course visible
        // in no week.
        assertFalse(ScheduleWeeks.parse("5-3周").valid)
        assertFalse(ScheduleWeeks.parse("").visibleIn(1))
    }
}
