/*
 * Resolves a suspended session-renewal wait from the renewal callback's result. A recovered token
 * that is still the current session goes into the shared expected ref, so the run's next renewal
 * request starts from it, and into the queue's session reference. The runner then gets a new
 * gateway adapter and the wait resumes true. A superseded result cancels the wait, and any other
 * result resumes false.
 */
package com.dalberen.course.service

import com.dalberen.course.academic.AcademicGatewayFactory
import com.dalberen.course.academic.ProtocolGrabRunner
import com.dalberen.course.manager.SessionToken
import com.dalberen.course.manager.UserManager
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.utils.SessionRecoveryResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import java.util.concurrent.atomic.AtomicReference

internal class SessionRecoveryHandler(
    private val continuation: CancellableContinuation<Boolean>,
    private val active: UserManager,
    private val expected: Ref.ObjectRef<SessionToken?>,
    private val queueSession: AtomicReference<SessionToken?>,
    private val runner: Ref.ObjectRef<ProtocolGrabRunner?>,
    private val school: SchoolConfig,
    private val account: String?,
) : Function1<SessionRecoveryResult, Unit> {

    /**
     * 会话续期结果回调：恢复成功且仍为当前会话时更新令牌并替换适配器，
     * 被取代时取消等待，其余情况返回 false。
     */
    override fun invoke(result: SessionRecoveryResult) {
        // A continuation that was already resumed or cancelled cannot be resumed again, so late or
        // repeated results are dropped here.
        if (!continuation.isActive) return
        // Checking isCurrent stops a recovered token from being adopted once another session has
        // replaced it.
        if (result is SessionRecoveryResult.Recovered && active.sessionState.isCurrent(result.token)) {
            expected.element = result.token
            queueSession.set(result.token)
            (runner.element
                ?: throw UninitializedPropertyAccessException("lateinit property runner has not been initialized"))
                .replaceAdapter(AcademicGatewayFactory.create(school, account))
            continuation.resume(true)
            return
        }
        if (result is SessionRecoveryResult.Superseded) {
            continuation.cancel()
            return
        }
        continuation.resume(false)
    }
}
