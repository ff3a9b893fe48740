/*
 * Selects a list of courses one after another, announcing each step on the main thread and
 * reporting success and failure counts there at the end. The account is checked before and after
 * every selection call. Because the return inside forEachIndexed leaves the whole function, an
 * account switch stops the loop without reporting any counts.
 */
package com.dalberen.course.ui.route

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dalberen.course.manager.SessionToken
import com.dalberen.course.model.Course
import com.dalberen.course.model.SchoolConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun performBatchSelectionLoop(
    requestAccountKey: String,
    context: Context,
    school: SchoolConfig,
    paramsSnapshot: Map<String, String>,
    selectedCourses: List<Course>,
    boundSession: SessionToken?,
    isBatchSelectingState: MutableState<Boolean>
) {
    if (!isCurrentAccount(boundSession, requestAccountKey)) return
    val selectionLogic = CourseSelectionLogic(context, school, paramsSnapshot, requestAccountKey)
    var successCount = 0
    var failCount = 0
    selectedCourses.forEachIndexed { index, course ->
        // Stop the batch as soon as the active account changes.
        if (!isCurrentAccount(boundSession, requestAccountKey)) return
        withContext(Dispatchers.Main) {
            checkAndSelectCourse(requestAccountKey, index, selectedCourses, course, boundSession)
        }
        // The Boolean result decides which counter grows; for example, three courses with one
        // rejection end as 2 successes and 1 failure.
        val success = selectionLogic.performSelectionSync(course)
        if (!isCurrentAccount(boundSession, requestAccountKey)) return
        if (success) successCount++ else failCount++
        Thread.sleep(500)
    }
    withContext(Dispatchers.Main) {
        updateBatchSelectionCounts(requestAccountKey, successCount, failCount, boundSession, isBatchSelectingState)
    }
}
