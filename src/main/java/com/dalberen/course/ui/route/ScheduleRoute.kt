/*
 * Holds and drives the timetable tab. ScheduleRoute builds one ScheduleRouteModel per account
 * storage key, and that model owns every Compose state the screen reads and every action the
 * screen calls back. Loads go through runScheduleLoad in a coroutine, which reports back through
 * the model's lambdas; showTerm then sets up the term's calendar and starts its exam load. A
 * generation counter and the gate's single channel together decide which load may still write. The
 * tab's state is kept per account in ScheduleRouteMemoryCache and restored when a model is rebuilt
 * within the same session and within half an hour.
 */
package com.dalberen.course.ui.route

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import com.dalberen.course.academic.AcademicSystem
import com.dalberen.course.academic.AcademicTerm
import com.dalberen.course.fragment.ScheduleSettingsDialog
import com.dalberen.course.manager.ScheduleSettingsManager
import com.dalberen.course.manager.SessionRequestGate
import com.dalberen.course.manager.SessionRequestTicket
import com.dalberen.course.manager.SessionToken
import com.dalberen.course.manager.UserManager
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.schedule.CourseReminderKey
import com.dalberen.course.schedule.CourseReminderNavigation
import com.dalberen.course.schedule.ScheduleCacheStore
import com.dalberen.course.schedule.ScheduleDates
import com.dalberen.course.schedule.ScheduleJson
import com.dalberen.course.schedule.ScheduleReminderScheduler
import com.dalberen.course.ui.screen.CourseDetailUiState
import com.dalberen.course.ui.screen.LocalScheduleFocus
import com.dalberen.course.ui.screen.PeriodTimeUi
import com.dalberen.course.ui.screen.ScheduleCourseSheet
import com.dalberen.course.ui.screen.ScheduleCourseSheetContent
import com.dalberen.course.ui.screen.ScheduleCourseUi
import com.dalberen.course.ui.screen.ScheduleFocusRegistry
import com.dalberen.course.ui.screen.ScheduleScreen
import com.dalberen.course.ui.screen.courseDetailState
import com.dalberen.course.ui.screen.meetingText
import com.dalberen.course.widget.ScheduleWidget
import java.io.IOException
import java.time.Instant
import java.time.ZoneOffset
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The colour of a course card. */
internal typealias ScheduleCardColor = Color

/** Card colours, given to the course names in the order they first appear, as the widgets do. */
private val CourseCardColors: List<ScheduleCardColor> = listOf(
    Color(0xFF5C6BC0), Color(0xFF42A5F5), Color(0xFF66BB6A), Color(0xFFFFA726),
    Color(0xFFAB47BC), Color(0xFFEF5350), Color(0xFF26C6DA), Color(0xFF8D6E63),
)

/**
 * All schedule loads share this one channel, so each new load supersedes any still running.
 */
private const val SCHEDULE_CHANNEL = "schedule"
/**
 * Upper bound for todayWeek: a date past week 25 shows week 25.
 */
private const val TERM_WEEKS = 25

/** A tab state older than this starts again on today's week. */
private const val SNAPSHOT_MAX_AGE_MS = 30 * 60 * 1000L

/** How long the undo of a deleted course stays offered. */
private const val UNDO_DELETE_MS = 4_000L

/** The academic systems whose exams [loadTermExams] can read. */
private val ExamSystems = setOf(AcademicSystem.ZF, AcademicSystem.ZF_OLD, AcademicSystem.LEGACY_ZF)

/**
 * The Schedule tab: the signed-in account's timetable of a term, from the schedule cache or the
 * school's academic system, in [ScheduleScreen] with the term's exams; the course sheet with the
 * reminder switch, the schedule settings, and the course of a tapped reminder. Loads run on one
 * channel of a [SessionRequestGate], so only the newest load of the current session shows.
 */
