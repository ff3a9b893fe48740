/*
 * Plain JVM checks of how academic replies are classified and how a batch of selections stops.
 * They also cover how pages and JSON become names, courses and terms, and how SessionRequestGate
 * and SessionStateStore make tickets stale.
 */
package com.dalberen.course.academic

import com.dalberen.course.manager.SessionRequestGate
import com.dalberen.course.manager.SessionStateStore
import com.dalberen.course.model.Course
import com.dalberen.course.utils.CourseNameKit
import com.dalberen.course.utils.CourseParser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AcademicRulesTest {
    @Test
    fun repliesMapToStatusAndMessage() {
        assertEquals(AcademicStatus.SUCCESS, AcademicJson.status("""{"flag":"1"}""", 200))
        assertEquals(AcademicStatus.SUCCESS, AcademicJson.status("""{"success":true,"message":"选课成功"}""", 200))
        assertEquals(AcademicStatus.REJECTED, AcademicJson.status("""{"flag":"0","msg":"所选教学班人数已满"}""", 200))
        assertEquals("所选教学班人数已满", AcademicJson.message("""{"flag":"0","msg":"所选教学班人数已满"}"""))
        // A login form with a password input named mm counts as an expired session, even with
        // status 200.
        assertEquals(AcademicStatus.SESSION_EXPIRED, AcademicJson.status("""<form><input type="password" name="mm"></form>""", 200))
        assertEquals(AcademicStatus.SESSION_EXPIRED, AcademicJson.status("", 401))
        assertEquals(AcademicStatus.SUCCESS, AcademicJson.status("<p>退课成功</p>", 200))
        // A 502 text page maps to PAGE_CHANGED, while an empty 401 reply above counts as an
        // expired session.
        assertEquals(AcademicStatus.PAGE_CHANGED, AcademicJson.status("Bad Gateway", 502))
    }

    @Test
    fun batchStopsAtTheFirstOutcomeThatBlocksFurtherSelections() = runBlocking {
        val outcomes = ArrayDeque(listOf(
            OperationResult(AcademicStatus.SUCCESS, "选课成功"),
            OperationResult(AcademicStatus.REJECTED, "所选教学班人数已满"),
            OperationResult(AcademicStatus.ROUND_CLOSED, ""),
            OperationResult(AcademicStatus.SUCCESS, "选课成功")
        ))
        // Each call takes the next outcome in order. The third outcome, ROUND_CLOSED, blocks
        // further selections, so the fourth is never taken. The result carries a fixed message for
        // the closed round in place of its empty one.
        val result = runAcademicBatch(List(4) { Course() }) { outcomes.removeFirst() }
        assertEquals(AcademicBatchResult(3, 1, true, "当前不在选课时间"), result)
        // A full section only rejects that one course, while an expired session ends the batch.
        assertFalse(blocksFurtherSelections(AcademicStatus.REJECTED))
        assertTrue(blocksFurtherSelections(AcademicStatus.SESSION_EXPIRED))
    }

    @Test
    fun parserReadsHomePagesCourseListsAndTerms() {
        assertEquals("张三", CourseParser.parseStudentName("""<h4 class="media-heading">张三&nbsp;&nbsp;学生</h4>"""))
        assertEquals("李四", CourseParser.parseStudentName("""<div id="Top1_divLoginName">李四(2023002)</div>"""))
        assertNull(CourseParser.parseStudentName("<h2>用户登录</h2>"))
        val course = CourseParser.parseCourseListFromJson("""{"tmpList":[{"kch_id":"C101","kcmc":"高等数学","jxbrl":60,"yxzrs":"58","xkkz_id":"X1"}]}""").single()
        assertEquals(listOf("C101", "高等数学", "X1"), listOf(course.courseId, course.name, course._xkkz_id))
        // jxbrl arrives as a number and yxzrs as a string; both become the integers 60 and 58.
        assertEquals(60 to 58, course.capacity to course.selected)
        // Full-width parentheses and lenticular brackets become ASCII, the ends are trimmed, and
        // the double space becomes one.
        assertEquals("高等数学(上) [A]", CourseNameKit.normalizeBrackets(" 高等数学（上）  【A】"))
        // An empty firstXkkzId falls back to xkkz_id.
        assertEquals("X2", CourseNameKit.resolveIndexXkkz(mapOf("firstXkkzId" to "", "xkkz_id" to "X2")))
        assertEquals(AcademicTerm(2025, 2), AcademicTerm.parse("2025-2026-2"))
        // The second year must follow the first, so 2025-2027-1 parses to null.
        assertNull(AcademicTerm.parse("2025-2027-1"))
        assertEquals(mapOf("xnm" to "2025", "xqm" to "12"), ZfPaths.termFields(AcademicTerm(2025, 2)))
    }

    @Test
    fun gateKeepsOnlyTheNewestTicketOfAChannelInTheLiveSession() {
        val sessions = SessionStateStore()
        val gate = SessionRequestGate(sessions)
        val first = gate.begin("courses")
        val second = gate.begin("courses")
        val grades = gate.begin("grades")
        // A second begin on the same channel makes the first ticket stale, while other channels
        // keep theirs.
        assertFalse(gate.isCurrent(first))
        assertTrue(gate.isCurrent(second))
        gate.cancel("courses")
        assertFalse(gate.isCurrent("courses"))
        // expire succeeds only once per token. Replacing the session makes every earlier ticket
        // stale, on any channel.
        assertTrue(sessions.expire(sessions.token))
        assertFalse(sessions.expire(sessions.token))
        sessions.replace("next")
        assertFalse(gate.isCurrent(grades))
    }
}
