/*
 * Robolectric UI tests of the schedule tab in MainActivity against the stub academic system. Setup
 * points SchoolConfig at the stub, clears the login, sets the semester start to today so the
 * current week is week 1, and makes Schedule the startup page. Each test signs in through the real
 * gateway and may select extra courses through AcademicCourseBridge before launching the activity.
 * The tests then check where cards sit against the weekday header, their conflict state and the
 * week counter. They also check what the route writes: the timetable cache, the term calendar, the
 * handling of a reminder deep link and the shared text export.
 */
package com.dalberen.course.ui.route

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dalberen.course.MainActivity
import com.dalberen.course.academic.AcademicCourseBridge
import com.dalberen.course.academic.AcademicGatewayFactory
import com.dalberen.course.academic.AcademicStatus
import com.dalberen.course.academic.AcademicStudyBridge
import com.dalberen.course.academic.CourseQuery
import com.dalberen.course.academic.Credentials
import com.dalberen.course.academic.SessionBackedAdapter
import com.dalberen.course.manager.ScheduleSettingsManager
import com.dalberen.course.manager.SessionToken
import com.dalberen.course.manager.StartupPage
import com.dalberen.course.manager.StartupPagePreferences
import com.dalberen.course.manager.UserManager
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.schedule.CourseReminderKey
import com.dalberen.course.schedule.CourseReminderNavigation
import com.dalberen.course.schedule.ScheduleCalendarStore
import com.dalberen.course.schedule.ScheduleJson
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.AcademicStub

