/*
 * Loads the selected-course list for one school and account on the IO dispatcher, keyed on the
 * current session token and a local revision counter. It hands the list, loading flag, error text
 * and drop state to SelectedCoursesScreen. A drop sets the dropping flag and runs
 * AcademicSelectedCoursesRouteAction in the composition's scope, passing it the session holder,
 * the revision counter and the dropping flag.
 */
package com.dalberen.course.ui.route

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.dalberen.course.manager.SessionState
import com.dalberen.course.manager.UserManager
import com.dalberen.course.model.Course
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.ui.screen.SelectedCoursesScreen
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The student's selected courses, read from the academic system, with dropping; the list is read
 * again after each drop and whenever the session changes.
 */
@Composable
fun SelectedCoursesRoute(school: SchoolConfig, account: String, onBack: () -> Unit, modifier: Modifier = Modifier) {
    val sessions = UserManager.getInstance().sessionState
    // Collecting the state recomposes on every session change, and the token read here is one of
    // the keys of the effect below.
    val session = (sessions.state.collectAsState().value as SessionState).token
    val scope = rememberCoroutineScope()
    val revision = remember { mutableIntStateOf(0) }
    val dropping = remember { mutableStateOf(false) }
    var courses by remember { mutableStateOf<List<Course>>(emptyList()) }
    var isLoading by remember { mutableStateOf(true) }
    var message by remember { mutableStateOf("") }
    // A new token or a changed revision cancels the running load and starts a fresh one.
    LaunchedEffect(session, revision.intValue) {
        isLoading = true
        try {
            courses = withContext(Dispatchers.IO) { selectedCoursesLoaded(school, account, session) }
            message = ""
        } catch (cancelled: CancellationException) {
            // Rethrown so that a load cancelled by a key change, or by leaving the composition, is
            // not shown as an error.
            throw cancelled
        } catch (error: Exception) {
            // On failure the previous list stays on screen, and the fixed text is used only when
            // the exception carries no message.
            message = error.message ?: "已选课程加载失败"
        } finally {
            isLoading = false
        }
    }
    // onDrop sets the dropping flag before the coroutine starts, so the screen gets it on the next
    // recomposition whether or not the action has begun.
    SelectedCoursesScreen(
        courses = courses,
        isLoading = isLoading,
        message = message,
        dropping = dropping.value,
        onDrop = { course ->
            dropping.value = true
            scope.launch { AcademicSelectedCoursesRouteAction(sessions, session, school, account, course, revision, dropping)() }
        },
        onBack = onBack,
        modifier = modifier
    )
}
