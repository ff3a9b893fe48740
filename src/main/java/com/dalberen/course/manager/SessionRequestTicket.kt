package com.dalberen.course.manager

/**
 * One request on a [channel] of a [SessionRequestGate], started under [session]; [sequence] makes
 * each ticket distinct.
 */
data class SessionRequestTicket(
    val session: SessionToken,
    val channel: String,
    val sequence: Long
)
