/*
 * GrabProRoute shows a sign-in prompt until both a school and an account exist, then keys
 * GrabProContent by the account. GrabProContent seeds its MutableState holders from
 * SharedPreferences, the queue store and the scheduler. The same holder objects go to the
 * broadcast receiver, the save helpers and the settings form, so a write by any of them shows on
 * screen at once. Starting, scheduling and cancelling all use one intent built from the current
 * settings. The top-level helpers persist statuses and settings under key prefixes with the
 * account appended, and they trim the log.
 */
package com.dalberen.course.ui.route

import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.dalberen.course.academic.AcademicGrabItem
import com.dalberen.course.academic.AcademicGrabQueueStore
import com.dalberen.course.academic.AcademicGrabScheduler
import com.dalberen.course.manager.CourseCacheManager
import com.dalberen.course.manager.UserManager
import com.dalberen.course.model.Course
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.service.GrabService
import com.dalberen.course.ui.screen.GrabQueueItemStatus
import com.dalberen.course.ui.screen.GrabQueueScreen
import com.dalberen.course.ui.system.AnimatedIconSpec
import com.dalberen.course.ui.system.GlassToaster
import com.dalberen.course.ui.system.TaskControlsState
import com.dalberen.course.ui.system.TaskQuickAction
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

/**
 * Each key is a prefix with the account appended, e.g. KEY_INTERVAL + account, so every account
 * keeps its own values in the one GrabService.GRAB_PREFS file. The reads in GrabProContent and
 * loadQueueStatuses must use the same prefixes as saveQueueStatuses and saveState.
 */
private const val KEY_STATUSES = "queue_statuses_"
private const val KEY_INTERVAL = "interval_"
private const val KEY_MAX_RETRY = "max_retry_"
private const val KEY_KEYWORDS = "keywords_"
private const val KEY_SCHEDULED_TIME = "scheduled_time_"
private const val KEY_SCHEDULED_MODE = "scheduled_mode_"
private const val KEY_SCHEDULED_TASK = "has_scheduled_task_"
private const val KEY_SCHEDULED_INFO = "scheduled_info_"
private const val KEY_PARALLEL = "parallel_"
private const val KEY_EXACT = "exact_"
/**
 * Used when the account has no saved interval; the settings field never lets the value fall below
 * 100.
 */
private const val DEFAULT_INTERVAL_MS = 1000
/**
 * The worker count passed to the service in parallel mode; otherwise it gets 1.
 */
private const val PARALLEL_WORKERS = 3
/**
 * appendLogLine keeps this many of the newest lines.
 */
private const val LOG_LINES = 200
/**
 * Format of the scheduled start field, year-month-day hour:minute; schedule() parses it with
 * Locale.CHINA.
 */
private const val TIME_PATTERN = "yyyy-MM-dd HH:mm"

/**
 * The grabbing tab: the account's queue and target with their statuses, starting and stopping
 * the grabbing service (now or at a set time), its settings and its log, kept current by the
 * service's [GrabService.ACTION_GRAB_UPDATE] broadcast. Settings, statuses and log are kept per
 * account when the tab is left.
 */
@Composable
fun GrabProRoute(modifier: Modifier = Modifier) {
    val users = UserManager.getInstance()
    val school = users.currentSchool
    val account = users.account
    // Both a school and a non-empty account are required, since every key and request below is
    // built from them.
    if (school == null || account.isEmpty()) {
        Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text("请先登录教务系统") }
        return
    }
    // key(account) drops all remembered state when the account changes. GrabProContent then reads
    // the new account's preferences and queue instead of keeping the previous account's values.
    key(account) { GrabProContent(school, account, modifier) }
}

