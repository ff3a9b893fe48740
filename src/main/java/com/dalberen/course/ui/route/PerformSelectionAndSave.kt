/*
 * Runs a single course selection with a new CourseSelectionLogic built from the parameter
 * snapshot. It then passes the Boolean result to applySelectionResult on the main thread, which
 * updates both lists and the cache.
 */
package com.dalberen.course.ui.route

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dalberen.course.manager.SessionToken
import com.dalberen.course.model.Course
import com.dalberen.course.model.SchoolConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun performSelectionAndSave(
    requestAccountKey: String,
    context: Context,
    school: SchoolConfig,
    paramsSnapshot: Map<String, String>,
    course: Course,
    boundSession: SessionToken?,
    coursesState: MutableState<List<Course>>,
    allCoursesState: MutableState<List<Course>>
) {
    if (!isCurrentAccount(boundSession, requestAccountKey)) return
    val success = CourseSelectionLogic(context, school, paramsSnapshot, requestAccountKey)
        .performSelectionSync(course)
    // State writes and the toast happen on Dispatchers.Main, and applySelectionResult checks the
    // account again because it may change while the request runs.
    withContext(Dispatchers.Main) {
        applySelectionResult(
            requestAccountKey,
            success,
            course,
            context,
            boundSession,
            coursesState,
            allCoursesState
        )
    }
}
