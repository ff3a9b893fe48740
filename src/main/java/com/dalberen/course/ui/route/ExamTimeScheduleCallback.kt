/*
 * Handles the exam-time request of the exam schedule load, the counterpart of the exam-info
 * callback; both share the remaining counter, the timeItems and infoItems holders and the UI
 * states passed in. Every outcome ends in one loadExamScheduleTryFinish call with that shared
 * state, and this callback never writes infoItems or the exam list itself, only clearing the
 * loading flag on a login page.
 */
package com.dalberen.course.ui.route

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dalberen.course.manager.SessionRequestGate
import com.dalberen.course.manager.SessionRequestTicket
import com.dalberen.course.network.CourseApiClient
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ExamTimeScheduleCallback(
    private val remaining: AtomicInteger,
    private val timeItems: Ref.ObjectRef<List<ExamTime>?>,
    private val infoItems: Ref.ObjectRef<List<AppExam>?>,
    private val ticket: SessionRequestTicket,
    private val examIsLoading: MutableState<Boolean>,
    private val examList: MutableState<List<AppExam>>,
    private val examsLoaded: MutableState<Boolean>,
    private val requests: SessionRequestGate,
    private val examSemester: MutableState<String>,
    private val context: Context,
    private val xnm: String,
    private val termNum: String
) : Callback {

    /**
     * On failure timeItems keeps whatever it held, and the shared finishing call still runs.
     */
    override fun onFailure(call: Call, e: IOException) {
        loadExamScheduleTryFinish(
            remaining,
            timeItems,
            infoItems,
            ticket,
            examIsLoading,
            examList,
            examsLoaded,
            requests,
            examSemester,
            context,
        )
    }

    override fun onResponse(call: Call, response: Response) {
        val body = response.body?.string().orEmpty()
        // The login page came back instead of data: clear the loading flag on the UI side, report
        // the expired cookie for ticket.session, and skip parsing.
        if (isLoginPageHtml(body)) {
            runOnUiThreadForAccount(requests, ticket) { examIsLoading.value = false }
            CourseApiClient.getInstance().notifyCookieExpired(ticket.session)
            loadExamScheduleTryFinish(
                remaining,
                timeItems,
                infoItems,
                ticket,
                examIsLoading,
                examList,
                examsLoaded,
                requests,
                examSemester,
                context,
            )
            return
        }
        // The xnm and termNum given to the constructor go to the parser along with the raw body.
        timeItems.element = GradesLogic.parseExamTimeJson(body, xnm, termNum)
        loadExamScheduleTryFinish(
            remaining,
            timeItems,
            infoItems,
            ticket,
            examIsLoading,
            examList,
            examsLoaded,
            requests,
            examSemester,
            context,
        )
    }
}