@Composable
fun ScheduleRoute(modifier: Modifier = Modifier) {
    // Kept as the composition's context rather than the application one, because
    // showScheduleSettings must find the activity behind it and shareSchedule starts an activity
    // from it.
    val context = LocalContext.current
    val users = UserManager.getInstance()
    val session = collectSession()
    // One gate serves the whole composition; its teardown goes to the returned disposable.
    val requests = remember { SessionRequestGate(users.sessionState) }
    DisposableEffect(requests) { ScheduleRouteRequestDisposable(requests) }
    val school = rememberSignedInSchool(session)
    if (school == null) {
        SignInNotice("登录后可查看课表", modifier)
        return
    }
    // The model below is keyed by this value: a new session with the same storage key keeps the
    // model and its lists, while a different key builds a new one.
    val routeAccountKey = remember(session) { users.currentAccountStorageKey }
    val scope = rememberCoroutineScope()
    // The model keeps the school and account of the composition that first creates it for this
    // key.
    val model = remember(routeAccountKey) {
        val app = context.applicationContext
        ScheduleRouteModel(
            context = app,
            requests = requests,
            scope = scope,
            school = school,
            account = users.account,
            routeAccountKey = routeAccountKey,
            settings = ScheduleSettingsManager.getInstance().also { it.init(app) },
            scheduleCache = ScheduleCacheStore(app),
            reminderScheduler = ScheduleReminderScheduler.get(app),
        )
    }
    // A snapshot is worth keeping only once a term is known.
    val canCacheSnapshot = remember(model) { derivedStateOf { model.termId.value.isNotEmpty() } }
    val latestSnapshot = remember(model) {
        // This is not a snapshot state: every read of value builds a fresh snapshot from the
        // model, so the reader gets the tab as it is at that moment.
        object : State<ScheduleRouteSnapshot?> {
            override val value: ScheduleRouteSnapshot
                get() = model.snapshot()
        }
    }
    // The disposable is given readers, not values, so whatever it stores reflects the tab at the
    // time it reads them.
    DisposableEffect(model) { ScheduleRouteCacheDisposable(routeAccountKey, canCacheSnapshot, latestSnapshot) }
    // Runs on first composition and again on each new session of the same model.
    LaunchedEffect(model, session) { model.onSession() }
    val focusRegistry = remember { ScheduleFocusRegistry() }
    val requestedReminder = CourseReminderNavigation.INSTANCE.requestedId
    val courses = model.courses.value
    // Also keyed on the courses, so a reminder tapped before its term loaded is tried again once
    // the courses arrive.
    LaunchedEffect(requestedReminder, courses) { model.openReminder(requestedReminder, focusRegistry) }

    // Read from the settings on each composition rather than held in state.
    val periodTimes = model.settings.getPeriodTimes()
    Box(modifier = modifier.fillMaxSize()) {
        CompositionLocalProvider(LocalScheduleFocus provides focusRegistry) {
            // Rows cover the configured periods or the latest period a course ends in, whichever
            // is larger: 12 set periods and a course ending at 13 give 13 rows. A term index of -1
            // is shown as the first term.
            ScheduleScreen(
                selectedWeek = model.selectedWeek.intValue,
                courses = courses,
                isRefreshing = model.isLoading.value,
                periodTimes = periodTimes,
                maxPeriods = maxOf(periodTimes.size, courses.maxOfOrNull { it.endPeriod } ?: 0),
                onWeekChange = { model.selectedWeek.intValue = it },
                onCourseClick = { model.openCourse(it, focusRegistry) },
                onSettings = { showScheduleSettings(context, model::onSettingsChanged) },
                semester = model.semesterIndex.intValue.coerceAtLeast(0),
                onSemesterChange = model::selectSemester,
                noticeText = model.loadError.value.orEmpty(),
                onRefresh = { model.load(forceRefresh = true) },
                semesterStart = model.semesterStart(),
                weekSyncKey = model.weekSyncKey.intValue.toString(),
                isDayView = model.isDayView.value,
                onDayViewChange = model::setDayView,
                selectedDay = model.selectedDay.intValue,
                onSelectDay = { model.selectedDay.intValue = it },
                onTodayClick = model::showToday,
                exams = model.exams.value.map { it.toExamItemUi() },
                onExport = { shareSchedule(context, courses, periodTimes) },
            )
        }
        val deleted = model.deletedCourse.value
        if (deleted != null) {
            // Keyed on the deleted course, so a second deletion restarts the four-second window;
            // when the window ends, undo is no longer offered and the deletion stays.
            LaunchedEffect(deleted) {
                delay(UNDO_DELETE_MS)
                model.deletedCourse.value = null
            }
            Snackbar(
                modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp),
                action = { TextButton(onClick = model::undoDelete) { Text("撤销") } },
            ) { Text("已删除课程") }
        }
    }
    // dismiss also hands focus back to the course's card through the registry.
    model.detail.value?.let { detail ->
        val dismiss = {
            model.detail.value = null
            focusRegistry.restore(detail.course.id)
        }
        // Courses the user added get the sheet with a delete action; fetched courses cannot be
        // deleted here.
        if (detail.course.isCustom) {
            CustomCourseSheet(detail, { model.detail.value = it }, dismiss) { model.deleteCustomCourse(detail.course) }
        } else {
            ScheduleCourseSheet(detail, { model.detail.value = it }, dismiss)
        }
    }
}

