/*
 * JSON replies pass through items() and gradeItem, and HTML passes through Jsoup or AcademicHtml;
 * each turns unreadable input into an empty list or string. An exam load has two halves,
 * parseExamJson and parseExamTimeJson, which mergeExams joins and sorts. The study-progress page
 * gives credit-group ids through extractXfyqjdIds, which fetchGradesDetailsRecursive fetches one
 * after another. calculateStats takes a grade list along with the three page figures that
 * extractSummaryInfo returns. The object keeps only compiled patterns and a word table, with no
 * state between calls.
 */
package com.dalberen.course.ui.route

import com.dalberen.course.academic.AcademicHtml
import com.dalberen.course.academic.AcademicJson
import com.dalberen.course.academic.AcademicTerm
import com.dalberen.course.academic.ZfPaths
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.network.CourseApiClient
import com.dalberen.course.ui.screen.GradeItemUi
import com.dalberen.course.ui.screen.OverallStatsUi
import java.io.IOException
import java.util.Locale
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

/**
 * Reads the academic system's grade and exam replies into the grades screen's items and works
 * out the grade statistics. A reply a parser cannot read (a login page, other text) gives an
 * empty result, never an exception.
 */
object GradesLogic {
    /**
     * Matches, e.g., GPA）：3.52 and captures 3.52; the closing bracket is optional and either colon
     * form matches.
     */
    private val gpaText = Regex("""GPA[)）]?\s*[：:]\s*([0-9]+(?:\.[0-9]+)?)""")
    /**
     * Captures the number after 获得学分, e.g. 45.5 from 获得学分：45.5.
     */
    private val creditsText = Regex("""获得学分\s*[：:]\s*([0-9]+(?:\.[0-9]+)?)""")
    /**
     * Any text without digits or colons may sit between 不及格 and the colon, so 不及格门数：2 captures 2.
     */
    private val failedText = Regex("""不及格[^0-9：:]*[：:]\s*([0-9]+)""")
    /**
     * Finds ids written in scripts as a quoted value after xfyqjd_id and one of = : , (; for
     * example, xfyqjd_id:'A1' gives A1.
     */
    private val groupIdText = Regex("""xfyqjd_id['"]?\s*[=:,(]\s*['"]([\w-]+)['"]""")
    /**
     * A date, optionally followed by up to three non-digits and an hour and minute; for example,
     * 2024-01-05(09:00-11:00) gives 2024, 01, 05, 09 and 00.
     */
    private val examStart = Regex("""(\d{4})-(\d{1,2})-(\d{1,2})(?:\D{0,3}(\d{1,2}):(\d{2}))?""")

    /** Grade words of the five-level scale, each with its band (see [band]). */
    private val gradeWords = mapOf("优秀" to 0, "良好" to 1, "中等" to 2, "及格" to 3, "合格" to 3, "不及格" to 4, "不合格" to 4)
    /**
     * The last band index; the bands array in calculateStats has FAILED + 1 slots.
     */
    private const val FAILED = 4

    /** A term's grades from its JSON reply (`items`). */
    fun parseGradesJson(raw: String): List<GradeItemUi> = items(raw).mapNotNull(::gradeItem)

    /** The courses of one credit group of the study-progress page (a JSON array, any key case). */
    fun parseRequirementCourses(body: String): List<GradeItemUi> =
        runCatching { AcademicJson.array(body) }.getOrDefault(emptyList()).mapNotNull(::gradeItem)

    /** Course name to teaching-class id, from the grade course-list table. */
    fun parseCourseJobIds(html: String): Map<String, String> =
        AcademicHtml.table(html)
            .mapNotNull { row -> row["kcmc"]?.let { name -> row["jxb_id"]?.takeIf { it.isNotBlank() }?.let { name to it } } }
            .toMap()

