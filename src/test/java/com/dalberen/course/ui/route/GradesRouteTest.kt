/*
 * Robolectric tests of MainActivity's grades and exam screens against the academic stub, in a 360
 * by 800 dp window. Each test signs in through the academic adapter directly and records the
 * session in UserManager. It then launches the tabs with the startup page set to grades and reads
 * Compose nodes. The last test skips the UI: after the account has changed, it feeds HTTP replies
 * straight into the route's callbacks. It checks that replies tied to the old session's tickets
 * are discarded.
 */
package com.dalberen.course.ui.route

import android.content.Context
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dalberen.course.MainActivity
import com.dalberen.course.academic.AcademicCourseBridge
import com.dalberen.course.academic.AcademicGatewayFactory
import com.dalberen.course.academic.AcademicStatus
import com.dalberen.course.academic.CourseQuery
import com.dalberen.course.academic.Credentials
import com.dalberen.course.academic.SessionBackedAdapter
import com.dalberen.course.manager.SessionRequestGate
import com.dalberen.course.manager.SessionToken
import com.dalberen.course.manager.StartupPage
import com.dalberen.course.manager.StartupPagePreferences
import com.dalberen.course.manager.UserManager
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.ui.screen.GradeItemUi
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.AcademicStub

/** A phone-sized window, so a page holds a few exams. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class GradesRouteTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private lateinit var stub: AcademicStub
    private val users = UserManager.getInstance()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The school every sign-in here uses; startStub points SchoolConfig.BASE_URL_PROPERTY at the
     * stub.
     */
    private val zf = SchoolConfig("zf-school", "正方大学", "zf", "https://jw.example.edu.cn/")

    @Before
    fun startStub() {
        stub = AcademicStub().start()
        System.setProperty(SchoolConfig.BASE_URL_PROPERTY, stub.baseUrl)
        users.init(context)
        users.clearLoginState()
        // The startup page is written before any launch, so MainActivity opens on the grades tab.
        StartupPagePreferences.Companion(null).from(context).write(StartupPage.Grades)
    }

    @After
    fun stopStub() {
        stub.close()
        System.clearProperty(SchoolConfig.BASE_URL_PROPERTY)
    }

    private fun signIn(student: String, password: String): SessionToken = runBlocking {
        users.setCurrentSchool(zf)
        val adapter = AcademicGatewayFactory.signIn(zf, student)
        // Logs in through the adapter rather than the screen, then stores the adapter's cookie
        // header and the password as the session; the returned token is what the selection calls
        // need.
        val result = adapter.login(Credentials(student, password))
        assertEquals(result.message, AcademicStatus.SUCCESS, result.status)
        users.startSession(student, (adapter as SessionBackedAdapter).cookieHeader(), result.name, password)
    }

    private fun waitForText(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Vertical position in the root, used to compare the order of two rows.
     */
    private fun top(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().positionInRoot.y

    @Test
    fun tabListsTheChosenSemestersGradesWithTheOverallAverage() {
        signIn("2023001", "pass123")
        ActivityScenario.launch(MainActivity::class.java).use {
            // The transcript's three courses: (4.2 * 3 + 2.8 * 4 + 3.5 * 2) / 9 credits.
            waitForText("3 门课程")
            rule.onNodeWithText("GPA 3.42").assertIsDisplayed()
            rule.onNodeWithText("已获学分 9.0").assertIsDisplayed()
            // The academic system's own GPA is shown beside the computed one and can differ, here
            // 3.40 against 3.42.
            rule.onNodeWithText("教务系统 GPA：3.40").assertIsDisplayed()
            // The default semester has no grades, so the empty message shows until another term is
            // chosen.
            rule.onNodeWithText("本学期暂无成绩").assertIsDisplayed()

            rule.onNodeWithText("2024-2025 第2学期").performClick()
            waitForText("线性代数")
            rule.onNodeWithText("程序设计").assertIsDisplayed()
            rule.onNodeWithText("平时 30%：95；期末 70%：91").assertIsDisplayed()
            // A course from another term is absent after switching.
            assertTrue(rule.onAllNodesWithText("大学英语").fetchSemanticsNodes().isEmpty())
        }
    }

    @Test
    fun examListShowsTheTermsExamsInTimeOrder() {
        val token = signIn("2023001", "pass123")
        runBlocking {
            // The chemistry course's single section is selected through the bridge before launch,
            // and its exam is then expected in the list.
            val chemistry = AcademicCourseBridge.listCourses(zf, "2023001", CourseQuery("XKKZ-11"), token).single { it.courseId == "G302" }
            val section = AcademicCourseBridge.listSections(zf, "2023001", chemistry, token).single()
            assertEquals(AcademicStatus.SUCCESS, AcademicCourseBridge.select(zf, "2023001", section, token).status)
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.onNodeWithText("考试安排").performClick()
            waitForText("化学与生活")
            waitForText("大学物理")
            // The chemistry exam must sit above the physics one, as the list is in time order.
            assertTrue(top("化学与生活") < top("大学物理"))
            // Seat and exam name come from the exam-info reply, time and room from the exam times.
            rule.onNodeWithText("2026-01-10 19:00-20:30").assertIsDisplayed()
            rule.onNodeWithText("C102 · 座位 1").assertIsDisplayed()
            assertTrue(rule.onAllNodesWithText("线性代数").fetchSemanticsNodes().isEmpty())
        }
    }

    @Test
    fun replyForAnotherAccountIsDropped() {
        signIn("2023001", "pass123")
        // Tickets are taken under account 2023001; signing in as 2023002 afterwards changes the
        // session state the gate checks.
        val gate = SessionRequestGate(users.sessionState)
        val gradesTicket = gate.begin("semester_grades")
        val examTicket = gate.begin("exams")
        val overallTicket = gate.begin("overall_grades")
        signIn("2023002", "pass456")

        val loading = mutableStateOf(true)
        val grades = mutableStateOf<List<GradeItemUi>>(emptyList())
        val loaded = mutableStateOf(false)
        val semester = mutableStateOf("2024-2025-2")
        // Each callback is invoked directly with a 200 reply carrying data, as the HTTP client
        // would invoke it.
        LoadSemesterGradesCallback(gradesTicket, loading, gate, zf, semester.value, grades, loaded, context, semester)
            .onResponse(call, reply("""{"items":[{"kcmc":"线性代数","cj":"92","jxb_id":"LA-01"}]}"""))

        val examLoading = mutableStateOf(true)
        val exams = mutableStateOf<List<AppExam>>(emptyList())
        val examsLoaded = mutableStateOf(false)
        // Both parts, exam info and exam times, must answer; each reply counts remaining down,
        // here from 2 to 0.
        val remaining = AtomicInteger(2)
        val times = Ref.ObjectRef<List<ExamTime>?>()
        val infos = Ref.ObjectRef<List<AppExam>?>()
        ExamInfoScheduleCallback(remaining, times, infos, examTicket, examLoading, exams, examsLoaded, gate, semester, context)
            .onResponse(call, reply("""{"items":[{"kcmc":"大学物理","jxb_id":"C205-01"}]}"""))
        ExamTimeScheduleCallback(remaining, times, infos, examTicket, examLoading, exams, examsLoaded, gate, semester, context, "2025", "1")
            .onResponse(call, reply("""{"items":[{"kcmc":"大学物理","kssj":"2026-01-14","jxb_id":"C205-01"}]}"""))
        val officialGpa = mutableStateOf("")
        OverallGradesCallback(
            overallTicket, mutableStateOf(true), gate, zf, officialGpa, mutableStateOf(null), mutableStateOf(false), context,
            mutableStateOf(emptyList()), isDemoMode = false, semestersDelegate = mutableStateOf(emptyList()),
        ).onResponse(call, reply("<p>GPA：3.50</p>"))
        // Idling runs whatever the callbacks posted to the main thread before the asserts.
        shadowOf(Looper.getMainLooper()).idle()

        // The stale replies leave both loading flags raised and neither loaded flag set, and none
        // of their data is shown.
        assertEquals(listOf(true, false, true, false), listOf(loading.value, loaded.value, examLoading.value, examsLoaded.value))
        assertEquals(0, remaining.get())
        assertTrue(grades.value.isEmpty() && exams.value.isEmpty() && officialGpa.value.isEmpty())
    }

    /**
     * A call that is never executed; it only gives the built responses a request.
     */
    private val call = OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1/").build())

    private fun reply(body: String): Response = Response.Builder()
        .request(call.request())
        .protocol(Protocol.HTTP_1_1)
        .code(200)
        .message("OK")
        .body(body.toResponseBody())
        .build()
}
