package com.dalberen.course.service

import com.dalberen.course.academic.ProtocolGrabRunner
import com.dalberen.course.manager.SessionToken
import com.dalberen.course.manager.UserManager
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.utils.SessionRenewer
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.jvm.internal.Ref
import java.util.concurrent.atomic.AtomicReference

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
