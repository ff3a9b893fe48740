package com.dalberen.course.manager

/**
 * The live session token and whether the academic system has refused it; an expired state is what
 * the session notice shows.
 */
data class SessionState(
    val token: SessionToken,
    val expired: Boolean = false
)