    /**
     * The parts of one grade from the grade-detail page, as "平时 30%：95；期末 70%：91": each
     * table row gives part, weight and score, the 【】 marks dropped. Empty when there are none.
     */
    fun parseComponentsXml(xml: String): String {
        // A login page is answered with no parts instead of being parsed.
        if (isLoginPageHtml(xml)) return ""
        // Cells are cleaned before counting, so a row needs two non-empty cells, and only the
        // first three count; for example, 平时, 30%, 95 give 平时 30%：95.
        return Jsoup.parse(xml).select("tr").mapNotNull { row ->
            val cells = row.select("td").map { it.text().replace("【", "").replace("】", "").trim() }.filter { it.isNotEmpty() }
            when {
                cells.size >= 3 -> "${cells[0]} ${cells[1]}：${cells[2]}"
                cells.size == 2 -> "${cells[0]}：${cells[1]}"
                else -> null
            }
        }.joinToString("；")
    }

    /**
     * The terms of the grade query page's year and term choosers, newest first, and the one it
     * has selected (else the newest; empty when the page lists none).
     */
    fun parseSemesterOptions(html: String): Pair<List<SemesterOptionUi>, String> {
        val doc = Jsoup.parse(html)
        val years = doc.select("select#xnm option").filter { it.attr("value").isNotBlank() }
        val terms = doc.select("select#xqm option").filter { it.attr("value").isNotBlank() }
        // Every year is paired with every term. Pairs that termOf returns null for are dropped,
        // and duplicates are removed before sorting by newest year, then newest term. Year 2024
        // with term 1 is labelled 2024-2025 第1学期.
        val options = years.flatMap { year -> terms.mapNotNull { ZfPaths.termOf(year.attr("value"), it.attr("value")) } }
            .distinct()
            .sortedWith(compareByDescending<AcademicTerm> { it.year }.thenByDescending { it.term })
            .map { SemesterOptionUi(it.id, "${it.year}-${it.year + 1} 第${it.term}学期") }
        // If the page's selected pair matches no option, the first (newest) option is returned;
        // with no options, the id is empty.
        val selected = ZfPaths.termOf(
            years.firstOrNull { it.hasAttr("selected") }?.attr("value").orEmpty(),
            terms.firstOrNull { it.hasAttr("selected") }?.attr("value").orEmpty()
        )?.id
        return options to (options.firstOrNull { it.id == selected } ?: options.firstOrNull())?.id.orEmpty()
    }

    /** A term's exams from the exam-info reply (`items`). */
    fun parseExamJson(body: String): List<AppExam> = items(body).map { row ->
        AppExam(
            courseName = row["kcmc"].orEmpty(),
            time = row["kssj"].orEmpty(),
            location = row["cdmc"].orEmpty(),
            seat = row["zwh"].orEmpty(),
            examName = row["ksmc"].orEmpty(),
            teacher = row["jsxm"].orEmpty(),
            jxbId = row["jxb_id"].orEmpty()
        )
    }.filter { it.courseName.isNotEmpty() }

    /**
     * The exam times of year [xnm] and term [termNum] from the all-terms exam-time reply; an entry
     * that names no year or term is kept.
     */
    fun parseExamTimeJson(body: String, xnm: String, termNum: String): List<ExamTime> = items(body)
        .filter { row -> row["xnm"].isNullOrEmpty() || row["xnm"] == xnm }
        .filter { row -> row["xqmmc"].isNullOrEmpty() || row["xqmmc"] == termNum }
        .map { row -> ExamTime(row["kcmc"].orEmpty(), row["kssj"].orEmpty(), row["cdmc"].orEmpty(), row["jxb_id"].orEmpty()) }
        .filter { it.courseName.isNotEmpty() }

