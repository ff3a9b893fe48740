/*
 * Shows the course-selection tab for the signed-in account and picks one of three views: the
 * selected courses, the ZF route that reads selection pages directly, or the adapter route. The ZF
 * route keeps its list, request fields, tabs and filters in remembered state, seeded from a
 * per-account memory cache or the disk cache. Loads split their replies across request channels of
 * a SessionRequestGate, and a newer ticket on a channel makes older replies stale. When loading
 * ends, each course's teaching classes are preloaded in turn. Most of the helpers that follow are
 * shared with the other routes. They handle filtering and grouping, building ZF request fields,
 * merging runtime filter sources, and checking that a reply still belongs to the shown account.
 */
package com.dalberen.course.ui.route

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dalberen.course.academic.AcademicCourseBridge
import com.dalberen.course.academic.AcademicGrabItem
import com.dalberen.course.academic.AcademicGrabQueueStore
import com.dalberen.course.academic.AcademicModelsKt
import com.dalberen.course.academic.AcademicSystem
import com.dalberen.course.manager.CourseCacheManager
import com.dalberen.course.manager.SessionRequestGate
import com.dalberen.course.manager.SessionRequestTicket
import com.dalberen.course.manager.SessionState
import com.dalberen.course.manager.SessionToken
import com.dalberen.course.manager.UserManager
import com.dalberen.course.model.Course
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.network.CourseApiClient
import com.dalberen.course.ui.screen.CourseFilterPanel
import com.dalberen.course.ui.screen.CourseListItemContent
import com.dalberen.course.ui.screen.CourseListScreen
import com.dalberen.course.ui.system.GlassToaster
import com.dalberen.course.ui.theme.NeuPrimary
import com.dalberen.course.utils.CourseParser
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.jsoup.Jsoup

/** A filter of the course list: its title, the field it sets and its options (value to label). */
internal typealias CategoryFilterItem = CourseParser.FilterCategory

/**
 * Each channel name gets its own newest ticket from the gate, so the parameter, course list and
 * preload replies expire independently.
 */
private const val CHANNEL_PARAMS = "course_params"
private const val CHANNEL_COURSES = "courses"
private const val CHANNEL_PRELOAD = "course_details"
private val zfSystems = setOf(AcademicSystem.ZF, AcademicSystem.ZF_OLD, AcademicSystem.LEGACY_ZF)
private val zfCourseFields = setOf("kch_id", "kklxdm", "xkkz_id", "rwlx", "xklc", "xkxnm", "xkxqm", "njdm_id", "zyh_id", "bklx_id", "jg_id")
/**
 * Five groups: the four quoted arguments of queryCourse, then the link text up to the next '<'. A
 * blank argument is allowed and filled in later from the page fields.
 */
private val tabPattern = Regex("""queryCourse\(this,\s*'([^']*)',\s*'([^']*)',\s*'([^']*)',\s*'([^']*)'\)[^>]*>([^<]+)<""")

/**
 * The course-selection tab: the signed-in account's course list with search and filters, each
 * course's teaching classes, selecting one or many, and handing classes to grabbing (queue,
 * target, smart-match target, or [onAutoGrab]). ZF schools read the selection pages directly;
 * other academic systems go through their adapter ([AcademicCourseRoute]). [reloadRevision] loads
 * the list anew when it changes; [onSelected] hears each class selected here.
 */
@Composable
fun CourseListRoute(
    modifier: Modifier = Modifier,
    reloadRevision: Int = 0,
    onAutoGrab: (Course) -> Unit = {},
    onSelected: (Course) -> Unit = {}
) {
    val users = UserManager.getInstance()
    // The collected value drives recomposition, so a new session token reaches the child routes
    // and restarts their effects.
    val session = (users.sessionState.state.collectAsState().value as SessionState).token
    val school = users.currentSchool
    val account = users.account
    // Nothing is loaded until both a school and an account exist.
    if (school == null || account.isEmpty()) {
        Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text("请先登录教务系统") }
        return
    }
    // A new account storage key throws away every remembered value below, including the selection
    // state and the "selected courses" toggle.
    key(users.currentAccountStorageKey) {
        var showSelected by remember { mutableStateOf(false) }
        if (showSelected) {
            SelectedCoursesRoute(school, account, onBack = { showSelected = false }, modifier = modifier)
        } else if (isZfSchool(school)) {
            ZfCourseListRoute(school, account, session, reloadRevision, onAutoGrab, onSelected, { showSelected = true }, modifier)
        } else {
            AcademicCourseRoute(school, account, session, reloadRevision, onAutoGrab, { showSelected = true }, modifier)
        }
    }
}

