/*
 * Schedules, finds and cancels course reminder alarms. Each alarm is a broadcast PendingIntent,
 * made distinct per course by a data URI built from the key's storage id. The same intent() serves
 * schedule, find and cancel, so all three address the same alarm. Beside each alarm, its
 * PlannedReminder is written into a JSON object under the "alarms" preference, keyed by that
 * storage id. scheduled() reads only that stored copy.
 */
package com.dalberen.course.schedule

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build

/**
 * [ReminderAlarmPort] on the system's AlarmManager. AlarmManager cannot list its alarms, so each
 * planned reminder is also kept in [preferences] by its storage id; [exists] asks whether the
 * alarm's PendingIntent is still held, which a reboot or an app update clears. Exact alarms are
 * used where the system allows them, otherwise the alarm may come a little late.
 */
internal class AlarmReminderPort(
    private val context: Context,
    private val preferences: SharedPreferences
) : ReminderAlarmPort {
    private val alarms = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    override fun scheduled(): Map<String, PlannedReminder> {
        // Every stored entry is returned, whether or not its alarm is still held. An entry that
        // cannot be read makes ReminderJson throw.
        val stored = preferences.json(ALARMS)
        return stored.keys().asSequence().associateWith { ReminderJson.planned(stored.getJSONObject(it)) }
    }

    override fun exists(key: CourseReminderKey): Boolean = find(key) != null

    override fun schedule(plannedReminder: PlannedReminder) {
        val key = plannedReminder.reminder.key
        val intent = intent(key)
            .putExtra(EXTRA_ID, key.storageId)
            .putExtra(EXTRA_REVISION, plannedReminder.reminder.revision)
            .putExtra(EXTRA_TRIGGER, plannedReminder.triggerAt)
        // Every alarm uses request code 0, and the data URI tells them apart. Scheduling the same
        // course again reuses its PendingIntent with its extras updated, and AlarmManager then
        // replaces the earlier alarm rather than adding a second one.
        val operation = PendingIntent.getBroadcast(
            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Before Android 12, exact alarms need no grant. From Android 12 on,
        // canScheduleExactAlarms is asked, and without the grant the inexact call is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarms.canScheduleExactAlarms()) {
            alarms.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, plannedReminder.triggerAt, operation)
        } else {
            alarms.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, plannedReminder.triggerAt, operation)
        }
        // The whole alarms object is read, has this course's entry set or replaced, and is written
        // back.
        preferences.putJson(ALARMS, preferences.json(ALARMS).put(key.storageId, ReminderJson.planned(plannedReminder)))
    }

    /**
     * The stored entry is removed even when no PendingIntent is found, for example after a reboot
     * dropped it. This keeps scheduled() from reporting an alarm that no longer exists.
     */
    override fun cancel(key: CourseReminderKey) {
        find(key)?.let {
            alarms.cancel(it)
            it.cancel()
        }
        preferences.putJson(ALARMS, preferences.json(ALARMS).apply { remove(key.storageId) })
    }

    /**
     * FLAG_NO_CREATE returns null instead of creating a PendingIntent, so looking an alarm up
     * never sets one.
     */
    private fun find(key: CourseReminderKey): PendingIntent? = PendingIntent.getBroadcast(
        context, 0, intent(key), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
    )

    /** The data URI makes each course's alarm a PendingIntent of its own. */
    private fun intent(key: CourseReminderKey): Intent = Intent(ACTION)
        .setClass(context, CourseReminderReceiver::class.java)
        .setData(Uri.fromParts(SCHEME, key.storageId, null))

    private companion object {
        const val ACTION = "com.dalberen.course.action.COURSE_REMINDER"
        const val EXTRA_ID = "course_reminder_id"
        const val EXTRA_REVISION = "course_reminder_revision"
        const val EXTRA_TRIGGER = "course_reminder_trigger"
        const val SCHEME = "course-reminder"
        const val ALARMS = "alarms"
    }
}
