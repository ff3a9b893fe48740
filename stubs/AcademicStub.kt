/*
 * Stand-in for a school's academic system (教务系统), for tests and local runs: one small HTTP
 * server on 127.0.0.1 that speaks both the ZF (正方) and the QZ (强智) paths the app calls (login
 * with RSA password or salted "encoded" field and captcha, home page with the student's name,
 * selection index/categories, course lists, teaching classes, select, drop, selected courses,
 * timetable, grade query page, grades with their parts, study progress with its credit groups,
 * exams and exam times), and the ZF end of a single sign-on (the callback that redeems a ticket of
 * SsoStub and opens the student's session). Its term, courses with seats, teaching weeks and exam
 * times, students
 * with their selections, grades and passwords live in memory; every reply is computed from them
 * and the request.
 * Point the app at it with the system property SchoolConfig.BASE_URL_PROPERTY = [AcademicStub.baseUrl].
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.security.interfaces.RSAPublicKey
import java.util.Base64
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import javax.crypto.Cipher
import javax.imageio.ImageIO
import org.json.JSONArray
import org.json.JSONObject

class AcademicStub : AutoCloseable {
    class Section(
        val id: String,
        val teacher: String,
        val day: Int,
        val periods: String,
        val room: String,
        val capacity: Int,
        var taken: Int,
        /** The teaching weeks, as "1-16". */
        val weeks: String = "1-16"
    ) {
        val doId = "do-$id"
        val time: String
            get() = "星期${"一二三四五六日"[day - 1]}第${periods}节{${weeks}周}"
    }

    class Offer(val id: String, val name: String, val category: String, val credit: String, val exam: String, val sections: List<Section>)

    /**
     * One graded course of an earlier term, with its parts (name, weight in percent, score), the
     * credit group of the study programme it counts for, and the time of its exam.
     */
    class Grade(
        val course: String,
        val term: String,
        val sectionId: String,
        val score: Int,
        val credit: String,
        val parts: List<Triple<String, Int, Int>>,
        val group: String = "必修课程",
        val exam: String = ""
    ) {
        /** Grade points: none below 60, else a tenth of the points above 50. */
        val points: Double
            get() = if (score < 60) 0.0 else (score - 50) / 10.0
    }

    class Student(val id: String, var password: String, val name: String, val grades: List<Grade>) {
        val selected: MutableSet<String> = ConcurrentHashMap.newKeySet()

        @Volatile
        var logins = 0
    }

    private class Session(val id: String) {
        @Volatile
        var student: Student? = null
        var csrf = UUID.randomUUID().toString()
        var captcha = ""
        var salt = ""
        var digits = ""
        var round: String? = null
    }

    private class Reply(val code: Int, val type: String, val body: ByteArray, val location: String? = null)

    val term = "2025-2026-1"
    private val categories = linkedMapOf("10" to "主修课程", "11" to "通识选修")
    private val offers = listOf(
        Offer("C101", "高等数学（上）", "10", "5.0", "2026-01-12 09:00-11:00", listOf(
            Section("C101-01", "王老师", 1, "1-2", "A101", 60, 58),
            Section("C101-02", "赵老师", 3, "3-4", "A203", 40, 40)
        )),
        Offer("C205", "大学物理", "10", "4.0", "2026-01-14 14:00-16:00", listOf(Section("C205-01", "孙老师", 2, "5-6", "B105", 50, 10))),
        Offer("C310", "形势与政策", "10", "1.0", "2026-01-15 09:00-10:00", listOf(Section("C310-01", "吴老师", 3, "1-2", "A305", 80, 12, weeks = "2-16"))),
        Offer("G301", "音乐鉴赏", "11", "2.0", "2026-01-09 19:00-20:30", listOf(Section("G301-01", "钱老师", 4, "9-10", "C301", 1, 1))),
        Offer("G302", "化学与生活", "11", "2.0", "2026-01-10 19:00-20:30", listOf(Section("G302-01", "周老师", 5, "7-8", "C102", 30, 29)))
    )
    private val students = listOf(
        Student("2023001", "pass123", "张三", listOf(
            Grade("线性代数", "2024-2025-2", "LA-01", 92, "3.0", listOf(Triple("平时", 30, 95), Triple("期末", 70, 91)), exam = "2025-06-20(09:00-11:00)"),
            Grade("程序设计", "2024-2025-2", "PD-02", 78, "4.0", listOf(Triple("平时", 40, 85), Triple("期末", 60, 73))),
            Grade("大学英语", "2024-2025-1", "EN-03", 85, "2.0", listOf(Triple("期末", 100, 85)), group = "通识课程")
        )),
        Student("2023002", "pass456", "李四", emptyList())
    ).associateBy { it.id }.also { it.getValue("2023001").selected += "C205-01" }

    private val sessions = ConcurrentHashMap<String, Session>()
    private val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()
    private val random = SecureRandom()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val baseUrl: String
        get() = "http://127.0.0.1:${server.address.port}/"

    /**
     * Redeems a single sign-on ticket for the academic system's callback address: the student it
     * was issued to, or null. Set by the sign-on stand-in (SsoStub).
     */
    @Volatile
    var ssoTickets: ((ticket: String, service: String) -> String?)? = null

    /** While set and closed, replies of ZF's selected-courses page wait for it, as a slow academic system's would. */
    @Volatile
    var selectedReplyGate: CountDownLatch? = null

    fun start(): AcademicStub = apply {
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/") { exchange ->
            try {
                serve(exchange)
            } finally {
                exchange.close()
            }
        }
        server.start()
    }

    override fun close() {
        server.stop(0)
    }

    /** How often the student has signed in. */
    fun logins(student: String): Int = students.getValue(student).logins

    /** Ends every session of the student, as the academic system's timeout does. */
    fun expireSessions(student: String) {
        sessions.values.removeIf { it.student?.id == student }
    }

    fun changePassword(student: String, password: String) {
        students.getValue(student).password = password
    }

    /** The captcha last shown to the session of a Cookie header. */
    fun captchaOf(cookieHeader: String): String? = sessions[sessionId(cookieHeader)]?.captcha

    fun seatsTaken(sectionId: String): Int = section(sectionId)?.taken ?: -1

    /** Frees one seat of the class, as when a student of another school year drops it. */
    fun freeSeat(sectionId: String) = synchronized(this) {
        section(sectionId)?.let { it.taken-- }
    }

    /** The classes the student has selected. */
    fun selectedBy(student: String): Set<String> = students.getValue(student).selected.toSet()

    private fun serve(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/")
        val params = form(exchange.requestURI.rawQuery) +
            if (exchange.requestMethod == "POST") form(exchange.requestBody.readBytes().decodeToString()) else emptyMap()
        var session = sessions[sessionId(exchange.requestHeaders.getFirst("Cookie").orEmpty())]
        if (session == null) {
            session = Session(UUID.randomUUID().toString()).also { sessions[it.id] = it }
            exchange.responseHeaders.add("Set-Cookie", "JSESSIONID=${session.id}; Path=/; HttpOnly")
        }
        val reply = synchronized(this) { route(path, params, session) }
        if (path == "xsxk/zzxkyzb_cxZzxkYzbChoosedDisplay.html") selectedReplyGate?.await()
        reply.location?.let { exchange.responseHeaders.add("Location", it) }
        exchange.responseHeaders.add("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.code, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        if (reply.body.isNotEmpty()) exchange.responseBody.write(reply.body)
    }

    private fun route(path: String, params: Map<String, String>, session: Session): Reply {
        when (path) {
            "xtgl/login_slogin.html" -> return if (params.containsKey("yhm")) zfLogin(params, session) else zfLoginPage(session, "")
            "xtgl/login_getPublicKey.html" -> {
                val key = keys.public as RSAPublicKey
                return json(JSONObject().put("modulus", base64(key.modulus.toByteArray())).put("exponent", base64(key.publicExponent.toByteArray())))
            }
            "" -> return qzLoginPage("")
            "Logon.do" -> return if (params["flag"] == "sess") qzSalt(session) else qzLogin(params, session)
            "verifycode.servlet" -> return captcha(session)
            "sso/jziotlogin", "sso/zfiotlogin", "sso/jasiglogin/jwglxt" -> return ssoCallback(path, params, session)
        }
        val student = session.student
            ?: return Reply(302, "text/html", ByteArray(0), if (isQz(path)) "/" else "/xtgl/login_slogin.html")
        return if (isQz(path)) qz(path, params, session, student) else zf(path, params, student)
    }

    private fun isQz(path: String) = listOf("framework/", "xsxk/xklc", "xsxk/xsxk_index", "xsxkkc/", "xsxkjg/", "xskb/").any(path::startsWith)

    // ---- ZF ----

    private fun zfLoginPage(session: Session, tips: String) = html(
        """<h2>用户登录</h2><form method="post"><input type="hidden" id="csrftoken" name="csrftoken" value="${session.csrf}"/>
        <input name="yhm"/><input type="password" name="mm"/><p id="tips">$tips</p></form>"""
    )

    private fun zfLogin(params: Map<String, String>, session: Session): Reply {
        val password = runCatching {
            Cipher.getInstance("RSA/ECB/PKCS1Padding").run {
                init(Cipher.DECRYPT_MODE, keys.private)
                doFinal(Base64.getDecoder().decode(params["mm"].orEmpty())).decodeToString()
            }
        }.getOrNull()
        val student = students[params["yhm"]]
        if (params["csrftoken"] != session.csrf || student == null || student.password != password) {
            return zfLoginPage(session, "用户名或密码不正确，请重新输入！")
        }
        signIn(session, student)
        return Reply(302, "text/html", ByteArray(0), "/xtgl/index_initMenu.html")
    }

    private fun zf(path: String, params: Map<String, String>, student: Student): Reply = when (path) {
        "xtgl/index_initMenu.html" -> html(
            """<h4 class="media-heading">${student.name}&nbsp;&nbsp;学生</h4><input type="hidden" id="sessionUserKey" value="${student.id}"/>"""
        )
        "xsxk/zzxkyzb_cxZzxkYzbIndex.html" -> html(
            hidden(INDEX_FIELDS + mapOf("firstKklxdm" to "10", "firstXkkzId" to "XKKZ-10")) +
                categories.entries.joinToString("") { (kklxdm, name) ->
                    """<li><a onclick="queryCourse(this,'$kklxdm','XKKZ-$kklxdm','2023','0801')">$name</a></li>"""
                } +
                """<div data-filter="kklxdm" data-title="课程类别">""" +
                categories.entries.joinToString("") { """<a data-value="${it.key}">${it.value}</a>""" } + "</div>"
        )
        "xsxk/zzxkyzb_cxZzxkYzbDisplay.html" -> {
            val xkkz = params["xkkz_id"] ?: params["firstXkkzId"].orEmpty()
            html(hidden(INDEX_FIELDS + mapOf("xkkz_id" to xkkz, "kklxdm" to xkkz.removePrefix("XKKZ-"), "rwlx" to "1", "xklc" to "1", "bklx_id" to "0", "jg_id" to "08")))
        }
        "xsxk/zzxkyzb_cxZzxkYzbPartDisplay.html" -> json(JSONObject().put("tmpList", JSONArray(
            offers.filter { it.category == params["kklxdm"] }.flatMap { offer -> offer.sections.map { zfRow(offer, it) } }
        )))
        "xsxk/zzxkyzbjk_cxJxbWithKchZzxkYzb.html" -> json(JSONArray(
            offers.filter { it.id == params["kch_id"] }.flatMap { offer -> offer.sections.map { zfRow(offer, it) } }
        ))
        "xsxk/zzxkyzbjk_xkBcZyZzxkYzb.html" -> zfOutcome(select(student, offers.flatMap { it.sections }.find { it.doId == params["jxb_ids"] }))
        "xsxk/zzxkyzb_tuikBcZzxkYzb.html" -> zfOutcome(drop(student, offers.flatMap { it.sections }.find { it.doId == params["jxb_ids"] }))
        "xsxk/zzxkyzb_cxZzxkYzbChoosedDisplay.html" -> json(JSONArray(chosen(student).map { (offer, section) -> zfRow(offer, section) }))
        "kbcx/xskbcx_cxXskbcxIndex.html" -> html(
            """<select id="xnm"><option value="2025" selected="selected">2025-2026</option></select>
            <select id="xqm"><option value="3" selected="selected">1</option><option value="12">2</option></select>"""
        )
        "kbcx/xskbcx_cxXsgrkb.html" -> {
            val current = params["xnm"] == "2025" && params["xqm"] == "3"
            json(JSONObject().put("xsxx", JSONObject().put("XM", student.name)).put("kbList", JSONArray(
                if (!current) emptyList() else chosen(student).map { (offer, section) ->
                    JSONObject().put("kcmc", offer.name).put("xm", section.teacher).put("xqj", section.day.toString())
                        .put("jcs", section.periods).put("zcd", "${section.weeks}周").put("cdmc", section.room).put("jxb_id", section.id)
                }
            )))
        }
        "cjcx/cjcx_cxDgXscj.html" -> {
            val years = (student.grades.map { it.term.take(4) } + term.take(4)).distinct().sorted()
            html(
                """<select id="xnm">""" + years.joinToString("") { year ->
                    """<option value="$year"${if (year == term.take(4)) " selected=\"selected\"" else ""}>$year-${year.toInt() + 1}</option>"""
                } + """</select><select id="xqm">""" + TERM_CODES.take(2).mapIndexed { index, code ->
                    """<option value="$code"${if ("${index + 1}" == term.takeLast(1)) " selected=\"selected\"" else ""}>${index + 1}</option>"""
                }.joinToString("") + "</select>"
            )
        }
        "cjcx/cjcx_cxXsgrcj.html" -> json(JSONObject().put("items", JSONArray(termGrades(student, params).map { grade ->
            JSONObject().put("kcmc", grade.course).put("kch", grade.sectionId.substringBefore('-')).put("cj", grade.score.toString())
                .put("xf", grade.credit).put("jd", String.format(Locale.ROOT, "%.1f", grade.points)).put("jxb_id", grade.sectionId)
                .put("jxbmc", "(${grade.term})-${grade.sectionId}").put("xnm", grade.term.take(4)).put("xnmmc", grade.term.dropLast(2))
                .put("xqmmc", grade.term.takeLast(1))
        })))
        "cjcx/cjcx_cxXsKcList.html" -> html(
            """<table><tr><th data-field="kcmc">课程名称</th><th data-field="jxb_id">教学班</th></tr>""" +
                termGrades(student, params).joinToString("") { "<tr><td>${it.course}</td><td>${it.sectionId}</td></tr>" } + "</table>"
        )
        "cjcx/cjcx_cxCjxqGjh.html" -> html(
            """<table id="subtab">""" + student.grades.filter { it.sectionId == params["jxb_id"] }.flatMap { it.parts }
                .joinToString("") { (part, weight, score) -> "<tr><td>【 $part 】</td><td>【 $weight% 】</td><td>$score</td></tr>" } + "</table>"
        )
        "xsxy/xsxyqk_cxXsxyqkIndex.html" -> {
            // The system's own GPA counts the required courses only.
            val required = student.grades.filter { it.group == "必修课程" }
            val graded = required.sumOf { it.credit.toDouble() }
            val gpa = if (graded == 0.0) 0.0 else required.sumOf { it.points * it.credit.toDouble() } / graded
            html(
                """<div>平均学分绩点(GPA)：<font>${String.format(Locale.ROOT, "%.2f", gpa)}</font> 获得学分：<font>${student.grades.filter { it.score >= 60 }.sumOf { it.credit.toDouble() }}</font>
                不及格门数：<font>${student.grades.count { it.score < 60 }}</font></div>""" +
                    hidden(mapOf("xh_id" to student.id, "cjlrxn" to term.take(4), "cjlrxq" to TERM_CODES[term.takeLast(1).toInt() - 1])) +
                    student.grades.map { it.group }.distinct().withIndex().joinToString("") { (index, group) ->
                        """<div class="xfyqjd" xfyqjd_id="G${index + 1}">$group</div>"""
                    }
            )
        }
        "xsxy/xsxyqk_cxJxzxjhxfyqKcxx.html" -> {
            val groups = student.grades.map { it.group }.distinct()
            val group = groups.getOrNull((params["xfyqjd_id"]?.removePrefix("G")?.toIntOrNull() ?: 0) - 1)
            json(JSONArray(if (params["xh_id"] != student.id) emptyList() else student.grades.filter { it.group == group }.map { grade ->
                JSONObject().put("KCMC", grade.course).put("KCH", grade.sectionId.substringBefore('-')).put("XF", grade.credit)
                    .put("MAXCJ", grade.score.toString()).put("JD", String.format(Locale.ROOT, "%.1f", grade.points))
                    .put("XNMC", grade.term.dropLast(2)).put("XQMMC", grade.term.takeLast(1))
            }))
        }
        "kwgl/kscx_cxXsksxxIndex.html" -> json(JSONObject().put("items", JSONArray(
            if (params["xnm"] != term.take(4) || params["xqm"] != "3") emptyList() else chosen(student).map { (offer, section) ->
                JSONObject().put("kcmc", offer.name).put("ksmc", "$term 期末考试").put("zwh", "${students.keys.indexOf(student.id) + 1}")
                    .put("jsxm", section.teacher).put("jxb_id", section.id)
            }
        )))
        "kwgl/kscx_cxXsKssjIndex.html" -> json(JSONObject().put("items", JSONArray(
            chosen(student).map { (offer, section) -> examTime(offer.name, offer.exam, section.room, section.id, term) } +
                student.grades.filter { it.exam.isNotEmpty() }.map { examTime(it.course, it.exam, "A101", it.sectionId, it.term) }
        )))
        else -> Reply(404, "text/html", "not found".toByteArray())
    }

    private fun zfRow(offer: Offer, section: Section) = JSONObject(
        INDEX_FIELDS + mapOf(
            "kch_id" to offer.id, "kcmc" to offer.name, "xf" to offer.credit, "jxb_id" to section.id, "do_jxb_id" to section.doId,
            "jsxx" to "T-${section.id}/${section.teacher}/讲师", "jsxm" to section.teacher, "sksj" to section.time, "jxdd" to section.room,
            "jxbrl" to section.capacity.toString(), "yxzrs" to section.taken.toString(), "kklxdm" to offer.category,
            "xkkz_id" to "XKKZ-${offer.category}", "rwlx" to "1", "xklc" to "1"
        )
    )

    private fun zfOutcome(outcome: Pair<Boolean, String>) = json(JSONObject().put("flag", if (outcome.first) "1" else "0").put("msg", outcome.second))

    private fun examTime(course: String, time: String, room: String, sectionId: String, term: String) = JSONObject()
        .put("kcmc", course).put("kssj", time).put("cdmc", room).put("jxb_id", sectionId).put("xnm", term.take(4)).put("xqmmc", term.takeLast(1))

    private fun termGrades(student: Student, params: Map<String, String>): List<Grade> {
        val term = "${params["xnm"]}-${params["xnm"]?.toIntOrNull()?.plus(1)}-${TERM_CODES.indexOf(params["xqm"]) + 1}"
        return student.grades.filter { it.term == term }
    }

    // ---- QZ ----

    private fun qzLoginPage(message: String) = html(
        """<title>用户登录</title><form action="/Logon.do?method=logon" method="post"><input name="userAccount"/>
        <input type="password" name="userPassword"/><input name="RANDOMCODE"/><font id="showMsg">$message</font></form>"""
    )

    private fun qzSalt(session: Session): Reply {
        session.salt = (1..40).map { "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz23456789"[random.nextInt(54)] }.joinToString("")
        session.digits = (1..60).map { "0123"[random.nextInt(4)] }.joinToString("")
        return Reply(200, "text/plain;charset=utf-8", "${session.salt}#${session.digits}".toByteArray())
    }

    private fun qzLogin(params: Map<String, String>, session: Session): Reply {
        if (session.captcha.isEmpty() || !params["RANDOMCODE"].equals(session.captcha, ignoreCase = true)) return qzLoginPage("验证码错误!!")
        session.captcha = ""
        val parts = unsalt(params["encoded"].orEmpty(), session.salt, session.digits).split("%%%")
        val decoded = parts.map { runCatching { Base64.getDecoder().decode(it).decodeToString() }.getOrDefault("") }
        val student = students[decoded.getOrNull(0)]
        if (student == null || student.password != decoded.getOrNull(1) || student.id != params["userAccount"]) return qzLoginPage("用户名或密码错误")
        signIn(session, student)
        return Reply(302, "text/html", ByteArray(0), "/framework/xsMainV_new.htmlx?t1=1")
    }

    /** Removes the salt that the login form interleaved after each character, per its digit. */
    private fun unsalt(encoded: String, salt: String, digits: String): String {
        val out = StringBuilder()
        var position = 0
        var saltLeft = salt.length
        var index = 0
        while (position < encoded.length) {
            if (index >= QZ_SALTED || index >= digits.length) {
                out.append(encoded, position, encoded.length)
                break
            }
            out.append(encoded[position++])
            val skip = minOf(digits[index++].digitToIntOrNull()?.takeIf { it in 1..9 } ?: 0, saltLeft)
            position += skip
            saltLeft -= skip
        }
        return out.toString()
    }

    private fun qz(path: String, params: Map<String, String>, session: Session, student: Student): Reply = when (path) {
        "framework/xsMainV_new.htmlx" -> html("""<div id="Top1_divLoginName" class="Nsb_top_menu_nc">${student.name}(${student.id})</div>""")
        "framework/xsMainV.htmlx" -> html(qzSelectedTable(student))
        "xsxk/xklc_list_data" -> json(JSONObject().put("data", JSONArray(listOf(
            JSONObject().put("jx0502zbid", QZ_ROUND).put("xkmc", "$term 第一轮选课").put("sfkxk", "1")
        ))))
        "xsxk/xsxk_index" -> {
            session.round = params["jx0502zbid"]?.takeIf { it == QZ_ROUND }
            html(categories.entries.joinToString("") { (id, name) -> """<li><a data-category href="/xsxkkc/comeInKc?kclb=$id">$name</a></li>""" })
        }
        "xsxkkc/comeInKc" -> html(
            """<script>
            var listUrl = "/xsxkkc/xsxkKc?kclb=${params["kclb"].orEmpty()}";
            var queryFields = {"kcxx": "", "skls": ""};
            var bodyFields = ["kcxx", "skls"];
            var columns = ["kch", "kcmc", "jx0404id", "skls", "sksj", "pkrs", "xkrs"];
            var needVerify = false;
            var submitUrl = "/xsxkkc/xsxkOper";
            var submitMethod = "GET";
            var submitFields = {"jx0404id": "jx0404id", "kcid": "kch"};
            $QZ_DROP_VARS
            </script>"""
        )
        "xsxkkc/xsxkKc" -> json(JSONObject().put("aaData", JSONArray(
            offers.filter { it.category == params["kclb"] }.flatMap { offer -> offer.sections.map { qzRow(offer, it) } }
        )))
        "xsxkkc/xsxkOper" -> qzOutcome(session, select(student, section(params["jx0404id"].orEmpty())))
        "xsxkjg/xstkOper" -> qzOutcome(session, drop(student, section(params["jx0404id"].orEmpty())))
        "xsxkjg/comeXkjglb" -> html(qzSelectedTable(student) + "<script>\n$QZ_DROP_VARS\n</script>")
        "xskb/xskb_list.do" -> html(
            """<select id="xnxq01id"><option value="$term" selected="selected">$term</option></select><table id="kbtable">""" +
                if ((params["xnxq01id"] ?: term) != term) "" else chosen(student).joinToString("") { (offer, section) ->
                    """<tr><td data-day="${section.day}" data-periods="${section.periods}"><div class="kbcontent"><span class="kcmc">${offer.name}</span>
                    <font title="老师">${section.teacher}</font><font title="周次">${section.weeks}(周)</font><font title="教室">${section.room}</font></div></td></tr>"""
                } + "</table>"
        )
        else -> Reply(404, "text/html", "not found".toByteArray())
    }

    private fun qzRow(offer: Offer, section: Section) = JSONObject(mapOf(
        "kch" to offer.id, "kcmc" to offer.name, "xf" to offer.credit, "jx0404id" to section.id, "skls" to section.teacher,
        "sksj" to section.time, "skdd" to section.room, "pkrs" to section.capacity.toString(), "xkrs" to section.taken.toString()
    ))

    private fun qzSelectedTable(student: Student) =
        """<table><tr><th data-field="kch">课程号</th><th data-field="kcmc">课程名</th><th data-field="jx0404id">教学班</th>
        <th data-field="skls">教师</th><th data-field="sksj">时间</th></tr>""" +
            chosen(student).joinToString("") { (offer, section) ->
                "<tr><td>${offer.id}</td><td>${offer.name}</td><td>${section.id}</td><td>${section.teacher}</td><td>${section.time}</td></tr>"
            } + "</table>"

    private fun qzOutcome(session: Session, outcome: Pair<Boolean, String>): Reply {
        if (session.round == null) return json(JSONObject().put("success", false).put("message", "请先进入选课轮次"))
        return json(JSONObject().put("success", outcome.first).put("message", outcome.second))
    }

    // ---- shared ----

    private fun signIn(session: Session, student: Student) {
        session.student = student
        student.logins++
    }

    private fun select(student: Student, section: Section?): Pair<Boolean, String> {
        if (section == null) return false to "教学班不存在"
        val offer = offers.first { section in it.sections }
        if (offer.sections.any { it.id in student.selected }) return false to "该课程已选，不能重复选课"
        if (section.taken >= section.capacity) return false to "所选教学班人数已满"
        val clash = chosen(student).firstOrNull { (_, other) -> other.day == section.day && other.periods == section.periods }
        if (clash != null) return false to "与已选课程${clash.first.name}上课时间冲突"
        section.taken++
        student.selected += section.id
        return true to "选课成功"
    }

    private fun drop(student: Student, section: Section?): Pair<Boolean, String> {
        if (section == null || !student.selected.remove(section.id)) return false to "未选该教学班"
        section.taken--
        return true to "退课成功"
    }

    private fun chosen(student: Student): List<Pair<Offer, Section>> =
        offers.flatMap { offer -> offer.sections.filter { it.id in student.selected }.map { offer to it } }

    private fun section(id: String): Section? = offers.flatMap { it.sections }.find { it.id == id }

    /** A fresh four-digit captcha for the session. */
    private fun captcha(session: Session): Reply {
        session.captcha = (1..4).map { random.nextInt(10) }.joinToString("")
        return Reply(200, "image/png", captchaPng(session.captcha))
    }

    /** The academic system's end of a single sign-on: the ticket of [ssoTickets] signs the student in. */
    private fun ssoCallback(path: String, params: Map<String, String>, session: Session): Reply {
        val student = ssoTickets?.invoke(params["ticket"].orEmpty(), baseUrl + path)?.let(students::get)
            ?: return zfLoginPage(session, "统一认证票据无效")
        signIn(session, student)
        return Reply(302, "text/html", ByteArray(0), "/xtgl/index_initMenu.html")
    }

    private fun hidden(fields: Map<String, String>) =
        fields.entries.joinToString("") { (name, value) -> """<input type="hidden" name="$name" id="$name" value="$value"/>""" }

    private fun html(body: String) = Reply(200, "text/html;charset=utf-8", "<html><body>$body</body></html>".toByteArray())

    private fun json(value: Any) = Reply(200, "application/json;charset=utf-8", value.toString().toByteArray())

    private fun base64(bytes: ByteArray) = Base64.getEncoder().encodeToString(bytes)

    private fun sessionId(cookieHeader: String) =
        cookieHeader.split(';').map { it.trim() }.firstOrNull { it.startsWith("JSESSIONID=") }?.substringAfter('=').orEmpty()

    private fun form(text: String?): Map<String, String> = text.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }

    private companion object {
        private val INDEX_FIELDS = mapOf("xkxnm" to "2025", "xkxqm" to "3", "njdm_id" to "2023", "zyh_id" to "0801")
        private val TERM_CODES = listOf("3", "12", "16")
        private const val QZ_ROUND = "R2025A"
        private const val QZ_SALTED = 55
        private const val QZ_DROP_VARS = """var dropUrl = "/xsxkjg/xstkOper";
            var dropMethod = "GET";
            var dropFields = {"jx0404id": "jx0404id"};"""
    }
}

private val DIGITS = listOf(
    "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
    "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"
)

/** [digits] drawn as a PNG with a 3x5 pixel font: the captcha image of the stand-in servers. */
internal fun captchaPng(digits: String): ByteArray {
    val image = BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB)
    for (x in 0 until 80) for (y in 0 until 30) image.setRGB(x, y, 0xFFFFFF)
    digits.forEachIndexed { place, digit ->
        val glyph = DIGITS[digit - '0']
        for (bit in 0 until 15) if (glyph[bit] == '1') {
            for (dx in 0 until 4) for (dy in 0 until 4) image.setRGB(6 + place * 18 + (bit % 3) * 4 + dx, 5 + (bit / 3) * 4 + dy, 0x1F3A93)
        }
    }
    return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
}