/** The Schedule tab on the stub academic system; today is in the first teaching week. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ScheduleRouteTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private lateinit var stub: AcademicStub
    private val users = UserManager.getInstance()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val settings = ScheduleSettingsManager.getInstance()
    private val zf = SchoolConfig("zf-school", "正方大学", "zf", "https://jw.example.edu.cn/")
    /**
     * School id and student number joined by a colon; the custom courses, cache and calendar store
     * below are keyed by it.
     */
    private val accountKey = "zf-school:2023001"

    @Before
    fun startStub() {
        stub = AcademicStub().start()
        System.setProperty(SchoolConfig.BASE_URL_PROPERTY, stub.baseUrl)
        users.init(context)
        users.clearLoginState()
        settings.init(context)
        // The setting holds the start as UTC midnight in epoch milliseconds; making today the
        // start day puts today in week 1.
        settings.semesterStartDate = utcMillis(LocalDate.now())
        StartupPagePreferences.Companion(null).from(context).write(StartupPage.Schedule)
    }

    @After
    fun stopStub() {
        stub.close()
        System.clearProperty(SchoolConfig.BASE_URL_PROPERTY)
    }

    /**
     * Midnight UTC of the date in epoch milliseconds, the form the semester start is set in here.
     */
    private fun utcMillis(date: LocalDate) = date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()

    private fun signIn(): SessionToken = runBlocking {
        users.setCurrentSchool(zf)
        val adapter = AcademicGatewayFactory.signIn(zf, "2023001")
        val result = adapter.login(Credentials("2023001", "pass123"))
        assertEquals(result.message, AcademicStatus.SUCCESS, result.status)
        users.startSession("2023001", (adapter as SessionBackedAdapter).cookieHeader(), result.name, "pass123")
    }

    private fun waitForCourse(name: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription(name).fetchSemanticsNodes().isNotEmpty() }

    private fun card(name: String) = rule.onNodeWithContentDescription(name).fetchSemanticsNode()

    /**
     * A card counts as under a weekday when its horizontal center falls within that header label's
     * bounds; the label is found by tag in the unmerged tree.
     */
    private fun Rect.isUnderWeekday(day: Int): Boolean {
        val label = rule.onNodeWithTag("schedule-weekday-$day", useUnmergedTree = true).fetchSemanticsNode().boundsInRoot
        return center.x in label.left..label.right
    }

    @Test
    fun tabShowsTheTermsCoursesInTheirDayAndPeriodAndTheNextWeekItsOwn() {
        val token = signIn()
        // 形势与政策 meets on Wednesdays, periods 1-2, from the second week on.
        runBlocking {
            val policy = AcademicCourseBridge.listCourses(zf, "2023001", CourseQuery("XKKZ-10"), token).single { it.courseId == "C310" }
            val section = AcademicCourseBridge.listSections(zf, "2023001", policy, token).single()
            assertEquals(AcademicStatus.SUCCESS, AcademicCourseBridge.select(zf, "2023001", section, token).status)
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForCourse("大学物理")
            rule.onNodeWithText("第 1 周").assertIsDisplayed()
            assertTrue(card("大学物理").boundsInRoot.isUnderWeekday(2))
            // In week 1 the Wednesday course is not shown, since its weeks begin at 2.
            assertTrue(rule.onAllNodesWithContentDescription("形势与政策").fetchSemanticsNodes().isEmpty())

            // The week button moves on to week 2, where both courses appear.
            rule.onNodeWithContentDescription("下一周").performClick()
            waitForCourse("形势与政策")
            // Waits for layout to settle, so the bounds read next are final.
            rule.waitForIdle()
            val policy = card("形势与政策").boundsInRoot
            val physics = card("大学物理").boundsInRoot
            assertTrue(policy.isUnderWeekday(3))
            assertTrue(physics.isUnderWeekday(2))
            // Periods 5-6 start four period rows below periods 1-2; a card leaves 1dp above and below.
            val gap = context.resources.displayMetrics.density
            // For example, with cards 100 px tall and a density of 2, physics sits 2 × (100 + 2 ×
            // 2) = 208 px below the policy card, within 2 px.
            assertEquals(policy.top + 2 * (policy.height + 2 * gap), physics.top, 2f)
        }
        // The widgets read the current term and its timetable from the same cache.
        val cache = context.getSharedPreferences("schedule_cache", Context.MODE_PRIVATE)
        // The cache key prefix joins the account key and the school id; the "_current" entry names
        // the term, and the term's own entry holds its timetable JSON.
        val prefix = "schedule_${accountKey}_zf-school"
        assertEquals("2025-2026-1", JSONObject(cache.getString("${prefix}_current", null)!!).getString("term"))
        assertEquals(
            setOf("大学物理", "形势与政策"),
            ScheduleJson.parse(cache.getString("${prefix}_2025-2026-1", null)!!)!!.map { it.course.name }.toSet(),
        )
    }

    @Test
    fun courseAddedInTheSlotOfAFetchedOneIsAConflictUntilDeleted() {
        signIn()
        // Tuesday periods 6-7 overlap 大学物理 on Tuesday periods 5-6 at period 6.
        settings.saveCustomCourse(
            accountKey,
            ScheduleSettingsManager.CustomCourse("own-1", "自习", "", "图书馆", day = 2, startPeriod = 6, endPeriod = 7, weeks = "1-16周"),
        )
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForCourse("大学物理")
            waitForCourse("自习")
            // The conflict is exposed as the card's state description in its semantics.
            fun state(name: String) = card(name).config.getOrNull(SemanticsProperties.StateDescription).orEmpty()
            assertTrue(state("大学物理").contains("时间冲突"))
            // The custom card's state names the conflict first and then that the course is custom.
            assertEquals("时间冲突，自定义课程", state("自习"))

            // Tapping the card opens its sheet, whose delete button removes the course and offers
            // undo.
            rule.onNodeWithContentDescription("自习").performClick()
            rule.onNodeWithText("删除课程").performClick()
            rule.onNodeWithText("已删除课程").assertIsDisplayed()
            rule.waitForIdle()
            assertTrue(rule.onAllNodesWithContentDescription("自习").fetchSemanticsNodes().isEmpty())
            // With the custom course gone, physics has no conflict and an empty state.
            assertEquals("", state("大学物理"))
            rule.onNodeWithText("撤销").performClick()
            waitForCourse("自习")
            // Undo restores the course, and the conflict comes back.
            assertTrue(state("大学物理").contains("时间冲突"))
        }
    }

    @Test
    fun savedSemesterStartMovesTheWeekAndWritesTheTermCalendar() {
        signIn()
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForCourse("大学物理")
            rule.onNodeWithText("第 1 周").assertIsDisplayed()
            rule.onNodeWithContentDescription("设置").performClick()
            rule.waitForIdle()
            // As the date picker of the settings would: the first week began two weeks earlier.
            val start = LocalDate.now().minusWeeks(2)
            settings.semesterStartDate = utcMillis(start)
            // Confirming the settings applies the new start date, moving the counter and writing
            // the calendar.
            rule.onNodeWithText("完成").performClick()
            // A start two weeks before today puts today in week 3.
            rule.waitUntil(5_000) { rule.onAllNodesWithText("第 3 周").fetchSemanticsNodes().isNotEmpty() }
            val calendar = ScheduleCalendarStore(context.getSharedPreferences("schedule_calendar", Context.MODE_PRIVATE))
            // The calendar keeps the first week's date as an ISO date string under the account and
            // the term.
            assertEquals(start.toString(), calendar.read(accountKey, "2025-2026-1")!!.firstWeekDate)
        }
    }

    @Test
    fun tappedReminderOpensItsCoursesSheet() {
        val token = signIn()
        val physics = runBlocking {
            val reader = AcademicStudyBridge.reader(zf, "2023001", token)
            // The stub timetable holds physics alone; single fails the test otherwise.
            ScheduleJson.parse(reader.timetable(reader.currentTerm()))!!.single().course
        }
        val intent = Intent(context, MainActivity::class.java)
            .putExtra("course_reminder_id", CourseReminderKey(accountKey, "2025-2026-1", physics.id).storageId)
        ActivityScenario.launch<MainActivity>(intent).use {
            rule.waitUntil(10_000) { rule.onAllNodesWithText("上课提醒").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("周二 第5-6节 · 1-16周").assertIsDisplayed()
            // Opening the sheet consumes the requested id.
            assertNull(CourseReminderNavigation.INSTANCE.requestedId)
        }
    }

    @Test
    fun exportHandsTheTimetableToTheShareSheet() {
        signIn()
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForCourse("大学物理")
            rule.onNodeWithContentDescription("导出").performClick()
            // The export click starts a chooser, which the shadow application records instead of
            // showing.
            val chooser = shadowOf(context as Application).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // The chooser wraps the actual send intent in EXTRA_INTENT; its text holds one course
            // per line, starting with the name, the weekday and the periods.
            val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals("text/plain", send.type)
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("大学物理 周二 第5-6节 "))
        }
    }
}
