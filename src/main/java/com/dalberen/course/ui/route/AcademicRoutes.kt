/*
 * Shows one academic system's course list for an account and queues or selects teaching classes
 * from it. Categories and the course page are loaded off the main thread through
 * AcademicCourseBridge and reloaded whenever the session, reloadRevision, chosen category or
 * refresh counter changes. A separate effect re-reads the already-selected courses and marks rows
 * in place. Expanding a course fetches its classes through mergeLoadedSections, and multi-select
 * feeds either the queue dialog or batchSelectCourses. AcademicGrabQueueStrip mirrors the grabbing
 * service's broadcasts and the queue store, and add is the single path for putting a class into
 * the queue.
 */
package com.dalberen.course.ui.route

import android.content.Context
import android.content.IntentFilter
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.dalberen.course.academic.AcademicCourseBridge
import com.dalberen.course.academic.AcademicGrabItem
import com.dalberen.course.academic.AcademicGrabQueueStore
import com.dalberen.course.academic.AcademicGrabScheduler
import com.dalberen.course.academic.AcademicStatus
import com.dalberen.course.academic.AcademicSystem
import com.dalberen.course.manager.CourseCacheManager
import com.dalberen.course.manager.SessionToken
import com.dalberen.course.manager.UserManager
import com.dalberen.course.model.Course
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.service.GrabService
import com.dalberen.course.ui.screen.CourseListScreen
import com.dalberen.course.ui.system.GlassToaster
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** A queue entry and the account's target, as the queue screens hold them. */
internal typealias AcademicGrabQueueItem = AcademicGrabItem
internal typealias AcademicGrabTarget = AcademicGrabItem

/**
 * The course list of an academic system reached through its adapter (QZ and others): one course
 * category at a time (chosen in the course filter), a course's teaching classes loaded when it is
 * expanded, selecting one or many, and queueing classes for grabbing.
 */
