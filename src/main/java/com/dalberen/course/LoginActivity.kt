/*
 * Runs the sign-in screen: Compose state fields on this activity drive LoginScreen, and the screen
 * calls the public methods here. Each way of signing in reports through a callback that moves to
 * the main thread, and every success ends in performLoginValidation with a session cookie. That
 * check seeds the cookie into an academic adapter and validates it. On success it records the
 * session in UserManager and opens MainActivity; on failure discardPendingPasswordLogin resets the
 * password state. The gateway field carries one password login across its captcha and SMS steps,
 * so those calls depend on an earlier login call.
 */
package com.dalberen.course

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.dalberen.course.academic.AcademicException
import com.dalberen.course.academic.AcademicGatewayFactory
import com.dalberen.course.academic.AcademicStatus
import com.dalberen.course.academic.LoginResult
import com.dalberen.course.academic.SessionAcademicAdapter
import com.dalberen.course.login.BuctSoftwarePasskey
import com.dalberen.course.login.BuctSmsLoginManager
import com.dalberen.course.login.BuctSsoLoginManager
import com.dalberen.course.login.BuctWebAuthnManager
import com.dalberen.course.login.PasswordLoginCallback
import com.dalberen.course.login.PasswordLoginGateway
import com.dalberen.course.login.SsoLogins
import com.dalberen.course.manager.AppThemeCoordinator
import com.dalberen.course.manager.UserManager
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.ui.screen.LoginScreen
import com.dalberen.course.ui.theme.CourseSelectorTheme
import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Sign-in to the school: by password (with the captcha and the second-step SMS code the school may
 * ask for), by SMS code, by passkey, or by signing in on the school's web page
 * ([CookieWebViewActivity]). Every way ends in an academic-system session, which is checked with
 * the academic system before the account is recorded and the main tabs open.
 */
class LoginActivity : FragmentActivity() {
    /**
     * Compose state read by LoginScreen, which is given this activity, so writing any of these
     * redraws the form; the callbacks below make their writes inside runOnUiThread.
     */
    var selectedLoginSchool by mutableStateOf<SchoolConfig?>(null)
    var account by mutableStateOf("")
    var password by mutableStateOf("")
    var loading by mutableStateOf(false)
    var errorMessage by mutableStateOf<String?>(null)
    /**
     * Non-null while the school's captcha is on screen; handlePasswordLogin treats that as the
     * sign to answer the captcha on the existing gateway instead of starting a new login.
     */
    var captchaImageBytes by mutableStateOf<ByteArray?>(null)

    /** A password login waits for its session check; its password is then kept for renewal. */
    var pendingPasswordLogin = false

    /**
     * State of the second-step SMS code, shown once the password login's
     * onSecondaryCaptchaRequired raises secondarySmsRequired.
     */
    var secondarySmsRequired by mutableStateOf(false)
    var secondarySmsSending by mutableStateOf(false)
    var secondarySmsSubmitting by mutableStateOf(false)
    var secondarySmsSentUntil by mutableLongStateOf(0L)
    var secondarySmsCaptchaBytes by mutableStateOf<ByteArray?>(null)

    /** The session under check came through the second-step SMS code. */
    private var secondarySmsLogin = false

    /**
     * smsInFlight is raised by sendSmsCode and submitSmsLogin while their request runs.
     */
    var smsInFlight by mutableStateOf(false)
    var smsCodeSentState by mutableStateOf(false)
    var smsCaptchaBytes by mutableStateOf<ByteArray?>(null)

    var passkeyInFlight by mutableStateOf(false)
    var passkeyNeedPassword by mutableStateOf(false)
    var passkeyNeedCaptcha by mutableStateOf(false)
    /**
     * Held as a MutableState object rather than a delegated property, so whoever holds it reads
     * and writes through value.
     */
    val passkeyCaptchaBytes = mutableStateOf<ByteArray?>(null)
    /**
     * Of these, startPasskeyRegistration fills only pendingRegisterUsername and
     * pendingRegisterNickname, before the portal login starts.
     */
    var pendingRegisterRequestId = ""
    var pendingRegisterFinishUrl = ""
    var pendingRegisterSessionToken: String? = null
    var pendingRegisterUsername = ""
    var pendingRegisterNickname = ""
    var pendingSidCookie = ""

    val registrationCallback: BuctWebAuthnManager.RegistrationCallback = LoginActivityRegistrationCallback(this)