@Composable
private fun ZfCourseListRoute(
    school: SchoolConfig,
    account: String,
    session: SessionToken,
    reloadRevision: Int,
    onAutoGrab: (Course) -> Unit,
    onSelected: (Course) -> Unit,
    onShowSelected: () -> Unit,
    modifier: Modifier
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val accountKey = UserManager.getInstance().currentAccountStorageKey
    val requests = remember { SessionRequestGate(UserManager.getInstance().sessionState) }
    val store = remember { AcademicGrabQueueStore(context) }
    // This cache is keyed by account. When it misses, the course list falls back to the disk
    // cache, and the other fields start empty.
    val cached = remember { CourseListRouteMemoryCache.get(accountKey) }
    val allCourses = remember { mutableStateOf(cached?.courses ?: CourseCacheManager.loadCourses(context, accountKey)) }
    // The list shown on screen. It is reassigned from allCourses whenever details or selections
    // change those courses.
    val courses = remember { mutableStateOf(allCourses.value) }
    val courseParams = remember { mutableStateOf(cached?.courseParams ?: emptyMap()) }
    val displayParams = remember { mutableStateOf(cached?.displayParams ?: emptyMap()) }
    val courseTabParams = remember { mutableStateOf<List<Map<String, String>>>(emptyList()) }
    val courseTabs = remember { mutableStateOf(cached?.courseTabs ?: emptyList()) }
    val filterCategories = remember { mutableStateOf(cached?.filterCategories ?: emptyList()) }
    // Loading flags start false only when the memory cache had a snapshot, so a cached list shows
    // at once.
    val isLoading = remember { mutableStateOf(cached == null) }
    val isFilterOptionsLoading = remember { mutableStateOf(cached == null) }
    val filterOptionsMessage = remember { mutableStateOf("") }
    val selection = remember { CourseListSelection() }
    val isBatchSelecting = remember { mutableStateOf(false) }
    val preloadProgress = remember { mutableStateOf<Float?>(null) }
    val preloadedGroupIds = remember { mutableStateOf<Set<String>>(emptySet()) }
    var query by remember { mutableStateOf("") }
    var selectedFilters by remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    var showFilters by remember { mutableStateOf(false) }
    var refreshes by remember { mutableStateOf(0) }
    // Only a finished, non-empty list may be written back to the memory cache.
    val canCacheSnapshot = remember { derivedStateOf { !isLoading.value && allCourses.value.isNotEmpty() } }
    val latestSnapshot = remember {
        derivedStateOf {
            CourseListRouteCachedSnapshot(allCourses.value, courseParams.value, displayParams.value, courseTabs.value, filterCategories.value)
        }
    }

    // Two index fetches go out in one session, each with its own fresh ticket. The params channel
    // fills the request fields, tabs and filters. The courses channel fills the list, display
    // fields and tabs. Starting a load makes both channels' older replies stale.
    fun load(forceRefresh: Boolean) {
        isLoading.value = true
        isFilterOptionsLoading.value = true
        filterOptionsMessage.value = ""
        val client = CourseApiClient.getInstance()
        client.runWithSession(session) {
            client.fetchCourseSelectionIndex(
                school,
                CourseListCallback(
                    requests, requests.begin(CHANNEL_PARAMS), accountKey, isFilterOptionsLoading, filterOptionsMessage,
                    session, scope, school, courseParams, courseTabParams, filterCategories
                )
            )
            client.fetchCourseSelectionIndex(
                school,
                CourseListRouteCallback(
                    accountKey, requests, requests.begin(CHANNEL_COURSES), isLoading, isFilterOptionsLoading, filterOptionsMessage,
                    scope, context, school, filterCategories, forceRefresh, allCourses, courses, displayParams, courseTabs
                )
            )
        }
    }

    // The selection runs on IO. onSelected is called on the main thread only when the course ends
    // up selected.
    fun performSelection(course: Course) {
        scope.launch(Dispatchers.IO) {
            // The display fields are merged after the index fields, so they win on shared keys.
            performSelectionAndSave(accountKey, context, school, courseParams.value + displayParams.value, course, session, courses, allCourses)
            if (course.isSelected) withContext(Dispatchers.Main) { onSelected(course) }
        }
    }

    fun performBatchSelection(selected: List<Course>) {
        // Set before launching, so the submit button turns off immediately. The batch loop clears
        // it when it ends.
        isBatchSelecting.value = true
        scope.launch(Dispatchers.IO) {
            performBatchSelectionLoop(accountKey, context, school, courseParams.value + displayParams.value, selected, session, isBatchSelecting)
            withContext(Dispatchers.Main) { courses.value = allCourses.value.toList() }
        }
    }

    // A list restored from the memory cache stands until the session changes or a reload is asked for.
    val shownSession = remember { Ref.ObjectRef<SessionToken?>().apply { element = if (cached != null) session else null } }
    LaunchedEffect(session, reloadRevision, refreshes) {
        // With a cache and no refresh or reload, the condition is false and nothing loads. With no
        // cache, null differs from the session, so it loads. Only a user refresh (refreshes > 0)
        // forces the load past caches.
        if (shownSession.element != session || refreshes > 0 || reloadRevision > 0) {
            shownSession.element = session
            load(forceRefresh = refreshes > 0)
        }
    }
    // Restarts when loading ends or the session changes, and does nothing while loading or when
    // the list is empty.
    LaunchedEffect(session, isLoading.value) {
        if (isLoading.value || allCourses.value.isEmpty()) return@LaunchedEffect
        // Courses are grouped by course id, and groups already preloaded in an earlier pass are
        // skipped.
        val groups = allCourses.value.groupBy { it.courseId.orEmpty() }.filterKeys { it !in preloadedGroupIds.value }
        // Taking a new preload ticket ends any older preload loop at its next check.
        val check = CourseListRouteCurrentRequestCheck(requests, requests.begin(CHANNEL_PRELOAD))
        val completed = Ref.IntRef()
        for ((courseId, classes) in groups) {
            // This check runs once before each course, so a newer load or a new session stops the
            // loop between courses.
            if (!check()) break
            var loaded = false
            withContext(Dispatchers.IO) {
                fetchDetailsForClasses(accountKey, classes, school, session, courseParams, displayParams) { loaded = it }
            }
            // Each course counts toward progress whether or not its details loaded. After 3 of 12
            // courses the bar reads 0.25.
            completed.element++
            if (loaded) selection.loadedGroups[courseId] = true
            preloadCourseDetailsStep(
                accountKey, completed.element.toFloat() / groups.size, courseId, completed, groups.size, session,
                preloadProgress, preloadedGroupIds, allCourses, courses
            )
        }
    }
    DisposableEffect(requests) { CourseListRouteRequestsDisposable(requests) }
    DisposableEffect(accountKey) { CourseListRouteSnapshotDisposable(accountKey, canCacheSnapshot, latestSnapshot) }

    // This is recomputed on every composition from the shown list, the query and the chosen
    // filters.
    val groups = visibleCourseGroups(courses.value, query, selectedFilters)
    val itemContent = selection.itemContent(
        groups = groups,
        courses = allCourses.value,
        account = account,
        school = school,
        store = store,
        isDetailsReady = !isFilterOptionsLoading.value,
        onFetchDetails = { classes, done ->
            scope.launch(Dispatchers.IO) {
                // Each loaded class is written into its Course object. The shown list is then
                // reassigned so the change appears.
                fetchDetailsForClasses(accountKey, classes, school, session, courseParams, displayParams) { success ->
                    courses.value = allCourses.value.toList()
                    done(success)
                }
            }
        },
        onCourseSelect = { course -> scope.launch { courseSelectionTask(::performSelection, course) } },
        onAutoGrab = onAutoGrab
    )
    CourseListScreen(
        groups = groups,
        itemContent = itemContent,
        isLoading = isLoading.value,
        emptyText = if (isLoading.value) "正在加载课程…" else "没有符合条件的课程",
        query = query,
        onQueryChange = { query = it },
        header = {
            CourseListHeader(
                query = query,
                onClearQuery = { query = "" },
                onShowFilters = { showFilters = !showFilters },
                onShowSelected = onShowSelected,
                onRefresh = { refreshes++ },
                progress = preloadProgress.value.takeIf { isLoading.value.not() && it != null && it < 1f }
            )
            AcademicGrabQueueStrip(account)
            if (showFilters) {
                CourseFilterPanel(
                    categories = listOfNotNull(mergedTabs(courseTabs.value)) + filterCategories.value,
                    selected = selectedFilters,
                    onSelect = { field, value -> selectedFilters = if (value == null) selectedFilters - field else selectedFilters + (field to value) },
                    isLoading = isFilterOptionsLoading.value,
                    message = filterOptionsMessage.value,
                    onRetry = { refreshes++ }
                )
            }
        },
        bottomBar = {
            if (selection.isMultiSelect.value) {
                MultiSelectBar(
                    count = selection.checkedIds.value.size,
                    busy = isBatchSelecting.value,
                    onExit = { exitMultiSelectMode(selection.isMultiSelect, selection.checkedIds) },
                    onSelectAll = { selection.checkAll(groups) },
                    onSubmit = {
                        val selected = selection.checked(allCourses.value)
                        scope.launch { batchSelectionTask(::performBatchSelection, selected, selection.isMultiSelect, selection.checkedIds) }
                    }
                )
            }
        },
        modifier = modifier
    )
}

