package com.dalberen.course.ui.screen

import com.dalberen.course.schedule.ScheduleConflict

/**
 * “课程详情/提醒”弹窗状态。
 */
data class CourseDetailUiState(
    val course: ScheduleCourseUi,
    val conflicts: List<ScheduleConflict> = emptyList(),
    val reminderEnabled: Boolean = false,
    val leadMinutes: Int = 15,
    val reminderAvailable: Boolean = true,
    val reminderDescription: String = "未开启",
    val needsPermission: Boolean = false,
    val needsTime: Boolean = false,
    val invalidWeeks: Boolean = false,
    val sourceCenterX: Float? = null
)
