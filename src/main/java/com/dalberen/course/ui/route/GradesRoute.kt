/*
 * Loads a student's term grades, transcript and exams into Compose state and keeps them there
 * across the network callbacks that fill it. The route builds one GradesStates per session and
 * starts loadSemesters, whose reply picks a term through selectSemester and then starts
 * loadOverallGrades. selectSemester shows the saved lists first and lets its callbacks replace
 * them. An exam load fires two requests that share a countdown and two holder cells, and whichever
 * reply finishes second merges and publishes the result through loadExamScheduleTryFinish. The
 * remaining helpers walk a list of grades one request at a time, each reply's callback starting
 * the next request.
 */
package com.dalberen.course.ui.route

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.dalberen.course.academic.AcademicTerm
import com.dalberen.course.manager.SessionRequestGate
import com.dalberen.course.manager.SessionRequestTicket
import com.dalberen.course.manager.UserManager
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.network.CourseApiClient
import com.dalberen.course.ui.screen.ExamItemUi
import com.dalberen.course.ui.screen.GradeItemUi
import com.dalberen.course.ui.screen.GradesScreen
import com.dalberen.course.ui.screen.OverallStatsUi
import com.dalberen.course.ui.system.GlassToaster
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * The Grades tab: the signed-in account's grades of a chosen term with the transcript's
 * statistics, all grades of the transcript, and the chosen term's exams, read from the school's
 * academic system. Each load runs on its own channel of one [SessionRequestGate]: a new load
 * supersedes the last one of its kind, and replies of another account or session change nothing.
 */
@Composable
fun GradesRoute(modifier: Modifier = Modifier) {
    // The application context is what the states and network callbacks receive, so none of them
    // holds the activity.
    val context = LocalContext.current.applicationContext
    val users = UserManager.getInstance()
    val session = collectSession()
    // Remembered without a key, so one gate serves every session of this composition; each ticket
    // carries its session, which is how replies of an older session are told apart.
    val requests = remember { SessionRequestGate(users.sessionState) }
    // The gate's teardown is left to the returned disposable, which runs when the route leaves
    // composition.
    DisposableEffect(requests) { RequestGateDisposable(requests) }
    val school = rememberSignedInSchool(session)
    if (school == null) {
        SignInNotice("登录后可查看成绩与考试", modifier)
        return
    }
    // Keyed by session: a sign-in, renewal or sign-out builds fresh states, so no list of the
    // previous session stays on screen.
    val states = remember(session) { GradesStates(context) }
    // Keyed by the states, so loading starts once per session rather than on every recomposition.
    LaunchedEffect(states) { loadSemesters(states, requests, school, context) }
    GradesScreen(
        semesters = states.semesters.value.map { it.id to it.label },
        selectedSemester = states.currentSemester.value,
        onSemesterSelect = { selectSemester(states, it, requests, school, context) },
        semesterGrades = states.semesterGrades.value,
        semesterLoading = states.semesterIsLoading.value,
        overallGrades = states.overallGrades.value,
        overallStats = states.overallStats.value,
        officialGpa = states.officialOverallGpa.value,
        overallLoading = states.overallIsLoading.value,
        exams = states.exams.value.map { it.toExamItemUi() },
        examsLoading = states.examIsLoading.value,
        modifier = modifier
    )
}

/** The grades tab's states, each handed to the callbacks that fill it; the transcript starts from the saved one. */
private class GradesStates(context: Context) {
    val semesters = mutableStateOf<List<SemesterOptionUi>>(emptyList())
    val currentSemester = mutableStateOf("")
    val semesterGrades = mutableStateOf<List<GradeItemUi>>(emptyList())
    val semesterIsLoading = mutableStateOf(false)
    /**
     * Cleared by selectSemester before each term's request; with the other Loaded flags it tells a
     * freshly fetched list from one read from the device.
     */
    val semesterLoaded = mutableStateOf(false)
    val overallGrades = mutableStateOf(readOverallLocal(context))
    /**
     * Stats are computed from the saved transcript only when it is non-empty; with nothing saved
     * they stay null until a load fills them.
     */
    val overallStats = mutableStateOf(overallGrades.value.takeIf { it.isNotEmpty() }?.let { GradesLogic.calculateStats(it, "", 0.0, 0) })
    val officialOverallGpa = mutableStateOf("")
    val overallIsLoading = mutableStateOf(false)
    val overallLoaded = mutableStateOf(false)
    val exams = mutableStateOf<List<AppExam>>(emptyList())
    val examIsLoading = mutableStateOf(false)
    val examsLoaded = mutableStateOf(false)
}