/**
 * What both course routes keep of their list: which courses are open, loading or loaded, and
 * multi-select with its checked classes (by queue key).
 */
internal class CourseListSelection {
    /**
     * Keyed by the group's course id. The ZF preload marks loadedGroups by course id as well.
     */
    val expandedGroups = mutableStateMapOf<String, Boolean>()
    val loadingGroups = mutableStateMapOf<String, Boolean>()
    val loadedGroups = mutableStateMapOf<String, Boolean>()
    val isMultiSelect = mutableStateOf(false)
    /**
     * Holds queue status keys, not class ids.
     */
    val checkedIds = mutableStateOf<Set<String>>(emptySet())

    /**
     * The rows of [groups]; what a route does itself is loading a course's classes and selecting
     * one, the rest (multi-select, queue, targets) is the same for both.
     */
    fun itemContent(
        groups: List<Pair<Pair<String, String>, List<Course>>>,
        courses: List<Course>,
        account: String,
        school: SchoolConfig,
        store: AcademicGrabQueueStore,
        isDetailsReady: Boolean,
        onFetchDetails: (List<Course>, (Boolean) -> Unit) -> Unit,
        onCourseSelect: (Course) -> Unit,
        onAutoGrab: (Course) -> Unit
    ): CourseListItemContent {
        // A key resolves to the first course with that queue status key. A key with no match does
        // nothing.
        fun find(key: String) = courses.firstOrNull { it.queueStatusKey == key }
        return CourseListItemContent(
            items = groups,
            expandedGroups = expandedGroups,
            reduceMotion = false,
            loadingGroups = loadingGroups,
            isDetailsReady = isDetailsReady,
            onFetchDetails = onFetchDetails,
            isMultiSelectMode = isMultiSelect.value,
            selectedClassIds = checkedIds.value,
            onToggleSelection = { key, checked -> checkedIds.value = if (checked) checkedIds.value + key else checkedIds.value - key },
            onEnterMultiSelect = { key ->
                isMultiSelect.value = true
                checkedIds.value = setOf(key)
            },
            onCourseSelect = { key -> find(key)?.let(onCourseSelect) },
            onAutoGrab = { key -> find(key)?.let(onAutoGrab) },
            onAddToQueue = { key -> find(key)?.let(courseAddHandler(account, store, school)) },
            onSetTargetCourse = { key -> find(key)?.let { setGrabTarget(account, store, it, exact = true) } },
            onSetFuzzyMatchTarget = { _, courseId, teacher, _ ->
                courses.firstOrNull { it.courseId == courseId && it.teacher.orEmpty() == teacher }
                    ?.let { setGrabTarget(account, store, it, exact = false) }
            },
            showTargetAction = true,
            loadedGroups = loadedGroups
        )
    }

