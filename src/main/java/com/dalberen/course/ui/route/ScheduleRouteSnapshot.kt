/*
 * Holds one saved state of the schedule screen (week shown, courses, period times, period count,
 * semester), stamped with savedAtMs.
 */
package com.dalberen.course.ui.route

import com.dalberen.course.ui.screen.PeriodTimeUi
import com.dalberen.course.ui.screen.ScheduleCourseUi

/**
 * termId and appliedCalendar have defaults, so callers may leave them out.
 */
internal data class ScheduleRouteSnapshot(
    val savedAtMs: Long,
    val currentWeek: Int,
    val courses: List<ScheduleCourseUi>,
    val periodTimes: List<PeriodTimeUi>,
    val periodCount: Int,
    val semesterIndex: Int,
    val termId: String = "",
    val appliedCalendar: String? = null
)
