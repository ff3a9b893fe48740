/*
 * Drops one course for an account by delegating to the academic course bridge, passing the session
 * token the caller expects to be current.
 */
package com.dalberen.course.ui.route

import com.dalberen.course.academic.AcademicCourseBridge
import com.dalberen.course.manager.SessionToken
import com.dalberen.course.model.Course
import com.dalberen.course.model.SchoolConfig

internal suspend fun dropCourseResult(
    school: SchoolConfig,
    account: String,
    course: Course,
    expectedSession: SessionToken
) = AcademicCourseBridge.drop(school, account, course, expectedSession)