    /** Checks every class shown. */
    fun checkAll(groups: List<Pair<Pair<String, String>, List<Course>>>) {
        // Replaces the checked set rather than adding to it, and skips classes without a class id.
        checkedIds.value = groups.flatMap { it.second }.filter { it.classId != null }.map { it.queueStatusKey }.toSet()
    }

    /**
     * Keys with no matching course are dropped. The order follows the checked set, not the list.
     */
    fun checked(courses: List<Course>): List<Course> = checkedIds.value.mapNotNull { key -> courses.firstOrNull { it.queueStatusKey == key } }
}

/** The search row and the list's actions. */
@Composable
internal fun CourseListHeader(
    query: String,
    onClearQuery: () -> Unit,
    onShowFilters: () -> Unit,
    onShowSelected: () -> Unit,
    onRefresh: () -> Unit,
    progress: Float?
) {
    Column(Modifier.fillMaxWidth()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("选课", style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
            if (query.isNotEmpty()) {
                IconButton(onClick = onClearQuery) {
                    Icon(Icons.Filled.Close, contentDescription = "取消搜索", tint = MaterialTheme.colorScheme.onSurface)
                }
            }
            TextButton(onClick = onShowFilters) { Text("筛选") }
            TextButton(onClick = onShowSelected) { Text("已选课程") }
            TextButton(onClick = onRefresh) { Text("刷新") }
        }
        if (progress != null) LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth())
    }
}