@Composable
private fun GrabProContent(school: SchoolConfig, account: String, modifier: Modifier) {
    val context = LocalContext.current
    val isDemoMode = false
    // Each remember below reads its stored value once, when the content enters composition for
    // this account; later edits live in state until the save helpers write them.
    val prefs = remember { context.getSharedPreferences(GrabService.GRAB_PREFS, Context.MODE_PRIVATE) }
    val store = remember { AcademicGrabQueueStore(context) }
    val scheduler = remember { AcademicGrabScheduler(context) }
    val controls = remember { TaskControlsState() }
    val successCount = remember { mutableIntStateOf(0) }
    val failCount = remember { mutableIntStateOf(0) }
    val retryCount = remember { mutableIntStateOf(0) }
    val isRunning = remember { mutableStateOf(false) }
    // The log is read from the same GrabService.LOG_PREFIX key that saveState writes.
    val logText = remember { mutableStateOf(prefs.getString(GrabService.LOG_PREFIX + account, "").orEmpty()) }
    val queue = remember { mutableStateOf(store.items(account).map { it.course }) }
    val queueVersion = remember { mutableIntStateOf(0) }
    // Statuses saved by this screen take precedence over the queue store's own; see
    // loadQueueStatuses.
    val queueItemStatuses = remember { mutableStateOf(loadQueueStatuses(prefs, store, account)) }
    val interval = remember { mutableStateOf(prefs.getInt(KEY_INTERVAL + account, DEFAULT_INTERVAL_MS)) }
    val maxRetry = remember { mutableStateOf(prefs.getInt(KEY_MAX_RETRY + account, 0)) }
    val courseKeywords = remember { mutableStateOf(prefs.getString(KEY_KEYWORDS + account, "").orEmpty()) }
    val scheduledDateTime = remember { mutableStateOf(prefs.getString(KEY_SCHEDULED_TIME + account, "").orEmpty()) }
    val isScheduledMode = remember { mutableStateOf(prefs.getBoolean(KEY_SCHEDULED_MODE + account, false)) }
    // Whether a task is pending comes from the scheduler rather than preferences, and the saved
    // description is restored only while the scheduler reports a task.
    val hasScheduledTask = remember { mutableStateOf(scheduler.isScheduled(account)) }
    val scheduledTaskInfo = remember { mutableStateOf(if (hasScheduledTask.value) prefs.getString(KEY_SCHEDULED_INFO + account, "").orEmpty() else "") }
    val isParallelMode = remember { mutableStateOf(prefs.getBoolean(KEY_PARALLEL + account, false)) }
    val isExactModeGlobal = remember { mutableStateOf(prefs.getBoolean(KEY_EXACT + account, false)) }
    // The target is re-read from the store whenever queueVersion changes; see the LaunchedEffect
    // below.
    var target by remember { mutableStateOf(store.target(account)) }
    var adding by remember { mutableStateOf(false) }

    // Keyed on account, the receiver is registered while this content is shown and writes into the
    // same state holders the screen reads. RECEIVER_NOT_EXPORTED means it does not accept
    // broadcasts sent by other apps.
    DisposableEffect(account) {
        val receiver = GrabProRouteReceiver(
            account, successCount, failCount, retryCount, isRunning, logText, isDemoMode,
            queue, queueVersion, queueItemStatuses, prefs
        )
        ContextCompat.registerReceiver(context, receiver, IntentFilter(GrabService.ACTION_GRAB_UPDATE), ContextCompat.RECEIVER_NOT_EXPORTED)
        // The value this block ends with is what DisposableEffect runs when the account changes or
        // the content leaves composition.
        SaveStateDisposable(
            context, receiver, isDemoMode, prefs, queueItemStatuses, account, interval, maxRetry, courseKeywords,
            scheduledDateTime, isScheduledMode, hasScheduledTask, scheduledTaskInfo, logText, isParallelMode, isExactModeGlobal
        )
    }
    // refreshQueue bumps queueVersion after every add or remove, which reruns this effect so the
    // shown target follows the store.
    LaunchedEffect(queueVersion.intValue) { target = store.target(account) }

    // Carries the current interval, retry limit, worker count, exact mode and keywords. Start,
    // schedule and cancel each build their intent here, so each reads the settings at the moment
    // of the call.
    fun startIntent(targetOnly: Boolean) = GrabService.startIntent(
        context, account, targetOnly, interval.value.toLong(), maxRetry.value,
        if (isParallelMode.value) PARALLEL_WORKERS else 1, isExactModeGlobal.value, courseKeywords.value
    )

    // Starts the service for the target alone or for the whole queue; an empty selection only
    // shows a toast.
    fun start(targetOnly: Boolean) {
        val grabbing = if (targetOnly) listOfNotNull(target?.course) else queue.value
        if (grabbing.isEmpty()) {
            GlassToaster.show(if (targetOnly) "还没有设置目标课程" else "抢课队列为空")
            return
        }
        // Map addition keeps the statuses of other courses and overwrites those with the same key.
        // The statuses are saved at once, and isRunning is set here so the start buttons disable
        // immediately.
        queueItemStatuses.value = queueItemStatuses.value + grabbing.associate { it.queueStatusKey to GrabQueueItemStatus.GRABBING }
        saveQueueStatuses(isDemoMode, prefs, queueItemStatuses, account)
        isRunning.value = true
        ContextCompat.startForegroundService(context, startIntent(targetOnly))
    }

    fun schedule() {
        // Text that does not fit TIME_PATTERN makes parse throw, which runCatching turns into
        // null. Null and any time that is not after now are both rejected with the same toast.
        val at = runCatching { SimpleDateFormat(TIME_PATTERN, Locale.CHINA).parse(scheduledDateTime.value.trim()) }.getOrNull()
        if (at == null || at.time <= System.currentTimeMillis()) {
            GlassToaster.show("请输入将来的时间，如 2026-01-05 12:30")
            return
        }
        // A scheduled start always grabs the whole queue, never the target alone.
        scheduler.schedule(account, at.time, startIntent(targetOnly = false))
        hasScheduledTask.value = true
        scheduledTaskInfo.value = "将于 ${scheduledDateTime.value.trim()} 开始抢课"
        GlassToaster.show(scheduledTaskInfo.value)
    }

    // The start buttons are enabled only while nothing is running, and stop only while something
    // is. The schedule and unschedule buttons replace each other according to hasScheduledTask.
    val actions = listOf(
        TaskQuickAction("start_queue", "开始队列", AnimatedIconSpec(Icons.Filled.PlayArrow), enabled = !isRunning.value, onClick = { start(targetOnly = false) }),
        TaskQuickAction("start_target", "抢目标课程", AnimatedIconSpec(Icons.Filled.Star), enabled = !isRunning.value, onClick = { start(targetOnly = true) }),
        TaskQuickAction("stop", "停止", AnimatedIconSpec(Icons.Filled.Close), enabled = isRunning.value, onClick = { GrabService.stop(context) }),
        TaskQuickAction("add", "添加课程", AnimatedIconSpec(Icons.Filled.Add), onClick = { adding = true }),
        if (hasScheduledTask.value) {
            // Cancelling is given an intent built the same way as the scheduled one, and it clears
            // the shown description.
            TaskQuickAction("unschedule", "取消定时", AnimatedIconSpec(Icons.Filled.DateRange), onClick = {
                scheduler.cancel(account, startIntent(targetOnly = false))
                hasScheduledTask.value = false
                scheduledTaskInfo.value = ""
            })
        } else {
            // Scheduling is offered only while the scheduled-mode switch is on.
            TaskQuickAction("schedule", "定时开始", AnimatedIconSpec(Icons.Filled.DateRange), enabled = isScheduledMode.value, onClick = ::schedule)
        },
        TaskQuickAction("clear_log", "清空日志", AnimatedIconSpec(Icons.Filled.Delete), onClick = { logText.value = "" })
    )
    GrabQueueScreen(
        queue = queue.value,
        statuses = queueItemStatuses.value,
        target = target?.course,
        isRunning = isRunning.value,
        successCount = successCount.intValue,
        failCount = failCount.intValue,
        retryCount = retryCount.intValue,
        log = logText.value,
        actions = actions,
        controls = controls,
        onRemove = { course ->
            store.remove(AcademicGrabItem(account, course))
            refreshQueue(isDemoMode, queue, queueVersion)
        },
        settings = {
            GrabSettings(interval, maxRetry, courseKeywords, scheduledDateTime, isScheduledMode, scheduledTaskInfo.value, isParallelMode, isExactModeGlobal)
        },
        modifier = modifier
    )
    // The dialog lists courses that CourseCacheManager holds for the current account storage key.
    // The remember inside the if loads them once each time the dialog opens.
    if (adding) {
        AddCourseDialog(
            courses = remember { CourseCacheManager.loadCourses(context, UserManager.getInstance().currentAccountStorageKey) },
            onAdd = { course ->
                add(account, store, school, course)
                refreshQueue(isDemoMode, queue, queueVersion)
            },
            onDismiss = { adding = false }
        )
    }
}

