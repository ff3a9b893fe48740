/*
 * Loads sections on the IO dispatcher, then merges them into the live course list one scope at a
 * time. The caller captures the session, category and revision at request time, and they are
 * compared with current values so that stale results are dropped. Failures show a toast.
 */
package com.dalberen.course.ui.route

import com.dalberen.course.academic.AcademicCourseBridge
import com.dalberen.course.manager.SessionStateStore
import com.dalberen.course.manager.SessionToken
import com.dalberen.course.model.Course
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.ui.system.GlassToaster
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun mergeLoadedSections(
    sessions: SessionStateStore,
    expectedSession: SessionToken,
    requestCategory: String,
    requestRevision: Int,
    classes: List<Course>,
    complete: (Boolean) -> Unit,
    school: SchoolConfig,
    account: String,
    selectedCategory: () -> String,
    revision: () -> Int,
    courses: () -> List<Course>,
    setCourses: (List<Course>) -> Unit
) {
    try {
        val allSections = withContext(Dispatchers.IO) {
            loadUniqueSections(classes, school, account, expectedSession)
        }
        // Discard the result if the session, category or revision changed while the load ran.
        if (!sessions.isCurrent(expectedSession) || selectedCategory() != requestCategory || revision() != requestRevision) return
        var latest: List<Course>
        // courses() is re-read for each representative, so each merge builds on the list the
        // previous merge set.
        classes.forEach { representative ->
            latest = courses()
            setCourses(
                AcademicCourseBridge.mergeSections(
                    latest,
                    representative,
                    allSections.filter { it.completeParams["academic_scope_id"] == representative.completeParams["academic_scope_id"] }
                )
            )
        }
        complete(allSections.isNotEmpty())
        if (allSections.isEmpty()) {
            GlassToaster.show("当前课程没有可查看的教学班，请刷新重试")
        }
    } catch (cancelled: CancellationException) {
        // Rethrown so that cancellation is not reported as a load error.
        throw cancelled
    } catch (error: Exception) {
        // An error from a stale request is ignored the same way.
        if (!sessions.isCurrent(expectedSession) || selectedCategory() != requestCategory || revision() != requestRevision) return
        complete(false)
        GlassToaster.show(error.message ?: "教学班加载失败，请重试")
    }
}
