/*
 * Pairs an alarm with a saved time for each account. schedule registers a wake-up alarm that fires
 * a foreground-service PendingIntent and records the time, and cancel removes both. isScheduled
 * answers from the recorded time alone.
 */
package com.dalberen.course.academic

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

/**
 * Starts an account's grabbing queue at a set time (when the selection round opens), through the
 * alarm service, which starts the grabbing service then with the intent given here.
 */
class AcademicGrabScheduler(context: Context) {
    private val context = context.applicationContext
    private val prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val alarms = this.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /** Has [start] (an intent of the grabbing service) sent at [atMillis]; replaces the account's earlier schedule. */
    fun schedule(account: String, atMillis: Long, start: Intent) {
        val operation = operation(account, start)
        // Exact alarms are used below Android 12 or when the app may schedule them; otherwise the
        // inexact call lets the system delay the start.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarms.canScheduleExactAlarms()) {
            alarms.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, atMillis, operation)
        } else {
            alarms.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, atMillis, operation)
        }
        // The time is kept for isScheduled and is replaced only by the next schedule or removed by
        // cancel; once it passes, isScheduled returns false.
        prefs.edit().putLong(AT + account, atMillis).commit()
    }

    fun cancel(account: String, start: Intent) {
        // The intent must match the scheduled one for the system to find and cancel that alarm.
        alarms.cancel(operation(account, start))
        prefs.edit().remove(AT + account).commit()
    }

    /** Whether a start is set for the account and its time has not come yet. */
    fun isScheduled(account: String): Boolean = prefs.getLong(AT + account, 0L) > System.currentTimeMillis()

    /**
     * The account's hashCode is the request code, so each account has its own PendingIntent and a
     * new schedule replaces the old one; FLAG_UPDATE_CURRENT puts the new intent's extras into it.
     */
    private fun operation(account: String, start: Intent): PendingIntent = PendingIntent.getForegroundService(
        context,
        account.hashCode(),
        start,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    private companion object {
        private const val PREFS = "academic_grab_schedule"
        private const val AT = "at_"
    }
}
