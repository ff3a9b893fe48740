/*
 * Keeps one academic session per school and account in a shared store and wraps it in the adapter
 * for the school's academic type. create compares the session's stored token with the app's
 * current token. On a mismatch it replaces the session, stamps the new token and seeds cookies, so
 * an adapter never runs on a session built for an older login. signIn always starts from an empty
 * session.
 */
package com.dalberen.course.academic

import com.dalberen.course.manager.UserManager
import com.dalberen.course.model.SchoolConfig

/**
 * Builds the adapter of a school's academic system over the account's academic session. The
 * session is taken over from the signed-in account's cookies whenever the app session changed
 * since it was built.
 */
object AcademicGatewayFactory {
    private val sessions = AcademicSessionStore()

    /**
     * Synchronized, like signIn, so the token check and the replacement run as one step when calls
     * overlap.
     */
    @Synchronized
    fun create(school: SchoolConfig, account: String?): AcademicProtocolAdapter {
        val users = UserManager.getInstance()
        // A null account is looked up as the empty username.
        val username = account.orEmpty()
        val token = users.sessionState.token
        var session = sessions.session(school.id, username, school.baseUrl)
        if (session.token != token) {
            session = sessions.replace(school.id, username, school.baseUrl)
            session.token = token
            // Cookies are seeded only when the account is the signed-in one; another account's new
            // session starts without them.
            if (username == users.account) session.seed(users.cookie)
        }
        return adapter(school, session)
    }

    /** An adapter over a new session without cookies, to sign in with. */
    @Synchronized
    fun signIn(school: SchoolConfig, account: String): AcademicProtocolAdapter =
        adapter(school, sessions.replace(school.id, account, school.baseUrl))

    /**
     * ZF-family types differ only in hexKey, and QZ types only in oldEncoding; AUTO has no adapter
     * and fails as UNSUPPORTED.
     */
    private fun adapter(school: SchoolConfig, session: AcademicSession): AcademicProtocolAdapter =
        when (AcademicModelsKt.academicType(school)) {
            AcademicSystem.ZF -> ZfAcademicAdapter(session, hexKey = false)
            AcademicSystem.ZF_OLD, AcademicSystem.LEGACY_ZF -> ZfAcademicAdapter(session, hexKey = true)
            AcademicSystem.QZ -> QzAcademicAdapter(session, oldEncoding = false)
            AcademicSystem.QZ_OLD -> QzAcademicAdapter(session, oldEncoding = true)
            AcademicSystem.AUTO -> throw AcademicException(AcademicStatus.UNSUPPORTED, "请先选择学校使用的教务类型", null)
        }
}
