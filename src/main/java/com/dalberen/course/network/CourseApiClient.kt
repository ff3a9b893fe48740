/*
 * Sends the screens' own requests to the academic system, using a single shared instance from
 * getInstance. Each request is built by request(), which attaches the account cookie and tags the
 * request with a session token. That token is the one bound on this thread by runWithSession, or
 * else the current one. Asynchronous replies go through SessionBoundCallback before they reach the
 * caller. fetchSelectionPageSync checks the session itself, and a login page in reply starts
 * renewal or expiry through notifyCookieExpired.
 */
package com.dalberen.course.network

import com.dalberen.course.academic.AcademicHtml
import com.dalberen.course.academic.AcademicTerm
import com.dalberen.course.academic.ZfPaths
import com.dalberen.course.manager.SessionToken
import com.dalberen.course.manager.UserManager
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.utils.SessionRenewer
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Requests of the ZF academic system that the screens make themselves (course details, grades,
 * exams), with the signed-in account's cookies. Each request carries the session it was made in
 * (the one bound by [runWithSession], else the current one); the reply of a session no longer
 * current is dropped: callbacks are not called, synchronous fetches return null.
 */
class CourseApiClient private constructor() {
    /**
     * One OkHttp client serves every request of the single instance, so they share its connection
     * pool. The client is internal, so other code of this module can issue calls on it too.
     */
    internal val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .build()
    /**
     * The binding is per thread. A session bound by runWithSession only affects requests built on
     * the thread that runs the block, and requests built elsewhere use the current token.
     */
    private val boundSession = ThreadLocal<SessionToken?>()
    private val users: UserManager
        get() = UserManager.getInstance()

    /** Runs [block] with its requests bound to [session] rather than to whichever is current. */
    fun <T> runWithSession(session: SessionToken, block: () -> T): T {
        // The outer binding is saved and restored in finally. This lets nested calls unwind in
        // order, and an exception from block still leaves the thread's earlier binding in place.
        val outer = boundSession.get()
        boundSession.set(session)
        try {
            return block()
        } finally {
            boundSession.set(outer)
        }
    }

    /** The teaching classes of one course (a JSON array), or null when dropped or refused. */
    fun fetchCourseSelectionDetailsSync(school: SchoolConfig, body: Map<String, String>): String? =
        fetchSelectionPageSync(school, ZfPaths.SECTIONS, body)

    /** The course-selection index page: its hidden fields, course categories and filters. */
    fun fetchCourseSelectionIndex(school: SchoolConfig, callback: Callback) {
        enqueue(request(school, ZfPaths.SELECTION_INDEX, null), callback)
    }

    /** The academic system's home page, which names the signed-in student. */
    fun fetchHomePage(school: SchoolConfig, callback: Callback) {
        enqueue(request(school, ZfPaths.HOME, null), callback)
    }

    /** A page of course selection ([path] of ZfPaths) with [fields] posted. */
    fun fetchSelectionPage(school: SchoolConfig, path: String, fields: Map<String, String>, callback: Callback) {
        enqueue(request(school, path, fields), callback)
    }

    /** A page of course selection with [fields] posted, or null when dropped or refused. */
    fun fetchSelectionPageSync(school: SchoolConfig, path: String, fields: Map<String, String>): String? {
        val request = request(school, path, fields)
        // The session is read back from the tag that request() attached. The reply is therefore
        // judged against the session the request was made in, not the one current when it arrives.
        val session = request.tag(SessionToken::class.java)
        val text = try {
            // A missing body reads as empty text, and a network failure returns null instead of
            // throwing.
            client.newCall(request).execute().use { it.body?.string().orEmpty() }
        } catch (_: IOException) {
            return null
        }
        // If the session was replaced while the call ran, the reply is stale. It gives null and
        // nothing is reported, so an old reply never expires a newer session.
        if (!users.sessionState.isCurrent(session)) return null
        // A login page in place of data means the cookie is no longer accepted. Renewal or expiry
        // is then started for the request's own session, never for whichever session happens to be
        // current.
        if (AcademicHtml.isLoginPage(text)) {
            if (session != null) notifyCookieExpired(session)
            return null
        }
        return text
    }

    /** The display fields (bklx_id, jg_id, ...) of a course category, the category sent as [key]. */
    fun fetchCourseDisplayParamsWithKey(
        school: SchoolConfig,
        xkkz: String,
        kklxdm: String,
        njdmId: String,
        zyhId: String,
        key: String,
        callback: Callback
    ) {
        val fields = mapOf(key to xkkz, "kklxdm" to kklxdm, "njdm_id" to njdmId, "zyh_id" to zyhId)
        enqueue(request(school, ZfPaths.SELECTION_DISPLAY, fields), callback)
    }

    /** The courses of a term's grades with their teaching-class ids (an HTML table). */
    fun fetchGradeCourseList(school: SchoolConfig, semester: String, callback: Callback) {
        enqueue(request(school, ZfPaths.GRADE_COURSES, termFields(semester)), callback)
    }

