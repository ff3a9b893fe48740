/*
 * Runs each login step as a blocking OkHttp call: on a Dispatchers.IO coroutine for the callback
 * methods, or on the caller's thread for signIn. Subclasses give the three URLs and
 * encodePassword. State carries between calls: execution and captchaImage hold the last login page
 * read, and pending keeps the account for submitCaptcha, which posts against the stored execution
 * without reloading the page. Every outcome, network and encryption failures included, becomes a
 * LoginResult before handleResponse turns it into callback calls.
 */
package com.dalberen.course.login

import com.dalberen.course.academic.AcademicHtml
import com.dalberen.course.academic.AcademicStatus
import com.dalberen.course.academic.LoginResult
import com.dalberen.course.model.SchoolConfig
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.jsoup.Jsoup

/**
 * Password login through a school's CAS single sign-on in front of its academic system: the
 * login page (with the academic system's SSO callback as `service`) gives an execution id and,
 * when it wants one, a captcha image; the form goes back with the password as the school takes it
 * ([encodePassword]); a right password is answered with a redirect to the callback and a ticket,
 * whose chain of redirects is walked here until the academic system has set its session. Each
 * login ends in a [LoginResult], which [handleResponse] hands to the caller's callback.
 */
abstract class CasSsoLoginManager : PasswordLoginGateway {
    /** One login: the account, its password and the captcha answer, empty when none was shown. */
    class LoginAttempt(val account: String, val password: String, val captcha: String)

    /**
     * Base of the login URL and of the captcha image's resolved src.
     */
    protected abstract val ssoLogin: HttpUrl
    /**
     * Sent as the service parameter; follow also takes its host and port as the sign that the
     * chain has arrived.
     */
    protected abstract val teachingService: HttpUrl
    /**
     * cookieHeader reads the cookies that match this URL.
     */
    protected abstract val teachingBase: HttpUrl

    /** The password as this school's login form takes it. */
    protected abstract fun encodePassword(password: String, client: OkHttpClient): String

    protected val cookies = MatchingMemoryCookieJar()
    /**
     * Redirects are off so follow sees and walks each step; encodePassword is given this same
     * client, with its jar.
     */
    private val client = sharedClient.newBuilder().cookieJar(cookies).followRedirects(false).followSslRedirects(false).build()
    /**
     * SupervisorJob keeps one failed launch from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile
    private var pending: LoginAttempt? = null

    /**
     * Cleared before each post, so a used id is never sent twice; kept after a captcha demand so
     * submitCaptcha can post against the page the user saw.
     */
    @Volatile
    private var execution: String? = null

    /**
     * Non-null only when the last page read showed a captcha with a non-blank src and the fetch
     * gave bytes; runLoginAttempt takes that as the page asking for a captcha.
     */
    @Volatile
    private var captchaImage: ByteArray? = null

    override fun login(school: SchoolConfig, account: String, password: String, callback: PasswordLoginCallback) {
        // Empties cookies and execution, so runLoginAttempt loads a fresh page.
        cookies.clear()
        execution = null
        run(LoginAttempt(account, password, ""), callback)
    }

    override fun submitCaptcha(captcha: String, callback: PasswordLoginCallback) {
        // The stored execution is reused, so the answer goes with the page whose captcha was
        // shown.
        val previous = pending ?: return callback.onError("登录已过期，请重新登录")
        run(LoginAttempt(previous.account, previous.password, captcha), callback)
    }

    override fun refreshCaptcha(onResult: (ByteArray?) -> Unit) {
        // loadPage replaces execution and captchaImage with a new page's; any exception, or a page
        // without a captcha, gives null.
        scope.launch { onResult(runCatching { loadPage().let { captchaImage } }.getOrNull()) }
    }

    override fun clearSensitiveState() {
        pending = null
        captchaImage = null
    }

    /** Signs in without the user: the academic system's Cookie header, or null when the login needs the user. */
    fun signIn(account: String, password: String): String? {
        cookies.clear()
        execution = null
        return if (runLoginAttempt(LoginAttempt(account, password, "")).status == AcademicStatus.SUCCESS) cookieHeader() else null
    }

    private fun run(attempt: LoginAttempt, callback: PasswordLoginCallback) {
        // Set before launching, so submitCaptcha finds it even while this run is still going.
        pending = attempt
        scope.launch {
            val result = try {
                runLoginAttempt(attempt)
            } catch (e: IOException) {
                LoginResult(AcademicStatus.PAGE_CHANGED, message = "网络连接失败，请检查网络后重试")
            } catch (e: IllegalStateException) {
                LoginResult(AcademicStatus.UNSUPPORTED, message = e.message.orEmpty())
            }
            handleResponse(callback, result)
        }
    }