/** The actions of multi-select: leave it, check every class shown, submit the checked ones. */
@Composable
internal fun MultiSelectBar(count: Int, busy: Boolean, onExit: () -> Unit, onSelectAll: () -> Unit, onSubmit: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onExit) {
            Icon(Icons.Filled.Close, contentDescription = "取消", tint = MaterialTheme.colorScheme.onSurface)
        }
        Text("已勾选 $count 个", modifier = Modifier.weight(1f))
        TextButton(onClick = onSelectAll) {
            Text("全选", color = NeuPrimary, fontWeight = FontWeight.Medium)
        }
        // Submit is disabled while nothing is checked or while a batch is running.
        TextButton(onClick = onSubmit, enabled = count > 0 && !busy) { Text(if (busy) "选课中…" else "批量选课") }
    }
}

/** The course list as shown: courses matching [query] and every chosen filter, grouped per course. */
internal fun visibleCourseGroups(
    courses: List<Course>,
    query: String,
    filters: Map<String, String>
): List<Pair<Pair<String, String>, List<Course>>> {
    // After trimming, an empty query matches every course.
    val text = query.trim()
    return courses
        .filter { course ->
            filters.all { (field, value) -> fieldOf(course, field) == value } &&
                (text.isEmpty() || listOf(course.name, course.teacher, course.courseId).any { it.orEmpty().contains(text, ignoreCase = true) })
        }
        .groupBy { it.courseId.orEmpty() }
        .map { (courseId, classes) -> (courseId to classes.first().name.orEmpty()) to classes }
}

/** The course categories (tabs) as one filter. */
internal fun mergedTabs(tabs: List<CategoryFilterItem>): CategoryFilterItem? =
    tabs.firstOrNull()?.let { first -> CategoryFilterItem("选课分类", first.field, tabs.flatMap { it.options.entries }.associate { it.key to it.value }) }

/**
 * Looks up the plain field first, then the "offer." prefix, then the "section." prefix.
 */
private fun fieldOf(course: Course, field: String): String? =
    course.completeParams[field] ?: course.completeParams["offer.$field"] ?: course.completeParams["section.$field"]

/** Whether the school's academic system is ZF, whose selection pages the app reads directly. */
internal fun isZfSchool(school: SchoolConfig): Boolean = runCatching { AcademicModelsKt.academicType(school) }.getOrNull() in zfSystems

/** Makes [course] the account's grab target: its own class ([exact]) or matched by name in ZF's list. */
internal fun setGrabTarget(account: String, store: AcademicGrabQueueStore, course: Course, exact: Boolean) {
    // The match flag is set on the object rebuilt from the course's JSON, not on course itself.
    val target = CourseCacheManager.fromJson(CourseCacheManager.toJson(course)).also { it.useExactMatch = exact }
    store.setTarget(account, AcademicGrabItem(account, target))
    GlassToaster.show(if (exact) "已设为目标课程：${course.name}" else "已设为智能匹配目标：${course.name}")
}

internal fun exitMultiSelectMode(isMultiSelectMode: MutableState<Boolean>, selectedClassIds: MutableState<Set<String>>) {
    isMultiSelectMode.value = false
    selectedClassIds.value = emptySet()
}