@Composable
private fun GrabSettings(
    interval: MutableState<Int>,
    maxRetry: MutableState<Int>,
    courseKeywords: MutableState<String>,
    scheduledDateTime: MutableState<String>,
    isScheduledMode: MutableState<Boolean>,
    scheduledTaskInfo: String,
    isParallelMode: MutableState<Boolean>,
    isExactModeGlobal: MutableState<Boolean>
) {
    Column(Modifier.fillMaxWidth().padding(top = 12.dp)) {
        Text("设置", style = MaterialTheme.typography.titleMedium)
        // Text that is not a whole number is ignored, so the field cannot be emptied. A number
        // below 100 becomes 100; for example, typing 50 stores 100.
        OutlinedTextField(
            value = interval.value.toString(),
            onValueChange = { text -> text.toIntOrNull()?.let { interval.value = it.coerceAtLeast(100) } },
            label = { Text("尝试间隔（毫秒）") },
            singleLine = true
        )
        // Negative numbers become 0, which the label calls unlimited.
        OutlinedTextField(
            value = maxRetry.value.toString(),
            onValueChange = { text -> text.toIntOrNull()?.let { maxRetry.value = it.coerceAtLeast(0) } },
            label = { Text("最多尝试次数（0 为不限）") },
            singleLine = true
        )
        OutlinedTextField(
            value = courseKeywords.value,
            onValueChange = { courseKeywords.value = it },
            label = { Text("智能匹配课程名（留空用目标课程名）") },
            singleLine = true
        )
        SwitchRow("同时抢多门课", isParallelMode)
        SwitchRow("目标课程只按教学班精确抢", isExactModeGlobal)
        SwitchRow("定时开始", isScheduledMode)
        // The time field is shown only in scheduled mode; its text stays in state when the switch
        // is turned off.
        if (isScheduledMode.value) {
            OutlinedTextField(
                value = scheduledDateTime.value,
                onValueChange = { scheduledDateTime.value = it },
                label = { Text("开始时间（$TIME_PATTERN）") },
                singleLine = true
            )
        }
        // The description is set by schedule() and cleared on cancel, so it appears only while a
        // task is pending.
        if (scheduledTaskInfo.isNotEmpty()) Text(scheduledTaskInfo, style = MaterialTheme.typography.bodySmall)
    }
}

