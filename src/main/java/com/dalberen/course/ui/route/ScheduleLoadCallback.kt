/*
 * Handles the OkHttp result of a schedule request. Auth failures either start a session renewal,
 * on forced refreshes when auto relogin is allowed, or end loading with a message. Other responses
 * are parsed on the calling thread and then applied on Dispatchers.Main. Each UI update first
 * checks isRequestAccountActive with the gate and ticket, and returns when it is false. A parsed
 * schedule is saved to the cache, combined by reloadCustomCourses into courses, and passed to the
 * reminder scheduler.
 */
package com.dalberen.course.ui.route

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.dalberen.course.academic.AcademicTerm
import com.dalberen.course.manager.ScheduleSettingsManager
import com.dalberen.course.manager.SessionRequestGate
import com.dalberen.course.manager.SessionRequestTicket
import com.dalberen.course.manager.UserManager
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.schedule.CachedSchedule
import com.dalberen.course.schedule.ScheduleCacheStore
import com.dalberen.course.schedule.ScheduleReminderScheduler
import com.dalberen.course.ui.screen.ScheduleCourseUi
import com.dalberen.course.ui.system.GlassToaster
import com.dalberen.course.utils.SessionRecoveryResult
import com.dalberen.course.utils.SessionRenewer
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * The Compose states are shared with the caller, and loadError is only written when
 * hasRetainedSchedule is false, so with a retained schedule failures show just a toast.
 */
internal class ScheduleLoadCallback(
    private val scope: CoroutineScope,
    private val hasRetainedSchedule: Boolean,
    private val requests: SessionRequestGate,
    private val ticket: SessionRequestTicket,
    private val isLoading: MutableState<Boolean>,
    private val loadError: MutableState<String?>,
    private val forceRefresh: Boolean,
    private val pendingForceRefreshAfterRenew: MutableState<Boolean>,
    private val courseColors: List<Color>,
    private val scheduleCache: ScheduleCacheStore,
    private val account: String,
    private val school: SchoolConfig,
    private val currentTerm: AcademicTerm,
    private val requestedTerm: AcademicTerm,
    private val reminderScheduler: ScheduleReminderScheduler,
    private val routeAccountKey: String,
    private val requestTermId: String,
    private val settingsManager: ScheduleSettingsManager,
    private val courses: MutableState<List<ScheduleCourseUi>>
) : Callback {

    /**
     * Receives the renewal outcome from SessionRenewer. Only a non-Recovered result is handled
     * here, by clearing the pending flag and ending loading. A Recovered result leaves
     * pendingForceRefreshAfterRenew true.
     */
    private fun onSessionRecovered(result: SessionRecoveryResult) {
        if (result !is SessionRecoveryResult.Recovered) {
            pendingForceRefreshAfterRenew.value = false
            scope.launch(Dispatchers.Main) {
                if (!isRequestAccountActive(requests, ticket)) return@launch
                isLoading.value = false
                if (!hasRetainedSchedule) loadError.value = "请先登录"
                GlassToaster.show("登录已失效，请重新登录")
            }
        }
    }

    /**
     * Network-level failures go to loadFailure on the main dispatcher with the same guard and
     * state inputs.
     */
    override fun onFailure(call: Call, e: IOException) {
        scope.launch(Dispatchers.Main) {
            loadFailure(hasRetainedSchedule, e, requests, ticket, isLoading, loadError)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        // The body is read once as a string because it serves both the auth check and the cache
        // entry.
        val bodyStr = response.body?.string() ?: ""
        // A login page in the body or an auth error code means the session has expired
        if (bodyStr.contains("用户登录") ||
            response.code == HttpURLConnection.HTTP_UNAUTHORIZED ||
            response.code == HttpURLConnection.HTTP_FORBIDDEN
        ) {
            // Renewal is tried only for forced refreshes, and the pending flag is set before the
            // request so it is already true when the renewal callback runs.
            if (forceRefresh && UserManager.getInstance().canAutoRelogin()) {
                pendingForceRefreshAfterRenew.value = true
                SessionRenewer.request(ticket.session, true) { result ->
                    onSessionRecovered(result)
                }
            } else {
                scope.launch(Dispatchers.Main) {
                    if (!isRequestAccountActive(requests, ticket)) return@launch
                    isLoading.value = false
                    if (!hasRetainedSchedule) loadError.value = "请先登录"
                    GlassToaster.show("请先登录")
                }
            }
            return
        }
        // A non-successful status yields null without parsing, and the coroutine treats it the
        // same as a body that parseSchedule rejects.
        val courseList = if (response.isSuccessful) parseSchedule(courseColors, bodyStr) else null
        scope.launch(Dispatchers.Main) {
            if (!isRequestAccountActive(requests, ticket)) return@launch
            isLoading.value = false
            if (courseList == null) {
                if (!hasRetainedSchedule) loadError.value = "课表响应无效，请重试"
                GlassToaster.show("课表响应无效，请重试")
                return@launch
            }
            // The raw body, not the parsed list, is cached together with both the current and the
            // requested term and the false flag.
            scheduleCache.save(
                account,
                school.id,
                CachedSchedule(currentTerm, requestedTerm, bodyStr, false)
            )
            // reloadCustomCourses runs before updateSnapshot, so the reminder snapshot is built
            // from the list now held in courses.
            courses.value = reloadCustomCourses(settingsManager, routeAccountKey, courseColors, courseList)
            reminderScheduler.updateSnapshot(
                routeAccountKey,
                requestTermId,
                courses.value.map { it.record() }
            )
            // Only a forced refresh announces success; ordinary loads finish without a toast.
            if (forceRefresh) {
                GlassToaster.show("已刷新")
            }
        }
    }
}