/** Whether a reply of [boundSession] for the account [requestAccountKey] may still be shown. */
internal fun isCurrentAccount(boundSession: SessionToken?, requestAccountKey: String): Boolean {
    val users = UserManager.getInstance()
    // Both must hold: the session is still the current one, and the same account is shown.
    return users.sessionState.isCurrent(boundSession) && users.currentAccountStorageKey == requestAccountKey
}

internal fun isCurrentRequest(requests: SessionRequestGate, ticket: SessionRequestTicket): Boolean = requests.isCurrent(ticket)

/** Runs [block] on the main thread if the reply of [boundSession] still belongs to the shown account. */
internal fun runOnUiThreadForAccount(boundSession: SessionToken?, scope: CoroutineScope, requestAccountKey: String, block: () -> Unit) {
    // The check runs on the main thread when the job starts, not at the call. A reply that arrives
    // after an account switch is dropped there.
    scope.launch(Dispatchers.Main) {
        if (isCurrentAccount(boundSession, requestAccountKey)) block()
    }
}

/** Runs [block] on the main thread if [ticket] is still its channel's newest request for the shown account. */
internal fun runOnUiThreadForAccount(
    ticket: SessionRequestTicket,
    requests: SessionRequestGate,
    scope: CoroutineScope,
    requestAccountKey: String,
    block: () -> Unit
) {
    scope.launch(Dispatchers.Main) {
        // Only the ticket and the account key are checked. A new ticket on the same channel stops
        // this block even for the same session.
        if (isCurrentRequest(requests, ticket) && UserManager.getInstance().currentAccountStorageKey == requestAccountKey) block()
    }
}

/**
 * The course categories (tabs) of ZF's selection index, each with the fields its requests carry
 * (kklxdm, xkkz_id, njdm_id, zyh_id) and its name; the page's own fields fill what a tab leaves out.
 */
internal fun parseCourseTabParamsFromIndexHtml(html: String, params: Map<String, String>): List<Map<String, String>> =
    tabPattern.findAll(html).map { match ->
        val (kklxdm, xkkz, njdm, zyh, name) = match.destructured
        // A tab's blank njdm_id or zyh_id is taken from the page fields, or left empty if the page
        // lacks them too. The name is trimmed.
        mapOf(
            "kklxdm" to kklxdm,
            "xkkz_id" to xkkz,
            "njdm_id" to njdm.ifBlank { params["njdm_id"].orEmpty() },
            "zyh_id" to zyh.ifBlank { params["zyh_id"].orEmpty() },
            "name" to name.trim()
        )
    }.toList()

/** The page's filters, with those it loads at run time ([RuntimeFilterSource]) read now. */
internal fun loadFilterCategoriesFromRuntimeSource(school: SchoolConfig, html: String): List<CategoryFilterItem> =
    loadFilterCategoriesFromRuntimeSource(school, html, CourseParser.parseFilterOptions(html))

/**
 * [template] (the page's own filters) and the filters whose options the page names a source for
 * (`[data-runtime-filter]`: a switch field, a title, the request field, the URL and the key and
 * label fields of its JSON rows); a source whose switch the page turned off ("0") or that cannot
 * be read is left out. Blocks: call off the main thread.
 */
internal fun loadFilterCategoriesFromRuntimeSource(
    school: SchoolConfig,
    html: String,
    template: List<CourseParser.FilterCategory>
): List<CourseParser.FilterCategory> {
    val page = Jsoup.parse(html)
    val params = CourseParser.parseCourseParams(html)
    // Each element carrying the attribute becomes one source. A missing attribute gives an empty
    // string.
    val sources = page.select("[data-runtime-filter]").map {
        RuntimeFilterSource(it.attr("data-switch"), it.attr("data-title"), it.attr("data-param"), it.attr("data-url"), it.attr("data-key"), it.attr("data-label"))
    }
    // A source is kept when its switch field is anything but "0", including when the field is
    // missing, and when no template filter already sets its field. The sources are fetched one
    // after another on the calling thread.
    val loaded = sources.filter { params[it.switchName] != "0" && template.none { t -> t.field == it.paramName } }.mapNotNull { source ->
        val reply = CourseApiClient.getInstance().fetchSelectionPageSync(school, source.url, params) ?: return@mapNotNull null
        // A reply that cannot be read as a JSON array drops this source and nothing else.
        val rows = runCatching { com.dalberen.course.academic.AcademicJson.array(reply) }.getOrNull() ?: return@mapNotNull null
        // Rows with an empty key are dropped. A repeated key keeps the last label. A source with
        // no options left is omitted.
        val options = rows.associate { it[source.keyField].orEmpty() to it[source.labelField].orEmpty() }.filterKeys { it.isNotEmpty() }
        if (options.isEmpty()) null else CourseParser.FilterCategory(source.name, source.paramName, options)
    }
    // The template filters come first and the runtime filters after them, in page order.
    return template + loaded
}