/** The sheet of a course the user added: the course sheet with a delete action. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CustomCourseSheet(
    state: CourseDetailUiState,
    onStateChange: (CourseDetailUiState) -> Unit,
    onDismiss: () -> Unit,
    onDelete: () -> Unit,
) {
    ModalBottomSheet(onDismissRequest = onDismiss) {
        ScheduleCourseSheetContent(state, onStateChange)
        TextButton(onClick = onDelete, modifier = Modifier.padding(horizontal = 12.dp)) {
            Text("删除课程", color = MaterialTheme.colorScheme.error)
        }
    }
}

/** Hands the term's timetable to the share sheet as plain text, a line a course with its times from [periods]. */
private fun shareSchedule(context: Context, courses: List<ScheduleCourseUi>, periods: List<PeriodTimeUi>) {
    // Sorted by weekday, then by first period; a period missing from periods leaves its time
    // empty.
    val text = courses.sortedWith(compareBy({ it.day }, { it.startPeriod })).joinToString("\n") { course ->
        val start = periods.find { it.period == course.startPeriod }?.startTime.orEmpty()
        val end = periods.find { it.period == course.endPeriod }?.endTime.orEmpty()
        "${course.name} ${course.meetingText()} $start-$end ${course.weeks} ${course.location} ${course.teacher}"
    }
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    context.startActivity(Intent.createChooser(send, "导出课表"))
}

/** Opens the schedule settings over the activity of [context]; [onChanged] runs after the user saved them. */
internal fun showScheduleSettings(context: Context, onChanged: () -> Unit) {
    var host: Context? = context
    // Walks the ContextWrapper base contexts until it reaches a FragmentActivity; if there is
    // none, no dialog opens.
    while (host !is FragmentActivity && host is ContextWrapper) host = host.baseContext
    val activity = host as? FragmentActivity ?: return
    // After a save, the caller's callback runs first, then every schedule widget is refreshed.
    ScheduleSettingsDialog().apply { setOnSettingsChangedListener { onChanged(); ScheduleWidget.refreshAll(context) } }
        .show(activity.supportFragmentManager, "schedule_settings")
}

/**
 * The Schedule tab's state for one account and what changes it. [semesterIndex] is the chosen
 * term of the academic year (0 first, 1 second, 2 summer term), -1 until the current term is
 * known; a new choice starts a new study generation, whose loads alone may show.
 */
