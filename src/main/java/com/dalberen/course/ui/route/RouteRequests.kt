package com.dalberen.course.ui.route

import android.os.Handler
import android.os.Looper
import com.dalberen.course.academic.AcademicHtml
import com.dalberen.course.manager.SessionRequestGate
import com.dalberen.course.manager.SessionRequestTicket

/**
 * Helpers the routes share for their network callbacks: handing a reply's state change to the
 * main thread only while its request is still the current one, and telling the academic system's
 * login page from a data reply.
 */
private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/**
 * Runs [block] on the main thread if [ticket] is still current in [requests] when it gets there:
 * a reply of another account, an older session or a superseded request changes nothing.
 */
fun runOnUiThreadForAccount(requests: SessionRequestGate, ticket: SessionRequestTicket, block: () -> Unit) {
    mainHandler.post {
        if (requests.isCurrent(ticket)) block()
    }
}

/** The same as [runOnUiThreadForAccount], called on the gate. */
@JvmName("runOnUiThreadForTicket")
fun SessionRequestGate.runOnUiThreadForAccount(ticket: SessionRequestTicket, block: () -> Unit) {
    runOnUiThreadForAccount(this, ticket, block)
}

/** True when the academic system answered with its login page: the session cookie has expired. */
fun isLoginPageHtml(body: String): Boolean = AcademicHtml.isLoginPage(body)
