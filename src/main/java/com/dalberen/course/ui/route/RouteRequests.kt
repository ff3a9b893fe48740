/*
 * Gives the routes the signed-in session and school, a placeholder screen for signed-out users,
 * and a way to apply network replies on the main thread only while their ticket holds. Callbacks
 * post through one main-looper handler that is built on first use. The currency check runs when
 * the posted block runs, not when it is posted.
 */
package com.dalberen.course.ui.route

import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dalberen.course.academic.AcademicHtml
import com.dalberen.course.manager.SessionRequestGate
import com.dalberen.course.manager.SessionRequestTicket
import com.dalberen.course.manager.SessionState
import com.dalberen.course.manager.SessionToken
import com.dalberen.course.manager.UserManager
import com.dalberen.course.model.SchoolConfig

/**
 * Helpers the routes share: the signed-in session and school they load for, what they show while
 * nobody is signed in, and for their network callbacks handing a reply's state change to the main
 * thread only while its request is still the current one, and telling the academic system's login
 * page from a data reply.
 */
private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/**
 * Runs [block] on the main thread if [ticket] is still current in [requests] when it gets there:
 * a reply of another account, an older session or a superseded request changes nothing.
 */
fun runOnUiThreadForAccount(requests: SessionRequestGate, ticket: SessionRequestTicket, block: () -> Unit) {
    // The check sits inside the posted block, so a ticket superseded in the gap between posting
    // and running is still dropped.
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

/** The signed-in account's live session; every sign-in, renewal and sign-out replaces it. */
@Composable
internal fun collectSession(): SessionToken =
    (UserManager.getInstance().sessionState.state.collectAsState().value as SessionState).token

/** The school of the account signed in under [session]; null while nobody is signed in. */
@Composable
internal fun rememberSignedInSchool(session: SessionToken): SchoolConfig? {
    val users = UserManager.getInstance()
    // Remembered per session, so the school is read once per sign-in; an empty account gives null
    // even when a school is set.
    return remember(session) { users.currentSchool?.takeIf { users.account.isNotEmpty() } }
}

/** What a route shows in place of its screen while nobody is signed in. */
@Composable
internal fun SignInNotice(text: String, modifier: Modifier) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(text = text, style = MaterialTheme.typography.bodyLarge)
    }
}