    val passkeyAuthCallback: BuctWebAuthnManager.AuthenticationCallback = object : BuctWebAuthnManager.AuthenticationCallback {
        // signAssertion shows a BiometricPrompt, whose authenticate is meant to be called on the
        // main thread, hence the hop.
        override fun onAssertionRequest(requestJson: String) {
            runOnUiThread { signAssertion(requestJson) }
        }

        // passkeyInFlight drops before the school check, so the spinner stops even with no school
        // chosen; this route sets no password flag and the cookie goes through the same academic
        // check as every other route.
        override fun onSuccess(cookie: String) {
            runOnUiThread {
                passkeyInFlight = false
                val school = selectedLoginSchool ?: return@runOnUiThread
                saveLoginCredentials()
                performLoginValidation(school, cookie)
            }
        }

        override fun onError(msg: String) {
            runOnUiThread {
                passkeyInFlight = false
                errorMessage = msg
            }
        }
    }

    private val sidPortalCallback = LoginActivitySidPortalCallback(this)
    private val smsCallback = LoginActivitySmsCallback(this)
    private val smsLogin = BuctSmsLoginManager()
    private var gateway: PasswordLoginGateway? = null

    /** The answer of the password login and of its captcha. */
    private val passwordCallback = object : PasswordLoginCallback {
        // Marking the login as a password login makes performLoginValidation hand the password to
        // startSession; clearing captchaImageBytes makes the next handlePasswordLogin start a new
        // login instead of answering a captcha.
        override fun onSuccess(cookie: String) = runOnUiThread {
            val school = selectedLoginSchool ?: return@runOnUiThread
            captchaImageBytes = null
            pendingPasswordLogin = true
            saveLoginCredentials()
            performLoginValidation(school, cookie)
        }

        override fun onCaptchaRequired(captchaImage: ByteArray) = runOnUiThread {
            loading = false
            captchaImageBytes = captchaImage
        }

        override fun onInvalidCredentials() = runOnUiThread {
            loading = false
            errorMessage = "学号或密码错误"
        }

        override fun onCaptchaInvalid() = runOnUiThread {
            loading = false
            errorMessage = "验证码错误，请重新输入"
        }

        override fun onError(msg: String) = runOnUiThread {
            loading = false
            errorMessage = msg
        }

        // The school asked for the second-step SMS code: the form switches to that step and shows
        // the captcha that guards sending the code.
        override fun onSecondaryCaptchaRequired(captchaImage: ByteArray) = runOnUiThread {
            loading = false
            secondarySmsRequired = true
            secondarySmsCaptchaBytes = captchaImage
        }
    }

