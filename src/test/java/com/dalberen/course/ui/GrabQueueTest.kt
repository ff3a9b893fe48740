/*
 * Drives the background grab service against the stub academic system and checks the outcome
 * through the stub, the queue store, the service's log and the UI. Each test signs in and looks up
 * a real section through AcademicCourseBridge. It hands that section to the queue or to the watch
 * target, then starts GrabService directly through Robolectric. Progress is awaited by polling the
 * service's counters while the main looper is advanced. The test changes the stub only after the
 * service has waited a few rounds, so the result shows the service reacting to a freed seat rather
 * than finding one already open.
 */
package com.dalberen.course.ui

import android.content.Context
import android.os.Looper
import java.time.Duration
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dalberen.course.MainActivity
import com.dalberen.course.academic.AcademicCourseBridge
import com.dalberen.course.academic.AcademicGrabQueueStore
import com.dalberen.course.academic.CourseQuery
import com.dalberen.course.academic.AcademicStubRule
import com.dalberen.course.academic.signInToStub
import com.dalberen.course.manager.StartupPage
import com.dalberen.course.manager.StartupPagePreferences
import com.dalberen.course.manager.UserManager
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.service.GrabService
import com.dalberen.course.ui.route.courseAddHandler
import com.dalberen.course.ui.route.setGrabTarget
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.AcademicStub

@RunWith(RobolectricTestRunner::class)
class GrabQueueTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @get:Rule
    val stubRule = AcademicStubRule()
    /**
     * Read through the rule on each access, so it is always the stub the rule prepared for the
     * running test.
     */
    private val stub: AcademicStub
        get() = stubRule.stub
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val zf = SchoolConfig("zf-school", "正方大学", "zf", "https://jw.example.edu.cn/")

    /**
     * Resolves one section in two steps, first the course offer in the category and then its
     * class, so tests queue exactly what the academic system lists; single fails the test if
     * either match is missing or repeated.
     */
    private fun section(session: com.dalberen.course.manager.SessionToken, category: String, courseId: String, classId: String) = runBlocking {
        val offer = AcademicCourseBridge.listCourses(zf, "2023002", CourseQuery(category), session).single { it.courseId == courseId }
        AcademicCourseBridge.listSections(zf, "2023002", offer, session).single { it.classId == classId }
    }

    /** Waits for [condition], letting the main thread run the service's delayed steps. */
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(10_000) {
        // Each poll advances the main looper's clock by 20 ms inside the idle compose thread;
        // without it, steps the service posts with a delay would never run under Robolectric and
        // the wait would time out.
        rule.runOnIdle {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            condition()
        }
    }

    private fun grab(targetOnly: Boolean): GrabService {
        val start = GrabService.startIntent(context, "2023002", targetOnly, 20, 0, 1, exact = false, keywords = "")
        // Creating the service and sending one start command runs its onStartCommand with the
        // start intent, the same entry point the app would use.
        return Robolectric.buildService(GrabService::class.java, start).create().startCommand(0, 1).get()
    }

    @Test
    fun queuedFullClassIsGrabbedOnceASeatIsFreedAcrossARenewedSession() {
        val session = signInToStub(stub, zf, "2023002", "pass456")
        val store = AcademicGrabQueueStore(context)
        courseAddHandler("2023002", store, zf)(section(session, "", "C101", "C101-02"))
        // Makes MainActivity open on the grab page, so the queued course and its waiting state are
        // on screen.
        StartupPagePreferences.Companion(null).from(context).write(StartupPage.Grab)
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.onNodeWithText("高等数学（上）").assertExists()
            rule.onNodeWithText("等待中").assertExists()

            val service = grab(targetOnly = false)
            // At least three retries means the service has found the class full several times
            // before the seat opens.
            waitFor { service.retryCount >= 3 }
            // The class is still full; the academic system then ends the session and a seat frees up.
            assertEquals(emptySet<String>(), stub.selectedBy("2023002"))
            // Order matters: the session ends before the seat frees, so the successful attempt
            // needs a fresh sign-in rather than the old cookie.
            stub.expireSessions("2023002")
            stub.freeSeat("C101-02")
            waitFor { !service.isRunning }

            assertEquals(setOf("C101-02"), stub.selectedBy("2023002"))
            // Two logins: the first from signInToStub, the second from the service renewing the
            // ended session.
            assertEquals(2, stub.logins("2023002"))
            assertTrue(store.items("2023002").isEmpty())
            // The status outlives the removed queue item and is keyed by course id and class id
            // joined with a bar.
            assertEquals("SUCCESS", store.statuses("2023002")["C101|C101-02"])
            rule.waitUntil(10_000) { rule.onAllNodesWithText("选课成功：高等数学（上）", substring = true).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("队列为空（在选课页点“入队”添加）").assertExists()
        }
    }

    @Test
    fun watchedCourseIsSelectedOnceItsClassFreesASeat() {
        val session = signInToStub(stub, zf, "2023002", "pass456")
        val store = AcademicGrabQueueStore(context)
        // exact = false together with targetOnly = true has the service watch this one section
        // with fuzzy matching instead of working through the queue.
        setGrabTarget("2023002", store, section(session, "XKKZ-11", "G301", "G301-01"), exact = false)
        val service = grab(targetOnly = true)
        waitFor { service.fuzzyMatchPollingCount >= 3 }
        assertEquals(emptySet<String>(), stub.selectedBy("2023002"))
        stub.freeSeat("G301-01")
        waitFor { !service.isRunning }

        assertEquals(setOf("G301-01"), stub.selectedBy("2023002"))
        // Success clears the watch target, so the section is not left as a target after it was
        // selected.
        assertEquals(null, store.target("2023002"))
        // The service keeps its log in shared preferences under LOG_PREFIX plus the student
        // number.
        val log = context.getSharedPreferences(GrabService.GRAB_PREFS, 0).getString(GrabService.LOG_PREFIX + "2023002", "").orEmpty()
        assertTrue(log, log.contains("检测到 音乐鉴赏 [钱老师] 有人退课"))
    }
}
