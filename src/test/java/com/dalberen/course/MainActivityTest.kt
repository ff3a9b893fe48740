/*
 * Launches MainActivity under Robolectric with a signed-in session and checks which tab each start
 * opens. It covers the saved startup page, the timetable when a reminder extra is present, and the
 * first tab when the saved value is unknown. Each tab is recognised by the placeholder text it
 * shows.
 */
package com.dalberen.course

import android.content.Context
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dalberen.course.manager.StartupPage
import com.dalberen.course.manager.StartupPagePreferences
import com.dalberen.course.schedule.CourseReminderNavigation
import com.dalberen.course.manager.UserManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * An empty rule is used because ActivityScenario launches the activity, and the rule finds
     * that activity's Compose content.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /** The tabs are for a signed-in user; a new one is sent to the login screen. */
    @Before
    fun signIn() {
        UserManager.getInstance().init(ApplicationProvider.getApplicationContext())
        // Started before every test, so each launch sees the same account.
        UserManager.getInstance().startSession("2023001", "JSESSIONID=1", "张三", null)
    }

    /**
     * Walks the view tree from the decor view, gathering TextView texts; single throws unless
     * exactly one of them is non-blank.
     */
    private fun placeholderTitle(scenario: ActivityScenario<MainActivity>): String {
        var title = ""
        scenario.onActivity { activity ->
            val texts = mutableListOf<String>()
            fun collect(view: android.view.View) {
                if (view is android.widget.TextView) texts += view.text.toString()
                if (view is android.view.ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
            }
            collect(activity.window.decorView)
            title = texts.single { it.isNotBlank() }
        }
        return title
    }

    @Test
    fun startsOnTheSavedPageAndSwitchesTabs() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Written before launch, because the activity reads the startup page as it starts.
        StartupPagePreferences.Companion(null).from(context).write(StartupPage.Grades)
        ActivityScenario.launch(MainActivity::class.java).use {
            // All five tab labels must be on screen.
            for (label in listOf("选课", "抢课", "课表", "成绩", "设置")) {
                rule.onNodeWithText(label).assertIsDisplayed()
            }
            rule.onNodeWithText("登录后可查看成绩与考试").assertIsDisplayed()
            rule.onNodeWithText("课表").performClick()
            rule.waitForIdle()
            rule.onNodeWithText("登录后可查看课表").assertIsDisplayed()
        }
    }

    @Test
    fun tappedReminderOpensTheTimetable() {
        // The reminder id alone is enough to open the timetable tab.
        val intent = android.content.Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("course_reminder_id", "course-1")
        ActivityScenario.launch<MainActivity>(intent).use {
            rule.onNodeWithText("登录后可查看课表").assertIsDisplayed()
        }
        CourseReminderNavigation.INSTANCE.consume()
    }

    @Test
    fun unknownSavedPageOpensTheFirstTab() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Stores an unknown value; commit writes it synchronously, before the launch.
        context.getSharedPreferences("app_prefs", 0).edit().putString("startup_page", "gone").commit()
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.onNodeWithText("请先登录教务系统").assertIsDisplayed()
        }
    }
}
