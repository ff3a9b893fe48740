/*
 * Loads an account's selected courses through the academic course bridge, passing the session
 * token the caller expects to still be current.
 */
package com.dalberen.course.ui.route

import com.dalberen.course.academic.AcademicCourseBridge
import com.dalberen.course.manager.SessionToken
import com.dalberen.course.model.SchoolConfig

internal suspend fun selectedCoursesLoaded(
    school: SchoolConfig,
    account: String,
    expectedSession: SessionToken
) = AcademicCourseBridge.selectedCourses(school, account, expectedSession)
