package com.dalberen.course.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import com.dalberen.course.academic.AcademicGrabItem
import com.dalberen.course.academic.AcademicGrabQueueStore
import com.dalberen.course.academic.AcademicStatus
import com.dalberen.course.academic.GrabRunPolicy
import com.dalberen.course.academic.ZfPaths
import com.dalberen.course.manager.CourseCacheManager
import com.dalberen.course.manager.SessionToken
import com.dalberen.course.manager.UserManager
import com.dalberen.course.model.Course
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.network.CourseApiClient
import com.dalberen.course.ui.route.CourseSelectionLogic
import com.dalberen.course.ui.route.courseRequestFields
import com.dalberen.course.ui.route.isZfSchool
import com.dalberen.course.ui.route.selectionRequestFields
import com.dalberen.course.ui.route.appendLogLine
import com.dalberen.course.ui.route.updateCourseFromJson
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.Request
import org.json.JSONArray

/**
 * The grabbing service: in the foreground it works through an account's queue, or its one
 * target, on the academic system ([AcademicQueueJob]). For a ZF target it can instead match the
 * course by name in the course list first ("smart mode", [SmartModeMatchCallback]) or watch the
 * course until one of its classes has a free seat ([FuzzyMatchPollingCallback]). Each run first
 * pings the academic system, and the ZF modes check the login first. The grab screen hears how it
 * goes through the [ACTION_GRAB_UPDATE] broadcast; the log is also kept in the grab preferences
 * (`log_text_<account>`) for screens that open later.
 */
class GrabService : Service() {
    val handler = Handler(Looper.getMainLooper())

    @Volatile
    var isRunning = false

    @Volatile
    var successCount = 0

    @Volatile
    var retryCount = 0

    @Volatile
    var failCount = 0

    /** Milliseconds between polls and attempts of the run. */
    @Volatile
    var interval = DEFAULT_INTERVAL_MS

    /** Polls of the watched course so far. */
    @Volatile
    var fuzzyMatchPollingCount = 0

    /** Whether the run watches a course for a freed seat. */
    @Volatile
    var isFuzzyMatchMode = false

    /** Whether several classes are grabbed at once. */
    @Volatile
    var isParallelMode = false

    /** The class being selected after a watched course showed a free seat. */
    @Volatile
    var targetCourse: Course? = null

    /** A reply of the academic system slower than this counts as slow. */
    val pingTimeoutMs = PING_TIMEOUT_MS

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var job: Job? = null
    private var account = ""
    private var school: SchoolConfig? = null
    private var policy = GrabRunPolicy(DEFAULT_INTERVAL_MS, 0)
    private var smartTarget: Course? = null
    private var smartName = ""
    private var fuzzyTarget: Course? = null
    private val fuzzySnapshot = HashMap<String, Pair<Int, Int>>()
    private lateinit var store: AcademicGrabQueueStore

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        UserManager.getInstance().init(this)
        store = AcademicGrabQueueStore(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_START -> start(intent)
            ACTION_STOP -> stopGrabbing()
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        scope.cancel()
        handler.removeCallbacksAndMessages(null)
        if (account.isNotEmpty()) {
            // What was still being grabbed when the run ended counts as failed, here and on the grab screen.
            val items = store.items(account) + listOfNotNull(store.target(account))
            val statuses = store.statuses(account)
            items.filter { statuses[it.key] == "GRABBING" }.forEach { store.setStatus(account, it, "FAILED") }
            broadcastQueueUpdate("", "stopped", "")
        }
        super.onDestroy()
    }

    private fun start(intent: Intent) {
        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification("正在准备抢课"), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        if (isRunning) return
        val users = UserManager.getInstance()
        account = intent.getStringExtra(EXTRA_ACCOUNT).orEmpty()
        val school = users.currentSchool
        this.school = school
        if (school == null || account.isEmpty() || account != users.account) {
            finish("请先登录教务系统")
            return
        }
        policy = GrabRunPolicy(intent.getLongExtra(EXTRA_INTERVAL, DEFAULT_INTERVAL_MS), intent.getIntExtra(EXTRA_MAX_RETRY, 0))
        val targetOnly = intent.getBooleanExtra(EXTRA_TARGET_ONLY, false)
        val items = if (targetOnly) listOfNotNull(store.target(account)) else store.items(account)
        if (items.isEmpty()) {
            finish(if (targetOnly) "还没有设置目标课程" else "抢课队列为空")
            return
        }
        successCount = 0
        retryCount = 0
        failCount = 0
        isRunning = true
        interval = policy.intervalMs
        val workers = intent.getIntExtra(EXTRA_WORKERS, 1).coerceAtLeast(1)
        isParallelMode = workers > 1
        val target = items.first().course
        val keywords = intent.getStringExtra(EXTRA_KEYWORDS).orEmpty().trim()
        val exact = intent.getBooleanExtra(EXTRA_EXACT, false)
        checkServerHealth(school) {
            when {
                targetOnly && isZfSchool(school) && keywords.isNotEmpty() -> checkCookieValidity { startSmartMode(target, keywords) }
                targetOnly && isZfSchool(school) && !target.useExactMatch && !exact -> checkCookieValidity { startFuzzyMatch(target) }
                else -> {
                    broadcastLog(if (targetOnly) "开始抢目标课程：${target.name}" else "开始抢课：队列 ${items.size} 门")
                    val queueSession = AtomicReference<SessionToken?>(users.sessionState.token)
                    job = scope.launch {
                        AcademicQueueJob(workers, this@GrabService, items, queueSession, users, school, account, policy, store, targetOnly).run()
                    }
                }
            }
        }
    }

