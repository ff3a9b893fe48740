package com.dalberen.course.service

import com.dalberen.course.academic.ProtocolGrabRunner
import com.dalberen.course.manager.SessionToken
import com.dalberen.course.manager.UserManager
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.utils.SessionRenewer
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.jvm.internal.Ref
import java.util.concurrent.atomic.AtomicReference

/**
 * The runner's way to renew an expired session of a queue run: each call waits for the renewal of
 * the session the run holds now, which follows the renewals made before.
 */
internal fun queueRunnerCallback(
    token: SessionToken?,
    queueSession: AtomicReference<SessionToken?>,
    runner: () -> ProtocolGrabRunner,
    school: SchoolConfig,
    account: String?,
): suspend () -> Boolean {
    val expected = Ref.ObjectRef<SessionToken?>().apply { element = token }
    return {
        val current = Ref.ObjectRef<ProtocolGrabRunner?>().apply { element = runner() }
        awaitSessionRecovery(expected, queueSession, current, school, account)
    }
}

private suspend fun awaitSessionRecovery(
    expected: Ref.ObjectRef<SessionToken?>,
    queueSession: AtomicReference<SessionToken?>,
    runner: Ref.ObjectRef<ProtocolGrabRunner?>,
    school: SchoolConfig,
    account: String?,
): Boolean {
    val active = UserManager.getInstance()
    // Renewal is skipped and false returned when the expected token is no longer current or
    // renewal is not allowed, so no request starts for a stale session.
    if (!active.sessionState.isCurrent(expected.element) || !SessionRenewer.canRenew()) return false
    // 请求续期会话，并挂起直到回调给出结果
    return suspendCancellableCoroutine { continuation ->
        SessionRenewer.request(
            expected.element!!,
            onResult = SessionRecoveryHandler(continuation, active, expected, queueSession, runner, school, account),
        )
    }
}
