package com.dalberen.course.schedule

/**
 * One timetable block as the academic system sent it, read into a course record whose id stays the
 * same across reloads of the same timetable.
 */
data class NetworkScheduleCourse(
    val course: ScheduleCourseRecord
)
