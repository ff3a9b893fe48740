/*
 * Loads one semester's schedule through the cache, then passes courses, term and errors to UI
 * callbacks; a second helper handles IO failures. runScheduleLoad reads the cache on the IO
 * dispatcher, parses the JSON, saves it, merges custom courses, then reports courses and term and
 * refreshes the reminder snapshot. Each step after a suspension or callback checks that the ticket
 * is still current and the study generation has not changed. A failure on a forced refresh with an
 * expired session, where auto-relogin is allowed, goes to session renewal. Any other failure is
 * shown as a toast if a schedule is retained, or passed to onError if not.
 */
package com.dalberen.course.ui.route

import com.dalberen.course.academic.AcademicException
import com.dalberen.course.academic.AcademicStatus
import com.dalberen.course.academic.AcademicStudyBridge
import com.dalberen.course.manager.ScheduleSettingsManager
import com.dalberen.course.manager.SessionRequestGate
import com.dalberen.course.manager.SessionRequestTicket
import com.dalberen.course.manager.UserManager
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.schedule.ScheduleCacheStore
import com.dalberen.course.schedule.ScheduleReminderScheduler
import com.dalberen.course.ui.screen.ScheduleCourseUi
import com.dalberen.course.ui.system.GlassToaster
import com.dalberen.course.utils.SessionRecoveryResult
import com.dalberen.course.utils.SessionRenewer
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun runScheduleLoad(
    requests: SessionRequestGate,
    ticket: SessionRequestTicket,
    generation: Int,
    scheduleCache: ScheduleCacheStore,
    account: String,
    school: SchoolConfig,
    reminderScheduler: ScheduleReminderScheduler,
    routeAccountKey: String,
    forceRefresh: Boolean,
    hasRetainedSchedule: Boolean,
    semesterIndex: Int,
    studyGeneration: () -> Int,
    courseColors: List<ScheduleCardColor>,
    settingsManager: ScheduleSettingsManager,
    onCourses: (List<ScheduleCourseUi>) -> Unit,
    onTerm: (String) -> Unit,
    onPendingForceRefresh: (Boolean) -> Unit,
    onError: (String?) -> Unit,
    onLoading: (Boolean) -> Unit,
) {
    // Only the current request of the current study generation may touch the UI state.
    try {
        // The academic reader is passed as a lambda built from the ticket's session, so the cache
        // store decides whether a fresh fetch is needed.
        val cached = withContext(Dispatchers.IO) {
            scheduleCache.load(
                account = account,
                schoolId = school.id,
                semesterIndex = semesterIndex,
                forceRefresh = forceRefresh,
            ) { AcademicStudyBridge.reader(school, account, ticket.session) }
        }
        // The load suspended, so a newer request or study generation may have started since. A
        // stale result is dropped without saving or callbacks, and the finally block then leaves
        // the loading flag alone too.
        if (!requests.isCurrent(ticket) || studyGeneration() != generation) return
        // A null parse result throws here and goes through the error path below, like any other
        // load failure, before it is saved over the cached schedule.
        val parsed = requireNotNull(parseSchedule(courseColors, cached.json))
        scheduleCache.save(account, school.id, cached)
        // The same merged list goes to the UI and to the reminder snapshot, so both see identical
        // courses.
        val merged = reloadCustomCourses(settingsManager, routeAccountKey, courseColors, parsed)
        onCourses(merged)
        onTerm(cached.term.id)
        reminderScheduler.updateSnapshot(
            routeAccountKey,
            cached.term.id,
            merged.map { it.record() },
        )
        // Only a user-forced refresh confirms success with a toast; plain loads succeed silently.
        if (forceRefresh) {
            GlassToaster.show("\u5df2\u540c\u6b65\u8bfe\u8868")
        }
    } catch (cancelled: CancellationException) {
        // Cancellation is rethrown so it is not reported as a load error; the finally block still
        // runs.
        throw cancelled
    } catch (error: Exception) {
        if (!requests.isCurrent(ticket) || studyGeneration() != generation) return
        val academic = error as? AcademicException
        val sessionExpired = academic?.status == AcademicStatus.SESSION_EXPIRED
        // For example, a non-forced load with an expired session skips renewal and falls to the
        // generic branch with the error's own message.
        if (forceRefresh && sessionExpired && UserManager.getInstance().canAutoRelogin()) {
            // The pending flag is set before renewal starts. On Recovered it is left set and
            // nothing else happens here.
            onPendingForceRefresh(true)
            SessionRenewer.request(ticket.session, notifyFailure = true) { result ->
                when (result) {
                    is SessionRecoveryResult.Recovered -> Unit
                    else -> {
                        onPendingForceRefresh(false)
                        // The renewal callback runs later, so currency is checked again before
                        // touching UI state.
                        if (requests.isCurrent(ticket) && studyGeneration() == generation) {
                            val message = if (result is SessionRecoveryResult.NeedsLogin) {
                                "\u767b\u5f55\u5df2\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55"
                            } else {
                                "\u767b\u5f55\u72b6\u6001\u6062\u590d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5"
                            }
                            // With a retained schedule the failure only shows a prefixed toast,
                            // and onError is not called.
                            if (hasRetainedSchedule) {
                                GlassToaster.show(
                                    "\u540c\u6b65\u5931\u8d25\uff0c\u5df2\u4fdd\u7559\u672c\u5730\u8bfe\u8868\uff1a" + message
                                )
                            } else {
                                onError(message)
                            }
                        }
                    }
                }
            }
        } else {
            // Falls back to a fixed message when the exception carries none.
            val message = error.message
                ?: "\u8bfe\u8868\u540c\u6b65\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5"
            if (hasRetainedSchedule) {
                GlassToaster.show(
                    "\u540c\u6b65\u5931\u8d25\uff0c\u5df2\u4fdd\u7559\u672c\u5730\u8bfe\u8868\uff1a" + message
                )
            } else {
                onError(message)
            }
        }
    } finally {
        // The loading flag is cleared here even when renewal is still pending.
        if (requests.isCurrent(ticket) && studyGeneration() == generation) {
            onLoading(false)
        }
    }
}

/**
 * Reports an IOException from a schedule load, using an account-activity check instead of the
 * ticket and generation check.
 */
internal fun handleLoadFailure(
    requests: SessionRequestGate,
    ticket: SessionRequestTicket,
    hasRetainedSchedule: Boolean,
    error: IOException,
    onLoading: (Boolean) -> Unit,
    onError: (String?) -> Unit,
) {
    // A request for an inactive account leaves loading and error state untouched.
    if (!isRequestAccountActive(requests, ticket)) return
    onLoading(false)
    if (hasRetainedSchedule) {
        GlassToaster.show("\u540c\u6b65\u5931\u8d25\uff0c\u5df2\u4fdd\u7559\u672c\u5730\u8bfe\u8868")
    } else {
        onError("\u52a0\u8f7d\u5931\u8d25\uff1a" + error.message)
    }
}
