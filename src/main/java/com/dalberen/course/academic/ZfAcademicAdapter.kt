/*
 * Drives the ZF academic site for one AcademicSession. Login fetches the login form for its
 * csrftoken and an RSA key, posts the encrypted password, then confirms the session on the home
 * page. Course selection runs loadCourseContext, then listCourses, then listSections, then select
 * or drop, and each step feeds the next with the raw field maps it read. Those maps are stamped
 * with the session epoch, and selection requests copy the requestKeys fields out of them.
 */
package com.dalberen.course.academic

import com.dalberen.course.utils.CourseParser
import org.json.JSONObject
import org.jsoup.Jsoup

/**
 * The ZF (正方) academic system: password login with an RSA-encrypted password ([hexKey] for the
 * older systems that give the key in hex), and 自主选课 through the selection index, its course
 * categories (tabs), course list and teaching classes.
 */
internal class ZfAcademicAdapter(
    session: AcademicSession,
    private val hexKey: Boolean
) : SessionAcademicAdapter(session) {

    override suspend fun login(credentials: Credentials): LoginResult {
        // Cookies of an earlier session are dropped, so the form and key requests below open a
        // fresh server session.
        session.cookies.clear()
        val form = transport.get(transport.appUrl(ZfPaths.LOGIN))
        // The token is read from the form page by the same parser as the selection pages and goes
        // back with the login POST; if it is missing, an empty token is sent.
        val csrf = CourseParser.parseCourseParams(form.text)["csrftoken"].orEmpty()
        val keyReply = transport.get(transport.appUrl(ZfPaths.PUBLIC_KEY), referer = form.url, ajax = true).text
        // A reply that isn't JSON is reported as PAGE_CHANGED rather than as a login failure.
        val key = runCatching { JSONObject(keyReply) }.getOrNull()
            ?: throw AcademicException(AcademicStatus.PAGE_CHANGED, "教务登录页没有给出密钥", null)
        val modulus = key.optString("modulus")
        val exponent = key.optString("exponent")
        val password = if (hexKey) {
            AcademicCrypto.INSTANCE.rsaHex(modulus, exponent, credentials.password)
        } else {
            AcademicCrypto.INSTANCE.rsaBase64(modulus, exponent, credentials.password)
        }
        val reply = transport.post(
            transport.appUrl(ZfPaths.LOGIN),
            mapOf("csrftoken" to csrf, "yhm" to credentials.username, "mm" to password),
            referer = form.url
        )
        // Landing on the login page again means the server refused the login; its #tips text, when
        // present, is shown as the reason.
        if (AcademicHtml.isLoginPage(reply.text)) {
            val tips = Jsoup.parse(reply.text).selectFirst("#tips")?.text().orEmpty()
            return LoginResult(AcademicStatus.REJECTED, message = tips.ifBlank { "学号或密码错误" })
        }
        // This runs only after the server accepted the password; a rejected attempt returns above
        // and leaves the session's epoch untouched.
        session.startEpoch()
        session.username = credentials.username
        return validateSession()
    }

    override suspend fun validateSession(): LoginResult {
        val home = transport.get(transport.appUrl(ZfPaths.HOME))
        if (AcademicHtml.isLoginPage(home.text)) return LoginResult(AcademicStatus.SESSION_EXPIRED, message = "登录已失效，请重新登录")
        val name = CourseParser.parseStudentName(home.text)
            ?: return LoginResult(AcademicStatus.PAGE_CHANGED, message = "无法识别教务首页")
        val identity = CourseParser.parseCourseParams(home.text)["sessionUserKey"].orEmpty()
        // The sessionUserKey on the home page wins, and without it the username kept in the
        // session is used. A blank result leaves session.username unchanged.
        val username = identity.ifBlank { session.username }
        if (username.isNotBlank()) session.username = username
        return LoginResult(AcademicStatus.SUCCESS, name, username)
    }

    override suspend fun loadCourseContext(): CourseContext {
        val index = transport.get(transport.appUrl(ZfPaths.SELECTION_INDEX)).requirePage()
        val params = CourseParser.parseCourseParams(index.text)
        val tabs = tabPattern.findAll(index.text).map { it.groupValues }.toList()
        // An index with no queryCourse tabs is taken to mean selection is closed, not that the
        // page changed.
        if (tabs.isEmpty()) throw AcademicException(AcademicStatus.ROUND_CLOSED, "当前不在选课时间", null)
        // Each tab is one course category: its xkkz id, with the kklxdm its requests carry.
        val tabFields = tabs.associate { "kklxdm.${it[2]}" to it[1] }
        // Example: for a tab matched as queryCourse(this, 'A', 'B', …)>Label<, params gain
        // kklxdm.B = A and categories map B to Label. listCourses later sends B as xkkz_id and A
        // as kklxdm.
        return CourseContext(stamp(params + tabFields), tabs.associate { it[2] to it[5].trim() })
    }

    override suspend fun listCourses(context: CourseContext, query: CourseQuery): List<CourseOffer> {
        // A blank query category falls back to the first tab in page order, because associate
        // keeps insertion order. With no categories the key becomes empty, and the lookup below
        // fails.
        val category = query.category.ifBlank { context.categories.keys.firstOrNull().orEmpty() }
        val kklxdm = context.params["kklxdm.$category"]
            ?: throw AcademicException(AcademicStatus.PAGE_CHANGED, "选课页没有该课程类别", null)
        val display = transport.post(
            transport.appUrl(ZfPaths.SELECTION_DISPLAY),
            mapOf(
                "xkkz_id" to category,
                "kklxdm" to kklxdm,
                "njdm_id" to context.params["njdm_id"].orEmpty(),
                "zyh_id" to context.params["zyh_id"].orEmpty()
            ),
            ajax = true
        ).requirePage()
        // The display page's fields plus the category form the base request for the list, and they
        // are also stamped into every offer.
        val fields = CourseParser.parseCourseParams(display.text) + mapOf("xkkz_id" to category, "kklxdm" to kklxdm)
        val list = transport.post(transport.appUrl(ZfPaths.COURSE_LIST), fields + mapOf("kspage" to "1", "jspage" to "1000"), ajax = true)
        // The list has one row per teaching class; a course is offered once with its first row.
        return AcademicJson.objects(list.text, "tmpList")
            .groupBy { it["kch_id"].orEmpty() }
            .filterKeys { it.isNotEmpty() }
            .map { (courseId, rows) ->
                CourseOffer(courseId, rows.first()["kcmc"].orEmpty(), stamp(fields + rows.first()))
            }
    }

    override suspend fun listSections(offer: CourseOffer): List<CourseSection> {
        val reply = transport.post(transport.appUrl(ZfPaths.SECTIONS), requestFields(offer.raw), ajax = true)
        // The teacher is the second '/'-part of jsxx: for "x/张三/y" it is 张三. When jsxx has no
        // second part, jsxm is used. Capacity and taken default to 0 when they are missing or not
        // numeric.
        return AcademicJson.array(reply.text).map { row ->
            CourseSection(
                id = row["jxb_id"].orEmpty(),
                teacher = row["jsxx"].orEmpty().split('/').getOrNull(1) ?: row["jsxm"].orEmpty(),
                time = row["sksj"].orEmpty(),
                capacity = row["jxbrl"]?.toIntOrNull() ?: 0,
                taken = row["yxzrs"]?.toIntOrNull() ?: 0,
                raw = row
            )
        }
    }

    override suspend fun select(target: SelectionTarget): SelectionResult {
        if (!target.confirmed) return SelectionResult(AcademicStatus.VALIDATION_FAILED, "请先确认选课")
        // The course part comes from the offer's raw map, which listCourses filled. The class is
        // named by the section's do_jxb_id, not its jxb_id.
        val fields = requestFields(target.course.raw) +
            mapOf("jxb_ids" to target.section.raw["do_jxb_id"].orEmpty(), "qz" to "0")
        return operation(ZfPaths.SELECT, fields)
    }

    override suspend fun drop(target: SelectionTarget): OperationResult = operation(
        ZfPaths.DROP,
        mapOf(
            "kch_id" to target.course.raw["kch_id"].orEmpty(),
            "jxb_ids" to target.section.raw["do_jxb_id"].orEmpty(),
            "xkkz_id" to target.course.raw["xkkz_id"].orEmpty()
        )
    )

    override suspend fun selected(context: CourseContext): List<Map<String, String>> {
        // Year and term come from the context, so a context without xkxnm or xkxqm asks with empty
        // values.
        val fields = mapOf("xkxnm" to context.params["xkxnm"].orEmpty(), "xkxqm" to context.params["xkxqm"].orEmpty())
        return AcademicJson.array(transport.post(transport.appUrl(ZfPaths.SELECTED), fields, ajax = true).text)
    }

    override suspend fun currentTerm(): AcademicTerm {
        val page = Jsoup.parse(transport.get(transport.appUrl(ZfPaths.TIMETABLE_INDEX)).requirePage().text)
        val xnm = page.selectFirst("select#xnm option[selected]")?.attr("value").orEmpty()
        val xqm = page.selectFirst("select#xqm option[selected]")?.attr("value").orEmpty()
        // A year that isn't numeric, or a term code not in termCodes, makes termOf return null,
        // and the call fails with PAGE_CHANGED.
        return ZfPaths.termOf(xnm, xqm)
            ?: throw AcademicException(AcademicStatus.PAGE_CHANGED, "课表页没有当前学期", null)
    }

    override suspend fun timetable(term: AcademicTerm): String {
        val reply = transport.post(transport.appUrl(ZfPaths.TIMETABLE), ZfPaths.termFields(term), ajax = true)
        AcademicJson.objects(reply.text, "kbList")
        return reply.text
    }

    private suspend fun operation(path: String, fields: Map<String, String>): OperationResult {
        val reply = transport.post(transport.appUrl(path), fields, ajax = true)
        // The outcome is judged from both the JSON body and the HTTP code. The server's message is
        // shown when present; otherwise the status's display name is shown.
        val status = AcademicJson.status(reply.text, reply.code)
        return OperationResult(status, AcademicJson.message(reply.text).ifBlank { status.displayName() })
    }

    /** The fields of a course that its selection requests carry. */
    private fun requestFields(raw: Map<String, String>): Map<String, String> = requestKeys.associateWith { raw[it].orEmpty() }

    private companion object {
        private val tabPattern = Regex("""queryCourse\(this,\s*'([^']*)',\s*'([^']*)',\s*'([^']*)',\s*'([^']*)'\)[^>]*>([^<]+)<""")
        /**
         * Every key is always sent; one missing from the raw map goes out as an empty string.
         */
        private val requestKeys = listOf(
            "kch_id", "kklxdm", "xkkz_id", "rwlx", "xklc", "xkxnm", "xkxqm", "njdm_id", "zyh_id", "bklx_id", "jg_id"
        )
    }
}