    /** The parts of one course's grade (usual, midterm, final), by its teaching class [jobId]. */
    fun fetchGradeDetails(school: SchoolConfig, semester: String, jobId: String, callback: Callback) {
        // termFields is empty for a semester that cannot be read, and then jxb_id is the only
        // field posted.
        enqueue(request(school, ZfPaths.GRADE_DETAILS, termFields(semester) + ("jxb_id" to jobId)), callback)
    }

    /** The grade query page; its year and term choosers list the terms that can hold grades. */
    fun fetchGradeIndex(school: SchoolConfig, callback: Callback) {
        enqueue(request(school, ZfPaths.GRADE_INDEX, emptyMap()), callback)
    }

    /** A term's grades (JSON `items`). */
    fun fetchSemesterGrades(school: SchoolConfig, semester: String, callback: Callback) {
        enqueue(request(school, ZfPaths.GRADES, termFields(semester)), callback)
    }

    /** The study-progress page: GPA and credits, and the ids of the programme's credit groups. */
    fun fetchStudyProgress(school: SchoolConfig, callback: Callback) {
        enqueue(request(school, ZfPaths.STUDY_PROGRESS, emptyMap()), callback)
    }

    /** The courses of one credit group [groupId] of the study-progress page (a JSON array). */
    fun fetchRequirementCourses(
        school: SchoolConfig,
        groupId: String,
        studentId: String,
        gradeYear: String,
        gradeTerm: String,
        callback: Callback
    ) {
        val fields = mapOf("xfyqjd_id" to groupId, "xh_id" to studentId, "cjlrxn" to gradeYear, "cjlrxq" to gradeTerm)
        enqueue(request(school, ZfPaths.STUDY_REQUIREMENT_COURSES, fields), callback)
    }

    /** A term's exams: course, seat, exam name, teacher (JSON `items`). */
    fun fetchExamInfo(school: SchoolConfig, semester: String, callback: Callback) {
        enqueue(request(school, ZfPaths.EXAM_INFO, termFields(semester)), callback)
    }

    /** The exam times and rooms of all terms (JSON `items`, each with its `xnm` and `xqmmc`). */
    fun fetchExamTimes(school: SchoolConfig, callback: Callback) {
        enqueue(request(school, ZfPaths.EXAM_TIMES, emptyMap()), callback)
    }

    /**
     * Told by a screen that the academic system sent its login page for [session]: the session is
     * renewed when the account allows it; otherwise, or when that fails, it is marked expired.
     */
    fun notifyCookieExpired(session: SessionToken) {
        // The empty completion block means nothing here acts on the result of the renewal.
        if (SessionRenewer.canRenew()) {
            SessionRenewer.request(session, notifyFailure = true) { }
        } else {
            users.sessionState.expire(session)
        }
    }

    private fun enqueue(request: Request, callback: Callback) {
        // Callbacks are not handed to OkHttp directly. They are wrapped in SessionBoundCallback
        // together with the session state and deliver, and that wrapper is where a reply is either
        // delivered or dropped.
        client.newCall(request).enqueue(SessionBoundCallback(users.sessionState, callback, deliver))
    }

    /** A POST of [fields], or a GET when there are none. */
    private fun request(school: SchoolConfig, path: String, fields: Map<String, String>?): Request {
        // The cookie and the session tag are read when the request is built, not when it is sent,
        // so a request always carries the session its cookie belongs to.
        val builder = Request.Builder()
            .url(school.baseUrl + path)
            .header("Cookie", users.cookie)
            .header("X-Requested-With", "XMLHttpRequest")
            .tag(SessionToken::class.java, boundSession.get() ?: users.sessionState.token)
        // Only null gives a GET. An empty map, as the grade index and exam times pass, still gives
        // a POST with an empty form body.
        if (fields == null) return builder.get().build()
        val form = FormBody.Builder()
        fields.forEach { (name, value) -> form.add(name, value) }
        return builder.post(form.build()).build()
    }

    /**
     * A semester that cannot be read gives no term fields rather than an error, so the request
     * still goes out, just without them.
     */
    private fun termFields(semester: String): Map<String, String> =
        AcademicTerm.parse(semester)?.let(ZfPaths::termFields) ?: emptyMap()

    /**
     * deliver gets the reply wrapped as a function with no arguments in its second argument and
     * simply runs it. The first argument is ignored.
     */
    companion object {
        /** Hands a reply of the current session to its callback. */
        private val deliver: Function2<Any?, Any?, Any?> = { _, run ->
            @Suppress("UNCHECKED_CAST")
            (run as () -> Any?)()
        }
        // lazy creates the instance on the first call to getInstance and then keeps it. The
        // constructor is private, so this is the only instance.
        private val shared by lazy { CourseApiClient() }

        @JvmStatic
        fun getInstance(): CourseApiClient = shared
    }
}