    /**
     * Stops the run at once; the grab screen marks what was still being grabbed as failed. A run
     * that ended in [success] leaves its notification, which tells of the selected course.
     */
    fun stopGrabbing(success: Boolean = false) {
        job?.cancel()
        job = null
        handler.removeCallbacksAndMessages(null)
        finish("抢课已停止", success)
    }

    private fun finish(message: String, keepNotification: Boolean = false) {
        isRunning = false
        broadcastLog(message)
        stopForeground(if (keepNotification) STOP_FOREGROUND_DETACH else STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    /** Adds [message] to the account's log and tells the grab screen, with the counters. */
    fun broadcastLog(message: String) {
        val prefs = getSharedPreferences(GRAB_PREFS, Context.MODE_PRIVATE)
        synchronized(logLock) {
            val log = prefs.getString(LOG_PREFIX + account, "").orEmpty()
            prefs.edit().putString(LOG_PREFIX + account, appendLogLine(log, message)).commit()
        }
        sendBroadcast(update().putExtra("log_message", message))
    }

    /** Tells the grab screen that the queue changed: the course's new [status] ("success", ...). */
    fun broadcastQueueUpdate(name: String, status: String, id: String) {
        sendBroadcast(
            update()
                .putExtra("queue_updated", true)
                .putExtra("course_id", id)
                .putExtra("course_name_status", name)
                .putExtra("course_status", status)
        )
    }

    fun updateNotification(text: String) {
        notifications().notify(NOTIFICATION_ID, notification(text))
    }

    /** A separate notice for a course that needs the user (login, round closed, ...). */
    fun postAcademicAttention(name: String, message: String) {
        val notice = NotificationCompat.Builder(this, channel())
            .setSmallIcon(android.R.drawable.stat_notify_error)
            .setContentTitle("需要处理：$name")
            .setContentText(message)
            .setAutoCancel(true)
            .build()
        notifications().notify(ATTENTION_ID, notice)
    }

    /** Smart mode: another look at the course list after the interval, while attempts are left. */
    fun scheduleNextAttempt() {
        if (!isRunning) return
        if (policy.maxAttempts in 1..retryCount) {
            failCount++
            smartTarget?.let { store.setStatus(account, AcademicGrabItem(account, it), "FAILED") }
            broadcastLog("已达尝试次数：$smartName")
            stopGrabbing()
            return
        }
        handler.postDelayed({ runSmartMode() }, policy.intervalMs)
    }

    /**
     * Smart mode: after [course] was matched in the course list, reads its teaching classes,
     * picks the target's class (or one with a free seat) and submits its selection.
     */
    fun fetchSelectionDetails(school: SchoolConfig, course: Course) {
        if (!isRunning) return
        scope.launch {
            val reply = CourseApiClient.getInstance().fetchCourseSelectionDetailsSync(school, courseRequestFields(emptyMap(), course))
            val sections = reply?.let { runCatching { sections(it, course) }.getOrNull() }.orEmpty()
            val pick = pickSection(course, sections)
            val result = pick?.let { CourseSelectionLogic(this@GrabService, school, emptyMap(), account).submit(it) }
            handler.post {
                if (!isRunning) return@post
                when {
                    pick == null -> broadcastLog("失败：没有找到可选的教学班")
                    result?.status == AcademicStatus.SUCCESS -> {
                        successCount++
                        targetSelected(smartTarget ?: course)
                        broadcastLog("选课成功：${pick.name}")
                        updateNotification("抢课成功：${pick.name}")
                        stopGrabbing(success = true)
                        return@post
                    }
                    else -> broadcastLog("失败：${result?.message.orEmpty()}")
                }
                scheduleNextAttempt()
            }
        }
    }

    private fun startSmartMode(target: Course, name: String) {
        smartTarget = target
        smartName = name
        broadcastLog("智能匹配：$name")
        runSmartMode()
    }

    private fun runSmartMode() {
        val school = school ?: return
        val target = smartTarget ?: return
        if (!isRunning) return
        retryCount++
        broadcastLog("正在尝试：$smartName ($retryCount)")
        val fields = courseRequestFields(emptyMap(), target) + mapOf("kspage" to "1", "jspage" to "1000")
        CourseApiClient.getInstance().fetchSelectionPage(school, ZfPaths.COURSE_LIST, fields, SmartModeMatchCallback(this, smartName, target, school))
    }

    private fun startFuzzyMatch(target: Course) {
        fuzzyTarget = target
        fuzzySnapshot.clear()
        fuzzyMatchPollingCount = 0
        isFuzzyMatchMode = true
        broadcastLog("开始监视：${target.name}，有空位时立即抢课")
        startFuzzyMatchPolling()
    }

    /** Watching a course: reads its teaching classes once more. */
    fun startFuzzyMatchPolling() {
        val school = school ?: return
        val target = fuzzyTarget ?: return
        if (!isRunning || !isFuzzyMatchMode) return
        fuzzyMatchPollingCount++
        CourseApiClient.getInstance().fetchSelectionPage(
            school, ZfPaths.SECTIONS, courseRequestFields(emptyMap(), target),
            FuzzyMatchPollingCallback(this, target.name.orEmpty(), school, target.courseId.orEmpty())
        )
    }

    /**
     * Records a watched class's seats; true when it has a free seat and is seen for the first time
     * or its seats changed since the last poll.
     */
    fun updateServiceFuzzySnapshotAndCheckChange(classId: String, selected: Int, capacity: Int): Boolean {
        val seats = selected to capacity
        val previous = fuzzySnapshot.put(classId, seats)
        return selected < capacity && previous != seats
    }

    fun executeFuzzyMatchSelection(school: SchoolConfig, course: Course) {
        broadcastLog("抢课：${course.name} [${course.teacher.orEmpty()}]")
        executeDirectSelection(school, course)
    }

    /** Submits the selection of [course]'s class; the reply goes to [ExecuteDirectSelectionCallback]. */
    fun executeDirectSelection(school: SchoolConfig, course: Course) {
        if (!isRunning) return
        retryCount++
        val fields = courseRequestFields(emptyMap(), fuzzyTarget ?: course) + selectionRequestFields(emptyMap(), course)
        CourseApiClient.getInstance().fetchSelectionPage(school, ZfPaths.SELECT, fields, ExecuteDirectSelectionCallback(this, school, course))
    }

    /** Submits the selection of every class of [courses] at once. */
    fun startParallelCourseTasks(courses: List<Course>, mode: String, label: String) {
        val school = school ?: return
        broadcastLog("$label（$mode）：${courses.size} 个教学班同时抢")
        courses.forEach { executeDirectSelection(school, it) }
    }

    /** The watched course is selected: it is no longer the target. */
    fun clearServiceFuzzyMatchTarget() {
        isFuzzyMatchMode = false
        fuzzyTarget?.let(::targetSelected)
        fuzzyTarget = null
    }

    /** The login of the account no longer holds and cannot be renewed: the run ends. */
    fun handleCookieInvalid() {
        broadcastLog("登录已失效，请重新登录后再抢课")
        stopGrabbing()
    }

    private fun targetSelected(course: Course) {
        val item = AcademicGrabItem(account, course)
        store.setStatus(account, item, "SUCCESS")
        store.setTarget(account, null)
        broadcastQueueUpdate(item.courseName, "success", item.stableCourseId)
    }

    /** Logs how fast the academic system answers, then goes on with [then] whatever the answer. */
    private fun checkServerHealth(school: SchoolConfig, then: () -> Unit) {
        val ping = Request.Builder().url(school.baseUrl).get().build()
        CourseApiClient.getInstance().client.newCall(ping).enqueue(CheckServerHealthCallback(SystemClock.elapsedRealtime(), this) { result ->
            broadcastLog(
                when (result) {
                    is ServerHealthCheckResult.Healthy -> "教务系统响应 ${result.elapsedMs} ms"
                    is ServerHealthCheckResult.Slow -> "教务系统响应较慢：${result.elapsedMs} ms"
                    is ServerHealthCheckResult.Failed -> "教务系统无法连接：${result.detail}"
                }
            )
            if (isRunning) then()
        })
    }

    /** Goes on with [then] once the account's login holds (renewed if need be). */
    private fun checkCookieValidity(then: () -> Unit) {
        val school = school ?: return
        val sessions = UserManager.getInstance().sessionState
        CourseApiClient.getInstance().fetchHomePage(school, CookieValidityCallback(this, sessions, sessions.token) { valid ->
            if (valid && isRunning) then()
        })
    }

    /** How the academic system answered the ping before a run. */
    sealed class ServerHealthCheckResult {
        data class Healthy(val elapsedMs: Long) : ServerHealthCheckResult()

        data class Slow(val elapsedMs: Long) : ServerHealthCheckResult()

        data class Failed(val elapsedMs: Long, val detail: String) : ServerHealthCheckResult()
    }

    /** The target's own class when known, else one whose teacher matches, with a free seat first. */
    private fun pickSection(target: Course, sections: List<Course>): Course? {
        val own = sections.firstOrNull { it.classId == target.classId && target.useExactMatch }
        if (own != null) return own
        val teacher = target.teacher.orEmpty()
        val candidates = sections.filter { teacher.isEmpty() || it.teacher.orEmpty().contains(teacher) }.ifEmpty { sections }
        return candidates.firstOrNull { it.selected < it.capacity } ?: candidates.firstOrNull()
    }

    private fun update(): Intent = Intent(ACTION_GRAB_UPDATE)
        .setPackage(packageName)
        .putExtra("account_storage_key", account)
        .putExtra("success_count", successCount)
        .putExtra("fail_count", failCount)
        .putExtra("retry_count", retryCount)
        .putExtra("is_running", isRunning)

    private fun notification(text: String): Notification = NotificationCompat.Builder(this, channel())
        .setSmallIcon(android.R.drawable.stat_notify_sync)
        .setContentTitle("抢课")
        .setContentText(text)
        .setOngoing(true)
        .build()

    private fun channel(): String {
        val manager = notifications()
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "抢课服务", NotificationManager.IMPORTANCE_LOW))
        }
        return CHANNEL_ID
    }

    private fun notifications() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


    /** The teaching classes of a ZF sections reply, as courses of [course]. */
    private fun sections(json: String, course: Course): List<Course> {
        val array = JSONArray(json)
        return (0 until array.length()).map { index ->
            CourseCacheManager.fromJson(CourseCacheManager.toJson(course)).also { updateCourseFromJson(it, array.getJSONObject(index)) }
        }
    }

    companion object {
        const val ACTION_GRAB_UPDATE = "com.dalberen.course.GRAB_UPDATE"
        const val ACTION_START = "com.dalberen.course.action.START_GRAB"
        const val ACTION_STOP = "com.dalberen.course.action.STOP_GRAB"
        /** The preferences that the grab screen and the service share (log, settings, statuses). */
        const val GRAB_PREFS = "grab_pro"
        const val LOG_PREFIX = "log_text_"
        private const val EXTRA_ACCOUNT = "account"
        private const val EXTRA_TARGET_ONLY = "target_only"
        private const val EXTRA_INTERVAL = "interval_ms"
        private const val EXTRA_MAX_RETRY = "max_retry"
        private const val EXTRA_WORKERS = "workers"
        private const val EXTRA_EXACT = "exact"
        private const val EXTRA_KEYWORDS = "keywords"
        private const val CHANNEL_ID = "grab_service"
        private const val NOTIFICATION_ID = 2001
        private const val ATTENTION_ID = 2002
        private const val DEFAULT_INTERVAL_MS = 1000L
        private const val PING_TIMEOUT_MS = 3000L
        private val logLock = Any()

        /** The intent that starts grabbing [account]'s queue, or only its target. */
        fun startIntent(
            context: Context,
            account: String,
            targetOnly: Boolean,
            intervalMs: Long,
            maxRetry: Int,
            workers: Int,
            exact: Boolean,
            keywords: String
        ): Intent = Intent(context, GrabService::class.java)
            .setAction(ACTION_START)
            .putExtra(EXTRA_ACCOUNT, account)
            .putExtra(EXTRA_TARGET_ONLY, targetOnly)
            .putExtra(EXTRA_INTERVAL, intervalMs)
            .putExtra(EXTRA_MAX_RETRY, maxRetry)
            .putExtra(EXTRA_WORKERS, workers)
            .putExtra(EXTRA_EXACT, exact)
            .putExtra(EXTRA_KEYWORDS, keywords)

        fun stop(context: Context) {
            context.startService(Intent(context, GrabService::class.java).setAction(ACTION_STOP))
        }
    }
}
