/*
 * Lists courses through AcademicCourseBridge for one account, school and session, filtered by a
 * chosen category.
 */
package com.dalberen.course.ui.route

import com.dalberen.course.academic.AcademicCourseBridge
import com.dalberen.course.academic.CourseQuery
import com.dalberen.course.manager.SessionToken
import com.dalberen.course.model.SchoolConfig

/**
 * The category lambda is read once, when the query is built, so later changes miss this request.
 */
internal suspend fun loadAcademicCoursePage(
    school: SchoolConfig,
    account: String,
    expectedSession: SessionToken,
    selectedCategory: () -> String
) = AcademicCourseBridge.listCourses(
    school = school,
    account = account,
    query = CourseQuery(
        category = selectedCategory()
    ),
    expectedSession = expectedSession
)
