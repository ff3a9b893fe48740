package com.dalberen.course.service

import com.dalberen.course.academic.AcademicGrabItem
import com.dalberen.course.academic.AcademicGrabQueueStore
import com.dalberen.course.academic.GrabRunPolicy
import com.dalberen.course.manager.SessionToken
import com.dalberen.course.manager.UserManager
import com.dalberen.course.model.SchoolConfig

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore

/**
 * 把一次队列运行扇出为每门课一个 worker：受 [semaphore] 限流（并发上限），
 * 各 worker 并行执行，并在全部完成后才返回。
 */
internal class AcademicQueueWorkers(
    private val items: List<AcademicGrabItem>,
    private val semaphore: Semaphore,
    private val queueSession: AtomicReference<SessionToken?>,
    private val queueHalted: AtomicBoolean,
    private val currentUser: UserManager,
    private val school: SchoolConfig,
    private val account: String,
    private val policy: GrabRunPolicy,
    private val service: GrabService,
    private val store: AcademicGrabQueueStore,
    private val targetOnly: Boolean,
) {
    /** 使用 [scope] 扇出并等待全部 worker；调用方（[AcademicQueueJob]）已位于合法的协程上下文内。 */
    suspend fun run(scope: CoroutineScope) {
        // One launch per item starts every worker at once; the semaphore inside each worker, not
        // this map, limits how many do network work.
        items
            .map { item ->
                scope.launch {
                    // Each worker gets its own item but shares the semaphore, halt flag and
                    // session reference with the others.
                    AcademicQueueWorker(
                        semaphore, queueSession, queueHalted, currentUser, school,
                        account, item, policy, service, store, targetOnly,
                    ).run()
                }
            }
            .joinAll()
    }
}
