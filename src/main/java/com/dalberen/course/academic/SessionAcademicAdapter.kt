/*
 * Base of the session-backed academic adapters: stamp marks field maps read in this session with
 * the session's epoch, and checkEpoch or check refuse any map whose mark differs, so course data
 * from an earlier epoch of the session is rejected with PAGE_CHANGED.
 */
package com.dalberen.course.academic

/**
 * What the adapters of every academic system share: the [session] with its cookies and the
 * [transport] over it, and the epoch stamp that ties listed courses to the session that listed
 * them.
 */
abstract class SessionAcademicAdapter(val session: AcademicSession) :
    AcademicProtocolAdapter, SessionBackedAdapter, AcademicStudyReader {
    val transport = AcademicTransport(session)

    override fun cookieHeader(): String = session.cookieHeader()

    /** Stamps fields read in this session with its epoch. */
    fun stamp(fields: Map<String, String>): Map<String, String> = fields + (EPOCH to session.epoch.toString())

    /** Refuses fields that were read in another session: its courses may no longer be on offer. */
    fun checkEpoch(fields: Map<String, String>) {
        // A map with no epoch entry is refused too, because null never equals the epoch text.
        if (fields[EPOCH] != session.epoch.toString()) {
            throw AcademicException(AcademicStatus.PAGE_CHANGED, "课程信息已过期，请刷新后重试", null)
        }
    }

    fun check(context: CourseContext) = checkEpoch(context.params)

    companion object {
        const val EPOCH = "epoch"
    }
}
