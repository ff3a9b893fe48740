/*
 * Runs a batch course selection off the main thread, then reports the outcome with a toast and
 * clears the multi-select UI state. Every toast and the reset are gated on the starting session
 * still being current, so results from a stale session never reach the screen.
 */
package com.dalberen.course.ui.route

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.dalberen.course.manager.SessionStateStore
import com.dalberen.course.manager.SessionToken
import com.dalberen.course.model.Course
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.ui.system.GlassToaster
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun batchSelectCourses(
    sessions: SessionStateStore,
    expectedSession: SessionToken,
    selected: List<Course>,
    school: SchoolConfig,
    account: String,
    selecting: MutableState<Boolean>,
    multiSelect: MutableState<Boolean>,
    checkedIds: MutableState<Set<String>>,
    revision: MutableIntState,
    selectedRevision: MutableIntState
) {
    // Leaves selection mode and bumps both revision counters, for example from 4 to 5, so state
    // keyed on them changes even when the other values are unchanged.
    fun resetState() {
        selecting.value = false
        multiSelect.value = false
        checkedIds.value = emptySet()
        revision.value += 1
        selectedRevision.value += 1
    }
    try {
        // The batch call runs on the IO dispatcher. Its result supplies the attempted and
        // succeeded counts, plus a message that is appended only when stopped is true.
        val result = withContext(Dispatchers.IO) {
            selected.batchSelectResult(
                school = school,
                account = account,
                expectedSession = expectedSession
            )
        }
        if (sessions.isCurrent(expectedSession)) {
            GlassToaster.show("已提交 ${result.attempted} 个，成功 ${result.succeeded} 个${if (result.stopped) "；${result.message}" else ""}")
        }
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        if (sessions.isCurrent(expectedSession)) {
            // A null exception message falls back to a fixed notice that the batch stopped.
            GlassToaster.show(exception.message ?: "批量选课已停止")
        }
    } finally {
        // The selection state is only reset while the session that started the batch is still active.
        if (sessions.isCurrent(expectedSession)) resetState()
    }
}
