/*
 * Keeps Compose state for one account's grab queue in step with broadcasts. Each matching
 * broadcast copies its running flag and counters into state. It then reloads the log, queue items,
 * target, item statuses and scheduled flag from preferences, the queue store and the scheduler.
 */
package com.dalberen.course.ui.route

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.dalberen.course.academic.AcademicGrabQueueStore
import com.dalberen.course.academic.AcademicGrabScheduler

internal class AcademicGrabQueueReceiver(
    private val account: String,
    private val prefs: SharedPreferences,
    private val store: AcademicGrabQueueStore,
    private val scheduler: AcademicGrabScheduler,
    private val running: MutableState<Boolean>,
    private val success: MutableIntState,
    private val failed: MutableIntState,
    private val retries: MutableIntState,
    private val log: MutableState<String>,
    private val items: MutableState<List<AcademicGrabQueueItem>>,
    private val target: MutableState<AcademicGrabTarget?>,
    private val itemStatuses: MutableState<Map<String, String>>,
    private val hasScheduledTask: MutableState<Boolean>
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or a broadcast for any other account is ignored, so this account's state
        // changes only on its own broadcasts.
        if (intent == null || intent.getStringExtra("account_storage_key") != account) return
        // An absent flag reads as false, so a broadcast without it marks the queue as not running.
        running.value = intent.getBooleanExtra("is_running", false)
        // Counters fall back to their current values, so a missing extra leaves success at, say, 3
        // instead of resetting it to 0.
        success.value = intent.getIntExtra("success_count", success.value)
        failed.value = intent.getIntExtra("fail_count", failed.value)
        retries.value = intent.getIntExtra("retry_count", retries.value)
        // The log is read from preferences, not from the intent; a missing key yields an empty
        // string.
        log.value = prefs.getString("log_text_$account", "").orEmpty()
        items.value = store.items(account)
        target.value = store.target(account)
        itemStatuses.value = store.statuses(account)
        hasScheduledTask.value = scheduler.isScheduled(account)
    }
}
