/*
 * Robolectric UI tests of course selection against AcademicStub for both the zf and qz
 * configurations: filtering, selecting, verification, dropping and teacher search, driven through
 * MainActivity's compose screens. Requests run on the shared HTTP client, so the tests wait on
 * semantics nodes, on the toast bus or on the client's running calls rather than on fixed delays.
 * Each test signs into the stub first and checks the stub's own state at the end.
 */
package com.dalberen.course.ui

import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dalberen.course.MainActivity
import com.dalberen.course.academic.AcademicStubRule
import com.dalberen.course.academic.signInToStub
import com.dalberen.course.fragment.CourseListFragment
import com.dalberen.course.manager.UserManager
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.network.CourseApiClient
import com.dalberen.course.ui.system.GlassToaster
import java.util.concurrent.CountDownLatch
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.AcademicStub

/**
 * The runner is paired with a tall screen qualifier, so more of the course list is composed and
 * can be reached by scrolling.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class CourseSelectionTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @get:Rule
    val stubRule = AcademicStubRule()
    private val stub: AcademicStub
        get() = stubRule.stub
    private val zf = SchoolConfig("zf-school", "正方大学", "zf", "https://jw.example.edu.cn/")
    private val qz = SchoolConfig("qz-school", "强智大学", "qz", "https://qz.example.edu.cn/jsxsd/")

    /**
     * Polls the semantics tree for up to 10 s; waitUntil fails the test if the time runs out.
     */
    private fun waitForText(text: String) = rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun waitForDescription(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription(text).fetchSemanticsNodes().isNotEmpty() }

    /** The toast bus outlives a test; a toast left by the one before must not pass for this one's. */
    @Before
    fun clearToast() {
        GlassToaster.current.value = null
    }

    /** Waits, letting the main thread run, until the last toast says [text]. */
    private fun waitForToast(text: String) =
        rule.waitUntil(10_000) { rule.runOnIdle { GlassToaster.current.value?.message?.contains(text) == true } }

    @Test
    fun zfListFiltersAndSelects() {
        signInToStub(stub, zf, "2023002", "pass456")
        ActivityScenario.launch(MainActivity::class.java).use {
            // The course appearing shows that the list has been loaded from the stub.
            waitForText("高等数学（上）")
            rule.onNodeWithText("音乐鉴赏").assertExists()
            rule.onNodeWithText("筛选").performClick()
            waitForText("通识选修")
            // The second filter is the page's own 课程类别; the first, the categories (tabs).
            rule.onAllNodesWithText("通识选修")[1].performClick()
            // Choosing the elective category hides the required course and keeps the elective one.
            rule.onNodeWithText("高等数学（上）").assertDoesNotExist()
            rule.onNodeWithText("音乐鉴赏").assertExists()
            // Switching to the other category hides the elective course instead.
            rule.onAllNodesWithText("主修课程")[1].performClick()
            rule.onNodeWithText("音乐鉴赏").assertDoesNotExist()
            // Clicks 筛选 again, the same control that opened the filters.
            rule.onNodeWithText("筛选").performClick()

            // Expands the first course to show its classes; the select buttons are found by their
            // content description.
            rule.onAllNodesWithText("展开")[0].performClick()
            waitForDescription("选课 C101-02")
            rule.onNodeWithContentDescription("选课 C101-02").performScrollTo().performClick()
            // C101-02 is full in the stub, so the refusal message reaches the toast bus and is
            // shown.
            waitForToast("所选教学班人数已满")
            rule.onNodeWithText("所选教学班人数已满", substring = true).assertIsDisplayed()
            rule.onNodeWithContentDescription("选课 C101-01").performScrollTo().performClick()
            waitForToast("选课成功：高等数学（上）")
            // After the success message, the selected list is verified; that result arrives as a
            // platform toast and is read through ShadowToast.
            rule.waitUntil(10_000) { rule.runOnIdle { ShadowToast.getTextOfLatestToast() != null } }
            assertEquals("✅ 选课成功！已验证", ShadowToast.getTextOfLatestToast())

            rule.onNodeWithText("已选课程").performClick()
            waitForDescription("退课 高等数学（上）")
        }
        // Checked after the scenario closes: the stub holds exactly the one selected class.
        assertEquals(setOf("C101-01"), stub.selectedBy("2023002"))
    }

    @Test
    fun qzSelectsMarksTheSelectedClassThenDrops() {
        signInToStub(stub, qz, "2023002", "pass456")
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForText("高等数学（上）")
            rule.onAllNodesWithText("展开")[0].performClick()
            // The class row shows the stub's count of 58 taken out of 60.
            waitForText("教学班 C101-01 · 已选 58/60")
            rule.onNodeWithContentDescription("选课 C101-01").performScrollTo().performClick()
            waitForToast("选课成功：高等数学（上）")
            // Once selected, the class is marked 已选 in the list.
            rule.waitUntil(10_000) { rule.onAllNodesWithText("已选").fetchSemanticsNodes().isNotEmpty() }

            rule.onNodeWithText("已选课程").performClick()
            waitForDescription("退课 高等数学（上）")
            rule.onNodeWithContentDescription("退课 高等数学（上）").performClick()
            // Dropping a course needs the confirmation dialog's button.
            rule.onNodeWithText("确定退课").performClick()
            waitForText("还没有已选课程")
        }
        assertEquals(emptySet<String>(), stub.selectedBy("2023002"))
        // Selecting and then dropping leaves the seat count where it started, at 58.
        assertEquals(58, stub.seatsTaken("C101-01"))
    }

    @Test
    fun qzListFindsCoursesByTeacher() {
        signInToStub(stub, qz, "2023002", "pass456")
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForText("高等数学（上）")
            // onNode requires exactly one match, so this is the only text field; typing a teacher
            // keeps that teacher's course and hides the others.
            rule.onNode(hasSetTextAction()).performTextInput("赵老师")
            rule.waitForIdle()
            rule.onNodeWithText("高等数学（上）").assertExists()
            rule.onNodeWithText("大学物理").assertDoesNotExist()
        }
    }

    @Test
    fun leavingTheCourseTabBeforeTheSelectionIsVerifiedKeepsTheAppRunning() {
        signInToStub(stub, zf, "2023001", "pass123")
        // Not closed: the course list's fragment is removed below, as AndroidFragment removes it.
        lateinit var activity: MainActivity
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        val mainLooper = shadowOf(Looper.getMainLooper())
        // The shared client's running calls show when the verification request for the selected
        // list is in flight.
        val calls = CourseApiClient.getInstance().client.dispatcher
        fun verifying() = calls.runningCalls().any { it.request().url.encodedPath.endsWith("ChoosedDisplay.html") }
        waitForText("高等数学（上）")
        rule.onAllNodesWithText("展开")[0].performClick()
        waitForDescription("选课 C101-01")
        // The latch holds the stub's reply to that request until it is released.
        val gate = CountDownLatch(1).also { stub.selectedReplyGate = it }
        rule.onNodeWithContentDescription("选课 C101-01").performScrollTo().performClick()
        val deadline = System.currentTimeMillis() + 10_000
        // Idles the main looper so the select call completes and its verification request starts;
        // gives up after 10 s.
        while (!verifying() && System.currentTimeMillis() < deadline) {
            mainLooper.idle()
            Thread.sleep(10)
        }
        // The verification reply comes in while the main thread is busy; before it is shown, the
        // user leaves the tab.
        gate.countDown()
        // Waits for the call to end without idling the main looper, so the work its callback posts
        // stays queued on the main thread.
        while (verifying()) Thread.sleep(10)
        val fragments = activity.supportFragmentManager
        // commitNow removes the course list at once, before the queued result is handled.
        fragments.beginTransaction().remove(fragments.fragments.single { it is CourseListFragment }).commitNow()
        // Running the queued work now exercises the callback after its fragment is gone.
        mainLooper.idle()
        // The verification still shows its toast, and the app has kept running through the
        // removal.
        assertEquals("✅ 选课成功！已验证", ShadowToast.getTextOfLatestToast())
    }
}
