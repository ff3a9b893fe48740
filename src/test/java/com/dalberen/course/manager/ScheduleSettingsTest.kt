/*
 * Checks, under Robolectric, that the semester start kept by ScheduleSettingsManager drives two
 * things: the week number computed from the settings and the calendar that writeCalendar stores
 * per account and term. It also checks that the settings dialog shows the start and opens a date
 * picker. Both tests work on the manager's shared instance, so each one sets the start it relies
 * on before use.
 */
package com.dalberen.course.manager

import android.app.Application
import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dalberen.course.MainActivity
import com.dalberen.course.fragment.ScheduleSettingsDialog
import com.dalberen.course.schedule.ScheduleCalendarStore
import com.dalberen.course.schedule.ScheduleDates
import java.time.LocalDate
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScheduleSettingsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Midnight UTC of an ISO date as epoch millis, the form assigned to semesterStartDate in these
     * tests.
     */
    private fun utcMillis(date: String) = LocalDate.parse(date).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()

    @Test
    fun changedSemesterStartMovesTheWeekNumberOfTheTimetableWidgetsAndReminders() {
        val settings = ScheduleSettingsManager.getInstance().apply { init(context) }
        val calendar = ScheduleCalendarStore(context.getSharedPreferences("schedule_calendar", Context.MODE_PRIVATE))
        // Wednesday of the third week counted from Monday 2025-09-01.
        val now = utcMillis("2025-09-17") + 12 * 3_600_000L
        // Reads the stored calendar afresh on each call and pairs the week from its first-week
        // date with the week from the settings' start, so the two counts must agree. The !! fails
        // if nothing was written for this account and term.
        fun weeks(): Pair<Int?, Int> {
            val base = calendar.read("student", "2025-2026-1")!!
            val days = (now - settings.semesterStartDate) / 86_400_000L
            return ScheduleDates.weekAt(base.firstWeekDate, now) to ScheduleDates.weekNumber(days, settings.semesterStartDate)
        }

        // A start in mid-week counts from that week's Monday.
        settings.semesterStartDate = utcMillis("2025-09-03")
        // With the start on Wednesday 2025-09-03, the counting Monday is 09-01; 09-17 is 16 days
        // later, and 16 / 7 = 2 full weeks gives week 3. writeCalendar returns true because the
        // stored calendar changed.
        assertTrue(settings.writeCalendar("student", "2025-2026-1"))
        assertEquals(3 to 3, weeks())
        // The written calendar also carries the period start times, with period 1 at 08:00.
        assertEquals("08:00", calendar.read("student", "2025-2026-1")!!.periodStarts[1])

        // Monday 2025-08-25 is 23 days before the 17th, and 23 / 7 = 3 full weeks, so both counts
        // move to week 4.
        settings.semesterStartDate = utcMillis("2025-08-25")
        assertTrue(settings.writeCalendar("student", "2025-2026-1"))
        assertEquals(4 to 4, weeks())
        // The same settings again change nothing; a term that already has a date is not seeded.
        assertEquals(false, settings.writeCalendar("student", "2025-2026-1"))
        assertEquals(false, settings.migrateCalendar("student", "2025-2026-1"))
    }

    @Test
    fun settingsDialogShowsTheStartAndOpensTheDatePicker() {
        ScheduleSettingsManager.getInstance().apply { init(context) }.semesterStartDate = utcMillis("2025-09-01")
        // Starts a signed-in session before MainActivity is launched; the empty compose rule then
        // works on whatever activity ActivityScenario starts.
        UserManager.getInstance().apply { init(context) }.startSession("2023001", "JSESSIONID=1", "张三", null)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { ScheduleSettingsDialog().show(it.supportFragmentManager, "schedule_settings") }
            // Lets the dialog compose before its text is looked up.
            rule.waitForIdle()
            rule.onNodeWithText("2025-09-01").assertExists()
            // Clicking the tagged start field should add a fragment tagged date_picker, which is
            // checked below on the activity's fragment manager.
            rule.onNodeWithTag("schedule-settings-start").performClick()
            rule.waitForIdle()
            scenario.onActivity { assertNotNull(it.supportFragmentManager.findFragmentByTag("date_picker")) }
        }
    }
}
