/*
 * Wraps an adapter's study reader so that each read is bound to the app session that asked for it,
 * which is checked through UserManager's session state.
 */
package com.dalberen.course.academic

import com.dalberen.course.manager.SessionToken
import com.dalberen.course.manager.UserManager
import com.dalberen.course.model.SchoolConfig
import java.util.concurrent.CancellationException

/**
 * The student's own records (term, timetable) for the schedule screen. A reader is tied to the
 * session it was made for: a read or reply of a session no longer current ends in
 * [CancellationException]. An expired session surfaces as [AcademicStatus.SESSION_EXPIRED]; the
 * schedule screen decides whether to renew it.
 */
object AcademicStudyBridge {
    fun reader(school: SchoolConfig, account: String, expectedSession: SessionToken): AcademicStudyReader {
        requireCurrent(expectedSession)
        // The gateway for a school may not read study records at all; that case is reported as
        // UNSUPPORTED, not as a failed read.
        val reader = AcademicGatewayFactory.create(school, account) as? AcademicStudyReader
            ?: throw AcademicException(AcademicStatus.UNSUPPORTED, "该教务系统暂不支持读取课表", null)
        return object : AcademicStudyReader {
            override suspend fun currentTerm(): AcademicTerm = inSession(expectedSession) { reader.currentTerm() }

            override suspend fun timetable(term: AcademicTerm): String = inSession(expectedSession) { reader.timetable(term) }
        }
    }

    private suspend fun <T> inSession(expectedSession: SessionToken, read: suspend () -> T): T {
        requireCurrent(expectedSession)
        // The session is checked again after the read, so a reply that arrives after the user
        // switched sessions is dropped rather than shown.
        return read().also { requireCurrent(expectedSession) }
    }

    private fun requireCurrent(expectedSession: SessionToken) {
        if (!UserManager.getInstance().sessionState.isCurrent(expectedSession)) throw CancellationException("登录状态已变化")
    }
}
