/*
 * Applies one selection outcome for the account it was requested for: a failure changes nothing,
 * and a success marks the course and caches the full list.
 */
package com.dalberen.course.ui.route

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dalberen.course.manager.CourseCacheManager
import com.dalberen.course.manager.SessionToken
import com.dalberen.course.model.Course
import com.dalberen.course.ui.system.GlassToaster

internal fun applySelectionResult(
    requestAccountKey: String,
    result: Boolean,
    course: Course,
    context: Context,
    boundSession: SessionToken?,
    coursesState: MutableState<List<Course>>,
    allCoursesState: MutableState<List<Course>>
) {
    // Results that arrive after the bound session has switched accounts are dropped, so the other
    // account's lists and cache stay untouched.
    if (!isCurrentAccount(boundSession, requestAccountKey)) return
    if (result) {
        GlassToaster.show("选课成功：${course.name}")
        course.isSelected = true
        coursesState.value = coursesState.value.toList()
        allCoursesState.value = allCoursesState.value.toList()
        CourseCacheManager.saveCourses(context, allCoursesState.value, requestAccountKey)
    }
}