    /**
     * Registered in a field initializer, during construction, as the Activity Result API requires
     * registration before the activity starts. A cancelled result, a blank cookie or no chosen
     * school does nothing; a web login keeps no password, hence pendingPasswordLogin = false.
     */
    private val webLogin = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val cookie = result.data?.getStringExtra(CookieWebViewActivity.EXTRA_COOKIE_RESULT)
        val school = selectedLoginSchool
        if (result.resultCode == RESULT_OK && !cookie.isNullOrBlank() && school != null) {
            pendingPasswordLogin = false
            performLoginValidation(school, cookie)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(AppThemeCoordinator.wrapContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // UserManager is set up before LoginScreen composes; the account field starts with the
        // last account saved by saveLoginCredentials, or empty.
        UserManager.getInstance().init(this)
        account = getSharedPreferences(PREFS, MODE_PRIVATE).getString(KEY_LAST_ACCOUNT, null).orEmpty()
        setContent {
            CourseSelectorTheme {
                LoginScreen(this, SsoLogins.schools)
            }
        }
    }

    /** Signs in with the account and password, or answers the captcha the school showed. */
    fun handlePasswordLogin(captcha: String) {
        val school = selectedLoginSchool ?: return
        // The account is checked with isBlank but the password with isEmpty, so a password of
        // spaces is still sent; the account is trimmed, the password is not.
        if (account.isBlank() || password.isEmpty()) {
            errorMessage = "请输入学号和密码"
            return
        }
        loading = true
        errorMessage = null
        val current = gateway
        // A captcha answer goes to the gateway whose login asked for it. Otherwise a fresh gateway
        // from SsoLogins is made for the school and kept for the captcha and SMS steps that may
        // follow.
        if (captchaImageBytes != null && current != null) {
            current.submitCaptcha(captcha, passwordCallback)
        } else {
            gateway = SsoLogins.gateway(school).also { it.login(school, account.trim(), password, passwordCallback) }
        }
    }

    fun refreshCaptcha() {
        // A null image from the gateway leaves the captcha on screen unchanged.
        gateway?.refreshCaptcha { image -> runOnUiThread { if (image != null) captchaImageBytes = image } }
    }

    /** Fetches the captcha that guards the second-step SMS code. */
    fun prepareSecondarySmsCaptcha() {
        // The second-step SMS calls exist only on BuctSsoLoginManager; with any other gateway, or
        // none, these three methods return without changing any state.
        val buct = gateway as? BuctSsoLoginManager ?: return
        secondarySmsSending = true
        buct.prepareSecondarySmsCaptcha(LoginActivityPrepareSecondarySmsCaptchaCallback(this))
    }

    fun sendSecondarySmsCode(captcha: String) {
        val buct = gateway as? BuctSsoLoginManager ?: return
        secondarySmsSending = true
        errorMessage = null
        buct.sendSecondarySmsCode(captcha, LoginActivitySendSecondarySmsCodeCallback(this))
    }

    fun submitSecondarySmsCode(code: String) {
        val buct = gateway as? BuctSsoLoginManager ?: return
        val school = selectedLoginSchool ?: return
        secondarySmsSubmitting = true
        // Set before submitting so that the later performLoginValidation runs the activation
        // check.
        secondarySmsLogin = true
        errorMessage = null
        buct.submitSecondarySmsCode(code, SecondarySmsLoginCallback(this, school, buct))
    }

    /** Drops a password login that will not finish; the next login starts afresh. */
    fun discardPendingPasswordLogin() {
        // The gateway's sensitive state is cleared before the gateway is dropped. errorMessage is
        // left as it is, so a failure text set just before stays on screen.
        pendingPasswordLogin = false
        secondarySmsLogin = false
        secondarySmsRequired = false
        secondarySmsCaptchaBytes = null
        captchaImageBytes = null
        loading = false
        gateway?.clearSensitiveState()
        gateway = null
    }

    /** Remembers the account, so the form shows it next time. */
    fun saveLoginCredentials() {
        // commit writes synchronously, so the account is on disk before validation starts; only
        // the trimmed account is stored, never the password.
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString(KEY_LAST_ACCOUNT, account.trim()).commit()
    }

    fun sendSmsCode(captcha: String) {
        if (account.isBlank()) {
            errorMessage = "请输入学号"
            return
        }
        // The same smsLogin instance serves both sending the code and logging in with it.
        smsInFlight = true
        errorMessage = null
        smsLogin.sendCode(account.trim(), captcha, smsCallback)
    }

    fun submitSmsLogin(code: String) {
        smsInFlight = true
        errorMessage = null
        smsLogin.login(account.trim(), code, smsCallback)
    }

    /**
     * Creates a passkey for the account: a password login to the portal first, then the portal's
     * safe center registers the credential (see [LoginActivitySidPortalCallback]).
     */
    fun startPasskeyRegistration(captcha: String? = null) {
        if (account.isBlank() || password.isEmpty()) {
            passkeyNeedPassword = true
            errorMessage = "请输入学号和密码以创建通行密钥"
            return
        }
        passkeyInFlight = true
        errorMessage = null
        pendingRegisterUsername = account.trim()
        // For example, on a device whose Build.MODEL is "X1" the nickname reads "课程助手 X1".
        pendingRegisterNickname = "课程助手 ${android.os.Build.MODEL}"
        // Reuses a BuctSsoLoginManager already held, so a portal captcha is answered on the
        // manager that asked for it; otherwise a new one is made and kept in gateway.
        val buct = gateway as? BuctSsoLoginManager ?: BuctSsoLoginManager().also { gateway = it }
        // The captcha path runs only when a captcha was passed and passkeyNeedCaptcha is already
        // set; otherwise the portal login starts again with the trimmed account and the password.
        if (captcha != null && passkeyNeedCaptcha) {
            buct.submitSidPortalCaptcha(captcha, sidPortalCallback)
        } else {
            buct.loginSidPortalOnly(pendingRegisterUsername, password, sidPortalCallback)
        }
    }

    fun startPasskeyLogin() {
        if (account.isBlank()) {
            errorMessage = "请输入学号"
            return
        }
        // The device's stored credential is checked first, so an account without one is sent to
        // the password field at once instead of to the portal.
        if (!BuctSoftwarePasskey.hasCredential(this, account.trim())) {
            passkeyNeedPassword = true
            errorMessage = "该学号在当前设备上未创建通行密钥"
            return
        }
        passkeyInFlight = true
        errorMessage = null
        BuctWebAuthnManager.get().startAuthentication(account.trim(), passkeyAuthCallback)
    }

    /** Signs the portal's assertion request with the device key, behind the biometric prompt. */
    private fun signAssertion(requestJson: String) {
        // beginAuthentication returns a session whose signature the prompt unlocks. A
        // NotRegisteredException points the form back to password entry, and any failure ends the
        // passkey attempt with its message.
        val session = try {
            BuctSoftwarePasskey.beginAuthentication(this, account.trim(), requestJson)
        } catch (e: Exception) {
            passkeyInFlight = false
            if (e is BuctSoftwarePasskey.NotRegisteredException) passkeyNeedPassword = true
            errorMessage = e.message ?: "通行密钥不可用"
            return
        }
        promptPasskeyBiometric(
            "使用通行密钥登录",
            "验证指纹、面部或设备密码",
            crypto = BiometricPrompt.CryptoObject(session.signature),
            onSuccess = {
                try {
                    // Runs only after the biometric succeeded, when the session's signature can be
                    // used; the signed assertion goes back through the manager, and its answer
                    // arrives at passkeyAuthCallback.
                    BuctWebAuthnManager.get().finishAuthentication(BuctSoftwarePasskey.completeAssertion(this, session), passkeyAuthCallback)
                } catch (e: Exception) {
                    passkeyInFlight = false
                    errorMessage = "通行密钥签名失败：" + e.message
                }
            }
        )
    }

    /** Asks for the user's fingerprint, face or device credential, then runs [onSuccess]. */
    fun promptPasskeyBiometric(title: String, subtitle: String, crypto: BiometricPrompt.CryptoObject? = null, onSuccess: () -> Unit) {
        // Results arrive on the main executor; the callback object is given onSuccess and this
        // activity.
        val prompt = BiometricPrompt(
            this,
            ContextCompat.getMainExecutor(this),
            LoginActivityPromptPasskeyBiometricPromptCallback(Ref.BooleanRef(), onSuccess, this)
        )
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setSubtitle(subtitle)
            .apply {
                // Before Android 11 the passkey's key opens with a strong biometric alone, and the
                // prompt takes no device credential beside it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG or BiometricManager.Authenticators.DEVICE_CREDENTIAL)
                } else {
                    // When the device credential is not allowed, the androidx builder requires a
                    // negative button text, hence the cancel label.
                    setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG).setNegativeButtonText("取消")
                }
            }
            .build()
        // Authenticating with a CryptoObject ties success to unlocking that signature; without one
        // the prompt only checks the user.
        if (crypto != null) prompt.authenticate(info, crypto) else prompt.authenticate(info)
    }

    /** Opens the school's academic system in a web view to sign in by hand; its cookie comes back as the session. */
    fun openWebLogin() {
        val school = selectedLoginSchool ?: return
        // The school's base URL is handed over as the web view's search keyword; the result lands
        // in webLogin.
        webLogin.launch(Intent(this, CookieWebViewActivity::class.java).putExtra(CookieWebViewActivity.EXTRA_SEARCH_KEYWORD, school.baseUrl))
    }

    /**
     * Checks the session [cookie] with [school]'s academic system; a session it accepts is
     * recorded (after the activation check when it came through the second-step SMS code) and the
     * main tabs open.
     */
    fun performLoginValidation(school: SchoolConfig, cookie: String) {
        // Runs in lifecycleScope, so the check is cancelled with the activity. A network
        // IOException becomes PAGE_CHANGED with a connection message, and an AcademicException
        // keeps its own status and message.
        loading = true
        errorMessage = null
        lifecycleScope.launch {
            val result = try {
                val adapter = AcademicGatewayFactory.signIn(school, account.trim())
                (adapter as SessionAcademicAdapter).session.seed(cookie)
                adapter.validateSession()
            } catch (e: IOException) {
                LoginResult(AcademicStatus.PAGE_CHANGED, message = "无法连接教务系统，请检查网络后重试")
            } catch (e: AcademicException) {
                LoginResult(e.status, message = e.message.orEmpty())
            }
            // If the user switched school during the check, this result is dropped even when it
            // succeeded, so a session is not recorded under the wrong school.
            if (selectedLoginSchool?.id != school.id) return@launch discardPendingPasswordLogin()
            if (result.status != AcademicStatus.SUCCESS) {
                errorMessage = result.message.ifBlank { "教务系统登录失败" }
                return@launch discardPendingPasswordLogin()
            }
            // When activateAfterSecondarySmsLogin returns false, the login ends here and nothing
            // is recorded.
            if (secondarySmsLogin && !activateAfterSecondarySmsLogin()) return@launch discardPendingPasswordLogin()
            val users = UserManager.getInstance()
            users.setCurrentSchool(school)
            // The password goes along only for a pending password login, so SMS, passkey and web
            // logins store none; a blank username from the academic system falls back to the
            // trimmed account.
            users.startSession(result.username.ifBlank { account.trim() }, cookie, result.name, password.takeIf { pendingPasswordLogin })
            pendingPasswordLogin = false
            loading = false
            startActivity(Intent(this@LoginActivity, MainActivity::class.java))
            // finish removes the login screen, so Back from the main tabs does not return to it.
            finish()
        }
    }

    private companion object {
        private const val PREFS = "login_prefs"
        private const val KEY_LAST_ACCOUNT = "last_account"
    }
}
