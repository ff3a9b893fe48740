/*
 * Tests the grab service's rules: how GrabRunPolicy turns each attempt's result into a run event,
 * the order given by the match comparators, smart-mode matching of a target course against a
 * course-list reply, and the seat watch that reports classes with a newly free seat. GrabService
 * instances come from Robolectric's service builder. Smart-mode replies are fed straight into the
 * callback without any network.
 */
package com.dalberen.course.service

import com.dalberen.course.academic.AcademicStatus
import com.dalberen.course.academic.GrabRunEvent
import com.dalberen.course.academic.GrabRunPolicy
import com.dalberen.course.academic.OperationResult
import com.dalberen.course.model.Course
import com.dalberen.course.model.SchoolConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GrabRulesTest {
    private val school = SchoolConfig("zf-school", "正方大学", "zf", "https://jw.example.edu.cn/")

    @Test
    fun policyEndsOnSuccessPausesOnRoundWideOutcomesAndRetriesRefusalsUpToItsLimit() {
        val policy = GrabRunPolicy(intervalMs = 10, maxAttempts = 3)
        val full = OperationResult(AcademicStatus.REJECTED, "所选教学班人数已满")
        // Success ends the run whatever the attempt number.
        assertEquals(GrabRunEvent.Success, policy.eventFor(OperationResult(AcademicStatus.SUCCESS, ""), 1))
        // A closed round pauses the run, and the event carries a fixed message even though the
        // result's message is blank.
        assertEquals(GrabRunEvent.Paused(AcademicStatus.ROUND_CLOSED, "当前不在选课时间"), policy.eventFor(OperationResult(AcademicStatus.ROUND_CLOSED, ""), 1))
        // Below the limit, a refusal waits with the server's message; at attempt 3, equal to
        // maxAttempts, the run is exhausted.
        assertEquals(GrabRunEvent.Waiting("所选教学班人数已满"), policy.eventFor(full, 2))
        assertEquals(GrabRunEvent.Exhausted, policy.eventFor(full, 3))
        // A maxAttempts of 0 sets no limit, so attempt 100 still waits.
        assertEquals(GrabRunEvent.Waiting("所选教学班人数已满"), GrabRunPolicy(10, 0).eventFor(full, 100))
    }

    @Test
    fun comparatorsPutTheBestMatchFirst() {
        val scores = listOf(80, 1000, 100)
        // Both comparators put the highest score first.
        assertEquals(listOf(1000, 100, 80), scores.map { MatchResult(Course(), it) }.sortedWith(MatchCourseResultComparator()).map { it.score })
        assertEquals(listOf(1000, 100, 80), scores.map { SmartMatchResult(Course(), it) }.sortedWith(SmartMatchResultComparator()).map { it.score })
    }

    @Test
    fun smartModeTakesTheBestNameAndTeacherMatchFromTheCourseList() {
        val service = Robolectric.buildService(GrabService::class.java).create().get()
        val list = listOf(
            row("高等数学（上）", "C101", "王老师", "XKKZ-10"),
            row("高等数学（上）", "C101B", "赵老师", "XKKZ-12"),
            row("高等数学（下）", "C102", "赵老师", "XKKZ-10"),
            row("大学物理", "C205", "孙老师", "XKKZ-10")
        )
        val exact = Course().apply { teacher = "赵老师" }
        // The target's name uses ASCII brackets and the rows use full-width ones, so the names are
        // compared without that difference. Of the two rows with that name, the teacher picks
        // C101B. Its course id and _xkkz_id are copied onto the target, and the match turns
        // useExactMatch off.
        match(service, "高等数学(上)", exact, list)
        assertEquals(listOf("C101B", "XKKZ-12", "false"), listOf(exact.courseId, exact._xkkz_id, exact.useExactMatch.toString()))

        val keywords = Course()
        // Keywords given in another order still find the row whose name contains them all.
        match(service, "物理 大学", keywords, list)
        assertEquals("C205", keywords.courseId)

        val none = Course()
        match(service, "体育", none, list)
        // With no match the target is left as it was: no course id, and useExactMatch still on.
        assertNull(none.courseId)
        assertTrue(none.useExactMatch)
    }

    @Test
    fun watchReportsAClassOnlyWithANewFreeSeat() {
        val service = Robolectric.buildService(GrabService::class.java).create().get()
        // A class first seen full (1 of 1) is not reported, while one first seen with a free seat
        // (58 of 60) is. The same numbers again are not reported.
        assertEquals(false, service.updateServiceFuzzySnapshotAndCheckChange("G301-01", 1, 1))
        assertEquals(true, service.updateServiceFuzzySnapshotAndCheckChange("C101-01", 58, 60))
        assertEquals(false, service.updateServiceFuzzySnapshotAndCheckChange("C101-01", 58, 60))
        // The full class gaining a seat is reported; the other class filling up is not.
        assertEquals(true, service.updateServiceFuzzySnapshotAndCheckChange("G301-01", 0, 1))
        assertEquals(false, service.updateServiceFuzzySnapshotAndCheckChange("C101-01", 60, 60))
    }

    /**
     * Builds one course-list row, whose class id is the course id followed by -01.
     */
    private fun row(name: String, id: String, teacher: String, xkkz: String) =
        JSONObject(mapOf("kcmc" to name, "kch_id" to id, "jxb_id" to "$id-01", "jsxm" to teacher, "kklxdm" to "10", "xkkz_id" to xkkz))

    private fun match(service: GrabService, name: String, target: Course, rows: List<JSONObject>) {
        val request = Request.Builder().url("http://127.0.0.1/").build()
        val reply = Response.Builder()
            .request(request)
            .protocol(Protocol.HTTP_1_1)
            .code(200)
            .message("OK")
            .body(JSONObject().put("tmpList", JSONArray(rows)).toString().toResponseBody("application/json".toMediaType()))
            .build()
        // The Call is created only to be passed in and is never executed, so no request leaves the
        // test.
        SmartModeMatchCallback(service, name, target, school).onResponse(OkHttpClient().newCall(request), reply)
    }
}
