/*
 * Carries out the QZ flow over AcademicTransport. login fetches a salt and waits for a captcha,
 * and submitLogin posts the encoded credentials and starts a new session epoch. loadCourseContext
 * finds the open round and its category pages, and listing, sections and drop all go through
 * readCategory, which takes each category's URLs and field mappings from its page script. Offers
 * carry pageUrl and roundPage so that later calls can reload the same pages.
 */
package com.dalberen.course.academic

import com.dalberen.course.academic.select as selectFromCategory
import com.dalberen.course.academic.selected as selectedPerRound
import com.dalberen.course.academic.submitCaptcha as submitLoginCaptcha
import com.dalberen.course.academic.validateSession as validateHome
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.json.JSONArray
import org.json.JSONObject
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

/**
 * The QZ (强智) academic system: login with the salted "encoded" form field and a captcha, and
 * selection per round, where each course category page says in its script how to list, select
 * and drop ([QzCategoryConfig]). [oldEncoding] is the older systems' form of the login field.
 * select, selected, validateSession and submitCaptcha are written in their own files.
 */
internal class QzAcademicAdapter(
    session: AcademicSession,
    private val oldEncoding: Boolean
) : SessionAcademicAdapter(session), AcademicCaptchaLogin {

    /** A login waiting for its captcha: the credentials and the salt the server gave. */
    class LoginAttempt(val credentials: Credentials, val salt: String, val digits: String)

    /**
     * Shared by login, submitLogin and clearLoginState; null means no login is waiting for a
     * captcha.
     */
    @Volatile
    private var attempt: LoginAttempt? = null

    override suspend fun login(credentials: Credentials): LoginResult {
        clearLoginState()
        val salt = transport.get(transport.appUrl(SALT)).text.trim()
        // The salt reply is split at its first '#': "abc#123" gives salt "abc" and digits "123",
        // and a reply without '#' leaves digits empty.
        attempt = LoginAttempt(credentials, salt.substringBefore('#'), salt.substringAfter('#', ""))
        // Login always stops here; the credentials are posted only once the captcha answer comes
        // in through submitCaptcha.
        return LoginResult(AcademicStatus.CAPTCHA_REQUIRED, message = "请输入验证码")
    }

    /**
     * Throws on a reply that is not a success, as transport.bytes does.
     */
    override suspend fun refreshCaptcha(): ByteArray = transport.bytes(transport.appUrl(CAPTCHA))

    override suspend fun submitCaptcha(answer: String): LoginResult = submitLoginCaptcha(answer)

    override fun clearLoginState() {
        attempt = null
        // Dropping the cookies makes the salt and captcha that follow belong to a fresh server
        // session.
        session.cookies.clear()
    }

    fun currentLoginAttempt(): LoginAttempt? = attempt

    suspend fun submitLogin(attempt: LoginAttempt, code: String): LoginResult {
        val (username, password) = attempt.credentials.let { it.username to it.password }
        // The new form is used unless oldEncoding is set; old systems use the salted form when the
        // server gave a salt and qzOldBase64 otherwise.
        val encoded = when {
            !oldEncoding -> LoginEncoding.INSTANCE.qzNew(username, password, attempt.salt, attempt.digits)
            attempt.salt.isNotEmpty() -> LoginEncoding.INSTANCE.qzOldShift(username, password, attempt.salt, attempt.digits)
            else -> LoginEncoding.INSTANCE.qzOldBase64(username, password)
        }
        // userPassword is sent empty, so the credentials travel only in encoded.
        val reply = transport.post(
            transport.appUrl(LOGIN),
            mapOf("userAccount" to username, "userPassword" to "", "RANDOMCODE" to code, "encoded" to encoded)
        )
        // The server answers a failed login with the login page again, and #showMsg holds its
        // reason.
        if (AcademicHtml.isLoginPage(reply.text)) {
            val message = Jsoup.parse(reply.text).selectFirst("#showMsg")?.text().orEmpty()
            // A wrong captcha keeps the attempt for another answer; wrong credentials end it.
            if (message.contains("验证码")) return LoginResult(AcademicStatus.CAPTCHA_REQUIRED, message = message)
            this.attempt = null
            return LoginResult(AcademicStatus.REJECTED, message = message.ifBlank { "学号或密码错误" })
        }
        this.attempt = null
        // The epoch changes only after a successful login, so contexts and offers read before it
        // belong to the old epoch.
        session.startEpoch()
        session.username = username
        return validateHome()
    }

    override suspend fun validateSession(): LoginResult = validateHome()

    /** The student's name and student number from the home page's "name(number)" label. */
    fun parseName(document: Document): Pair<String, String> {
        val label = document.selectFirst("#Top1_divLoginName")?.text().orEmpty()
        // A label "A(2021001)" gives ("A", "2021001"); without '(' the whole label is the name and
        // the number is empty.
        return label.substringBefore('(').trim() to label.substringAfter('(', "").substringBefore(')').trim()
    }

    override suspend fun loadCourseContext(): CourseContext {
        // The home page is read first, so an expired session fails here with SESSION_EXPIRED.
        val home = transport.get(transport.appUrl(HOME)).requirePage()
        val rounds = AcademicJson.objects(
            transport.get(transport.appUrl(ROUNDS), referer = home.url, ajax = true).text,
            "data"
        )
        // Only the first open round is used, and an empty list means selection is closed.
        val round = rounds.firstOrNull() ?: throw AcademicException(AcademicStatus.ROUND_CLOSED, "当前没有开放的选课轮次", null)
        val roundPage = transport.appUrl(ROUND_PAGE + round["jx0502zbid"].orEmpty())
        val page = transport.get(roundPage, referer = home.url).requirePage()
        // Category keys are the links' absolute URLs, resolved against the round page, and they
        // serve later as CourseQuery.category; the map keeps the page's link order.
        val categories = Jsoup.parse(page.text, page.url).select("a[data-category]").associate { it.absUrl("href") to it.text() }
        val params = mapOf(
            "roundId" to round["jx0502zbid"].orEmpty(),
            "roundName" to round["xkmc"].orEmpty(),
            "roundPage" to roundPage,
            "selectionAllowed" to (round["sfkxk"] != "0").toString()
        )
        return CourseContext(stamp(params), categories)
    }

    override suspend fun listCourses(context: CourseContext, query: CourseQuery): List<CourseOffer> {
        check(context)
        // A blank category means the first category page.
        val page = query.category.ifBlank { context.categories.keys.firstOrNull().orEmpty() }
        val (listing, config) = readCategory(page, query)
        // This is checked before the listing request, so nothing is listed while the web
        // verification is pending.
        if (config.requiresVerification) throw AcademicException(AcademicStatus.HUMAN_VERIFICATION_REQUIRED, "请先完成教务网页验证", null)
        val meta = mapOf(
            "pageUrl" to page,
            "roundPage" to context.params["roundPage"].orEmpty(),
            "selectionAllowed" to context.params["selectionAllowed"].orEmpty()
        )
        // Rows sharing a course number kch become one offer, and rows without kch are dropped; the
        // first row gives the name and the base fields.
        return listRows(listing, config)
            .groupBy { it["kch"].orEmpty() }
            .filterKeys { it.isNotEmpty() }
            .map { (courseId, rows) ->
                val teachers = rows.mapNotNull { it["skls"]?.takeIf(String::isNotBlank) }.distinct().joinToString(",")
                // meta and the joined skls come later in the sum, so they override same-named
                // fields of the row.
                CourseOffer(courseId, rows.first()["kcmc"].orEmpty(), stamp(rows.first() + meta + ("skls" to teachers)))
            }
    }

    override suspend fun listSections(offer: CourseOffer): List<CourseSection> {
        checkEpoch(offer.raw)
        // The category page is read again on each call, so the seat counts are current.
        val (listing, config) = readCategory(offer.raw["pageUrl"].orEmpty(), CourseQuery())
        // Sections are only the listing rows of this course. Seat counts that are missing or not
        // numbers become 0, and raw is the bare row, without pageUrl or roundPage.
        return listRows(listing, config).filter { it["kch"] == offer.id }.map { row ->
            CourseSection(
                id = row["jx0404id"].orEmpty(),
                teacher = row["skls"].orEmpty(),
                time = row["sksj"].orEmpty(),
                capacity = row["pkrs"]?.toIntOrNull() ?: 0,
                taken = row["xkrs"]?.toIntOrNull() ?: 0,
                raw = row
            )
        }
    }

    override suspend fun select(target: SelectionTarget): SelectionResult = selectFromCategory(target)

    override suspend fun drop(target: SelectionTarget): OperationResult {
        checkEpoch(target.course.raw)
        // The round page is visited before the category page, in the same order as when listing.
        target.course.raw["roundPage"]?.takeIf { it.isNotBlank() }?.let { transport.get(it).requirePage() }
        val (listing, config) = readCategory(target.course.raw["pageUrl"].orEmpty(), CourseQuery())
        // A category without a drop URL is reported as a result, not as an exception.
        if (config.dropUrl.isBlank()) return OperationResult(AcademicStatus.PAGE_CHANGED, "课程页没有退课入口")
        // Course fields are merged with the section's fields, and the section wins on a shared
        // key; the category page is sent as referer.
        val reply = submit(config.dropUrl, config.dropMethod, config.dropFields, target.course.raw + target.section.raw, listing.url)
        return OperationResult(AcademicJson.status(reply.text, reply.code), AcademicJson.message(reply.text))
    }

    override suspend fun selected(context: CourseContext): List<Map<String, String>> = selectedPerRound(context)

    /** The courses selected in the context's round, or null when the context names no round. */
    suspend fun selectedInRounds(context: CourseContext): List<Map<String, String>>? {
        // Gives null rather than an empty list when there is no round page, so a missing round
        // differs from having no selected courses.
        val roundPage = context.params["roundPage"]?.takeIf { it.isNotBlank() } ?: return null
        // The round page is loaded before the results page, which is then requested with the round
        // page as referer.
        transport.get(roundPage).requirePage()
        val page = transport.get(transport.appUrl(SELECTED), referer = roundPage).requirePage()
        // Every row gets the results page and the round page added before stamp.
        return AcademicHtml.table(page.text).map { stamp(it + mapOf("pageUrl" to page.url, "roundPage" to roundPage)) }
    }

    suspend fun selectedFromMenu(path: String): List<Map<String, String>> {
        val page = transport.get(transport.appUrl(path)).requirePage()
        return AcademicHtml.table(page.text).map { stamp(it + ("pageUrl" to page.url)) }
    }

    /** Reads a category page and the listing, selection and drop settings its script declares. */
    suspend fun readCategory(page: String, query: CourseQuery): Pair<AcademicPage, QzCategoryConfig> {
        val listing = transport.get(page).requirePage()
        val vars = AcademicHtml.scriptVars(listing.text)
        // Values of the wrong JSON type read as empty, just like missing ones.
        fun text(name: String) = vars[name] as? String ?: ""
        fun fields(name: String) = (vars[name] as? JSONObject)?.let(AcademicJson::fields) ?: emptyMap()
        fun names(name: String) = (vars[name] as? JSONArray)?.let { array -> (0 until array.length()).map(array::optString) } ?: emptyList()
        return listing to QzCategoryConfig(
            listUrl = text("listUrl"),
            submitUrl = text("submitUrl"),
            submitMethod = text("submitMethod").ifBlank { "GET" },
            queryFields = fields("queryFields"),
            bodyFields = names("bodyFields").toSet(),
            requiresVerification = vars["needVerify"] == true,
            columns = names("columns"),
            submitFields = fields("submitFields"),
            defaults = fields("submitDefaults"),
            dropUrl = text("dropUrl"),
            dropMethod = text("dropMethod").ifBlank { "GET" },
            dropFields = fields("dropFields")
        )
    }

    /**
     * Sends an operation: each request field named in [submitFields] takes the value of the field
     * it maps to (all [fields] go when none are named).
     */
    suspend fun submit(url: String, method: String, submitFields: Map<String, String>, fields: Map<String, String>, referer: String): AcademicPage {
        // With submitFields {"id": "jx0404id"} and fields {"jx0404id": "42"}, the request carries
        // id=42; a source key that is missing from fields sends an empty value.
        val params = if (submitFields.isEmpty()) fields else submitFields.mapValues { (_, key) -> fields[key].orEmpty() }
        // url is resolved against baseUrl, and method decides whether the fields go in the query
        // string or in a form body.
        return transport.send(transport.appUrl(url), method, params, referer, ajax = true)
    }

    /** The listing's rows; rows given as arrays are named by the page's columns. */
    private suspend fun listRows(listing: AcademicPage, config: QzCategoryConfig): List<Map<String, String>> {
        // queryFields named in bodyFields go in a POST body and the rest go in the query string;
        // when none go in the body, the listing is fetched with GET.
        val inQuery = config.queryFields.filterKeys { it !in config.bodyFields }
        val url = transport.appUrl(config.listUrl).toHttpUrl().newBuilder()
            .apply { inQuery.forEach { (name, value) -> addQueryParameter(name, value) } }
            .build().toString()
        val inBody = config.queryFields.filterKeys { it in config.bodyFields }
        val reply = if (inBody.isEmpty()) {
            transport.get(url, referer = listing.url, ajax = true)
        } else {
            transport.post(url, inBody, referer = listing.url, ajax = true)
        }
        if (AcademicHtml.isLoginPage(reply.text)) throw AcademicException(AcademicStatus.SESSION_EXPIRED, "登录已失效，请重新登录", null)
        // The listing must be a JSON object holding an aaData array; anything else gives
        // PAGE_CHANGED.
        val rows = runCatching { JSONObject(reply.text).getJSONArray("aaData") }.getOrNull()
            ?: throw AcademicException(AcademicStatus.PAGE_CHANGED, "课程列表无法识别", null)
        // Array rows are named by position: with columns ["kch", "kcmc"], the row ["A1", "B"]
        // becomes kch=A1 and kcmc=B. Extra elements are dropped, missing ones read as empty, and
        // rows of other types are skipped.
        return (0 until rows.length()).mapNotNull { index ->
            when (val row = rows.get(index)) {
                is JSONObject -> AcademicJson.fields(row)
                is JSONArray -> config.columns.withIndex().associate { (column, name) -> name to row.optString(column) }
                else -> null
            }
        }
    }

    override suspend fun currentTerm(): AcademicTerm {
        val page = Jsoup.parse(transport.get(transport.appUrl(TIMETABLE)).requirePage().text)
        // The term is the selected option of the timetable page's term list; a value that
        // AcademicTerm.parse rejects ends in PAGE_CHANGED.
        return AcademicTerm.parse(page.selectFirst("select#xnxq01id option[selected]")?.attr("value").orEmpty())
            ?: throw AcademicException(AcademicStatus.PAGE_CHANGED, "课表页没有当前学期", null)
    }

    /** The timetable grid, one course block per cell entry, in the `kbList` form. */
    override suspend fun timetable(term: AcademicTerm): String {
        // term.id goes into the query as it is, for example xnxq01id=2025-2026-1.
        val page = transport.get(transport.appUrl("$TIMETABLE?xnxq01id=${term.id}")).requirePage()
        val list = JSONArray()
        // Each div.kbcontent block of a day cell becomes one entry, so a cell with two courses
        // gives two entries that share its day and periods; missing parts read as empty.
        Jsoup.parse(page.text).select("table#kbtable td[data-day]").forEach { cell ->
            cell.select("div.kbcontent").forEach { block ->
                list.put(
                    JSONObject()
                        .put("kcmc", block.selectFirst(".kcmc")?.text().orEmpty())
                        .put("xm", block.selectFirst("font[title=老师]")?.text().orEmpty())
                        .put("zcd", block.selectFirst("font[title=周次]")?.text().orEmpty())
                        .put("cdmc", block.selectFirst("font[title=教室]")?.text().orEmpty())
                        .put("xqj", cell.attr("data-day"))
                        .put("jcs", cell.attr("data-periods"))
                )
            }
        }
        return JSONObject().put("kbList", list).toString()
    }

    private companion object {
        /**
         * These are paths relative to baseUrl, resolved by transport.appUrl; the round id is
         * appended to ROUND_PAGE.
         */
        private const val SALT = "Logon.do?method=logon&flag=sess"
        private const val LOGIN = "Logon.do?method=logon"
        private const val CAPTCHA = "verifycode.servlet"
        private const val HOME = "framework/xsMainV_new.htmlx?t1=1"
        private const val ROUNDS = "xsxk/xklc_list_data?xkmc="
        private const val ROUND_PAGE = "xsxk/xsxk_index?jx0502zbid="
        private const val SELECTED = "xsxkjg/comeXkjglb"
        private const val TIMETABLE = "xskb/xskb_list.do"
    }
}
