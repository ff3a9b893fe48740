/*
 * Runs the academic layer against a local AcademicStub for one ZF and one QZ school, signing in
 * through signInToStub. It then checks session validation, course listing and selection, the
 * dropping of replies that belong to a superseded session, and renewal. @Before starts a new stub,
 * publishes its address in the base URL property, binds the UserManager singleton to the test
 * application and clears its login, so no session carries over. @After closes the stub and removes
 * the property.
 */
package com.dalberen.course.academic

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dalberen.course.MainActivity
import com.dalberen.course.manager.SessionRequestGate
import com.dalberen.course.manager.SessionState
import com.dalberen.course.manager.SessionToken
import com.dalberen.course.manager.UserManager
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.network.CourseApiClient
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.AcademicStub

@RunWith(RobolectricTestRunner::class)
class AcademicSessionTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private lateinit var stub: AcademicStub
    private val users = UserManager.getInstance()
    /**
     * The configs' own addresses are not reached here; requests go to the stub through the base
     * URL property.
     */
    private val zf = SchoolConfig("zf-school", "正方大学", "zf", "https://jw.example.edu.cn/")
    private val qz = SchoolConfig("qz-school", "强智大学", "qz", "https://qz.example.edu.cn/jsxsd/")

    @Before
    fun startStub() {
        stub = AcademicStub().start()
        System.setProperty(SchoolConfig.BASE_URL_PROPERTY, stub.baseUrl)
        users.init(ApplicationProvider.getApplicationContext())
        users.clearLoginState()
    }

    @After
    fun stopStub() {
        stub.close()
        System.clearProperty(SchoolConfig.BASE_URL_PROPERTY)
    }

    private fun signIn(school: SchoolConfig, student: String, password: String = "pass123"): SessionToken =
        signInToStub(stub, school, student, password)

    @Test
    fun signedInAccountValidatesSessionAndLoadsCourseContext() = runBlocking {
        for (school in listOf(zf, qz)) {
            val token = signIn(school, "2023001")
            val adapter = AcademicGatewayFactory.create(school, "2023001")
            assertEquals(LoginResult(AcademicStatus.SUCCESS, "张三", "2023001"), adapter.validateSession())
            assertEquals(listOf("主修课程", "通识选修"), adapter.loadCourseContext().categories.values.toList())
            val reader = AcademicStudyBridge.reader(school, "2023001", token)
            val timetable = AcademicJson.objects(reader.timetable(reader.currentTerm()), "kbList").single()
            assertEquals(listOf("大学物理", "孙老师", "2", "5-6"), listOf("kcmc", "xm", "xqj", "jcs").map { timetable[it] })
        }
    }

    @Test
    fun selectingFreeSeatSucceedsAndFullSeatAnswersFull() = runBlocking {
        // The QZ school signs in as 2023002, whom the stub knows by pass456.
        for ((school, student) in listOf(zf to "2023001", qz to "2023002")) {
            val token = signIn(school, student, if (student == "2023001") "pass123" else "pass456")
            val math = AcademicCourseBridge.listCourses(school, student, CourseQuery(), token).single { it.courseId == "C101" }
            val sections = AcademicCourseBridge.listSections(school, student, math, token).associateBy { it.classId }
            // In the stub, section C101-02 is full and must answer REJECTED with a capacity
            // message, while C101-01 has a seat.
            val full = AcademicCourseBridge.select(school, student, sections.getValue("C101-02"), token)
            assertEquals(AcademicStatus.REJECTED, full.status)
            assertTrue(full.message, full.message.contains("人数已满"))
            val free = AcademicCourseBridge.select(school, student, sections.getValue("C101-01"), token)
            assertEquals(school.name, AcademicStatus.SUCCESS, free.status)
            // Each selection is dropped again, so after both schools the stub's count for C101-01
            // is 58.
            AcademicCourseBridge.drop(school, student, sections.getValue("C101-01"), token)
        }
        assertEquals(58, stub.seatsTaken("C101-01"))
    }

    @Test
    fun replyForAnOldSessionIsDropped() = runBlocking {
        val old = signIn(zf, "2023001")
        val gate = SessionRequestGate(users.sessionState)
        val ticket = gate.begin("grades")
        // Signing in again replaces the session the ticket was taken under, so the ticket is
        // stale.
        signIn(zf, "2023001")
        assertFalse(gate.isCurrent(ticket))

        val client = CourseApiClient.getInstance()
        val replies = CopyOnWriteArrayList<String>()
        val delivered = CountDownLatch(1)
        val callback = object : Callback {
            override fun onFailure(call: Call, e: IOException) = fail(e.message)

            override fun onResponse(call: Call, response: Response) {
                replies += response.body?.string().orEmpty()
                delivered.countDown()
            }
        }
        // Under the old token the callback must not run at all: onFailure would fail the test, and
        // onResponse would add a reply.
        client.runWithSession(old) { client.fetchGradeDetails(zf, "2024-2025-2", "LA-01", callback) }
        // Polls the dispatcher every 10 ms until no call is running, so the call has ended before
        // the empty list is checked.
        while (client.client.dispatcher.runningCallsCount() > 0) Thread.sleep(10)
        assertEquals(emptyList<String>(), replies)
        // The same request under the current session is delivered within 10 s and carries the
        // stub's grade details.
        client.fetchGradeDetails(zf, "2024-2025-2", "LA-01", callback)
        assertTrue(delivered.await(10, TimeUnit.SECONDS))
        assertTrue(replies.single().contains("【 平时 】"))

        try {
            // A suspending call under the old token throws
            // java.util.concurrent.CancellationException. On the JVM, that is also Kotlin's
            // coroutine CancellationException.
            AcademicCourseBridge.selectedCourses(zf, "2023001", old)
            fail("a call of an old session must not be delivered")
        } catch (_: CancellationException) {
        }
    }

    @Test
    fun expiredSessionIsRenewedOnceAndTheCallsRetried() = runBlocking {
        val old = signIn(zf, "2023001")
        // Both calls below start with a session the stub has expired.
        stub.expireSessions("2023001")
        val calls = listOf(
            async { AcademicCourseBridge.selectedCourses(zf, "2023001", old).map { it.name } },
            async { AcademicCourseBridge.listCourses(zf, "2023001", CourseQuery("XKKZ-11"), old).map { it.name } }
        ).awaitAll()
        assertEquals(listOf(listOf("大学物理"), listOf("音乐鉴赏", "化学与生活")), calls)
        // The stub counts two logins: the first sign-in and one renewal. So the two failing calls
        // share a single renewal, and both are retried with the new token.
        assertEquals(2, stub.logins("2023001"))
        assertNotEquals(old, users.sessionState.token)
    }

    @Test
    fun failedRenewalExpiresTheSessionAndShowsTheNotice() = runBlocking {
        val token = signIn(zf, "2023001")
        // With the password changed, renewal with the stored one fails. The call therefore raises
        // SESSION_EXPIRED, the session state is marked expired, and the main screen shows the
        // re-login notice.
        stub.changePassword("2023001", "changed")
        stub.expireSessions("2023001")
        try {
            AcademicCourseBridge.selectedCourses(zf, "2023001", token)
            fail("an expired session that cannot be renewed must fail")
        } catch (expired: AcademicException) {
            assertEquals(AcademicStatus.SESSION_EXPIRED, expired.status)
        }
        assertTrue((users.sessionState.state.value as SessionState).expired)
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.onNodeWithText("登录已失效，请重新登录").assertIsDisplayed()
        }
        // The last expression sets runBlocking's type. Without it, use would return the node
        // interaction, but JUnit needs a test method that returns void.
        Unit
    }
}
