/*
 * Tests ScheduleScreen and the course sheet on their own, hosting them in a bare ComponentActivity
 * with hand-built ScheduleCourseUi items. The test class keeps the selected week in Compose state
 * and passes a callback that updates it, standing in for the route, so paging through weeks can be
 * observed. Layout checks compare card bounds with the weekday header and with each other.
 * Conflict checks read each card's state description. The reminder test drives the notification
 * permission request and checks that granting it plans exactly one alarm.
 */
package com.dalberen.course.ui.screen

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import android.content.ComponentName
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import com.dalberen.course.manager.UserManager
import com.dalberen.course.schedule.ScheduleCalendarStore
import com.dalberen.course.schedule.ScheduleReminderScheduler
import com.dalberen.course.schedule.ScheduleTimeBase
import java.time.LocalDate
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ScheduleScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * The name is 课程 plus the id and the room ends in the day number, so texts such as 课程b can be
     * found; the colour is fixed.
     */
    private fun course(id: String, day: Int, start: Int, end: Int, weeks: String) =
        ScheduleCourseUi(id, "课程$id", "王老师", "教1-10$day", weeks, day, start, end, Color(0xFF5C6BC0))

    /**
     * Starts at week 3; the screen's onWeekChange writes back here, so the test can read the week
     * after paging.
     */
    private var week by mutableIntStateOf(3)

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    private fun setContent(content: @Composable () -> Unit): ActivityScenario<ComponentActivity> {
        // Registers ComponentActivity with the shadow package manager, so ActivityScenario can
        // launch it without a manifest entry.
        shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        return ActivityScenario.launch(ComponentActivity::class.java).onActivity { it.setContent(content = content) }
    }

    /** Shows the timetable in a plain activity, as the route would with the week it keeps. */
    private fun show(vararg courses: ScheduleCourseUi) = setContent {
        ScheduleScreen(
            selectedWeek = week,
            courses = courses.toList(),
            isRefreshing = false,
            onWeekChange = { week = it },
            onCourseClick = {},
        )
    }

    /**
     * Searched in the unmerged tree, so tags on children of merged nodes are found too.
     */
    private fun bounds(tag: String) = rule.onNodeWithTag(tag, useUnmergedTree = true).fetchSemanticsNode().boundsInRoot

    @Test
    fun coursesOfTheWeekStandInTheirDayAndPeriodAndTheNextWeekShowsItsOwn() {
        // In week 3, mon (weeks 1-16) and wed (week 3 only) show, while fri (week 4 only) does
        // not.
        show(
            course("mon", 1, 1, 2, "1-16周"),
            course("wed", 3, 3, 4, "3周"),
            course("fri", 5, 1, 1, "4周"),
        )
        rule.waitForIdle()
        val monday = bounds("schedule-course-mon")
        val wednesday = bounds("schedule-course-wed")
        for ((card, day) in listOf(monday to 1, wednesday to 3)) {
            val label = bounds("schedule-weekday-$day")
            assertTrue("day $day: $card under $label", card.center.x in label.left..label.right)
        }
        // Periods 3–4 start two period rows below periods 1–2; a card leaves a 1dp gap on each side.
        val gap = context.resources.displayMetrics.density
        assertEquals(monday.top + monday.height + 2 * gap, wednesday.top, 2f)
        // Both cards span two periods, so their heights match.
        assertEquals(monday.height, wednesday.height, 1f)
        rule.onNodeWithTag("schedule-course-fri").assertDoesNotExist()

        rule.onNodeWithContentDescription("下一周").performClick()
        rule.waitForIdle()
        // The click went through onWeekChange into the test's own week state.
        assertEquals(4, week)
        rule.onNodeWithTag("schedule-course-wed").assertDoesNotExist()
        val friday = bounds("schedule-course-fri")
        val label = bounds("schedule-weekday-5")
        assertTrue(friday.center.x in label.left..label.right)
    }

    @Test
    fun twoCoursesInOneSlotAreMarkedAsAConflict() {
        // a (periods 3-4) and b (4-5) share period 4 on Tuesday during weeks 3-8; c begins at
        // period 6, after both end, so it has no state.
        show(course("a", 2, 3, 4, "1-16周"), course("b", 2, 4, 5, "3-8周"), course("c", 2, 6, 7, "1-16周"))
        rule.waitForIdle()
        fun state(id: String) = rule.onNodeWithTag("schedule-course-$id").fetchSemanticsNode()
            .config.getOrNull(SemanticsProperties.StateDescription)
        assertEquals("时间冲突", state("a"))
        assertEquals("时间冲突", state("b"))
        assertEquals(null, state("c"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun reminderSwitchOfTheCourseSheetAsksForTheNotificationPermissionAndAGrantPlansTheReminder() {
        // Starts a session, so currentAccountStorageKey names an account for the calendar and the
        // scheduler.
        val account = UserManager.getInstance().apply { init(context) }.run { startSession("student", "", "", null); currentAccountStorageKey }
        ScheduleCalendarStore(context.getSharedPreferences("schedule_calendar", Context.MODE_PRIVATE))
            .write(account, "2025-2026-1", ScheduleTimeBase(LocalDate.now().toString(), mapOf(3 to "10:00"), mapOf(4 to "11:35")))
        val a = course("a", 2, 3, 4, "1-16周")
        val b = course("b", 2, 4, 5, "3周")
        val scheduler = ScheduleReminderScheduler.get(context)
        // The scheduler is given records of both courses for this account and term before the
        // sheet reads a's reminder and status.
        scheduler.updateSnapshot(account, "2025-2026-1", listOf(a, b).map { it.record() })
        // a's sheet state is computed with b alongside, so the conflict line appears; the sheet's
        // callback replaces the state.
        var state by mutableStateOf(courseDetailState(a, listOf(a, b), scheduler.reminder("a"), scheduler.status("a")))
        val scenario = setContent { ScheduleCourseSheetContent(state) { state = it } }
        // The overlap is period 4 only, and only in week 3, the one week b meets.
        rule.onNodeWithText("与「课程b」时间冲突：第4-4节，3周").assertExists()
        rule.onNodeWithText("未开启").assertExists()
        rule.onNodeWithTag("course-reminder-switch").performClick()
        // On, but without the permission; the system is asked for it.
        rule.onNodeWithText("需要通知权限").assertExists()
        // The reminder is stored as enabled even before the permission is granted.
        assertEquals(true, scheduler.reminder("a")!!.enabled)
        // The lead chips wrap rather than squeeze the last label into a column.
        fun labelHeight(text: String) = rule.onNodeWithText(text, useUnmergedTree = true).fetchSemanticsNode().size.height
        assertEquals(labelHeight("提前5分钟"), labelHeight("提前30分钟"))
        scenario.onActivity { activity ->
            val request = shadowOf(activity).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
            shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            // Grants the permission in the shadow, then delivers the result as the system would,
            // which lets the sheet plan the reminder.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        }
        rule.waitForIdle()
        // The description now names the next reminder, and AlarmManager holds exactly one alarm.
        assertTrue(state.reminderDescription.startsWith("下次提醒"))
        assertEquals(1, shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms.size)
    }
}
