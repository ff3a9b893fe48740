/*
 * Runs a course drop on the IO dispatcher and reports the outcome as a toast, then bumps a shared
 * revision counter. The dropping flag and revision counter come from the caller. Both are changed
 * only if the captured session token is still current when the call ends, so a drop from an
 * earlier session never writes into a newer session's state.
 */
package com.dalberen.course.ui.route

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.dalberen.course.academic.OperationResult
import com.dalberen.course.manager.SessionStateStore
import com.dalberen.course.manager.SessionToken
import com.dalberen.course.model.Course
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.ui.system.GlassToaster
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

internal class AcademicSelectedCoursesRouteAction(
    private val sessions: SessionStateStore,
    private val expectedSession: SessionToken,
    private val school: SchoolConfig,
    private val account: String,
    private val course: Course,
    private val revision: MutableIntState,
    private val dropping: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        try {
            // invoke suspends until dropCourseResult returns or throws.
            val result: OperationResult = withContext(Dispatchers.IO) {
                dropCourseResult(school, account, course, expectedSession)
            }
            // UI state is only touched while the session that started the drop is still current.
            if (sessions.isCurrent(expectedSession)) {
                // A blank message falls back to the status's display name.
                GlassToaster.show(result.message.ifBlank { result.status.displayName() })
                revision.intValue = revision.intValue + 1
            }
        } catch (cause: CancellationException) {
            // Cancellation is rethrown so the coroutine stops without a failure toast. On the JVM
            // the coroutines CancellationException is this same class.
            throw cause
        } catch (cause: Exception) {
            if (sessions.isCurrent(expectedSession)) {
                // A null exception message falls back to the fixed failure text.
                GlassToaster.show(cause.message ?: "退课失败")
            }
        } finally {
            // The flag is cleared after success, failure and cancellation alike, but only for the
            // current session.
            if (sessions.isCurrent(expectedSession)) dropping.value = false
        }
    }
}