@Composable
private fun SwitchRow(label: String, state: MutableState<Boolean>) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, modifier = Modifier.weight(1f))
        Switch(checked = state.value, onCheckedChange = { state.value = it })
    }
}

/** Picks a teaching class of the last loaded course list to queue. */
@Composable
private fun AddCourseDialog(courses: List<Course>, onAdd: (Course) -> Unit, onDismiss: () -> Unit) {
    // The query is remembered inside the dialog, so it starts empty each time the dialog opens.
    var query by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("添加课程到队列") },
        text = {
            Column {
                OutlinedTextField(value = query, onValueChange = { query = it }, singleLine = true, label = { Text("课程名或教师") })
                // Only courses with a classId are offered. The query is trimmed and matched
                // against the name and teacher run together; a blank query shows every such
                // course.
                val shown = courses.filter { it.classId != null && (query.isBlank() || "${it.name}${it.teacher}".contains(query.trim())) }
                if (shown.isEmpty()) Text("没有可添加的教学班（先在选课页加载课程列表）", style = MaterialTheme.typography.bodySmall)
                LazyColumn(Modifier.heightIn(max = 320.dp)) {
                    // LazyColumn keys must be unique, so no two listed courses may share a
                    // queueStatusKey.
                    items(shown, key = { it.queueStatusKey }) { course ->
                        Text(
                            "${course.name} · ${course.teacher.orEmpty()} · ${course.time.orEmpty()}",
                            modifier = Modifier.fillMaxWidth().clickable { onAdd(course) }.padding(vertical = 8.dp)
                        )
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text("完成") } }
    )
}

/**
 * Statuses come from the JSON saved under KEY_STATUSES, or from the queue store when none is
 * saved; JSON that cannot be read counts as absent.
 */
private fun loadQueueStatuses(prefs: SharedPreferences, store: AcademicGrabQueueStore, account: String): Map<String, GrabQueueItemStatus> {
    val saved = prefs.getString(KEY_STATUSES + account, null)?.let { runCatching { JSONObject(it) }.getOrNull() }
    val names = saved?.let { json -> json.keys().asSequence().associateWith { json.optString(it) } } ?: store.statuses(account)
    // Names that match no GrabQueueItemStatus entry are dropped, so that course simply has no
    // status.
    return names.mapNotNull { (key, name) -> GrabQueueItemStatus.entries.firstOrNull { it.name == name }?.let { key to it } }.toMap()
}

