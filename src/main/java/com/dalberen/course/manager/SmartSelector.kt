/*
 * Drives one queue of course selections on a background coroutine scope and reports on the main
 * thread through a Handler. start seeds the queue and sends the first request. Each reply is
 * posted back to onResult, which either moves on with next or schedules another submit after
 * intervalMs. The counters change in start and in the posted callbacks, one request at a time.
 * stop clears the listener and cancels delayed retries and requests in flight; a reply that still
 * lands is ignored.
 */
package com.dalberen.course.manager

import android.os.Handler
import android.os.Looper
import com.dalberen.course.academic.AcademicCourseBridge
import com.dalberen.course.academic.AcademicStatus
import com.dalberen.course.academic.OperationResult
import com.dalberen.course.academic.blocksFurtherSelections
import com.dalberen.course.model.Course
import com.dalberen.course.model.SchoolConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * Automatic grabbing from the course list: submits the selection of each class handed to
 * [start], one after another, again and again [intervalMs] apart until it is selected, the
 * academic system refuses in a way retrying cannot mend, or [maxAttempts] is reached. Its
 * listener hears progress, changed refusals and each success, on the main thread.
 */
class SmartSelector(
    private val school: SchoolConfig,
    private val account: String,
    private val intervalMs: Long = DEFAULT_INTERVAL_MS,
    private val maxAttempts: Int = DEFAULT_MAX_ATTEMPTS
) {
    /** What the selector reports. */
    interface OnStatusUpdateListener {
        fun onQueueProgress(index: Int, total: Int, message: String)

        fun onSuccess(message: String)

        fun onUpdate(message: String)
    }

    private val handler = Handler(Looper.getMainLooper())
    /**
     * SupervisorJob keeps one failed request from cancelling the scope; cancelChildren in stop
     * ends requests but leaves the scope usable for a later start.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var courses: List<Course> = emptyList()
    private var listener: OnStatusUpdateListener? = null
    private var index = 0
    private var attempts = 0
    private var lastMessage = ""

    fun start(courses: List<Course>, listener: OnStatusUpdateListener) {
        this.courses = courses
        this.listener = listener
        index = 0
        attempts = 0
        // An empty list stores the listener but reports nothing and sends no request.
        if (courses.isEmpty()) return
        listener.onUpdate("开始自动抢课：${courses.joinToString("、") { it.name.orEmpty() }}")
        submit(UserManager.getInstance().sessionState.token)
    }

    fun stop() {
        listener = null
        handler.removeCallbacksAndMessages(null)
        scope.coroutineContext.cancelChildren()
    }

    private fun submit(session: SessionToken) {
        val listener = listener ?: return
        // index is zero-based, so the first class reports as index 0 of courses.size.
        val course = courses[index]
        attempts++
        listener.onQueueProgress(index, courses.size, "正在抢：${course.name}（第 $attempts 次）")
        scope.launch {
            val result = try {
                AcademicCourseBridge.select(school, account, course, session)
            } catch (error: java.util.concurrent.CancellationException) {
                return@launch
            } catch (error: Exception) {
                OperationResult(AcademicStatus.REJECTED, error.message ?: "选课请求失败")
            }
            // The token is read again on the main thread once the reply arrives, so a retry uses
            // the session current at that moment rather than the one the request began with.
            handler.post { onResult(course, result, UserManager.getInstance().sessionState.token) }
        }
    }

    private fun onResult(course: Course, result: OperationResult, session: SessionToken) {
        // A null listener means stop ran, and late replies end here.
        val listener = listener ?: return
        when {
            result.status == AcademicStatus.SUCCESS -> {
                listener.onSuccess(course.name.orEmpty())
                next(session)
            }
            // With maxAttempts 0, the default, 1..attempts never contains it, so retries are
            // unbounded; with maxAttempts = 3 the third refusal gives 3 in 1..3 and the selector
            // moves on.
            blocksFurtherSelections(result.status) || maxAttempts in 1..attempts -> {
                listener.onUpdate("自动抢课已停止：${course.name}，${result.message.ifBlank { result.status.displayName() }}")
                next(session)
            }
            else -> {
                // Only a changed refusal message is reported, so identical refusals repeat
                // silently between retries.
                if (result.message != lastMessage) listener.onUpdate(result.message.ifBlank { result.status.displayName() })
                lastMessage = result.message
                handler.postDelayed({ submit(session) }, intervalMs)
            }
        }
    }

    private fun next(session: SessionToken) {
        // Each class starts with a fresh attempt count and message memory; after the last class
        // stop runs.
        index++
        attempts = 0
        lastMessage = ""
        if (index < courses.size) submit(session) else stop()
    }

    private companion object {
        private const val DEFAULT_INTERVAL_MS = 1500L
        private const val DEFAULT_MAX_ATTEMPTS = 0
    }
}