@Composable
internal fun AcademicCourseRoute(
    school: SchoolConfig,
    account: String,
    session: SessionToken,
    reloadRevision: Int,
    onAutoGrab: (Course) -> Unit,
    onShowSelected: () -> Unit,
    modifier: Modifier
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The session state is handed to mergeLoadedSections and batchSelectCourses together with the
    // session this screen was built for.
    val sessions = UserManager.getInstance().sessionState
    val store = remember { AcademicGrabQueueStore(context) }
    // Rows are marked selected in place, so each new list counts as a change even with the same courses.
    val allCourses = remember { mutableStateOf<List<Course>>(emptyList(), neverEqualPolicy()) }
    // Bumped by the refresh button, and handed to batchSelectCourses. Any bump reruns the
    // course-page effect.
    val revision = remember { mutableIntStateOf(0) }
    // Bumped after a successful selection, which reruns the effect that re-reads selected courses.
    val selectedRevision = remember { mutableIntStateOf(0) }
    val selecting = remember { mutableStateOf(false) }
    val selection = remember { CourseListSelection() }
    var categories by remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    // The empty value means no category has been picked yet. The filter dialog then shows the
    // first category as chosen.
    var selectedCategory by remember { mutableStateOf("") }
    var isLoading by remember { mutableStateOf(true) }
    var message by remember { mutableStateOf("") }
    var query by remember { mutableStateOf("") }
    var showCategories by remember { mutableStateOf(false) }
    // A non-empty list is what opens the add-to-queue confirmation dialog.
    var queueing by remember { mutableStateOf<List<Course>>(emptyList()) }

    // Cancellation is rethrown so that a key change or leaving the screen ends the load without an
    // error message. Any other failure shows its message and leaves no categories.
    LaunchedEffect(session, reloadRevision) {
        categories = try {
            withContext(Dispatchers.IO) { AcademicCourseBridge.categories(school, account, session) }
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (error: Exception) {
            message = error.message ?: "课程类别加载失败"
            emptyMap()
        }
    }
    // The category is passed as a lambda, so the loader reads the value current when it runs.
    // After a successful load, expanded and loaded groups are cleared because they referred to the
    // previous list. On failure, the old list stays and only the message changes.
    LaunchedEffect(session, reloadRevision, selectedCategory, revision.intValue) {
        isLoading = true
        try {
            allCourses.value = withContext(Dispatchers.IO) { loadAcademicCoursePage(school, account, session) { selectedCategory } }
            selection.expandedGroups.clear()
            selection.loadedGroups.clear()
            message = ""
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (error: Exception) {
            message = error.message ?: "课程加载失败"
        } finally {
            isLoading = false
        }
    }
    // If reading the selected courses fails, rows keep their current marks. Otherwise each row is
    // marked by classId. For example, with selected ids {"A"}, a row with class "A" becomes
    // selected, and rows with class "B" or no class are unmarked. The list is then reassigned so
    // the change is seen.
    LaunchedEffect(session, selectedRevision.intValue) {
        val selected = runCatching { withContext(Dispatchers.IO) { selectedCoursesLoaded(school, account, session) } }.getOrNull()
            ?: return@LaunchedEffect
        val ids = selected.mapNotNull { it.classId }.toSet()
        allCourses.value.forEach { it.isSelected = it.classId in ids }
        allCourses.value = allCourses.value.toList()
    }

    fun select(course: Course) {
        scope.launch {
            try {
                val result = withContext(Dispatchers.IO) { selectCourseResult(school, account, course, session) }
                // On success the course name is shown. Otherwise the result's message is shown, or
                // the status's display name when that message is blank.
                GlassToaster.show(if (result.status == AcademicStatus.SUCCESS) "选课成功：${course.name}" else result.message.ifBlank { result.status.displayName() })
                if (result.status == AcademicStatus.SUCCESS) selectedRevision.intValue++
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (error: Exception) {
                GlassToaster.show(error.message ?: "选课失败")
            }
        }
    }

    val groups = visibleCourseGroups(allCourses.value, query, emptyMap())
    // Each detail request captures the category and refresh counter at the moment it is made. It
    // also passes getters that read their live values when mergeLoadedSections runs, plus a setter
    // for the course list.
    val itemContent = selection.itemContent(
        groups = groups,
        courses = allCourses.value,
        account = account,
        school = school,
        store = store,
        isDetailsReady = !isLoading,
        onFetchDetails = { classes, done ->
            val category = selectedCategory
            val requestRevision = revision.intValue
            scope.launch {
                mergeLoadedSections(
                    sessions, session, category, requestRevision, classes, done, school, account,
                    { selectedCategory }, { revision.intValue }, { allCourses.value }, { allCourses.value = it }
                )
            }
        },
        onCourseSelect = ::select,
        onAutoGrab = onAutoGrab
    )
    CourseListScreen(
        groups = groups,
        itemContent = itemContent,
        isLoading = isLoading,
        emptyText = message.ifEmpty { if (isLoading) "正在加载课程…" else "没有符合条件的课程" },
        query = query,
        onQueryChange = { query = it },
        header = {
            CourseListHeader(
                query = query,
                onClearQuery = { query = "" },
                onShowFilters = { showCategories = true },
                onShowSelected = onShowSelected,
                onRefresh = { revision.intValue++ },
                progress = null
            )
            AcademicGrabQueueStrip(account)
        },
        bottomBar = {
            if (selection.isMultiSelect.value) {
                Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = { exitMultiSelectMode(selection.isMultiSelect, selection.checkedIds) }) {
                        Icon(Icons.Filled.Close, contentDescription = "取消", tint = MaterialTheme.colorScheme.onSurface)
                    }
                    Text("已勾选 ${selection.checkedIds.value.size} 个", modifier = Modifier.weight(1f))
                    TextButton(onClick = { selection.checkAll(groups) }) { Text("全选") }
                    // This only opens the confirmation dialog below. Nothing is queued until it is
                    // confirmed there.
                    TextButton(onClick = { queueing = selection.checked(allCourses.value) }) { Text("入队") }
                    // The selecting flag is set before launching and handed to batchSelectCourses
                    // along with both counters. The button stays disabled while the flag is true
                    // or nothing is checked.
                    Button(
                        onClick = {
                            val selected = selection.checked(allCourses.value)
                            selecting.value = true
                            scope.launch {
                                batchSelectCourses(
                                    sessions, session, selected, school, account, selecting, selection.isMultiSelect, selection.checkedIds,
                                    revision, selectedRevision
                                )
                            }
                        },
                        enabled = selection.checkedIds.value.isNotEmpty() && !selecting.value
                    ) { Text("选课") }
                }
            }
        },
        modifier = modifier
    )
    if (showCategories) {
        AlertDialog(
            onDismissRequest = { showCategories = false },
            title = { Text("课程筛选") },
            text = {
                Column {
                    // When no category is chosen, the first key is marked. For example, with keys
                    // "01" and "02" and an empty selection, "01" shows as chosen. With no
                    // categories the loop never runs, so first() is never reached.
                    categories.forEach { (id, name) ->
                        val chosen = id == selectedCategory || (selectedCategory.isEmpty() && id == categories.keys.first())
                        Row(
                            Modifier.fillMaxWidth().selectable(selected = chosen, onClick = {
                                selectedCategory = id
                                showCategories = false
                            }),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // With a null onClick the radio button does not take the tap itself;
                            // the row's selectable handles it.
                            RadioButton(selected = chosen, onClick = null)
                            Text(name)
                        }
                    }
                }
            },
            confirmButton = { TextButton(onClick = { showCategories = false }) { Text("关闭") } }
        )
    }
    // Confirming queues each listed course through courseAddHandler, then leaves multi-select
    // mode. Dismissing only closes the dialog.
    if (queueing.isNotEmpty()) {
        AlertDialog(
            onDismissRequest = { queueing = emptyList() },
            title = { Text("添加课程到队列") },
            text = { Text(queueing.joinToString("\n") { "${it.name} · ${it.teacher.orEmpty()}" }) },
            confirmButton = {
                TextButton(onClick = {
                    queueing.forEach(courseAddHandler(account, store, school))
                    queueing = emptyList()
                    exitMultiSelectMode(selection.isMultiSelect, selection.checkedIds)
                }) { Text("入队") }
            },
            dismissButton = { TextButton(onClick = { queueing = emptyList() }) { Text("取消") } }
        )
    }
}

/**
 * A line over the course list while the account has courses queued for grabbing or a target: how
 * many, whether grabbing runs and how it went, and its last log line; kept current by the grabbing
 * service's updates and by the queue's changes.
 */
@Composable
internal fun AcademicGrabQueueStrip(account: String) {
    val context = LocalContext.current
    // Initial values are read synchronously from preferences, the queue store and the scheduler,
    // so the strip has content before the first broadcast arrives.
    val prefs = remember { context.getSharedPreferences(GrabService.GRAB_PREFS, Context.MODE_PRIVATE) }
    val store = remember { AcademicGrabQueueStore(context) }
    val scheduler = remember { AcademicGrabScheduler(context) }
    val running = remember { mutableStateOf(false) }
    val success = remember { mutableIntStateOf(0) }
    val failed = remember { mutableIntStateOf(0) }
    val retries = remember { mutableIntStateOf(0) }
    val log = remember { mutableStateOf(prefs.getString(GrabService.LOG_PREFIX + account, "").orEmpty()) }
    val items = remember { mutableStateOf(store.items(account)) }
    val target = remember { mutableStateOf(store.target(account)) }
    val itemStatuses = remember { mutableStateOf(store.statuses(account)) }
    val hasScheduledTask = remember { mutableStateOf(scheduler.isScheduled(account)) }
    // The receiver gets every mutable state so that grabbing updates can write into them directly.
    // It is registered as not exported, and the returned object is what runs when the account
    // changes or the strip leaves composition.
    DisposableEffect(account) {
        val receiver = AcademicGrabQueueReceiver(
            account, prefs, store, scheduler, running, success, failed, retries, log, items, target, itemStatuses, hasScheduledTask
        )
        ContextCompat.registerReceiver(context, receiver, IntentFilter(GrabService.ACTION_GRAB_UPDATE), ContextCompat.RECEIVER_NOT_EXPORTED)
        AcademicGrabQueueDisposable(context, receiver)
    }
    val changes by AcademicGrabQueueStore.changes.collectAsState()
    // Each change signal from the queue store re-reads items, target and statuses for this
    // account.
    LaunchedEffect(account, changes) {
        items.value = store.items(account)
        target.value = store.target(account)
        itemStatuses.value = store.statuses(account)
    }
    // Nothing is drawn when there are no queued items, no target and no grabbing in progress.
    if (items.value.isEmpty() && target.value == null && !running.value) return
    // The target is counted together with the queued items. For example, two items with one
    // GRABBING plus a GRABBING target gives 2.
    val grabbing = (items.value + listOfNotNull(target.value)).count { itemStatuses.value[it.key] == "GRABBING" }
    Column(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 2.dp)) {
        Text(
            buildString {
                append("抢课队列 ${items.value.size} 门")
                target.value?.let { append(" · 目标 ${it.courseName}") }
                append(if (running.value) " · 运行中（抢课中 $grabbing）" else " · 未运行")
                if (hasScheduledTask.value) append(" · 已定时")
                // Counts appear only once at least one success or failure has been recorded.
                if (success.intValue + failed.intValue > 0) append(" · 成功 ${success.intValue} 失败 ${failed.intValue}")
            },
            style = MaterialTheme.typography.bodySmall
        )
        // Only the last non-blank log line is shown.
        log.value.lineSequence().lastOrNull { it.isNotBlank() }?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
    }
}

