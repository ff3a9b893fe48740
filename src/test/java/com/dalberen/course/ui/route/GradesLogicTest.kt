/*
 * Unit tests for GradesLogic, the parsing and arithmetic behind the grades and exam screens, fed
 * with small JSON replies and HTML pages. They pin down how overall stats are weighed and how
 * replies become GradeItemUi and AppExam lists. They also check that a login page or error text
 * yields empty results instead of failing. Finally they cover how exam info and exam times from
 * two separate replies are joined and ordered.
 */
package com.dalberen.course.ui.route

import com.dalberen.course.ui.screen.GradeItemUi
import com.dalberen.course.ui.screen.OverallStatsUi
import org.jsoup.Jsoup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class GradesLogicTest {
    @Test
    fun statsWeighGradePointsByCreditAndCountBands() {
        // Credits earned come to 3 + 2 + 1 = 6.0: the failed 电路 and the unscored 实习 add nothing,
        // and 实习 is the one item counted as not graded.
        val grades = listOf(
            GradeItemUi("线性代数", "92", credit = "3.0", gpa = "4.2"),
            GradeItemUi("体育", "良好", credit = "2", gpa = "3.5"),
            GradeItemUi("电路", "55", credit = "4", gpa = "0"),
            GradeItemUi("实习", "", credit = "2"),
            GradeItemUi("讲座", "合格", credit = "1")
        )
        // (4.2 * 3 + 3.5 * 2 + 0 * 4) / 9: a failed course weighs in, one without points does not.
        assertEquals(OverallStatsUi("2.18", "6.0", 5, 1, 1, 0, 1, notGraded = 1), GradesLogic.calculateStats(grades, "3.90", 20.0, 1))
        // With no grades, the result keeps the passed-in GPA "3.10" and credits 12.5, and every
        // count is zero.
        assertEquals(OverallStatsUi("3.10", "12.5", 0, 0, 0, 0, 0), GradesLogic.calculateStats(emptyList(), "3.10", 12.5, 1))
        // A lone course without grade points gives no weighted average, so gpa falls back to the
        // passed-in value.
        assertEquals("3.10", GradesLogic.calculateStats(listOf(GradeItemUi("讲座", "合格", credit = "1")), "3.10", 0.0, 0).gpa)
    }

    @Test
    fun repliesParseIntoItemsAndOtherTextIntoNothing() {
        val grades = GradesLogic.parseGradesJson(
            """{"items":[{"kcmc":" 线性代数 ","cj":"92","xf":"3.0","jd":"4.2","xnm":"2024","xqmmc":"2","jxb_id":"LA-01"},{"cj":"60"}]}"""
        )
        // The course name is trimmed, year 2024 becomes "2024-2025", and the item without a course
        // name is dropped.
        assertEquals(listOf(GradeItemUi("线性代数", "92", "3.0", "4.2", year = "2024-2025", term = "2", jxbId = "LA-01")), grades)
        // Requirement courses use upper-case keys and take the year label as given instead of
        // building it.
        assertEquals(
            listOf(GradeItemUi("大学英语", "85", "2.0", courseCode = "EN", year = "2024-2025", term = "1")),
            GradesLogic.parseRequirementCourses("""[{"KCMC":"大学英语","MAXCJ":"85","XF":"2.0","KCH":"EN","XNMC":"2024-2025","XQMMC":"1"}]""")
        )
        val login = """<form><input name="yhm"/><input type="password" name="mm"/></form>"""
        // Both a login form and plain error text parse to an empty list rather than throwing.
        assertEquals(emptyList<GradeItemUi>(), GradesLogic.parseGradesJson(login) + GradesLogic.parseGradesJson("Bad Gateway"))

        val parts = """<table id="subtab"><tr><th>成绩分项</th></tr><tr><td>【 平时 】</td><td>【 30% 】</td><td>95</td></tr>
            <tr><td>【 期末 】</td><td>【 70% 】</td><td>91</td></tr></table>"""
        // Brackets and their inner spaces are stripped from the name and the weight, the header
        // row is skipped, and the parts are joined with a full-width semicolon.
        assertEquals("平时 30%：95；期末 70%：91", GradesLogic.parseComponentsXml(parts))
        assertEquals("", GradesLogic.parseComponentsXml(login) + GradesLogic.parseComponentsXml("<table></table>"))

        val index = """<select id="xnm"><option value="">全部</option><option value="2024">2024-2025</option><option value="2025" selected>2025-2026</option></select>
            <select id="xqm"><option value="3">1</option><option value="12" selected>2</option></select>"""
        val (options, selected) = GradesLogic.parseSemesterOptions(index)
        // Ids combine each year with each term label, newest first; the empty "all" option is
        // skipped, and term values 3 and 12 map to their labels 1 and 2.
        assertEquals(listOf("2025-2026-2", "2025-2026-1", "2024-2025-2", "2024-2025-1"), options.map { it.id })
        assertEquals("2025-2026-2" to "2025-2026 第2学期", selected to options.first().label)
        // With no option marked selected, the first and newest option is chosen.
        assertEquals("2025-2026-2", GradesLogic.parseSemesterOptions(index.replace(" selected", "")).second)
        assertEquals(emptyList<SemesterOptionUi>() to "", GradesLogic.parseSemesterOptions(login))

        val page = """<div>平均学分绩点（GPA）：<b>3.40</b> 获得学分：9.5 不及格门数：2</div><script>load('x', {xfyqjd_id: 'G2'})</script>
            <div xfyqjd_id="G1"></div><div xfyqjd_id="G2"></div>"""
        val doc = Jsoup.parse(page)
        // The GPA stays the string shown on the page, while credits become a Double and the fail
        // count an Int.
        assertEquals(Triple("3.40", 9.5, 2), GradesLogic.extractSummaryInfo(doc, page))
        // G2 appears both in the script and in a div but is returned only once.
        assertEquals(listOf("G1", "G2"), GradesLogic.extractXfyqjdIds(doc, page).toList())
        // A page without these figures gives an empty GPA and zeros.
        assertEquals(Triple("", 0.0, 0), GradesLogic.extractSummaryInfo(Jsoup.parse(login), login))
    }

    @Test
    fun examHalvesMergeByTeachingClassAndSortByStartTime() {
        val info = listOf(
            AppExam("大学物理", "", "", "12", "期末考试", "孙老师", "P-01"),
            AppExam("化学与生活", "", "C102", "3", "期末考试", "周老师", "C-01"),
            AppExam("补考", "", "", "", "", "", "")
        )
        val times = listOf(
            ExamTime("物理", "2026-01-14(14:00-16:00)", "B105", "P-01"),
            ExamTime("化学与生活", "2026-01-10 19:00-20:30", "A1", ""),
            ExamTime("线性代数", "2026-01-10 09:00", "A101", "L-01")
        )
        // Times join infos by teaching-class id, or by course name when the time has none, as with
        // 化学与生活. The info's name and room win when present. A time with no info, such as 线性代数, is
        // kept with blank fields. Order follows start time (01-10 09:00, 01-10 19:00, 01-14), and
        // an exam without a time goes last.
        assertEquals(
            listOf(
                AppExam("线性代数", "2026-01-10 09:00", "A101", "", "", "", "L-01"),
                AppExam("化学与生活", "2026-01-10 19:00-20:30", "C102", "3", "期末考试", "周老师", "C-01"),
                AppExam("大学物理", "2026-01-14(14:00-16:00)", "B105", "12", "期末考试", "孙老师", "P-01"),
                AppExam("补考", "", "", "", "", "", "")
            ),
            GradesLogic.mergeExams(info, times)
        )
        // The result is null only when neither half arrived; one half alone still gives a list.
        assertNull(GradesLogic.mergeExams(null, null))
        assertEquals(listOf("补考"), GradesLogic.mergeExams(info.takeLast(1), null)?.map { it.courseName })

        val allTerms = """{"items":[{"kcmc":"大学物理","kssj":"2026-01-14","xnm":"2025","xqmmc":"1"},
            {"kcmc":"线性代数","kssj":"2025-06-20","xnm":"2024","xqmmc":"2"},{"kcmc":"物理实验","kssj":"2026-01-15","xnm":"2025","xqmmc":"2"},
            {"kcmc":"形势与政策","kssj":"2026-01-16"}]}"""
        // Only items of year 2025 term 1 are kept, plus an item that carries no year or term at
        // all.
        assertEquals(listOf("大学物理", "形势与政策"), GradesLogic.parseExamTimeJson(allTerms, "2025", "1").map { it.courseName })
    }
}
