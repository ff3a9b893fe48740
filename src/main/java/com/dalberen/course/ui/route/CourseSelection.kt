/*
 * Selects one course for an account by delegating to AcademicCourseBridge.select with the school
 * and the session token the caller expects.
 */
package com.dalberen.course.ui.route

import com.dalberen.course.academic.AcademicCourseBridge
import com.dalberen.course.manager.SessionToken
import com.dalberen.course.model.Course
import com.dalberen.course.model.SchoolConfig

internal suspend fun selectCourse(
    course: Course,
    school: SchoolConfig,
    account: String,
    expectedSession: SessionToken
) = AcademicCourseBridge.select(school, account, course, expectedSession)
