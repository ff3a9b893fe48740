/*
 * Describes an overlap with another course: its shared weeks and period range.
 */
package com.dalberen.course.schedule

data class ScheduleConflict(
    val otherId: String,
    val otherName: String,
    val weeks: Set<Int>,
    val startPeriod: Int,
    val endPeriod: Int
)
