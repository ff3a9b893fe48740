package com.dalberen.course.utils

import com.dalberen.course.manager.SessionToken

/**
 * Outcome of renewing an expired session.
 */
sealed class SessionRecoveryResult {
    /** Signed in again; [token] is the new session. */
    data class Recovered(val token: SessionToken) : SessionRecoveryResult()

    /** Signing in again needs the user (no stored password, refused, captcha, SSO not at hand). */
    object NeedsLogin : SessionRecoveryResult()

    /** The session was replaced meanwhile by another login or a sign-out. */
    object Superseded : SessionRecoveryResult()

    /** The renewal could not reach the academic system. */
    data class Failed(val message: String) : SessionRecoveryResult()
}
