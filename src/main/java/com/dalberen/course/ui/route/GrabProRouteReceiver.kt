/*
 * Mirrors grab-status broadcasts for one account into caller-owned Compose state: the counters,
 * the running flag, the log text, the course queue and the per-item queue statuses. onReceive
 * checks the action and the account key, then writes the counters and the running flag. It appends
 * any log message. When queue_updated is set, it calls refreshQueue, works out which queue item
 * the status belongs to, and stores the new status map through saveQueueStatuses.
 */
package com.dalberen.course.ui.route

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.dalberen.course.model.Course
import com.dalberen.course.ui.screen.GrabQueueItemStatus

/**
 * 监听抢课状态的广播更新。
 *
 * 此 receiver 接收实时状态更新广播，并相应地更新 UI 状态。
 * 它处理多个方面，包括日志消息、计数器、队列更新和抢课状态。
 *
 * @param accountStorageKey 当前账户的存储标识符
 * @param successCountDelegate 成功抢课计数的委托
 * @param failCountDelegate 失败抢课计数的委托
 * @param retryCountDelegate 重试抢课计数的委托
 * @param isRunningDelegate 指示抢课是否正在运行的委托
 * @param logTextDelegate 显示消息日志的委托
 * @param isDemoMode 指示是否以演示模式运行
 * @param queueDelegate 课程队列的委托
 * @param queueVersionDelegate 队列版本计数器的委托
 * @param queueItemStatusesDelegate 队列项状态的委托
 * @param prefs 用于数据持久化的共享偏好
 */
internal class GrabProRouteReceiver(
    private val accountStorageKey: String,
    private val successCountDelegate: MutableIntState,
    private val failCountDelegate: MutableIntState,
    private val retryCountDelegate: MutableIntState,
    private val isRunningDelegate: MutableState<Boolean>,
    private val logTextDelegate: MutableState<String>,
    private val isDemoMode: Boolean,
    private val queueDelegate: MutableState<List<Course>>,
    private val queueVersionDelegate: MutableIntState,
    private val queueItemStatusesDelegate: MutableState<Map<String, GrabQueueItemStatus>>,
    private val prefs: android.content.SharedPreferences
) : android.content.BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == "com.dalberen.course.GRAB_UPDATE") {
            // 账户隔离：忽略不属于当前账户的广播
            val broadcastAccountKey = intent.getStringExtra("account_storage_key").orEmpty()
            // A blank or missing key passes this check, so a broadcast with no account key is
            // applied. Only a non-blank key that differs from accountStorageKey is dropped.
            if (broadcastAccountKey.isNotBlank() && broadcastAccountKey != accountStorageKey) return

            val msg = intent.getStringExtra("log_message").orEmpty()

            // 更新计数器
            successCountDelegate.intValue =
                intent.getIntExtra("success_count", successCountDelegate.intValue)
            // A missing extra falls back to the current value. A broadcast carrying only
            // success_count therefore leaves the fail and retry counts unchanged.
            failCountDelegate.intValue =
                intent.getIntExtra("fail_count", failCountDelegate.intValue)
            retryCountDelegate.intValue =
                intent.getIntExtra("retry_count", retryCountDelegate.intValue)
            // The running flag follows the same rule and keeps its value when is_running is
            // absent.
            isRunningDelegate.value = intent.getBooleanExtra(
                "is_running", isRunningDelegate.value
            )

            // 追加日志
            if (msg.isNotEmpty()) appendLog(logTextDelegate, msg)

            // 处理队列更新
            val queueUpdated = intent.getBooleanExtra("queue_updated", false)
            if (queueUpdated) {
                // This call comes before the lookups below, which read queueDelegate.value only
                // after it returns.
                refreshQueue(isDemoMode, queueDelegate, queueVersionDelegate)

                val courseId = intent.getStringExtra("course_id")
                val courseName = intent.getStringExtra("course_name_status")
                val newStatus = intent.getStringExtra("course_status")
                val queueKey = intent.getStringExtra("queue_status_key")

                // The key is resolved in this order: an explicit queue_status_key, then the first
                // course whose courseId matches, then the first course whose name matches. If none
                // matches, the result is empty. For example, with no queue_status_key and
                // course_id "A1" matching a queued course, that course's queueStatusKey is used.
                val resolvedQueueKey = queueKey
                    ?: queueDelegate.value.firstOrNull { c -> !courseId.isNullOrEmpty() && c.courseId == courseId }?.queueStatusKey
                    ?: queueDelegate.value.firstOrNull { c -> !courseName.isNullOrEmpty() && c.name == courseName }?.queueStatusKey
                    .orEmpty()

                // An empty key or a missing course_status skips the status write entirely.
                if (resolvedQueueKey.isNotEmpty() && newStatus != null) {
                    // The map is copied and then reassigned below, so the state gets a new value
                    // instead of having its current map mutated.
                    val updated = queueItemStatusesDelegate.value.toMutableMap()
                    // Any unrecognised status string maps to WAITING.
                    updated[resolvedQueueKey] = when (newStatus) {
                        "success" -> GrabQueueItemStatus.SUCCESS
                        "failed" -> GrabQueueItemStatus.FAILED
                        "grabbing" -> GrabQueueItemStatus.GRABBING
                        else -> GrabQueueItemStatus.WAITING
                    }
                    queueItemStatusesDelegate.value = updated
                    saveQueueStatuses(isDemoMode, prefs, queueItemStatusesDelegate, accountStorageKey)
                }

                // 停止运行时，将所有正在抢课的项目重置为失败
                val serviceRunning = intent.getBooleanExtra("is_running", true)
                // is_running defaults to true here, so the GRABBING reset runs only when the
                // broadcast explicitly reports false, and only inside a queue update.
                if (!serviceRunning) {
                    val map = queueItemStatusesDelegate.value.toMutableMap()
                    var changed = false
                    map.entries.forEach { (k, v) ->
                        if (v == GrabQueueItemStatus.GRABBING) {
                            map[k] = GrabQueueItemStatus.FAILED
                            changed = true
                        }
                    }
                    // The map is saved only if at least one entry changed. For example, two
                    // GRABBING items become FAILED and lead to a single save.
                    if (changed) {
                        queueItemStatusesDelegate.value = map
                        saveQueueStatuses(isDemoMode, prefs, queueItemStatusesDelegate, accountStorageKey)
                    }
                }
            }
        }
    }
}
