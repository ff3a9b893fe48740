/*
 * Gives tests a stubbed academic server and a live session on it. signInToStub drives the
 * adapter's own login, answers the captcha when asked, and records the result with UserManager.
 * The token it returns is what the bridge calls take.
 */
package com.dalberen.course.academic

import com.dalberen.course.manager.SessionToken
import com.dalberen.course.manager.UserManager
import com.dalberen.course.model.SchoolConfig
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.rules.ExternalResource
import stubs.AcademicStub

/** Runs [stub] for a test, with the app pointed at it and its account store bound to the test's application. */
class AcademicStubRule : ExternalResource() {
    lateinit var stub: AcademicStub

    override fun before() {
        stub = AcademicStub().start()
        System.setProperty(SchoolConfig.BASE_URL_PROPERTY, stub.baseUrl)
        UserManager.getInstance().init(ApplicationProvider.getApplicationContext())
    }

    /**
     * Clears the property so that a later test does not reach a closed stub.
     */
    override fun after() {
        stub.close()
        System.clearProperty(SchoolConfig.BASE_URL_PROPERTY)
    }
}

/** Signs [student] in to [stub] with the academic system's own login (QZ asks for its captcha), as the login screen does. */
fun signInToStub(stub: AcademicStub, school: SchoolConfig, student: String, password: String): SessionToken = runBlocking {
    val users = UserManager.getInstance()
    users.setCurrentSchool(school)
    val adapter = AcademicGatewayFactory.signIn(school, student)
    // The same adapter object is read as SessionBackedAdapter for its cookie header; the cast
    // throws if the school's adapter is not one.
    val cookies = adapter as SessionBackedAdapter
    var result = adapter.login(Credentials(student, password))
    if (result.status == AcademicStatus.CAPTCHA_REQUIRED) {
        val captcha = adapter as AcademicCaptchaLogin
        // Bytes 1 to 3 of every PNG spell PNG, which shows the captcha is an image.
        assertEquals("PNG", captcha.refreshCaptcha().copyOfRange(1, 4).decodeToString())
        // The stub looks up the expected answer by the session cookie; !! stops the sign-in if it
        // has none.
        result = captcha.submitCaptcha(stub.captchaOf(cookies.cookieHeader())!!)
    }
    assertEquals(result.message, AcademicStatus.SUCCESS, result.status)
    users.startSession(student, cookies.cookieHeader(), result.name, password)
}
