/*
 * Handles the exam-info request of the exam schedule load; a twin callback handles the exam-time
 * request, and both share the remaining counter, the timeItems and infoItems holders and the UI
 * states passed in. Every outcome, whether a failure, a login page or parsed data, ends in one
 * call to loadExamScheduleTryFinish with that same shared state.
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

class ExamInfoScheduleCallback(
    private val remaining: AtomicInteger,
    private val timeItems: Ref.ObjectRef<List<ExamTime>?>,
    private val infoItems: Ref.ObjectRef<List<AppExam>?>,
    private val ticket: SessionRequestTicket,
    private val examIsLoading: MutableState<Boolean>,
    private val examList: MutableState<List<AppExam>>,
    private val examsLoaded: MutableState<Boolean>,
    private val requests: SessionRequestGate,
    private val examSemester: MutableState<String>,
    private val context: Context
) : Callback {

    /**
     * A network failure leaves infoItems as it was but still takes the same finishing call as a
     * success.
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
        // A missing body becomes an empty string, which then goes through the login check below.
        val body = response.body?.string().orEmpty()
        // A login page means the session cookie expired: the loading flag is cleared through
        // runOnUiThreadForAccount, the client is told about ticket.session, and nothing is parsed.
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
        infoItems.element = GradesLogic.parseExamJson(body)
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
