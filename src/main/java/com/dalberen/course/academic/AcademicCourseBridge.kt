/*
 * Converts between the app's Course objects and the adapter's offers, sections and selection
 * targets, and runs each adapter call through inSession. A Course keeps every raw adapter field in
 * completeParams. Offer and section fields are told apart by key prefixes, and a scope key ties a
 * listed course to the sections loaded for it. mergeSections uses that key to splice sections into
 * a list, and targetOf splits the prefixes back out when selecting or dropping. Replies reporting
 * an expired session become exceptions, so they take the same renew-and-retry path.
 */
package com.dalberen.course.academic

import com.dalberen.course.manager.SessionToken
import com.dalberen.course.manager.UserManager
import com.dalberen.course.model.Course
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.utils.SessionRecoveryResult
import com.dalberen.course.utils.SessionRenewer
import java.util.concurrent.CancellationException

/**
 * Course selection for the screens, in the app's [Course] form, over the school's adapter. Every
 * call is tied to the session the screen expects: a call or reply of a session that is no longer
 * current ends in [CancellationException] (dropped, nothing to show); an expired session is renewed
 * once and the call retried under the renewed session.
 */
object AcademicCourseBridge {
    /**
     * Key under which completeParams records which listed course a Course belongs to; sections
     * inherit it from their course.
     */
    private const val SCOPE = "academic_scope_id"
    /**
     * Prefixes that keep offer fields and section fields apart within a single completeParams map.
     */
    private const val OFFER = "offer."
    private const val SECTION = "section."

    /** The courses of the query's category (the round's first category when blank). */
    suspend fun listCourses(school: SchoolConfig, account: String, query: CourseQuery, expectedSession: SessionToken): List<Course> =
        inSession(school, account, expectedSession) { adapter ->
            val context = adapter.loadCourseContext()
            // A blank category falls back to the first key of the context's categories, or to an
            // empty string when there are none; the chosen category also goes into every course's
            // scope.
            val category = query.category.ifBlank { context.categories.keys.firstOrNull().orEmpty() }
            adapter.listCourses(context, CourseQuery(category)).map { offerCourse(category, it) }
        }

    /** The course categories of the current round, id to name. */
    suspend fun categories(school: SchoolConfig, account: String, expectedSession: SessionToken): Map<String, String> =
        inSession(school, account, expectedSession) { adapter -> adapter.loadCourseContext().categories }

    /** The teaching classes of a listed course, each as a course of the same scope. */
    suspend fun listSections(school: SchoolConfig, account: String, course: Course, expectedSession: SessionToken): List<Course> =
        inSession(school, account, expectedSession) { adapter ->
            adapter.listSections(offerOf(course)).map { sectionCourse(course, it) }
        }

    /** Puts [sections] where the courses of the representative's scope stood. */
    fun mergeSections(courses: List<Course>, representative: Course, sections: List<Course>): List<Course> {
        // Empty sections leave the list as it was, so the listed course is not removed.
        if (sections.isEmpty()) return courses
        val scope = representative.completeParams[SCOPE]
        val first = courses.indexOfFirst { it.completeParams[SCOPE] == scope }
        // When no course has that scope, the sections go at the end.
        if (first < 0) return courses + sections
        val others = courses.filter { it.completeParams[SCOPE] != scope }
        // Example: courses A, B, C, D, where B and C share the representative's scope, with
        // sections X and Y. This gives first 1 and others A, D, so the result is A, X, Y, D.
        return others.take(first) + sections + others.drop(first)
    }

    /**
     * refuseExpired turns an expired status in the reply into an AcademicException, so inSession
     * renews and retries it just as it does a thrown one.
     */
    suspend fun select(school: SchoolConfig, account: String, course: Course, expectedSession: SessionToken): OperationResult =
        inSession(school, account, expectedSession) { adapter -> refuseExpired(adapter.select(targetOf(course))) }

    suspend fun drop(school: SchoolConfig, account: String, course: Course, expectedSession: SessionToken): OperationResult =
        inSession(school, account, expectedSession) { adapter -> refuseExpired(adapter.drop(targetOf(course))) }

    suspend fun selectedCourses(school: SchoolConfig, account: String, expectedSession: SessionToken): List<Course> =
        inSession(school, account, expectedSession) { adapter ->
            adapter.selected(adapter.loadCourseContext()).map(::selectedCourse)
        }

