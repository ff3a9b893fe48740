/*
 * Records, for one session token, whether its expiry notice was shown and is visible.
 */
package com.dalberen.course.ui.system

import com.dalberen.course.manager.SessionToken

internal data class SessionNoticeSnapshot(
    val token: SessionToken? = null,
    val shown: Boolean = false,
    val visible: Boolean = false
)