/** Reads the terms that can hold grades, then loads the selected term and the transcript. */
private fun loadSemesters(states: GradesStates, requests: SessionRequestGate, school: SchoolConfig, context: Context) {
    // Its own channel, so starting again for a new session supersedes a term list still being
    // read.
    val ticket = requests.begin("grade_semesters")
    CourseApiClient.getInstance().fetchGradeIndex(school, object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            runOnUiThreadForAccount(requests, ticket) { GlassToaster.show("加载学期失败：" + e.message) }
        }

        override fun onResponse(call: Call, response: Response) {
            // The body is read on the callback's thread before the ticket check; a null body
            // counts as empty text.
            val html = response.body?.string().orEmpty()
            // Checked here as well as on the main thread, so a stale reply is neither parsed nor
            // reported as an expired cookie.
            if (!requests.isCurrent(ticket)) return
            if (isLoginPageHtml(html)) {
                // The session reported is the ticket's own, not whichever is current now, and
                // nothing is shown.
                CourseApiClient.getInstance().notifyCookieExpired(ticket.session)
                return
            }
            // parseSemesterOptions returns the terms and the one the page marks as selected; with
            // an empty selection no term is chosen and no term grades load.
            val (options, selected) = GradesLogic.parseSemesterOptions(html)
            runOnUiThreadForAccount(requests, ticket) {
                states.semesters.value = options
                if (selected.isNotEmpty()) selectSemester(states, selected, requests, school, context)
                // The transcript load starts after the term list is set, because its callback is
                // handed states.semesters.
                loadOverallGrades(states, requests, school, context)
            }
        }
    })
}

/** Shows the saved lists of [semester] at once and loads its grades and exams again. */
private fun selectSemester(states: GradesStates, semester: String, requests: SessionRequestGate, school: SchoolConfig, context: Context) {
    // The saved lists appear before any request, so switching terms shows something at once; the
    // Loaded flags stay false until the network answers.
    states.currentSemester.value = semester
    states.semesterGrades.value = readGradesLocal(context, semester)
    states.semesterLoaded.value = false
    states.exams.value = readExamsLocal(context, semester)
    states.examsLoaded.value = false

    // A new "semester_grades" ticket supersedes the previous term's, so under the gate's rule only
    // the newest term's reply counts.
    val gradesTicket = requests.begin("semester_grades")
    states.semesterIsLoading.value = true
    CourseApiClient.getInstance().fetchSemesterGrades(
        school, semester,
        LoadSemesterGradesCallback(
            gradesTicket, states.semesterIsLoading, requests, school, semester,
            states.semesterGrades, states.semesterLoaded, context, states.currentSemester,
        ),
    )

    // A term id that AcademicTerm cannot parse still gets its grades, but its exams are not
    // loaded.
    val term = AcademicTerm.parse(semester) ?: return
    loadTermExams(requests, school, term, states.currentSemester, states.examIsLoading, states.exams, states.examsLoaded, context)
}

/**
 * Loads the exams of [term] on the "exams" channel of [requests]: the exam-info and exam-time
 * replies, merged by [loadExamScheduleTryFinish] into [exams] and saved under [semester]'s value.
 */
