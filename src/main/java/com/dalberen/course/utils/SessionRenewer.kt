/*
 * Deduplicates session renewals by token. The first caller for a token becomes its owner and runs
 * the sign-in, while later callers await the same CompletableDeferred. Final outcomes are kept in
 * a small bounded map, so late callers get them without another login; network failures are not
 * kept and may be retried. Every result is checked again against the current session before it is
 * returned, and with notifyFailure a failure marks the expected session expired.
 */
package com.dalberen.course.utils

import com.dalberen.course.academic.AcademicException
import com.dalberen.course.academic.AcademicGatewayFactory
import com.dalberen.course.academic.AcademicStatus
import com.dalberen.course.academic.Credentials
import com.dalberen.course.academic.SessionBackedAdapter
import com.dalberen.course.manager.SessionToken
import com.dalberen.course.manager.UserManager
import com.dalberen.course.model.SchoolConfig
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Signs the account in again when the academic system no longer accepts its session, with the
 * stored password: directly against the academic system, or through [ssoLogin] for schools that
 * sign in by single sign-on. Each expired session is renewed at most once: callers that ask for
 * the same session while a renewal runs, or after it, share its outcome. With `notifyFailure`, a
 * renewal that needs the user marks the session expired, which the session notice shows.
 */
object SessionRenewer {
    /**
     * Signs in through a school's single sign-on and returns the academic system's Cookie header,
     * or null when the login needs the user.
     */
    fun interface SsoLogin {
        suspend fun login(school: SchoolConfig, credentials: Credentials): String?
    }

    /** Set by the login screen's single sign-on; without it SSO schools need the user. */
    @Volatile
    var ssoLogin: SsoLogin? = null

    /**
     * SupervisorJob keeps one failed request from cancelling the others; renewals run on the IO
     * dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val lock = Any()
    /**
     * Holds at most one in-flight renewal per token; it is guarded by lock, as settled is.
     */
    private val running = HashMap<SessionToken, CompletableDeferred<SessionRecoveryResult>>()
    private val settled = LinkedHashMap<SessionToken, SessionRecoveryResult>()

    fun canRenew(): Boolean = UserManager.getInstance().canAutoRelogin()

    /** Renews [expected] in the background and reports the outcome to [onResult]. */
    fun request(expected: SessionToken, notifyFailure: Boolean = false, onResult: (SessionRecoveryResult) -> Unit) {
        // onResult is called on an IO thread, not the main thread.
        scope.launch { onResult(renew(expected, notifyFailure)) }
    }

    suspend fun renew(expected: SessionToken, notifyFailure: Boolean = false): SessionRecoveryResult {
        val sessions = UserManager.getInstance().sessionState
        var owner = false
        val outcome = synchronized(lock) {
            // A settled outcome comes back as an already completed deferred; otherwise getOrPut
            // makes the first caller the owner.
            settled[expected]?.let { CompletableDeferred(it) } ?: running.getOrPut(expected) {
                owner = true
                CompletableDeferred()
            }
        }
        if (owner) {
            // The result stays Failed if attempt throws, so waiters are still completed while the
            // exception propagates to the owner.
            var result: SessionRecoveryResult = SessionRecoveryResult.Failed("登录状态恢复失败")
            try {
                result = attempt(expected)
            } finally {
                // Waiters are released however the attempt ends; a failure to reach the server
                // may be tried again, other outcomes are final.
                synchronized(lock) {
                    running.remove(expected)
                    if (result !is SessionRecoveryResult.Failed) remember(expected, result)
                }
                outcome.complete(result)
            }
        }
        val result = outcome.await().let {
            // A renewal already replaced by a newer session is of no use to this caller.
            if (it is SessionRecoveryResult.Recovered && !sessions.isCurrent(it.token)) SessionRecoveryResult.Superseded else it
        }
        // Superseded and Recovered leave the session state alone.
        if (notifyFailure && (result is SessionRecoveryResult.NeedsLogin || result is SessionRecoveryResult.Failed)) {
            sessions.expire(expected)
        }
        return result
    }

    private suspend fun attempt(expected: SessionToken): SessionRecoveryResult {
        val users = UserManager.getInstance()
        // Checked before any network work, so a stale token costs nothing.
        if (!users.sessionState.isCurrent(expected)) return SessionRecoveryResult.Superseded
        val school = users.currentSchool ?: return SessionRecoveryResult.NeedsLogin
        val credentials = users.savedCredentials() ?: return SessionRecoveryResult.NeedsLogin
        var name = users.studentName
        val cookie = try {
            if (school.usesSso) {
                val login = ssoLogin ?: return SessionRecoveryResult.NeedsLogin
                login.login(school, credentials) ?: return SessionRecoveryResult.NeedsLogin
            } else {
                val adapter = AcademicGatewayFactory.signIn(school, credentials.username)
                val result = adapter.login(credentials)
                if (result.status != AcademicStatus.SUCCESS) return SessionRecoveryResult.NeedsLogin
                // A blank name from the server keeps the stored one.
                name = result.name.ifBlank { name }
                (adapter as SessionBackedAdapter).cookieHeader()
            }
        } catch (error: IOException) {
            return SessionRecoveryResult.Failed(error.message ?: "网络连接失败")
        } catch (error: AcademicException) {
            return SessionRecoveryResult.Failed(error.message ?: error.status.displayName())
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (error: RuntimeException) {
            // Also catches a ClassCastException from the adapter cast.
            return SessionRecoveryResult.Failed(error.message ?: "登录状态恢复失败")
        }
        // Someone signed in or out while the renewal ran: that session wins.
        if (!users.sessionState.isCurrent(expected)) return SessionRecoveryResult.Superseded
        // Waiters compare the new session's token against the current session.
        return SessionRecoveryResult.Recovered(users.startSession(credentials.username, cookie, name, null))
    }

    private fun remember(expected: SessionToken, result: SessionRecoveryResult) {
        settled[expected] = result
        // Evicts in insertion order: a 17th entry pushes out the oldest, keeping 16.
        if (settled.size > SETTLED_LIMIT) settled.remove(settled.keys.first())
    }

    private const val SETTLED_LIMIT = 16
}
