/*
 * One course slot on a weekday and period range, with its weeks kept as a string.
 */
package com.dalberen.course.schedule

data class ScheduleCourseRecord(
    val id: String,
    val name: String,
    val teacher: String,
    val location: String,
    val day: Int,
    val startPeriod: Int,
    val endPeriod: Int,
    val weeks: String,
    val custom: Boolean = false
)