    /** Hands a finished login to [callback]. */
    fun handleResponse(callback: PasswordLoginCallback, result: LoginResult) {
        when (result.status) {
            AcademicStatus.SUCCESS -> callback.onSuccess(cookieHeader())
            AcademicStatus.CAPTCHA_REQUIRED -> {
                // Only a rejected post fills message, so the first demand shows just the image
                // while a wrong answer reports onCaptchaInvalid first; a null image is sent as an
                // empty array.
                if (result.message.isNotBlank()) callback.onCaptchaInvalid()
                callback.onCaptchaRequired(captchaImage ?: ByteArray(0))
            }
            // A rejection without #msg text counts as bad credentials; otherwise the page's own
            // text is shown.
            AcademicStatus.REJECTED -> if (result.message.isBlank()) callback.onInvalidCredentials() else callback.onError(result.message)
            else -> callback.onError(result.message.ifBlank { result.status.displayName() })
        }
    }

    private fun cookieHeader(): String = cookies.cookieHeader(teachingBase)

    private fun runLoginAttempt(attempt: LoginAttempt): LoginResult {
        // A null from loadPage means an existing session already reached the academic system, so
        // success is reported without posting.
        val form = execution ?: loadPage() ?: return LoginResult(AcademicStatus.SUCCESS)
        // The page wants a captcha not yet answered; execution stays stored for submitCaptcha.
        if (captchaImage != null && attempt.captcha.isEmpty()) return LoginResult(AcademicStatus.CAPTCHA_REQUIRED)
        val body = FormBody.Builder()
            .add("username", attempt.account)
            .add("password", encodePassword(attempt.password, client))
            .add("captcha", attempt.captcha)
            .add("execution", form)
            .add("_eventId", "submit")
            .build()
        // The reply page (through readPage) or a fresh load supplies the next id.
        execution = null
        val reply = client.newCall(Request.Builder().url(loginUrl()).post(body).build()).execute()
        // A redirect means the form was taken; follow decides from where the chain ends.
        if (reply.isRedirect) return follow(reply)
        val html = reply.use { it.body?.string().orEmpty() }
        // Stores the reply page's new execution and captcha, ready for submitCaptcha.
        readPage(html)
        val message = Jsoup.parse(html).selectFirst("#msg")?.text().orEmpty()
        // A message mentioning the captcha, on a page that again shows one, is reported as a
        // captcha demand with that message; anything else is a rejection.
        if (captchaImage != null && message.contains("验证码")) return LoginResult(AcademicStatus.CAPTCHA_REQUIRED, message = message)
        return LoginResult(AcademicStatus.REJECTED, message = message)
    }

    /**
     * Opens the login page: its execution id, or null when a single sign-on session still valid
     * redirected straight on to the academic system (then already signed in there).
     */
    private fun loadPage(): String? {
        // A redirect means a session still valid; it must end in SUCCESS, or IOException is
        // thrown.
        val reply = client.newCall(Request.Builder().url(loginUrl()).build()).execute()
        if (reply.isRedirect) {
            follow(reply).takeIf { it.status == AcademicStatus.SUCCESS } ?: throw IOException("统一认证跳转失败")
            return null
        }
        readPage(reply.use { it.body?.string().orEmpty() })
        return execution
    }

    /** Takes the execution id and, when the page shows one, the captcha image. */
    private fun readPage(html: String) {
        // The base URI lets absUrl turn a relative src into an address on ssoLogin's host.
        val document = Jsoup.parse(html, ssoLogin.toString())
        execution = document.selectFirst("input[name=execution]")?.attr("value")
        // Fetched at once through the same jar, so the image belongs to this page's session; a
        // blank src or a missing body leaves null.
        captchaImage = document.selectFirst("img#captchaImg")?.absUrl("src")?.takeIf { it.isNotBlank() }?.let { src ->
            client.newCall(Request.Builder().url(src).build()).execute().use { it.body?.bytes() }
        }
    }

    /** Walks the redirect chain to the academic system. */
    private fun follow(first: Response): LoginResult {
        var response = first
        // Each turn closes the previous response and sends one request, so at most MAX_HOPS
        // requests follow the first redirect.
        repeat(MAX_HOPS) {
            val location = response.header("Location")
            val next = location?.let { response.request.url.resolve(it) }
            response.close()
            if (next == null) return LoginResult(AcademicStatus.PAGE_CHANGED, message = "统一认证跳转地址无效")
            response = client.newCall(Request.Builder().url(next).build()).execute()
            if (!response.isRedirect) {
                val url = response.request.url
                val html = response.use { it.body?.string().orEmpty() }
                // Arrival needs teachingService's host and port and a page that AcademicHtml does
                // not take for a login page.
                val arrived = url.host == teachingService.host && url.port == teachingService.port && !AcademicHtml.isLoginPage(html)
                return if (arrived) LoginResult(AcademicStatus.SUCCESS)
                else LoginResult(AcademicStatus.PAGE_CHANGED, message = "教务系统没有接受统一认证的登录")
            }
        }
        // Every request redirected again: the last response is closed and the chain is reported as
        // too long.
        response.close()
        return LoginResult(AcademicStatus.PAGE_CHANGED, message = "统一认证跳转次数过多")
    }

    /**
     * Both the page load and the form post carry the academic callback as service.
     */
    private fun loginUrl(): HttpUrl = ssoLogin.newBuilder().addQueryParameter("service", teachingService.toString()).build()

    private companion object {
        private const val MAX_HOPS = 10
        // Built with the companion; each manager derives a client from it with its own jar and
        // redirects off.
        private val sharedClient = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
    }
}
