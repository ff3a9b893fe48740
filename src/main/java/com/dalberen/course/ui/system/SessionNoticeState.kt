/*
 * Holds the expiry-notice snapshot in a state flow that observers read. update recomputes it from
 * the session state, and dismiss hides the notice only if it belongs to the current token.
 */
package com.dalberen.course.ui.system

import com.dalberen.course.manager.SessionState
import com.dalberen.course.manager.SessionToken
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class SessionNoticeState {
    private val mutableState = MutableStateFlow(SessionNoticeSnapshot())
    val state: StateFlow<SessionNoticeSnapshot> = mutableState.asStateFlow()

    fun update(sessionState: SessionState, userActive: Boolean, allowShow: Boolean) {
        val current = mutableState.value
        val token = sessionState.token
        // A different token starts a fresh snapshot, so shown resets and the new session's notice
        // can appear again.
        var next = if (current.token == token) current else SessionNoticeSnapshot(token = token)
        if (!sessionState.expired) {
            next = SessionNoticeSnapshot(token = token)
        } else if (!userActive) {
            next = next.copy(visible = false)
        } else if (allowShow && !next.shown) {
            next = next.copy(
                visible = true,
                shown = true
            )
        }
        mutableState.value = next
    }

    fun dismiss(token: SessionToken) {
        if (mutableState.value.token == token) {
            mutableState.value = mutableState.value.copy(visible = false)
        }
    }
}