private class ScheduleRouteModel(
    private val context: Context,
    private val requests: SessionRequestGate,
    private val scope: CoroutineScope,
    private val school: SchoolConfig,
    private val account: String,
    private val routeAccountKey: String,
    val settings: ScheduleSettingsManager,
    private val scheduleCache: ScheduleCacheStore,
    private val reminderScheduler: ScheduleReminderScheduler,
) {
    /**
     * A state is restored only when the cache still holds it for this session and it is under 30
     * minutes old; otherwise the tab starts empty.
     */
    private val restored = ScheduleRouteMemoryCache.get(routeAccountKey)
        ?.takeIf { System.currentTimeMillis() - it.savedAtMs < SNAPSHOT_MAX_AGE_MS }
    val courses = mutableStateOf(restored?.courses.orEmpty())
    val termId = mutableStateOf(restored?.termId.orEmpty())
    val semesterIndex = mutableIntStateOf(restored?.semesterIndex ?: -1)
    /**
     * The restored week counts only when it was taken under the same first-week date; after the
     * calendar changed, the week is worked out from today.
     */
    val selectedWeek = mutableIntStateOf(
        restored?.currentWeek?.takeIf { restored.appliedCalendar == semesterStart() } ?: todayWeek()
    )
    val weekSyncKey = mutableIntStateOf(0)
    val isDayView = mutableStateOf(false)
    val selectedDay = mutableIntStateOf(0)
    val isLoading = mutableStateOf(false)
    val loadError = mutableStateOf<String?>(null)
    private val pendingForceRefresh = mutableStateOf(false)
    /**
     * Exams saved on the device for the restored term show before any load.
     */
    val exams = mutableStateOf(readExamsLocal(context, termId.value))
    private val examsLoading = mutableStateOf(false)
    private val examsLoaded = mutableStateOf(false)
    val detail = mutableStateOf<CourseDetailUiState?>(null)
    val deletedCourse = mutableStateOf<ScheduleSettingsManager.CustomCourse?>(null)

    /**
     * Bumped on each term choice. A load captures it at start and is also given a live reader, so
     * it can tell whether it was started for an earlier choice. It is volatile because the load's
     * coroutine reads it.
     */
    @Volatile
    private var generation = 0
    private var started = false

    /** The first week's date as `yyyy-MM-dd`; null while the settings have none. */
    fun semesterStart(): String? = settings.semesterStartDate.takeIf { it > 0 }
        ?.let { Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate().toString() }

    /** Today's teaching week; week 1 before the term or without a first week date. */
    private fun todayWeek(): Int =
        semesterStart()?.let { ScheduleDates.weekAt(it, System.currentTimeMillis()) }?.coerceIn(1, TERM_WEEKS) ?: 1

    /**
     * savedAtMs is what the 30-minute restore limit measures.
     */
    fun snapshot(): ScheduleRouteSnapshot = ScheduleRouteSnapshot(
        savedAtMs = System.currentTimeMillis(),
        currentWeek = selectedWeek.intValue,
        courses = courses.value,
        periodTimes = settings.getPeriodTimes(),
        periodCount = settings.getPeriodTimes().size,
        semesterIndex = semesterIndex.intValue,
        termId = termId.value,
        appliedCalendar = semesterStart(),
    )

    /**
     * Runs on the tab's start and on each new session: the first time it loads the timetable; after
     * a renewal that a failed sync asked for it syncs again, and a load the session change dropped
     * is run again.
     */
    fun onSession() {
        val force = pendingForceRefresh.value
        // Returns early only when a load already ran, no forced sync is pending and no load is
        // running. A load still running when the session changed holds the old session's ticket,
        // so it is started again.
        if (started && !force && !isLoading.value) return
        started = true
        // Cleared before loading, so the same forced sync is not honoured twice.
        pendingForceRefresh.value = false
        load(force)
    }

    /** Loads the chosen term's timetable: from the cache unless [forceRefresh], else from the academic system. */
    fun load(forceRefresh: Boolean) {
        // A new ticket on the shared channel makes any earlier load stale; the generation is
        // captured at the same moment.
        val ticket = requests.begin(SCHEDULE_CHANNEL)
        val started = generation
        isLoading.value = true
        scope.launch {
            runScheduleLoad(
                requests = requests,
                ticket = ticket,
                generation = started,
                scheduleCache = scheduleCache,
                account = account,
                school = school,
                reminderScheduler = reminderScheduler,
                routeAccountKey = routeAccountKey,
                forceRefresh = forceRefresh,
                hasRetainedSchedule = termId.value.isNotEmpty(),
                semesterIndex = semesterIndex.intValue,
                studyGeneration = { this@ScheduleRouteModel.generation },
                courseColors = CourseCardColors,
                settingsManager = settings,
                onCourses = { courses.value = it },
                onTerm = ::showTerm,
                onPendingForceRefresh = { pendingForceRefresh.value = it },
                onError = { loadError.value = it },
                onLoading = { isLoading.value = it },
            )
        }
    }

    /** The loaded timetable is of term [id]: its calendar is seeded and its exams load. */
    private fun showTerm(id: String) {
        // Saved exams are reread only when the term changes, so reloading the same term keeps its
        // list on screen.
        if (id != termId.value) exams.value = readExamsLocal(context, id)
        termId.value = id
        loadError.value = null
        // The term number sets the index: term 2 gives index 1.
        AcademicTerm.parse(id)?.let { semesterIndex.intValue = it.term - 1 }
        settings.migrateCalendar(routeAccountKey, id)
        val term = AcademicTerm.parse(id) ?: return
        // Only the systems in ExamSystems load exams; for any other system the exam list keeps
        // what was saved.
        if (ExamSystems.any { it.id == school.academicSystem }) {
            loadTermExams(requests, school, term, termId, examsLoading, exams, examsLoaded, context)
        }
    }

    fun selectSemester(index: Int) {
        if (index == semesterIndex.intValue) return
        // Bumped before the lists are cleared, so a load of the previous choice that is still
        // running no longer matches the current generation.
        generation++
        semesterIndex.intValue = index
        // The term id stays cleared until the new load reports one, which also stops snapshots,
        // reminder lookups and reminder updates for the old term.
        termId.value = ""
        courses.value = emptyList()
        exams.value = emptyList()
        loadError.value = null
        load(forceRefresh = false)
    }

    /** The user saved the schedule settings: the term's calendar takes them and the week follows the first week date. */
    fun onSettingsChanged() {
        // Writes the current settings into this term's calendar, but only while a term is known.
        if (termId.value.isNotEmpty()) settings.writeCalendar(routeAccountKey, termId.value)
        showWeek(todayWeek())
    }

    fun showToday() {
        // In day view, the selected day moves to today as well as the week.
        if (isDayView.value) selectedDay.intValue = today()
        showWeek(todayWeek())
    }

    fun setDayView(dayView: Boolean) {
        isDayView.value = dayView
        // selectedDay starts at 0, so the first switch to day view picks today; a day already
        // chosen is kept.
        if (dayView && selectedDay.intValue !in 1..7) selectedDay.intValue = today()
    }

    private fun showWeek(week: Int) {
        selectedWeek.intValue = week
        // Bumped even when the week is unchanged, so the screen can tell a repeated request for
        // the same week from no change.
        weekSyncKey.intValue++
    }

    /**
     * Maps Calendar's Sunday-first 1..7 to Monday-first 1..7: Monday (2) gives (2+5)%7+1 = 1, and
     * Sunday (1) gives (1+5)%7+1 = 7.
     */
    private fun today(): Int = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1

    fun openCourse(course: ScheduleCourseUi, registry: ScheduleFocusRegistry) {
        // The card's horizontal centre comes from the focus registry and is null when the card has
        // not been registered.
        detail.value = courseDetailState(
            course,
            courses.value,
            reminderScheduler.reminder(course.id),
            reminderScheduler.status(course.id),
            registry.bounds(course.id)?.center?.x,
        )
    }

    /** Opens the course of the tapped reminder [reminderId] once the shown term holds it, and marks the tap handled. */
    fun openReminder(reminderId: String?, registry: ScheduleFocusRegistry) {
        if (reminderId == null || termId.value.isEmpty()) return
        // Matches on the storage id built from this account key, the shown term and the course id,
        // so a reminder of another term finds nothing here.
        val course = courses.value.firstOrNull {
            CourseReminderKey(routeAccountKey, termId.value, it.id).storageId == reminderId
        } ?: return
        openCourse(course, registry)
        // Consumed only after a match; otherwise the request stays and the effect tries again when
        // the courses change.
        CourseReminderNavigation.INSTANCE.consume()
    }

    fun deleteCustomCourse(course: ScheduleCourseUi) {
        // Only a course saved as custom for this account is deleted; an unknown id does nothing.
        val custom = settings.getCustomCourses(routeAccountKey).firstOrNull { it.id == course.id } ?: return
        settings.deleteCustomCourse(routeAccountKey, custom.id)
        detail.value = null
        // Kept for undo until the snackbar window ends or undo runs.
        deletedCourse.value = custom
        reloadCourses()
    }

    fun undoDelete() {
        // Undo saves the deleted course back under the same account key.
        deletedCourse.value?.let { settings.saveCustomCourse(routeAccountKey, it) }
        deletedCourse.value = null
        reloadCourses()
    }

    private fun reloadCourses() {
        // Replaces the added courses with the ones the settings hold now and recolours them.
        courses.value = reloadCustomCourses(settings, routeAccountKey, CourseCardColors, courses.value)
        // Reminders are updated only while a term is known, because their snapshot is stored per
        // term.
        if (termId.value.isNotEmpty()) {
            reminderScheduler.updateSnapshot(routeAccountKey, termId.value, courses.value.map { it.record() })
        }
    }
}