/** The fields of a ZF request about [course]'s course: [params] (index and display fields), its listed fields, its own ids. */
internal fun courseRequestFields(params: Map<String, String>, course: Course): Map<String, String> {
    // Only the known request fields of the course's own listed row are carried over.
    val listed = AcademicCourseBridge.targetOf(course).course.raw.filterKeys { it in zfCourseFields }
    val own = listOf(
        "kch_id" to course.courseId,
        "kklxdm" to course.kklxdm,
        "xkkz_id" to course._xkkz_id,
        "rwlx" to course._rwlx,
        "xklc" to course._xklc,
        "zyh_id" to course.zyh_id,
        "njdm_id" to course.njdm_id
    ).mapNotNull { (name, value) -> value?.takeIf { it.isNotEmpty() }?.let { name to it } }.toMap()
    // Later maps win. If params has xkkz_id "A", listed has "B" and own has "C", the request sends
    // "C". If own's value were empty, it would send "B".
    return params + listed + own
}

/** The body of the request for the teaching classes of [course]'s course. */
internal fun buildDetailsRequestBody(
    courseParams: State<Map<String, String>>,
    displayParams: State<Map<String, String>>,
    course: Course
): Map<String, String> = courseRequestFields(courseParams.value + displayParams.value, course)

/** Takes a teaching class's row of ZF's sections reply into [course]. */
internal fun updateCourseFromJson(course: Course, json: JSONObject) {
    val row = com.dalberen.course.academic.AcademicJson.fields(json)
    // Empty ids never overwrite the ids the course already has.
    row["jxb_id"]?.takeIf { it.isNotEmpty() }?.let { course.classId = it }
    row["do_jxb_id"]?.takeIf { it.isNotEmpty() }?.let { course.doJxbId = it }
    (row["jsxm"] ?: row["jsxx"]?.split('/')?.getOrNull(1))?.let { course.teacher = it }
    row["sksj"]?.let { course.time = it }
    // A value that is not a number leaves the count unchanged.
    row["jxbrl"]?.toIntOrNull()?.let { course.capacity = it }
    row["yxzrs"]?.toIntOrNull()?.let { course.selected = it }
    // The whole row is merged in, and the row's values win over existing keys.
    course.completeParams = course.completeParams + row
}

internal fun readCanCacheSnapshot(canCacheSnapshot: State<Boolean>): Boolean = canCacheSnapshot.value

internal fun readLatestSnapshot(latestSnapshot: State<CourseListRouteCachedSnapshot>): CourseListRouteCachedSnapshot = latestSnapshot.value

/** Shows which class of the batch is being selected. */
internal fun checkAndSelectCourse(requestAccountKey: String, index: Int, courses: List<Course>, course: Course, boundSession: SessionToken?) {
    // Nothing is shown once the account or session has changed.
    if (!isCurrentAccount(boundSession, requestAccountKey)) return
    // The index is zero-based. Index 2 of a 5-course batch shows (3/5).
    GlassToaster.show("正在选课 (${index + 1}/${courses.size})：${course.name}")
}

/** Shows the outcome of a batch and ends it. */
internal fun updateBatchSelectionCounts(
    requestAccountKey: String,
    successCount: Int,
    failCount: Int,
    boundSession: SessionToken?,
    isBatchSelectingState: MutableState<Boolean>
) {
    // When the account or session is no longer current, it returns without touching the flag or
    // showing a toast.
    if (!isCurrentAccount(boundSession, requestAccountKey)) return
    isBatchSelectingState.value = false
    GlassToaster.show("批量选课完成：成功 $successCount 个，失败 $failCount 个")
}