    /**
     * Runs operation against a fresh adapter from AcademicGatewayFactory on each pass. An
     * expired-session exception renews the token once through SessionRenewer and loops. A second
     * expiry, any other status, or a failed renewal rethrows the exception. The session must be
     * current both before the call and after the reply.
     */
    private suspend fun <T> inSession(
        school: SchoolConfig,
        account: String,
        expectedSession: SessionToken,
        operation: suspend (AcademicProtocolAdapter) -> T
    ): T {
        val sessions = UserManager.getInstance().sessionState
        var token = expectedSession
        var renewed = false
        while (true) {
            if (!sessions.isCurrent(token)) throw CancellationException("登录状态已变化")
            try {
                val result = operation(AcademicGatewayFactory.create(school, account))
                // The reply of a session replaced meanwhile (another login, another account) is
                // not delivered.
                if (!sessions.isCurrent(token)) throw CancellationException("登录状态已变化")
                return result
            } catch (expired: AcademicException) {
                if (expired.status != AcademicStatus.SESSION_EXPIRED || renewed) throw expired
                val recovery = SessionRenewer.renew(token, notifyFailure = true)
                if (recovery !is SessionRecoveryResult.Recovered) throw expired
                token = recovery.token
                // From here on, the next pass checks against the renewed token rather than the one
                // the screen passed in.
                renewed = true
            }
        }
    }

    private fun refuseExpired(result: OperationResult): OperationResult {
        if (result.status == AcademicStatus.SESSION_EXPIRED) throw AcademicException(result.status, result.message, null)
        return result
    }

    /**
     * Offer fields are copied under the offer prefix; the scope joins category and offer id, so
     * category c1 and id K1 give c1|K1.
     */
    private fun offerCourse(category: String, offer: CourseOffer) = Course().apply {
        name = offer.name
        courseId = offer.id
        teacher = offer.raw["skls"]
        kklxdm = offer.raw["kklxdm"]
        _xkkz_id = offer.raw["xkkz_id"]
        _rwlx = offer.raw["rwlx"]
        _xklc = offer.raw["xklc"]
        zyh_id = offer.raw["zyh_id"]
        njdm_id = offer.raw["njdm_id"]
        completeParams = offer.raw.mapKeys { OFFER + it.key } + (SCOPE to "$category|${offer.id}")
    }

    /**
     * The section keeps its course's completeParams, scope included, so mergeSections can place it
     * and targetOf still finds the offer fields.
     */
    private fun sectionCourse(course: Course, section: CourseSection) = Course().apply {
        name = course.name
        courseId = course.courseId
        classId = section.id
        doJxbId = section.raw["do_jxb_id"]
        teacher = section.teacher
        time = section.time
        capacity = section.capacity
        selected = section.taken
        kklxdm = course.kklxdm
        _xkkz_id = course._xkkz_id
        _rwlx = course._rwlx
        _xklc = course._xklc
        zyh_id = course.zyh_id
        njdm_id = course.njdm_id
        completeParams = course.completeParams + section.raw.mapKeys { SECTION + it.key }
    }

    /**
     * A selected row serves as both offer and section, so each field is stored under both
     * prefixes. courseId is assigned above within apply, so the scope reads the resolved id, for
     * example selected|K1.
     */
    private fun selectedCourse(row: Map<String, String>) = Course().apply {
        name = row["kcmc"]
        courseId = row["kch_id"] ?: row["kch"]
        classId = row["jxb_id"] ?: row["jx0404id"]
        doJxbId = row["do_jxb_id"]
        teacher = row["jsxm"] ?: row["skls"]
        time = row["sksj"]
        isSelected = true
        completeParams = row.mapKeys { OFFER + it.key } + row.mapKeys { SECTION + it.key } + (SCOPE to "selected|$courseId")
    }

    /**
     * A missing id or name becomes an empty string.
     */
    private fun offerOf(course: Course) = CourseOffer(course.courseId.orEmpty(), course.name.orEmpty(), fields(course, OFFER))

    /** The selection of a course: its offer and teaching-class fields, confirmed. */
    internal fun targetOf(course: Course) = SelectionTarget(
        course = offerOf(course),
        section = CourseSection(
            id = course.classId.orEmpty(),
            teacher = course.teacher.orEmpty(),
            time = course.time.orEmpty(),
            capacity = course.capacity,
            taken = course.selected,
            raw = fields(course, SECTION)
        ),
        confirmed = true
    )

    /** A course read straight from the academic system's list (ZF's course list) has its fields unprefixed. */
    private fun fields(course: Course, prefix: String): Map<String, String> {
        val raw = course.completeParams
        // A map with no prefixed key at all is returned whole for both the offer and the section.
        if (raw.keys.none { it.startsWith(OFFER) || it.startsWith(SECTION) }) return raw
        // Example: {offer.kch: 1, section.jxb: 2} with the section prefix gives {jxb: 2}.
        return raw.filterKeys { it.startsWith(prefix) }.mapKeys { it.key.removePrefix(prefix) }
    }
}
