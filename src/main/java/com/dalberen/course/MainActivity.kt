package com.dalberen.course

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.snap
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.fragment.compose.AndroidFragment
import com.dalberen.course.fragment.CourseListFragment
import com.dalberen.course.fragment.PlaceholderFragment
import com.dalberen.course.manager.AppThemeCoordinator
import com.dalberen.course.manager.StartupPage
import com.dalberen.course.manager.StartupPagePreferences
import com.dalberen.course.manager.SessionState
import com.dalberen.course.manager.UserManager
import com.dalberen.course.schedule.CourseReminderNavigation
import com.dalberen.course.ui.route.GrabProRoute
import com.dalberen.course.ui.system.GlassNavigationBar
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
        UserManager.getInstance().init(this)
        CourseReminderNavigation.INSTANCE.accept(intent)
        val startupPage = StartupPagePreferences.Companion(null).from(this).read()
        setContent {
            CourseSelectorTheme {
                MainScreen(startupPage)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        CourseReminderNavigation.INSTANCE.accept(intent)
    }
}

/**
 * The bottom tabs and the page of the selected one: the course list, grabbing, and for a tab
 * whose screen isn't in the app yet the placeholder page with its title. A tapped course reminder opens the timetable, where the
 * course is looked up by its reminder id.
 */
@Composable
fun MainScreen(startupPage: StartupPage) {
    val items = remember { BottomNavItem.Companion(null).entries }
    var selectedTab by rememberSaveable { mutableIntStateOf(items.indexOfFirst { it.page == startupPage }) }
    val navigationMotion = remember { NavigationMotionState(selectedTab) }
    val reminderId = CourseReminderNavigation.INSTANCE.requestedId
    LaunchedEffect(reminderId) {
        if (reminderId != null) selectedTab = items.indexOf(BottomNavItem.Schedule.INSTANCE)
    }
    Scaffold(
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
                BottomNavItem.Courses.INSTANCE -> AndroidFragment<CourseListFragment>(modifier = Modifier.fillMaxSize())
                BottomNavItem.Grab.INSTANCE -> GrabProRoute(modifier = Modifier.fillMaxSize())
                else -> AndroidFragment<PlaceholderFragment>(
                    modifier = Modifier.fillMaxSize(),
                    arguments = bundleOf("title" to items[tab].label)
                )
            }
        }
    }
    SessionNotice()
}

/**
 * Tells a signed-in user, once per session, that the academic system no longer accepts the
 * session and renewing it failed.
 */
@Composable
private fun SessionNotice() {
    val notice = remember { SessionNoticeState() }
    val sessionState = UserManager.getInstance().sessionState.state.collectAsState().value as SessionState
    val lifecycle = LocalLifecycleOwner.current.lifecycle.currentStateFlow.collectAsState().value
    val userActive = lifecycle.isAtLeast(Lifecycle.State.RESUMED)
    LaunchedEffect(sessionState, userActive) {
        notice.update(sessionState, userActive, allowShow = UserManager.getInstance().account.isNotEmpty())
    }
    val snapshot = notice.state.collectAsState().value
    val token = snapshot.token
    if (snapshot.visible && token != null) {
        AlertDialog(
            onDismissRequest = { notice.dismiss(token) },
            title = { Text("登录已失效") },
            text = { Text("登录已失效，请重新登录") },
            confirmButton = { TextButton(onClick = { notice.dismiss(token) }) { Text("确定") } }
        )
    }
}
