package com.dalberen.course.manager

/**
 * One signed-in session: [value] names the account it belongs to and [generation] counts the
 * logins, so a token replaced by a new login (even of the same account) no longer matches.
 */
data class SessionToken(
    val value: String,
    val generation: Long
)
