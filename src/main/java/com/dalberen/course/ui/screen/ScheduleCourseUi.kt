package com.dalberen.course.ui.screen

import androidx.compose.ui.graphics.Color
import com.dalberen.course.schedule.ScheduleCourseRecord

/**
 * One course block of the timetable as the screen shows it: the course's meeting (day 1 Monday …
 * 7 Sunday, an inclusive period range and the raw week text), its card colour, and the marks the
 * screen sets (a time conflict, running now, added by the user).
 */
data class ScheduleCourseUi(
    val id: String,
    val name: String,
    val teacher: String,
    val location: String,
    val weeks: String,
    val day: Int,
    val startPeriod: Int,
    val endPeriod: Int,
    val color: Color,
    val isCustom: Boolean = false,
    val hasConflict: Boolean = false,
    val isCurrent: Boolean = false,
) {
    /** The course's meeting as the reminders and the conflict check read it. */
    fun record(): ScheduleCourseRecord =
        ScheduleCourseRecord(id, name, teacher, location, day, startPeriod, endPeriod, weeks, custom = isCustom)
}