internal fun loadTermExams(
    requests: SessionRequestGate,
    school: SchoolConfig,
    term: AcademicTerm,
    semester: MutableState<String>,
    isLoading: MutableState<Boolean>,
    exams: MutableState<List<AppExam>>,
    loaded: MutableState<Boolean>,
    context: Context,
) {
    // Both requests share one ticket, so a newer exam load supersedes both halves together.
    val examTicket = requests.begin("exams")
    // Counts the replies still due; loadExamScheduleTryFinish merges when the count reaches zero.
    val remaining = AtomicInteger(2)
    // Holder cells the two callbacks share; they start null, and mergeExams receives whatever they
    // hold when the count reaches zero.
    val timeItems = Ref.ObjectRef<List<ExamTime>?>()
    val infoItems = Ref.ObjectRef<List<AppExam>?>()
    isLoading.value = true
    CourseApiClient.getInstance().fetchExamInfo(
        school, term.id,
        ExamInfoScheduleCallback(remaining, timeItems, infoItems, examTicket, isLoading, exams, loaded, requests, semester, context),
    )
    // The exam-time request takes the year and the term number as text rather than the term id.
    CourseApiClient.getInstance().fetchExamTimes(
        school,
        ExamTimeScheduleCallback(
            remaining, timeItems, infoItems, examTicket, isLoading, exams, loaded, requests, semester, context,
            term.year.toString(), term.term.toString(),
        ),
    )
}

/** An exam as the grades and timetable screens show it. */
internal fun AppExam.toExamItemUi(): ExamItemUi = ExamItemUi(courseName, time, location, seat, examName, teacher)

private fun loadOverallGrades(states: GradesStates, requests: SessionRequestGate, school: SchoolConfig, context: Context) {
    // The transcript has its own channel; besides the grades, its callback is given the GPA,
    // stats, loaded and term list states.
    val ticket = requests.begin("overall_grades")
    states.overallIsLoading.value = true
    CourseApiClient.getInstance().fetchStudyProgress(
        school,
        OverallGradesCallback(
            ticket, states.overallIsLoading, requests, school, states.officialOverallGpa, states.overallStats,
            states.overallLoaded, context, states.overallGrades, isDemoMode = false, semestersDelegate = states.semesters,
        ),
    )
}

/**
 * Called by both halves of an exam load as each ends (with a result or not); the last one merges
 * them ([GradesLogic.mergeExams]), shows and saves the exams while [ticket] is current.
 */
fun loadExamScheduleTryFinish(
    remaining: AtomicInteger,
    timeItems: Ref.ObjectRef<List<ExamTime>?>,
    infoItems: Ref.ObjectRef<List<AppExam>?>,
    ticket: SessionRequestTicket,
    examIsLoading: MutableState<Boolean>,
    examList: MutableState<List<AppExam>>,
    examsLoaded: MutableState<Boolean>,
    requests: SessionRequestGate,
    examSemester: MutableState<String>,
    context: Context,
) {
    // decrementAndGet is atomic, so even when the two replies arrive on different threads exactly
    // one caller sees zero: the first goes from 2 to 1 and returns, the second goes from 1 to 0
    // and merges.
    if (remaining.decrementAndGet() != 0) return
    // The merge runs on the callback's thread; a null result from mergeExams is treated as a
    // failed load.
    val merged = GradesLogic.mergeExams(infoItems.element, timeItems.element)
    // When the ticket is stale nothing in the block runs, not even clearing the loading flag; the
    // newer load owns it.
    runOnUiThreadForAccount(requests, ticket) {
        examIsLoading.value = false
        if (merged == null) {
            GlassToaster.show("考试安排加载失败")
            return@runOnUiThreadForAccount
        }
        examList.value = merged
        examsLoaded.value = true
        // Saved under the term the state holds at that moment, the same key readExamsLocal reads
        // back from.
        saveExamsLocal(context, examSemester.value, merged)
    }
}

