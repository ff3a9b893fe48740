/*
 * Forwards one course to the provided selection callback, with no extra handling.
 */
package com.dalberen.course.ui.route

import com.dalberen.course.model.Course

/**
 * 处理单个课程选课
 */
internal suspend fun courseSelectionTask(
    performSelection: (Course) -> Unit,
    course: Course
) {
    performSelection(course)
}