/**
 * The Schedule tab's last state per account while the app runs, so the tab comes back as it was
 * left. A state is kept for the sign-in it was taken in: after a new sign-in the tab starts afresh.
 */
internal object ScheduleRouteMemoryCache {
    /**
     * Each snapshot is stored with the session it was taken in.
     */
    private class Entry(val session: SessionToken, val snapshot: ScheduleRouteSnapshot)

    private val entries = ConcurrentHashMap<String, Entry>()

    fun put(accountKey: String, snapshot: ScheduleRouteSnapshot?) {
        if (snapshot == null) {
            entries.remove(accountKey)
        } else {
            // A put stamps the snapshot with the session current at that moment; a null snapshot
            // removes the account's entry.
            entries[accountKey] = Entry(UserManager.getInstance().sessionState.token, snapshot)
        }
    }

    fun get(accountKey: String): ScheduleRouteSnapshot? =
        entries[accountKey]?.takeIf { UserManager.getInstance().sessionState.isCurrent(it.session) }?.snapshot
}

/**
 * The courses of a timetable reply ([ScheduleJson]), coloured by [courseColors] in the order their
 * names first appear; null when [json] is not a timetable.
 */
internal fun parseSchedule(courseColors: List<ScheduleCardColor>, json: String): List<ScheduleCourseUi>? {
    // A reply that ScheduleJson cannot parse gives null, not an empty list.
    val records = ScheduleJson.parse(json)?.map { it.course } ?: return null
    // Colours go by name, so every meeting of one course shares a colour. The first distinct name
    // gets colour 0, and with eight colours the ninth name wraps round to colour 0 again.
    val names = records.map { it.name }.distinct()
    return records.map {
        ScheduleCourseUi(
            it.id, it.name, it.teacher, it.location, it.weeks, it.day, it.startPeriod, it.endPeriod,
            courseColors[names.indexOf(it.name) % courseColors.size],
        )
    }
}

