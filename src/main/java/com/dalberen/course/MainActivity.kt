/*
 * Opens the signed-in part of the app. MainActivity sends a user with no account to LoginActivity;
 * otherwise it passes course-reminder intents to CourseReminderNavigation and renders MainScreen
 * on the saved startup page. MainScreen keeps the selected tab index, switches to the timetable
 * tab when a reminder id appears, and draws each tab's route or fragment inside a crossfade, with
 * the toast host, announcement dialog and session notice layered above. Settings actions lead to
 * signOut, which clears the login and restarts on the login screen, and to writeTermCalendar,
 * which saves the current term's calendar for the account.
 */
package com.dalberen.course

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.snap
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.fragment.compose.AndroidFragment
import com.dalberen.course.announcement.AnnouncementDialog
import com.dalberen.course.announcement.AnnouncementManager
import com.dalberen.course.fragment.CourseListFragment
import com.dalberen.course.fragment.PlaceholderFragment
import com.dalberen.course.manager.AppThemeCoordinator
import com.dalberen.course.manager.StartupPage
import com.dalberen.course.manager.StartupPagePreferences
import com.dalberen.course.manager.SessionState
import com.dalberen.course.manager.UserManager
import com.dalberen.course.schedule.CourseReminderNavigation
import com.dalberen.course.ui.route.GrabProRoute
import com.dalberen.course.ui.route.GradesRoute
import com.dalberen.course.ui.route.ScheduleRoute
import com.dalberen.course.ui.route.SettingsRoute
import com.dalberen.course.ui.route.settingsRouteItemsContent
import com.dalberen.course.ui.route.showScheduleSettings
import com.dalberen.course.login.SsoLogins
import com.dalberen.course.manager.ScheduleSettingsManager
import com.dalberen.course.schedule.ScheduleCacheStore
import com.dalberen.course.ui.system.GlassNavigationBar
import com.dalberen.course.ui.system.GlassToastHost
import com.dalberen.course.ui.system.GlassWindowHost
import com.dalberen.course.ui.system.SessionNoticeState
import com.dalberen.course.ui.theme.CourseSelectorTheme
import com.dalberen.course.ui.theme.MotionSpecs
import com.dalberen.course.ui.theme.NavigationMotionState

/**
 * The launcher activity: the main tabs, opening on the saved startup page.
 */
class MainActivity : FragmentActivity() {
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(AppThemeCoordinator.wrapContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // UserManager must be initialised before the account check below reads from it.
        UserManager.getInstance().init(this)
        // Nobody signed in: the login screen comes first, and opens the tabs after a login.
        if (UserManager.getInstance().account.isEmpty()) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }
        // The launch intent may come from a tapped course reminder; handing it over here lets
        // MainScreen react to the requested id.
        CourseReminderNavigation.INSTANCE.accept(intent)
        // The startup page is read once per creation, so a changed preference takes effect the
        // next time the activity is created.
        val startupPage = StartupPagePreferences.Companion(null).from(this).read()
        setContent {
            CourseSelectorTheme {
                MainScreen(startupPage)
            }
        }
    }

    /**
     * When the running activity is handed a new intent, such as a tapped reminder, it arrives here
     * instead of in onCreate and goes through the same hand-off.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        CourseReminderNavigation.INSTANCE.accept(intent)
    }
}

/**
 * The bottom tabs over the wallpaper, and the page of the selected one: each tab shows its route;
 * a tab whose screen isn't in the app yet shows the placeholder page with its title; a new
 * announcement shows once, and the app's toasts show above the tab bar. A tapped course reminder
 * opens the timetable, whose route opens the course's sheet by its reminder id.
 */
