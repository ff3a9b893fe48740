/*
 * Records one finished group of a detail preload by publishing progress and the group id, and
 * refreshes the visible list from the full list in steps.
 */
package com.dalberen.course.ui.route

import androidx.compose.runtime.MutableState
import com.dalberen.course.manager.SessionToken
import com.dalberen.course.model.Course
import kotlin.jvm.internal.Ref

internal fun preloadCourseDetailsStep(
    requestAccountKey: String,
    progress: Float,
    courseId: String,
    completedCount: Ref.IntRef,
    totalGroups: Int,
    boundSession: SessionToken?,
    preloadProgressState: MutableState<Float?>,
    preloadedGroupIdsState: MutableState<Set<String>>,
    allCoursesState: MutableState<List<Course>>,
    coursesState: MutableState<List<Course>>
) {
    if (!isCurrentAccount(boundSession, requestAccountKey)) return
    preloadProgressState.value = progress
    // Set addition ignores a courseId that is already present.
    preloadedGroupIdsState.value = preloadedGroupIdsState.value + courseId
    // The count is only read here; with 7 groups, counts 3, 6 and 7 refresh the list, and a count
    // of 0 does too.
    val completed = completedCount.element
    // Refresh the visible list every third group and once all groups are done.
    if (completed % 3 == 0 || completed == totalGroups) {
        coursesState.value = allCoursesState.value.toList()
    }
}
