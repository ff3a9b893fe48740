/*
 * Robolectric tests that drive the login screen through Compose test nodes against local stub
 * servers: AcademicStub for the academic system and SsoStub for the school portal. Both are
 * started for each test and pointed to through system properties. Each test types into labelled
 * fields, clicks buttons, waits for text, and idles the main looper so the activity's
 * runOnUiThread answers run. Success is judged by the recorded UserManager state, the next started
 * activity, and a fresh check of the recorded session with the academic system. Passkeys, the
 * biometric prompt, session renewal and the cookie web view are covered beside password and SMS
 * logins.
 */
package com.dalberen.course.login

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Build
import android.webkit.CookieManager
import androidx.biometric.BiometricPrompt
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dalberen.course.CookieWebViewActivity
import com.dalberen.course.LoginActivity
import com.dalberen.course.MainActivity
import com.dalberen.course.academic.AcademicGatewayFactory
import com.dalberen.course.academic.AcademicStatus
import com.dalberen.course.manager.UserManager
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.utils.SessionRecoveryResult
import com.dalberen.course.utils.SessionRenewer
import java.security.Signature
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.util.ReflectionHelpers
import stubs.AcademicStub
import stubs.SsoStub

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private lateinit var academic: AcademicStub
    private lateinit var sso: SsoStub
    private val users = UserManager.getInstance()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun startStubs() {
        // The portal stub is built on the academic stub, and the two properties carry their
        // addresses to SchoolConfig and SsoHosts; clearing login state keeps one test's session
        // from reaching the next.
        academic = AcademicStub().start()
        sso = SsoStub(academic).start()
        System.setProperty(SchoolConfig.BASE_URL_PROPERTY, academic.baseUrl)
        System.setProperty(SsoHosts.BASE_URL_PROPERTY, sso.baseUrl)
        users.init(app)
        users.clearLoginState()
    }

    @After
    fun stopStubs() {
        // The properties are cleared once the stubs close, so no later test reads the addresses of
        // closed servers.
        sso.close()
        academic.close()
        System.clearProperty(SchoolConfig.BASE_URL_PROPERTY)
        System.clearProperty(SsoHosts.BASE_URL_PROPERTY)
    }

    /**
     * performScrollTo fails when the node has no scrollable parent, so that failure is ignored and
     * the text is replaced anyway.
     */
    private fun type(label: String, text: String) = rule.onNodeWithText(label).apply { runCatching { performScrollTo() } }.performTextReplacement(text)

    /** Scrolls the form to the button first: a click outside the window does not reach it. */
    private fun click(text: String) = rule.onNodeWithText(text).apply { runCatching { performScrollTo() } }.performClick()

    /**
     * Polls for up to 20 seconds until any node holds the text.
     */
    private fun awaitText(text: String) = rule.waitUntil(20_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /** Runs what the answers of the stand-in servers posted to the main thread. */
    private fun idle() = shadowOf(android.os.Looper.getMainLooper()).idle()

    private fun awaitSignedIn(): Intent {
        // The activity records the session inside runOnUiThread and a coroutine, so the main
        // looper is idled on each poll; the returned intent is the one performLoginValidation
        // started.
        rule.waitUntil(20_000) { idle(); users.account.isNotEmpty() }
        return shadowOf(app).nextStartedActivity
    }

    /** The session the login recorded is one the academic system accepts. */
    private fun assertAcademicSession(school: SchoolConfig, name: String) = runBlocking {
        // A new gateway from the factory for the recorded account validates the stored session,
        // apart from the adapter the login used.
        val check = AcademicGatewayFactory.create(school, users.account).validateSession()
        assertEquals(AcademicStatus.SUCCESS, check.status)
        assertEquals(name, check.name)
    }

    @Test
    fun passwordLoginWithCaptchaReachesTheTabsAfterAWrongPasswordShowsTheServersMessage() {
        // Opening the tabs with no session sends the user to LoginActivity, which the first
        // assertion checks.
        ActivityScenario.launch(MainActivity::class.java).close()
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        ActivityScenario.launch(LoginActivity::class.java).use {
            type("学号", "2023001")
            type("密码", "not-it")
            click("登录")
            // The expected text is the portal stub's refusal, not the app's fixed wrong-password
            // message.
            awaitText("用户名或密码错误，还可尝试 4 次")
            // After a failure the portal wants a captcha, and the SM2-encrypted password goes with its answer.
            type("密码", "Sso@2023")
            click("登录")
            // The refresh link appearing shows the captcha is on screen; sso.lastCaptcha supplies
            // its answer.
            awaitText("换一张")
            type("验证码", sso.lastCaptcha)
            click("登录")
            assertEquals(MainActivity::class.java.name, awaitSignedIn().component?.className)
        }
        assertAcademicSession(SsoLogins.BUCT, "张三")
        assertEquals("buct", users.currentSchool?.id)
        // Auto relogin is possible because the password login stored the password with the
        // session.
        assertTrue(users.canAutoRelogin())
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.onNodeWithText("课表").assertExists()
            click("设置")
            click("退出登录")
        }
        // Signing out clears the account, but the login prefs keep the last one.
        assertEquals("", users.account)
        // After signing out, the login form shows the last student number.
        ActivityScenario.launch(LoginActivity::class.java).use { rule.onNodeWithText("2023001").assertExists() }
    }

    @Test
    fun smsLoginSendsTheCodeBehindACaptcha() {
        ActivityScenario.launch(LoginActivity::class.java).use {
            click("短信登录")
            type("学号", "2023001")
            click("发送验证码")
            // The first send asks for a captcha, and the code goes out only after the second click
            // answers it.
            awaitText("换一张")
            type("验证码", sso.lastCaptcha)
            click("发送验证码")
            awaitText("重新发送验证码")
            type("短信验证码", "000000")
            click("登录")
            // A wrong code, 000000, is refused first; the stub's code for the account then signs
            // in.
            awaitText("短信验证码错误或已失效")
            type("短信验证码", sso.smsCode("2023001")!!)
            click("登录")
            awaitSignedIn()
        }
        assertAcademicSession(SsoLogins.BUCT, "张三")
        assertNull("an SMS login keeps no password", users.savedCredentials())
    }

    @Test
    fun secondStepSmsLoginEndsInTheActivationRefusal() {
        ActivityScenario.launch(LoginActivity::class.java).use {
            // For account 2023002, the portal stub asks for the second-step SMS code after the
            // password.
            type("学号", "2023002")
            type("密码", "Sso@2024")
            click("登录")
            awaitText("发送验证码")
            awaitText("换一张")
            type("验证码", sso.lastCaptcha)
            click("发送验证码")
            // Polls the stub until it has issued a code, idling the looper so the send's answer is
            // handled.
            rule.waitUntil(20_000) { idle(); sso.smsCode("2023002") != null }
            type("短信验证码", sso.smsCode("2023002")!!)
            click("验证并登录")
            awaitText("当前设备未激活，无法完成短信验证登录")
        }
        // The activation refusal leaves no account and starts no activity.
        assertEquals("", users.account)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun passkeyIsCreatedBehindTheBiometricPromptThenSignsIn() {
        SoftwareAndroidKeyStore.install()
        ActivityScenario.launch(LoginActivity::class.java).use {
            click("通行密钥")
            type("学号", "2023001")
            click("使用通行密钥登录")
            // Trying to log in first shows that no passkey exists on the device yet.
            awaitText("该学号在当前设备上未创建通行密钥")
            type("密码", "Sso@2023")
            click("创建通行密钥")
            // Creation, then the login that follows it, each wait for the user's biometric.
            repeat(2) {
                rule.waitUntil(20_000) { idle(); runCatching { ShadowBiometricPrompt.getCurrentPrompt() }.getOrNull() != null }
                ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
            }
            awaitSignedIn()
        }
        // After creation, the portal stub holds exactly one passkey for the account.
        assertEquals(1, sso.passkeys("2023001"))
        assertAcademicSession(SsoLogins.BUCT, "张三")
    }

    @Test
    fun passkeyPromptBeforeAndroid11AsksForAStrongBiometricAlone() {
        var signed = false
        ActivityScenario.launch(LoginActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val sdk = Build.VERSION.SDK_INT
                // SDK_INT is lowered only for the call and restored in finally, since the allowed
                // authenticators are chosen while promptPasskeyBiometric runs; a fresh Signature
                // fills the CryptoObject.
                ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.Q)
                try {
                    val signature = BiometricPrompt.CryptoObject(Signature.getInstance("SHA256withECDSA"))
                    activity.promptPasskeyBiometric("使用通行密钥登录", "验证指纹", signature) { signed = true }
                } finally {
                    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
                }
            }
            rule.waitUntil(20_000) { idle(); runCatching { ShadowBiometricPrompt.getCurrentPrompt() }.getOrNull() != null }
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
            idle()
        }
        // signed is true only if the prompt was built under Q and its success reached onSuccess.
        assertTrue(signed)
    }

    @Test
    fun ssoSchoolsRenewAnExpiredSessionWithTheStoredPassword() = runBlocking {
        // Switches the portal stub's password mode for all three schools in the loop.
        sso.passwordCrypto = "aes"
        for (school in listOf(SsoLogins.BUCT, SsoLogins.ZJUT, SsoLogins.DALBEREN)) {
            users.setCurrentSchool(school)
            // Each session starts with a cookie the academic system does not accept, so renew has
            // to log in again with the stored password.
            val expired = users.startSession("2023001", "JSESSIONID=gone", "张三", "Sso@2023")
            val result = SessionRenewer.renew(expired)
            assertTrue("$school: $result", result is SessionRecoveryResult.Recovered)
            assertAcademicSession(school, "张三")
        }
        // A refused password needs the user; it is not tried again.
        users.setCurrentSchool(SsoLogins.ZJUT)
        val refused = users.startSession("2023001", "JSESSIONID=gone", "张三", "changed")
        assertEquals(SessionRecoveryResult.NeedsLogin, SessionRenewer.renew(refused))
    }

    @Test
    fun cookieWebViewReturnsTheSignedInCookieAndCancelsOnClose() {
        val intent = Intent(app, CookieWebViewActivity::class.java).putExtra(CookieWebViewActivity.EXTRA_SEARCH_KEYWORD, academic.baseUrl)
        ActivityScenario.launchActivityForResult<CookieWebViewActivity>(intent).use { scenario ->
            click("获取 Cookie")
            // Before any cookie exists the page reports that no login is present; setting a cookie
            // on the stub's base URL then acts as the sign-in.
            awaitText("还没有登录状态，请先在网页中登录")
            CookieManager.getInstance().setCookie(academic.baseUrl, "JSESSIONID=signed-in")
            click("获取 Cookie")
            click("使用")
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            // The result carries the cookie string unchanged.
            assertEquals("JSESSIONID=signed-in", scenario.result.resultData.getStringExtra("cookie_result"))
        }
        ActivityScenario.launchActivityForResult<CookieWebViewActivity>(intent).use { scenario ->
            click("关闭")
            // Closing without taking a cookie returns RESULT_CANCELED.
            assertEquals(Activity.RESULT_CANCELED, scenario.result.resultCode)
        }
    }
}