internal fun setSemesterLoading(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/** Publishes a copy, so a list the loaders go on changing is never shown half-changed. */
internal fun setSemesterGrades(state: MutableState<List<GradeItemUi>>, grades: List<GradeItemUi>) {
    state.value = grades.toList()
}

internal fun setSemesterLoaded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun getCurrentSemester(state: MutableState<String>): String = state.value

internal fun setOfficialOverallGpa(state: MutableState<String>, gpa: String) {
    state.value = gpa
}

internal fun setOverallStats(state: MutableState<OverallStatsUi?>, stats: OverallStatsUi) {
    state.value = stats
}

internal fun setOverallLoading(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/** Publishes a copy: the transcript list is enriched in place after it is first shown. */
internal fun setOverallGrades(state: MutableState<List<GradeItemUi>>, grades: List<GradeItemUi>) {
    state.value = grades.toList()
}

internal fun setOverallLoaded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Fetches the grades of every term in [semesters], one request at a time, and hands them all to
 * [onDone]; a term whose request fails or whose reply is not grades adds nothing.
 */
internal fun fetchAllSemestersGrades(
    semesters: MutableState<List<SemesterOptionUi>>,
    config: SchoolConfig,
    onDone: (List<GradeItemUi>) -> Unit
) {
    // The term ids are copied once, so a change to the term list during the walk does not alter
    // it; an empty list calls onDone at once, on the caller's thread.
    val ids = semesters.value.map { it.id }
    val all = ArrayList<GradeItemUi>()
    // Each step starts the next one from its callback, so only one request is in flight at a time
    // and terms are added in list order.
    fun next(index: Int) {
        if (index >= ids.size) {
            onDone(all)
            return
        }
        CourseApiClient.getInstance().fetchSemesterGrades(config, ids[index], object : Callback {
            // A failed term is skipped, not retried.
            override fun onFailure(call: Call, e: IOException) = next(index + 1)

            override fun onResponse(call: Call, response: Response) {
                // Parsed grades are appended to the list; onDone gets this same list, on the
                // thread of the last callback.
                all += GradesLogic.parseGradesJson(response.body?.string().orEmpty())
                next(index + 1)
            }
        })
    }
    next(0)
}

/**
 * Fills the [GradeItemUi.detail] of each grade in [grades] that names its teaching class, one
 * request at a time, in place; then calls [onDone].
 */
internal fun enrichDetails(config: SchoolConfig, grades: MutableList<GradeItemUi>, onDone: () -> Unit) {
    fun next(index: Int) {
        // Scans from index for the next grade that has an id and passes over the others. For
        // example, with ids only at 1 and 4, next(0) requests 1, next(2) requests 4, and next(5)
        // finishes.
        val at = (index until grades.size).firstOrNull { detailId(grades[it]).isNotEmpty() }
        if (at == null) {
            onDone()
            return
        }
        val item = grades[at]
        CourseApiClient.getInstance().fetchGradeDetails(config, semesterOf(item), detailId(item), object : Callback {
            override fun onFailure(call: Call, e: IOException) = next(at + 1)

            override fun onResponse(call: Call, response: Response) {
                val parts = GradesLogic.parseComponentsXml(response.body?.string().orEmpty())
                // The grade is replaced by a copy only when the reply had parts; an empty parse
                // leaves it as it was.
                if (parts.isNotEmpty()) grades[at] = grades[at].copy(detail = parts)
                next(at + 1)
            }
        })
    }
    next(0)
}

/**
 * Fetches the parts of each transcript grade that names its teaching class, into
 * [GradeItemUi.overallDetail]. The app has no demo data: [isDemoMode] is always false.
 */
internal fun fetchOverallGradeDetails(
    isDemoMode: Boolean,
    overallGrades: MutableState<List<GradeItemUi>>,
    context: Context,
    school: SchoolConfig
) {
    // Only grades with a teaching-class id are requested; the filtered list is a fixed copy, while
    // the results go into overallGrades.
    val targets = overallGrades.value.filter { it.jxbId.isNotEmpty() }
    fetchOverallGradeDetailsNext(Ref.IntRef(), targets, school, overallGrades, context)
}

/** Requests the parts of the next of [targets], at [idx], which it advances. */
internal fun fetchOverallGradeDetailsNext(
    idx: Ref.IntRef,
    targets: List<GradeItemUi>,
    school: SchoolConfig,
    overallGrades: MutableState<List<GradeItemUi>>,
    context: Context
) {
    if (idx.element >= targets.size) return
    // The index moves past item before the request goes out, so idx already names the following
    // target when the reply arrives; past the end, nothing is sent.
    val item = targets[idx.element++]
    CourseApiClient.getInstance().fetchGradeDetails(
        school, semesterOf(item), item.jxbId,
        OverallGradeDetailsCallback(idx, targets, school, context, overallGrades, item)
    )
}

/**
 * Uses jobId when present, otherwise jxbId; the result is empty when both are.
 */
private fun detailId(item: GradeItemUi): String = item.jobId.ifEmpty { item.jxbId }

/** The term id ("2024-2025-2") of a grade, from its year and term. */
private fun semesterOf(item: GradeItemUi): String = "${item.year}-${item.term}"
