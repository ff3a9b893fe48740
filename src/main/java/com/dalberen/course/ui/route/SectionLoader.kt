/*
 * Loads teaching sections for a list of courses by calling the bridge once per distinct
 * academic_scope_id, then drops repeated sections.
 */
package com.dalberen.course.ui.route

import com.dalberen.course.academic.AcademicCourseBridge
import com.dalberen.course.manager.SessionToken
import com.dalberen.course.model.Course
import com.dalberen.course.model.SchoolConfig

internal suspend fun loadUniqueSections(
    classes: List<Course>,
    school: SchoolConfig,
    account: String,
    expectedSession: SessionToken
): List<Course> {
    // Sections are fetched once per academic scope
    val loaded = classes.distinctBy { it.completeParams["academic_scope_id"] }
        .flatMap { representative ->
            AcademicCourseBridge.listSections(school, account, representative, expectedSession)
        }
    // Scope plus classId identify a section, so if two scopes return the same pair, only the first
    // one is kept.
    return loaded.distinctBy { it.completeParams["academic_scope_id"] to it.classId }
}
