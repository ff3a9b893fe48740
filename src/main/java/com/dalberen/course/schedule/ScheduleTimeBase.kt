package com.dalberen.course.schedule

/**
 * The term calendar that turns a course's week, day and period into a time: the date of the first
 * teaching week and each period's start and end time (`H:mm`) by period number.
 */
data class ScheduleTimeBase(
    val firstWeekDate: String,
    val periodStarts: Map<Int, String>,
    val periodEnds: Map<Int, String>
)
