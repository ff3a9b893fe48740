/*
 * Robolectric tests of ScheduleReminderScheduler end to end. A signed-in account with a stored
 * calendar and a timetable snapshot gets an alarm for each enabled reminder. The alarm's broadcast
 * posts a notification whose tap intent leads back to the course, and the next week's alarm is
 * then planned. Alarms follow the session: signing out or switching account drops them, and
 * signing back in restores them. The user manager and the scheduler are shared instances, so each
 * test signs in first.
 */
package com.dalberen.course.schedule

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dalberen.course.manager.UserManager
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ScheduleReminderSchedulerTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The shadows expose the scheduled alarms and the posted notifications, so the tests can read
     * and fire them directly.
     */
    private val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    private val users = UserManager.getInstance().apply { init(context) }
    private val zone = ZoneId.systemDefault()
    /**
     * Courses are placed on tomorrow's weekday, so their next occurrence is in the future whatever
     * time the test runs.
     */
    private val tomorrow = LocalDate.now(zone).plusDays(1)

    /** Signs [account] in and gives its term a calendar that starts today, with period 3 at 10:00. */
    private fun signInWithCalendar(account: String): String {
        // Grants the notification permission so reminders are not blocked by it.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        users.startSession(account, "", "", null)
        // The settings write the date in the user's form; the store keeps it normalized.
        ScheduleCalendarStore(context.getSharedPreferences("schedule_calendar", Context.MODE_PRIVATE)).write(
            users.currentAccountStorageKey, "2025-2026-1",
            ScheduleTimeBase(
                firstWeekDate = LocalDate.now(zone).format(DateTimeFormatter.ofPattern("yyyy/M/d")),
                periodStarts = mapOf(3 to "10:00"), periodEnds = mapOf(4 to "11:35")
            )
        )
        // The snapshot and calendar are filed under this storage key, not under the account name.
        return users.currentAccountStorageKey
    }

    @Test
    fun plannedReminderFiresTheReceiverWhichNotifiesAndPlansTheNextWeek() {
        val account = signInWithCalendar("student")
        val course = ScheduleCourseRecord("c1", "高等数学", "王老师", "教1-101", tomorrow.dayOfWeek.value, 3, 4, "1-20周")
        val scheduler = ScheduleReminderScheduler.get(context)
        scheduler.updateSnapshot(account, "2025-2026-1", listOf(course))
        // A snapshot alone arms nothing, because no reminder has been enabled yet.
        assertTrue(alarms.scheduledAlarms.isEmpty())

        val status = scheduler.setReminder("c1", enabled = true, leadMinutes = 15)!!
        val startsAt = tomorrow.atTime(LocalTime.of(10, 0)).atZone(zone)
        assertEquals(ReminderAvailability.Scheduled, status.availability)
        // The expected trigger is tomorrow at 10:00 minus the 15-minute lead.
        assertEquals(startsAt.minusMinutes(15).toInstant().toEpochMilli(), alarms.peekNextScheduledAlarm()!!.triggerAtMs)

        // Fires the alarm's PendingIntent as the system would; idling the main looper lets the
        // receiver run.
        alarms.peekNextScheduledAlarm()!!.operation!!.send()
        ShadowLooper.idleMainLooper()

        val posted = notifications.allNotifications.single()
        assertEquals("高等数学", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("10:00 上课 · 教1-101", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The notification's tap intent targets MainActivity; handing it to
        // CourseReminderNavigation records which reminder to show.
        val open = shadowOf(posted.contentIntent).savedIntent
        assertEquals("com.dalberen.course.MainActivity", open.component!!.className)
        CourseReminderNavigation.INSTANCE.accept(open)
        assertEquals(status.next!!.reminder.key.storageId, CourseReminderNavigation.INSTANCE.requestedId)
        // After the alarm fires, the one remaining alarm is for the same course a week later.
        assertEquals(
            startsAt.plusWeeks(1).minusMinutes(15).toInstant().toEpochMilli(),
            alarms.scheduledAlarms.single().triggerAtMs
        )

        // A timetable without the course takes its alarm away.
        scheduler.updateSnapshot(account, "2025-2026-1", emptyList())
        // An empty snapshot removes the course, and with it the course's alarm.
        assertTrue(alarms.scheduledAlarms.isEmpty())
        // With the course gone, the scheduler has no reminder for it and returns null.
        assertNull(scheduler.setReminder("c1", enabled = false, leadMinutes = 15))
    }

    @Test
    fun remindersOfASignedOutOrOtherAccountAreInactiveWithoutAlarmsUntilItSignsInAgain() {
        val account = signInWithCalendar("student")
        val scheduler = ScheduleReminderScheduler.get(context)
        scheduler.updateSnapshot(account, "2025-2026-1", listOf(ScheduleCourseRecord("c1", "大学物理", "", "", tomorrow.dayOfWeek.value, 3, 4, "1-20周")))
        assertEquals(ReminderAvailability.Scheduled, scheduler.setReminder("c1", enabled = true, leadMinutes = 15)!!.availability)

        // Signing out cancels the alarms, and the reminder reports an inactive account.
        users.clearLoginState()
        assertTrue(alarms.scheduledAlarms.isEmpty())
        assertEquals(ReminderAvailability.InactiveAccount, scheduler.status("c1")!!.availability)
        // Another account signing in does not reactivate the first account's reminders.
        users.startSession("other", "", "", null)
        assertEquals(ReminderAvailability.InactiveAccount, scheduler.status("c1")!!.availability)

        // The same account signing in again rearms its single alarm.
        users.startSession("student", "", "", null)
        assertEquals(ReminderAvailability.Scheduled, scheduler.status("c1")!!.availability)
        assertEquals(1, alarms.scheduledAlarms.size)
    }
}
