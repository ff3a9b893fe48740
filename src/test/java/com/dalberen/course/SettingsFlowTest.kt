/*
 * Drives settings flows through MainActivity under Robolectric, against a BackendServer stub that
 * is installed before each test and closed after it. A session is started so the tabs show.
 * Helpers wait for text to appear and open a settings row from the tab bar. Several tests launch
 * the activity twice, to check that a choice or a dismissal was stored and is read back at the
 * next start. The stub's lists and review call set up the announcement, adaptation-request and
 * survey states that the screens show.
 */
package com.dalberen.course

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dalberen.course.manager.AppearanceSettingsManager
import com.dalberen.course.manager.UserManager
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.BackendServer

/** The settings tab and the backend features, run from MainActivity against the stub backend. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class SettingsFlowTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * A fresh stub per test, so announcements, surveys and requests don't carry over between
     * tests.
     */
    private lateinit var backend: BackendServer

    @Before
    fun startBackend() {
        backend = BackendServer().install()
        UserManager.getInstance().init(ApplicationProvider.getApplicationContext())
        UserManager.getInstance().startSession("2023001", "JSESSIONID=1", "张三", null)
    }

    @After
    fun stopBackend() = backend.close()

    /**
     * Waits up to 10 seconds for any node, merged or not, whose text contains the given text;
     * substring matching also finds words inside longer or formatted text.
     */
    private fun ComposeTestRule.awaitText(text: String) = waitUntil(10_000) {
        onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun ComposeTestRule.openSettingsRow(row: String) {
        onNodeWithText("设置").performClick()
        awaitText(row)
        // Scrolled to first, because the row may lie below the visible part of the list.
        onNodeWithText(row).performScrollTo().performClick()
    }

    @Test
    fun choosingASchoolSignsOutToTheLoginScreen() {
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.openSettingsRow("\u9009\u62e9\u5b66\u6821")
            rule.awaitText("浙江工业大学")
            rule.onNodeWithText("浙江工业大学").performClick()
            rule.waitForIdle()
            // An empty account means the choice signed the user out, while the new school stays
            // current.
            assertEquals("", UserManager.getInstance().account)
            assertEquals("zjut", UserManager.getInstance().currentSchool?.id)
            // Read from the application's shadow, which records the activities started during the
            // test.
            val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
            assertEquals(LoginActivity::class.java.name, started.component!!.className)
        }
    }

    @Test
    fun changedStartupPageOpensThatTabAtTheNextStart() {
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.openSettingsRow("启动页面")
            rule.awaitText("下次打开应用时显示的页面")
            // These labels also name tabs, so onLast reaches the option in the picker rather than
            // the tab.
            rule.onAllNodesWithText("选课").onLast().performClick()
            rule.waitForIdle()
            rule.onAllNodesWithText("成绩").onLast().performClick()
            rule.onNodeWithText("完成").performClick()
        }
        // A second launch reads the stored startup page, so the grades tab opens first.
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.onNodeWithText("登录后可查看成绩与考试").assertIsDisplayed()
        }
    }

    @Test
    fun newAnnouncementShowsOnceThenStandsInTheHistory() {
        // Adds a markdown warning announcement for the stub to serve at startup.
        backend.announcements += BackendServer.Announcement("a1", "选课系统维护通知", "**周六**停机维护", contentType = "markdown", type = "warning")
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.awaitText("选课系统维护通知")
            rule.onNodeWithText("确认").performClick()
            rule.waitForIdle()
            // Confirming dismisses the dialog, so no node carries the title afterwards.
            assertEquals(0, rule.onAllNodesWithText("选课系统维护通知").fetchSemanticsNodes().size)
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.openSettingsRow("公告历史")
            rule.awaitText("选课系统维护通知")
            // The dialog does not come back: the title stands once, in the history.
            assertEquals(1, rule.onAllNodesWithText("选课系统维护通知").fetchSemanticsNodes().size)
            // The body is found by substring, whatever markdown surrounds it.
            rule.awaitText("周六")
        }
    }

    @Test
    fun sentAdaptationRequestShowsInTheHistoryWithTheBackendStatus() {
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.openSettingsRow("学校适配申请")
            rule.awaitText("北京化工大学")
            // Fields are picked by their position in the form: 0 takes the school name, 1 the
            // system address and 5 the contact.
            val fields = rule.onAllNodes(hasSetTextAction())
            fields[0].performTextInput("示例大学")
            fields[1].performTextInput("https://jw.example.edu")
            fields[5].performTextInput("qq 10001")
            rule.onNodeWithText("提交申请").performClick()
            rule.awaitText("申请记录")
            rule.awaitText("已提交")
            rule.onNodeWithText("示例大学").assertExists()
            // The stub marks the one stored request as ADAPTING with a reply; the screen learns of
            // this only on refresh.
            backend.review(backend.requests.keys.single(), "ADAPTING", "正在分析登录流程")
            rule.onNodeWithContentDescription("刷新").performClick()
            // The status and the reply appear as the screen labels them.
            rule.awaitText("适配中")
            rule.awaitText("回复：正在分析登录流程")
        }
    }

    @Test
    fun surveyPageOpens() {
        backend.surveys += BackendServer.Survey("s1", "课表满意度调查", "两分钟")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            rule.openSettingsRow("问卷")
            rule.awaitText("课表满意度调查")
            rule.onNodeWithText("课表满意度调查").performClick()
            var started: android.content.Intent? = null
            // Tapping the survey starts a new activity; its intent is taken from the activity's
            // shadow and launched directly.
            scenario.onActivity { started = shadowOf(it).nextStartedActivity }
            assertEquals(SurveyWebViewActivity::class.java.name, started!!.component!!.className)
            ActivityScenario.launch<SurveyWebViewActivity>(started).use { survey ->
                rule.awaitText("课表满意度调查")
                // The overflow menu offers copy and share, and opening in a browser must fire a
                // view intent.
                rule.onNodeWithContentDescription("更多").performClick()
                rule.onNodeWithText("复制问卷链接").assertExists()
                rule.onNodeWithText("分享问卷").assertExists()
                rule.onNodeWithText("在浏览器打开").performClick()
                survey.onActivity {
                    val view = shadowOf(it).nextStartedActivity
                    // The browser intent carries the stub's survey address: baseUrl plus
                    // /surveys/s1.
                    assertEquals("${backend.baseUrl}/surveys/s1", view.dataString)
                }
            }
        }
    }

    /** With the native graphics the start uses to draw its screenshot. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pictureWallpaperIsReadBackAtTheNextStart() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val picture = File(app.cacheDir, "picked.png")
        // Writes a 40×30 red PNG to the cache as the picked picture.
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The pick must report success.
        assertTrue(AppearanceSettingsManager.selectImage(Uri.fromFile(picture)))
        // The next start of the app reads the stored picture back.
        AppearanceSettingsManager.initialize(app)
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.onNodeWithText("课表").assertExists()
            // A width of 40 shows that the light wallpaper came back from storage at the picked
            // size.
            assertEquals(40, AppearanceSettingsManager.style.lightImage?.bitmap?.width)
        }
    }
}
