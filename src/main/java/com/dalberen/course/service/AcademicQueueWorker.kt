/*
 * Grabs a single course. The whole runner loop executes while holding one semaphore permit, so the
 * permit count caps how many courses talk to the gateway at once. Each runner event is first
 * checked on the worker's coroutine, where the shared halt flag is read or set. It is then posted
 * to the service's handler, which updates the store, counters, log and notification. The halt flag
 * and session reference are shared with every other worker of the same queue, so one course's
 * blocking pause stops the others at their next attempt.
 */
package com.dalberen.course.service

import com.dalberen.course.academic.AcademicGatewayFactory
import com.dalberen.course.academic.AcademicGrabItem
import com.dalberen.course.academic.AcademicGrabQueueStore
import com.dalberen.course.academic.GrabRunEvent
import com.dalberen.course.academic.GrabRunPolicy
import com.dalberen.course.academic.ProtocolGrabRunner
import com.dalberen.course.academic.blocksFurtherSelections
import com.dalberen.course.manager.SessionToken
import com.dalberen.course.manager.UserManager
import com.dalberen.course.model.SchoolConfig

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * 单门课的 worker。所有网络请求都发生在信号量之内；事件转发到主线程；
 * 队列已停止时，新的尝试会抛出 [CancellationException] 结束本 worker。
 */
internal class AcademicQueueWorker(
    private val semaphore: Semaphore,
    private val queueSession: AtomicReference<SessionToken?>,
    private val queueHalted: AtomicBoolean,
    private val currentUser: UserManager,
    private val school: SchoolConfig,
    private val account: String,
    private val item: AcademicGrabItem,
    private val policy: GrabRunPolicy,
    private val service: GrabService,
    private val store: AcademicGrabQueueStore,
    private val targetOnly: Boolean,
) {
    suspend fun run() {
        semaphore.withPermit {
            val token = queueSession.get()
            // Returning here releases the permit, so a worker that gets its turn after a halt or a
            // session change leaves without any network call.
            if (queueHalted.get() || !currentUser.sessionState.isCurrent(token)) return
            val adapter = AcademicGatewayFactory.create(school, account)
            // 传给 runner 构造函数的回调要引用 runner 本身，因此用 lateinit 延后赋值。
            lateinit var runner: ProtocolGrabRunner
            // The lambda keeps the runner going only while the queue is not halted and the queue's
            // session (renewed in place by the runner's callback) is still current.
            runner = ProtocolGrabRunner(
                adapter,
                { !queueHalted.get() && currentUser.sessionState.isCurrent(queueSession.get()) },
                queueRunnerCallback(token, queueSession, { runner }, school, account),
            )
            // Each event is tagged with the token held in the reference at that moment, not the
            // one captured above.
            runner.runUntilDone(item, policy) { event ->
                onEvent(queueSession.get(), event)
            }
        }
    }

    /** 处理 runner 上报的单条事件。 */
    private fun onEvent(token: SessionToken?, event: GrabRunEvent) {
        if (event is GrabRunEvent.Attempt && queueHalted.get()) {
            // 队列已因需要处理而停止时，阻止本 worker 继续发起新的尝试。
            throw CancellationException("Queue requires attention")
        }
        // The flag is set before posting, so sibling workers see the halt on their very next
        // Attempt. A Paused status that does not block only pauses this course.
        if (event is GrabRunEvent.Paused && blocksFurtherSelections(event.status)) {
            queueHalted.set(true)
        }
        service.handler.post { postEvent(token, event) }
    }

    /** 主线程上落实事件：状态、日志、通知更新、需要处理时的提示。 */
    private fun postEvent(token: SessionToken?, event: GrabRunEvent) {
        // Events from a session that is no longer current are dropped on the main thread without
        // touching the store or counters.
        if (!currentUser.sessionState.isCurrent(token)) return
        when (event) {
            is GrabRunEvent.Success -> {
                service.successCount += 1
                store.setStatus(account, item, "SUCCESS")
                // In target-only mode the item stays in the queue and only the stored target is
                // cleared. Otherwise the item leaves the queue.
                if (targetOnly) {
                    store.setTarget(account, null)
                } else {
                    store.remove(item)
                }
                service.broadcastQueueUpdate(item.courseName, "success", item.stableCourseId)
                service.broadcastLog("选课成功：${item.courseName}")
            }
            is GrabRunEvent.Attempt -> {
                store.setStatus(account, item, "GRABBING")
                // Incremented once per Attempt event from any course.
                service.retryCount += 1
                service.broadcastLog(
                    "正在尝试：${item.courseName} (${event.number})",
                )
            }
            is GrabRunEvent.Paused -> {
                service.failCount += 1
                store.setStatus(account, item, "FAILED")
                service.broadcastLog("任务已暂停：${item.courseName}，${event.message}")
                service.updateNotification("需要处理：${item.courseName}")
                service.postAcademicAttention(item.courseName, event.message)
            }
            is GrabRunEvent.Waiting -> {
                store.setStatus(account, item, "WAITING")
                service.broadcastLog("等待重试：${item.courseName}，${event.message}")
            }
            is GrabRunEvent.Exhausted -> {
                store.setStatus(account, item, "FAILED")
                service.failCount += 1
                service.broadcastLog("已达尝试次数：${item.courseName}")
            }
        }
    }
}
