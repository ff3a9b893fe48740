/*
 * Runs one pass of the academic grab queue. It creates a halt flag and a semaphore, hands them to
 * AcademicQueueWorkers, and waits inside coroutineScope until every per-course worker has
 * finished. Only then does it post the wrap-up to the service's handler. There the halt flag picks
 * the closing log line and the service is stopped. Both wrap-up paths first compare the queue's
 * session token with the user manager's current session, and they do nothing when it is stale.
 */
package com.dalberen.course.service

import android.app.Service

import com.dalberen.course.academic.AcademicGrabItem
import com.dalberen.course.academic.AcademicGrabQueueStore
import com.dalberen.course.academic.GrabRunPolicy
import com.dalberen.course.manager.SessionToken
import com.dalberen.course.manager.UserManager
import com.dalberen.course.model.SchoolConfig

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore

/**
 * 一次教务队列运行的编排。两件事拆到独立对象：
 *  - [AcademicQueueWorkers]：按 workers 个许可的信号量限流，扇出每门课的 worker；
 *  - [AcademicQueueWorker]：转发进度，并在需要处理时停止队列。
 * 此类只负责运行、收尾，以及队列整体结束后的统一呈现。
 */
internal class AcademicQueueJob(
    private val workers: Int,
    private val service: GrabService,
    private val items: List<AcademicGrabItem>,
    private val queueSession: AtomicReference<SessionToken?>,
    private val currentUser: UserManager,
    private val school: SchoolConfig,
    private val account: String,
    private val policy: GrabRunPolicy,
    private val store: AcademicGrabQueueStore,
    private val targetOnly: Boolean,
) {
    /**
     * 用 [workers] 个许可的信号量限制同时运行的课程数；全部 worker 结束后在主线程收尾。
     * 取消会继续向上抛出，其它异常则在主线程提示后停止服务。
     */
    suspend fun run() {
        // Every worker of this run shares this flag. A worker sets it when a pause blocks further
        // selections, and onQueueDone reads it to choose its message.
        val queueHalted = AtomicBoolean(false)
        // With workers = 2 and five items, all five workers launch but at most two hold a permit
        // at a time. The kotlinx Semaphore rejects a permit count below 1.
        val semaphore = Semaphore(workers)
        try {
            coroutineScope {
                AcademicQueueWorkers(
                    items, semaphore, queueSession, queueHalted,
                    currentUser, school, account, policy, service, store, targetOnly,
                ).run(this)
            }
            service.handler.post {
                onQueueDone(currentUser, queueSession, service, queueHalted)
            }
        } catch (e: CancellationException) {
            // Cancellation of the caller is passed on instead of being reported as a failed queue.
            throw e
        } catch (error: Exception) {
            service.handler.post { onQueueFailed(currentUser, queueSession, service, error) }
        }
    }

    private fun onQueueDone(
        manager: UserManager,
        reference: AtomicReference<SessionToken?>,
        service: GrabService,
        ab: AtomicBoolean,
    ) {
        if (!manager.sessionState.isCurrent(reference.get())) return
        service.isRunning = false
        service.broadcastLog(
            if (ab.get()) "教务队列已停止，请处理提示后重新启动" else "教务队列执行结束",
        )
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
        service.stopSelf()
    }

    private fun onQueueFailed(
        manager: UserManager,
        reference: AtomicReference<SessionToken?>,
        service: GrabService,
        e: Exception,
    ) {
        if (!manager.sessionState.isCurrent(reference.get())) return
        service.isRunning = false
        service.broadcastLog("教务任务已暂停：${e.message.orEmpty()}")
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
        service.stopSelf()
    }
}
