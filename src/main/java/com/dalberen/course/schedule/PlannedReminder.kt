package com.dalberen.course.schedule

/**
 * One occurrence of a course reminder: the alarm goes off at [triggerAt], the course starts at
 * [startsAt] (both epoch milliseconds).
 */
data class PlannedReminder(
    val reminder: CourseReminder,
    val triggerAt: Long,
    val startsAt: Long
)
