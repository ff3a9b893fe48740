/*
 * Passes the selected courses to runAcademicBatch with an action that calls selectCourse using one
 * shared school, account and expected session.
 */
package com.dalberen.course.ui.route

import com.dalberen.course.academic.runAcademicBatch
import com.dalberen.course.manager.SessionToken
import com.dalberen.course.model.Course
import com.dalberen.course.model.SchoolConfig

internal suspend fun runSelectedBatch(
    selected: List<Course>,
    school: SchoolConfig,
    account: String,
    expectedSession: SessionToken
) = runAcademicBatch(selected) { course ->
    selectCourse(course, school, account, expectedSession)
}