@Composable
fun MainScreen(startupPage: StartupPage) {
    val context = LocalContext.current
    val items = remember { BottomNavItem.Companion(null).entries }
    // rememberSaveable keeps the chosen tab across recreation such as rotation. The first value is
    // the index of the tab whose page matches the startup page.
    var selectedTab by rememberSaveable { mutableIntStateOf(items.indexOfFirst { it.page == startupPage }) }
    // Created once from the initial tab; its reduceMotion flag decides whether tab changes animate
    // or switch at once with snap().
    val navigationMotion = remember { NavigationMotionState(selectedTab) }
    val reminderId = CourseReminderNavigation.INSTANCE.requestedId
    // Keyed on the requested id, so each new reminder switches to the timetable tab once; a null
    // id leaves the current tab alone.
    LaunchedEffect(reminderId) {
        if (reminderId != null) selectedTab = items.indexOf(BottomNavItem.Schedule.INSTANCE)
    }
    GlassWindowHost {
        Scaffold(
            containerColor = Color.Transparent,
            bottomBar = {
                GlassNavigationBar(
                    items = items,
                    selectedTab = selectedTab,
                    onTabSelect = { selectedTab = it },
                    navigationMotion = navigationMotion,
                    modifier = Modifier.navigationBarsPadding()
                )
            }
        ) { padding ->
            Crossfade(
                targetState = selectedTab,
                modifier = Modifier.padding(padding),
                animationSpec = if (navigationMotion.reduceMotion) snap() else MotionSpecs.tabTransition(),
                label = "tab"
            ) { tab ->
                when (items[tab]) {
                    // The courses tab is a Fragment hosted in Compose, while the other known tabs
                    // are composable routes.
                    BottomNavItem.Courses.INSTANCE -> AndroidFragment<CourseListFragment>(modifier = Modifier.fillMaxSize())
                    BottomNavItem.Grab.INSTANCE -> GrabProRoute(modifier = Modifier.fillMaxSize())
                    BottomNavItem.Schedule.INSTANCE -> ScheduleRoute(modifier = Modifier.fillMaxSize())
                    BottomNavItem.Grades.INSTANCE -> GradesRoute(modifier = Modifier.fillMaxSize())
                    // Settings gets its actions from here: schedule settings re-save the term
                    // calendar after a change, and both sign-out and the school picker go through
                    // signOut.
                    BottomNavItem.Settings.INSTANCE -> SettingsRoute(
                        onScheduleSettings = { showScheduleSettings(context) { writeTermCalendar(context) } },
                        onSignOut = { signOut(context) },
                        selectSchoolItems = { dismiss -> settingsRouteItemsContent(SsoLogins.schools, context, ::signOut, dismiss) },
                        surveyAccount = UserManager.getInstance().currentAccountStorageKey
                    )
                    else -> AndroidFragment<PlaceholderFragment>(
                        modifier = Modifier.fillMaxSize(),
                        arguments = bundleOf("title" to items[tab].label)
                    )
                }
            }
        }
        // Drawn after the Scaffold so toasts appear above the page, and raised 80 dp from the
        // bottom edge so they clear the tab bar.
        Box(Modifier.fillMaxSize().navigationBarsPadding(), contentAlignment = Alignment.BottomCenter) {
            GlassToastHost(Modifier.padding(bottom = 80.dp))
        }
        // Both dialogs are composed inside the window host and decide for themselves when to show.
        NewAnnouncementDialog()
        SessionNotice()
    }
}

/**
 * Shows the newest announcement of the backend once: closing it marks it seen, and it stays in
 * the announcement history.
 */
@Composable
private fun NewAnnouncementDialog() {
    val context = LocalContext.current
    var announcement by remember { mutableStateOf<AnnouncementManager.Announcement?>(null) }
    // Runs once, when this composable first enters composition; any failure while loading is
    // swallowed, so no dialog appears.
    LaunchedEffect(Unit) {
        announcement = runCatching { AnnouncementManager.latestUnseen(context) }.getOrNull()
    }
    announcement?.let { shown ->
        AnnouncementDialog(shown) {
            // The announcement is marked seen before the state is cleared, so the same one is not
            // offered again.
            AnnouncementManager.markSeen(context, shown)
            announcement = null
        }
    }
}

/**
 * Tells a signed-in user, once per session, that the academic system no longer accepts the
 * session and renewing it failed.
 */
@Composable
private fun SessionNotice() {
    val notice = remember { SessionNoticeState() }
    // Both the session state and the activity's lifecycle are collected, so a change in either one
    // re-runs the effect below.
    val sessionState = UserManager.getInstance().sessionState.state.collectAsState().value as SessionState
    val lifecycle = LocalLifecycleOwner.current.lifecycle.currentStateFlow.collectAsState().value
    // Only RESUMED counts as the user being active, so the notice waits until the screen is in the
    // foreground.
    val userActive = lifecycle.isAtLeast(Lifecycle.State.RESUMED)
    LaunchedEffect(sessionState, userActive) {
        // allowShow is false once the account has been cleared, for example after signing out.
        notice.update(sessionState, userActive, allowShow = UserManager.getInstance().account.isNotEmpty())
    }
    val snapshot = notice.state.collectAsState().value
    val token = snapshot.token
    // The dialog needs a token, and dismissing it passes that token back so SessionNoticeState can
    // tell which notice was closed.
    if (snapshot.visible && token != null) {
        AlertDialog(
            onDismissRequest = { notice.dismiss(token) },
            title = { Text("登录已失效") },
            text = { Text("登录已失效，请重新登录") },
            confirmButton = { TextButton(onClick = { notice.dismiss(token) }) { Text("确定") } }
        )
    }
}

/** Signs the account out and opens the login screen in place of the tabs. */
private fun signOut(context: Context) {
    // Login state is cleared before the new task starts, so LoginActivity opens with no signed-in
    // account.
    UserManager.getInstance().clearLoginState()
    // NEW_TASK allows starting from a context that is not an activity, and CLEAR_TASK removes the
    // tabs from the back stack.
    context.startActivity(
        Intent(context, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    )
}

/** After the schedule settings changed, the signed-in account's current term takes the new start date. */
private fun writeTermCalendar(context: Context) {
    val users = UserManager.getInstance()
    // Without a current school, or without a cached current term for this account, nothing is
    // written.
    val school = users.currentSchool ?: return
    val term = ScheduleCacheStore(context).currentTerm(users.account, school.id) ?: return
    ScheduleSettingsManager.getInstance().writeCalendar(users.currentAccountStorageKey, term.id)
}