/** Queues [course]'s teaching class for grabbing, and says how it went. */
internal fun add(account: String, queue: AcademicGrabQueueStore, school: SchoolConfig, course: Course) {
    // Queueing is refused while the school's academic system is unset or resolves to AUTO.
    if (AcademicSystem.Companion(null).fromId(school.academicSystem) in setOf(null, AcademicSystem.AUTO)) {
        GlassToaster.show("请先选择学校使用的教务类型")
        return
    }
    // A course without a classId has no teaching class chosen yet; one is picked by expanding the
    // course.
    if (course.classId.isNullOrEmpty()) {
        GlassToaster.show("请先展开课程，选择教学班")
        return
    }
    val item = AcademicGrabItem(account, CourseCacheManager.fromJson(CourseCacheManager.toJson(course)))
    // The store's add returns false when this class is already queued, and the toast reports which
    // case happened.
    GlassToaster.show(if (queue.add(item)) "已加入抢课队列：${course.name}" else "该教学班已在抢课队列中")
}

/** Selects the courses one after another in [expectedSession] (see runSelectedBatch). */
internal suspend fun List<Course>.batchSelectResult(
    school: SchoolConfig,
    account: String,
    expectedSession: SessionToken
) = runSelectedBatch(this, school, account, expectedSession)
