/*
 * Reminder settings for one course: off by default, 15 minutes' lead, revision starting at 1.
 */
package com.dalberen.course.schedule

data class CourseReminder(
    val key: CourseReminderKey,
    val course: ScheduleCourseRecord,
    val enabled: Boolean = false,
    val leadMinutes: Int = 15,
    val revision: Long = 1L
)