    /**
     * Joins the two halves of an exam load: an exam without time or room takes them from the
     * exam time of its teaching class (else of its course name); exam times no exam matched are
     * added as exams of their own. Sorted by start time, exams without a readable time last. Null
     * when neither half arrived.
     */
    fun mergeExams(info: List<AppExam>?, times: List<ExamTime>?): List<AppExam>? {
        // A missing half is treated as an empty list, so a single arriving half still gives a
        // result.
        if (info == null && times == null) return null
        val timeList = times.orEmpty()
        val used = HashSet<ExamTime>()
        // The teaching-class id is tried first, and only when it is non-empty; a course-name match
        // is the fallback. An exam with no match is kept unchanged.
        val exams = info.orEmpty().map { exam ->
            val time = timeList.firstOrNull { it.jxbId.isNotEmpty() && it.jxbId == exam.jxbId }
                ?: timeList.firstOrNull { it.courseName == exam.courseName }
                ?: return@map exam
            // A matched time is recorded so it is not added again as an exam of its own; one time
            // may fill several exams.
            used += time
            // Only empty fields are filled; a time or room the exam already has is kept.
            exam.copy(time = exam.time.ifEmpty { time.time }, location = exam.location.ifEmpty { time.location })
        }
        // Unmatched times become exams with an empty seat, exam name and teacher.
        val unmatched = timeList.filter { it !in used }.map { AppExam(it.courseName, it.time, it.location, "", "", "", it.jxbId) }
        // sortedBy is stable, so exams with equal keys, including all those without a readable
        // date, keep their order.
        return (exams + unmatched).sortedBy { startKey(it.time) }
    }

    /** The study-progress page's official GPA (as written), credits gained and failed-course count. */
    fun extractSummaryInfo(doc: Document, html: String): Triple<String, Double, Int> {
        // The visible text is searched first, then the raw HTML, which also holds scripts and
        // attributes. A missing figure gives an empty GPA, 0.0 credits or 0 failures.
        val texts = listOf(doc.text(), html)
        fun find(pattern: Regex) = texts.firstNotNullOfOrNull { pattern.find(it)?.groupValues?.get(1) }
        return Triple(
            find(gpaText).orEmpty(),
            find(creditsText)?.toDoubleOrNull() ?: 0.0,
            find(failedText)?.toIntOrNull() ?: 0
        )
    }

    /** The ids of the study-progress page's credit groups, in page order: attributes, then scripts. */
    fun extractXfyqjdIds(doc: Document, html: String): Set<String> {
        // LinkedHashSet keeps first-seen order and drops an id found both in an attribute and in a
        // script.
        val ids = LinkedHashSet<String>()
        doc.select("[xfyqjd_id]").mapTo(ids) { it.attr("xfyqjd_id") }
        groupIdText.findAll(html).mapTo(ids) { it.groupValues[1] }
        // An attribute with an empty value would otherwise add an empty id.
        ids.remove("")
        return ids
    }

    /**
     * Statistics of [list]: the credit-weighted mean grade point of the graded courses that have
     * points and credit (the page's [officialGpa] when none has), the credits of passed courses
     * ([creditsGained] while the list is empty), and the courses per band (>= 90 or 优秀, 80,
     * 70, 60 or 及格/合格); a course without a grade counts as not graded, a failed one in no band.
     * [failedCount] is the page's own count and is shown by the page summary alone.
     */
    fun calculateStats(list: List<GradeItemUi>, officialGpa: String, creditsGained: Double, failedCount: Int): OverallStatsUi {
        // Indexed by band. Example: a 95 with 3 credits and GPA 4.5, plus a 72 with 2 credits and
        // GPA 2.2, give points 17.9 over weight 5, so the GPA is 3.58 and the credits are 5.0.
        val bands = IntArray(FAILED + 1)
        var notGraded = 0
        var points = 0.0
        var weight = 0.0
        var earned = 0.0
        for (item in list) {
            val band = band(item.grade)
            if (band == null) {
                notGraded++
                continue
            }
            bands[band]++
            val credit = item.credit.toDoubleOrNull() ?: 0.0
            // Only bands below FAILED add to the credits earned, but a failed course that has a
            // GPA still weighs in the mean.
            if (band < FAILED) earned += credit
            val gpa = item.gpa.toDoubleOrNull()
            if (gpa != null && credit > 0) {
                points += gpa * credit
                weight += credit
            }
        }
        // The mean falls back to officialGpa when no course had both points and credit. Credits
        // fall back to creditsGained only for an empty list, so a list of ungraded courses shows
        // 0.0.
        return OverallStatsUi(
            gpa = if (weight > 0) String.format(Locale.ROOT, "%.2f", points / weight) else officialGpa,
            credits = String.format(Locale.ROOT, "%.1f", if (list.isEmpty()) creditsGained else earned),
            courseCount = list.size,
            excellent = bands[0],
            good = bands[1],
            medium = bands[2],
            pass = bands[3],
            notGraded = notGraded
        )
    }