/**
 * [courses] without the added ones, followed by the courses the user added to the account
 * [accountKey] as they are now, in colours after those of [courses].
 */
internal fun reloadCustomCourses(
    settings: ScheduleSettingsManager,
    accountKey: String,
    courseColors: List<ScheduleCardColor>,
    courses: List<ScheduleCourseUi>,
): List<ScheduleCourseUi> {
    // Added courses already in the list are dropped first, so a reload never doubles them.
    val fetched = courses.filterNot { it.isCustom }
    // Colours continue after the fetched names: with 3 distinct fetched names, the first added
    // course gets colour 3 and the sixth gets (3+5)%8 = 0.
    val offset = fetched.map { it.name }.distinct().size
    return fetched + settings.getCustomCourses(accountKey).mapIndexed { index, it ->
        ScheduleCourseUi(
            it.id, it.name, it.teacher, it.location, it.weeks, it.day, it.startPeriod, it.endPeriod,
            courseColors[(offset + index) % courseColors.size], isCustom = true,
        )
    }
}

/** True while [ticket] is the newest request of its channel and its session is the signed-in one. */
internal fun isRequestAccountActive(requests: SessionRequestGate, ticket: SessionRequestTicket): Boolean =
    requests.isCurrent(ticket)

/** [handleLoadFailure] on the tab's loading and error states. */
internal fun loadFailure(
    hasRetainedSchedule: Boolean,
    error: IOException,
    requests: SessionRequestGate,
    ticket: SessionRequestTicket,
    isLoading: MutableState<Boolean>,
    loadError: MutableState<String?>,
) {
    // handleLoadFailure is given setters that write the two states.
    handleLoadFailure(requests, ticket, hasRetainedSchedule, error, { isLoading.value = it }, { loadError.value = it })
}
