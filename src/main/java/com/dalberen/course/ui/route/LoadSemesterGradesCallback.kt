/*
 * Handles the reply to one semester's grade request. It drops stale replies and treats a login
 * page as an expired cookie. Otherwise it parses the grade JSON, then either publishes an empty
 * result or passes the grades to SemesterGradesCallback for a course-list fetch. UI state changes
 * go through the gate for the ticket's account.
 */
package com.dalberen.course.ui.route

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import com.dalberen.course.manager.SessionRequestGate
import com.dalberen.course.manager.SessionRequestTicket
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.network.CourseApiClient
import com.dalberen.course.ui.screen.GradeItemUi
import com.dalberen.course.ui.system.GlassToaster
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/** 按学期拉取成绩列表回调：解析 → 请求课程列表。 */
class LoadSemesterGradesCallback(
    private val ticket: SessionRequestTicket,
    private val semesterIsLoading: MutableState<Boolean>,
    private val requests: SessionRequestGate,
    private val school: SchoolConfig,
    private val requestSemester: String,
    private val semesterGrades: MutableState<List<GradeItemUi>>,
    private val semesterLoaded: MutableState<Boolean>,
    private val context: Context,
    private val currentSemester: MutableState<String>,
) : Callback {

    /**
     * Clears loading and shows the exception message; the grade list and loaded flag keep their
     * old values.
     */
    override fun onFailure(call: Call, e: IOException) {
        requests.runOnUiThreadForAccount(ticket) {
            semesterIsLoading.value = false
            GlassToaster.show("加载失败：" + e.message)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        // A missing body becomes an empty string, which then goes to the login check and parser.
        val raw = (response.body?.string() ?: "")
        Log.e("GradesRoute", "GRADE_RAW_800: " + raw.take(800))
        // Stale replies stop here, after logging and before any state change.
        if (!requests.isCurrent(ticket)) return
        if (isLoginPageHtml(raw)) {
            requests.runOnUiThreadForAccount(ticket) {
                semesterIsLoading.value = false
            }
            CourseApiClient.getInstance().notifyCookieExpired(ticket.session)
            return
        }

        val list = GradesLogic.parseGradesJson(raw)
        // An empty parse still marks the semester loaded, so the screen shows no grades rather
        // than a spinner.
        if (list.isEmpty()) {
            requests.runOnUiThreadForAccount(ticket) {
                semesterIsLoading.value = false
                semesterGrades.value = emptyList()
                semesterLoaded.value = true
            }
            return
        }
        // The loading flag stays set here for SemesterGradesCallback to settle.
        CourseApiClient.getInstance().fetchGradeCourseList(
            school, requestSemester,
            SemesterGradesCallback(
                ticket,
                list, context, semesterIsLoading, semesterGrades, semesterLoaded, currentSemester, requests, school, requestSemester,
            ),
        )
    }
}