    /**
     * Fetches the courses of credit groups [ids] from [index] on, one request at a time, adding
     * them to [acc] (a course listed in two groups once), then hands [acc] to [onDone]. A failed
     * group is skipped; the chain stops silently once [isCurrent] says the load was superseded.
     */
    fun fetchGradesDetailsRecursive(
        cfg: SchoolConfig,
        ids: List<String>,
        index: Int,
        xh: String,
        cjlrxn: String,
        cjlrxq: String,
        acc: ArrayList<GradeItemUi>,
        isCurrent: () -> Boolean,
        onDone: (List<GradeItemUi>) -> Unit
    ) {
        // Checked before every request and before onDone, so a superseded load neither sends more
        // requests nor reports.
        if (!isCurrent()) return
        if (index >= ids.size) {
            onDone(acc)
            return
        }
        // Each group's request starts only from the previous request's callback, so groups are
        // fetched in order, one at a time.
        fun next() = fetchGradesDetailsRecursive(cfg, ids, index + 1, xh, cjlrxn, cjlrxq, acc, isCurrent, onDone)
        CourseApiClient.getInstance().fetchRequirementCourses(cfg, ids[index], xh, cjlrxn, cjlrxq, object : Callback {
            // A failed request moves on to the next group, so one group's failure does not lose
            // the others.
            override fun onFailure(call: Call, e: IOException) = next()

            override fun onResponse(call: Call, response: Response) {
                val courses = parseRequirementCourses(response.body?.string().orEmpty())
                // A course equal to one already in acc is not added again.
                courses.filterTo(acc) { it !in acc }
                next()
            }
        })
    }

    /** 0 excellent, 1 good, 2 medium, 3 pass, [FAILED]; null for no grade or another word. */
    private fun band(grade: String): Int? {
        // Numbers are banded by score, e.g. 85 gives 1 and 59.5 gives FAILED. Other text is looked
        // up in gradeWords, so an empty or unknown word gives null.
        val score = grade.trim().toDoubleOrNull() ?: return gradeWords[grade.trim()]
        return when {
            score >= 90 -> 0
            score >= 80 -> 1
            score >= 70 -> 2
            score >= 60 -> 3
            else -> FAILED
        }
    }

    private fun startKey(time: String): Long {
        // Missing optional parts read as 0, and each later part takes two decimal digits. For
        // example, 2024-1-5 9:00 gives 202401050900, and a date without a time gives 202401050000,
        // which sorts before any time that day. No date gives Long.MAX_VALUE.
        val match = examStart.find(time) ?: return Long.MAX_VALUE
        return match.groupValues.drop(1).fold(0L) { key, part -> key * 100 + (part.toLongOrNull() ?: 0) }
    }

    private fun items(body: String): List<Map<String, String>> =
        runCatching { AcademicJson.objects(body, "items") }.getOrDefault(emptyList())

    /** A grade row of either reply; keys in any case. Null for a row without a course name. */
    private fun gradeItem(row: Map<String, String>): GradeItemUi? {
        // Keys are lowercased so either reply's key style matches; each field is trimmed, and a
        // missing one reads as empty.
        val fields = row.mapKeys { it.key.lowercase(Locale.ROOT) }
        fun field(name: String) = fields[name].orEmpty().trim()
        // The span built from xnm, e.g. 2024 to 2024-2025, is used only when both name fields are
        // empty.
        val year = field("xnm").toIntOrNull()?.let { "$it-${it + 1}" }.orEmpty()
        // ifEmpty's lambda returns null from gradeItem itself, so a row without a course name
        // gives no item.
        return GradeItemUi(
            courseName = field("kcmc").ifEmpty { return null },
            grade = field("cj").ifEmpty { field("maxcj") },
            credit = field("xf"),
            gpa = field("jd"),
            courseCode = field("kch").ifEmpty { field("kch_id") },
            year = field("xnmmc").ifEmpty { field("xnmc") }.ifEmpty { year },
            term = field("xqmmc"),
            jxbId = field("jxb_id"),
            teachingClass = field("jxbmc")
        )
    }
}