/** Adds a stamped line to the grab log, keeping its last lines. */
internal fun appendLogLine(log: String, message: String): String {
    // Blank lines, such as the single empty string an empty log splits into, are dropped before
    // the new line is added. With 200 lines kept, adding a 201st drops the oldest.
    val line = "[${SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(Date())}] $message"
    return (log.lines().filter { it.isNotBlank() } + line).takeLast(LOG_LINES).joinToString("\n")
}

internal fun appendLog(logTextDelegate: MutableState<String>, message: String) {
    // Writing the state makes every reader of it, such as the log view, show the new line.
    logTextDelegate.value = appendLogLine(logTextDelegate.value, message)
}

/** Reads the queue anew from the queue store (the demo queue stays as it is). */
internal fun refreshQueue(isDemoMode: Boolean, queueDelegate: MutableState<List<Course>>, queueVersionDelegate: MutableIntState) {
    // Reads the global current store and the signed-in account rather than taking them as
    // arguments; with no store, only the version changes.
    val store = AcademicGrabQueueStore.current
    if (!isDemoMode && store != null) queueDelegate.value = store.items(UserManager.getInstance().account).map { it.course }
    // Always bumped, so the target LaunchedEffect reruns even when the queue itself was not
    // re-read.
    queueVersionDelegate.intValue++
}

internal fun saveQueueStatuses(
    isDemoMode: Boolean,
    prefs: SharedPreferences,
    queueItemStatusesDelegate: MutableState<Map<String, GrabQueueItemStatus>>,
    accountStorageKey: String
) {
    // Nothing is written in demo mode.
    if (isDemoMode) return
    // Statuses are stored by enum name, the form loadQueueStatuses reads back.
    val json = JSONObject(queueItemStatusesDelegate.value.mapValues { it.value.name })
    prefs.edit().putString(KEY_STATUSES + accountStorageKey, json.toString()).apply()
}

/** Keeps the grab tab's statuses, settings and log for the account. */
internal fun saveState(
    isDemoMode: Boolean,
    prefs: SharedPreferences,
    queueItemStatusesDelegate: MutableState<Map<String, GrabQueueItemStatus>>,
    accountStorageKey: String,
    intervalDelegate: MutableState<Int>,
    maxRetryDelegate: MutableState<Int>,
    courseKeywordsDelegate: MutableState<String>,
    scheduledDateTimeDelegate: MutableState<String>,
    isScheduledModeDelegate: MutableState<Boolean>,
    hasScheduledTaskDelegate: MutableState<Boolean>,
    scheduledTaskInfoDelegate: MutableState<String>,
    logTextDelegate: MutableState<String>,
    isParallelModeDelegate: MutableState<Boolean>,
    isExactModeGlobalDelegate: MutableState<Boolean>
) {
    // Queue statuses are written in their own edit first, then the settings and log in a second
    // one; both edits use apply.
    if (isDemoMode) return
    saveQueueStatuses(isDemoMode, prefs, queueItemStatusesDelegate, accountStorageKey)
    prefs.edit()
        .putInt(KEY_INTERVAL + accountStorageKey, intervalDelegate.value)
        .putInt(KEY_MAX_RETRY + accountStorageKey, maxRetryDelegate.value)
        .putString(KEY_KEYWORDS + accountStorageKey, courseKeywordsDelegate.value)
        .putString(KEY_SCHEDULED_TIME + accountStorageKey, scheduledDateTimeDelegate.value)
        .putBoolean(KEY_SCHEDULED_MODE + accountStorageKey, isScheduledModeDelegate.value)
        .putBoolean(KEY_SCHEDULED_TASK + accountStorageKey, hasScheduledTaskDelegate.value)
        .putString(KEY_SCHEDULED_INFO + accountStorageKey, scheduledTaskInfoDelegate.value)
        .putString(GrabService.LOG_PREFIX + accountStorageKey, logTextDelegate.value)
        .putBoolean(KEY_PARALLEL + accountStorageKey, isParallelModeDelegate.value)
        .putBoolean(KEY_EXACT + accountStorageKey, isExactModeGlobalDelegate.value)
        .apply()
}
