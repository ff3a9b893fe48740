/*
 * Each network step is an OkHttp enqueue whose handler starts the next step. Control runs from
 * start through loadLoginPage, then either submitPassword or a captcha fetch, and ends in follow
 * and arrived, or in rejected when the login page comes back. The fields pending and page carry an
 * attempt across pauses for user input: submitCaptcha and the second-step methods rebuild the
 * attempt through resume and reuse the last parsed page, so they work only after a start that has
 * not been cleared. Both HTTP clients share one cookie jar, which start empties, and every final
 * answer passes through complete.
 */
package com.dalberen.course.login

import com.dalberen.course.academic.AcademicHtml
import com.dalberen.course.model.SchoolConfig
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import org.jsoup.Jsoup

/**
 * Password login to BUCT's unified authentication (the sidportal), CAS style. The login page
 * gives an execution id, the password encryption it wants (SM2 or AES, with its key) and whether
 * a captcha is needed; the form goes back with the encrypted password. A right password is
 * answered with a redirect to the academic system's SSO callback and a ticket: the manager walks
 * that chain of redirects itself, request by request, until the academic system has set its
 * session, whose cookies are the result. The server may first ask for a second factor, an SMS
 * code sent after a captcha ([prepareSecondarySmsCaptcha], [sendSecondarySmsCode],
 * [submitSecondarySmsCode]). A login that stops at the portal ([loginSidPortalOnly]) gives the
 * portal's own cookies, which passkey registration needs.
 * Requests run on OkHttp's threads, and so do the callbacks.
 */
class BuctSsoLoginManager : PasswordLoginGateway {
    /** One login in flight; [completed] is set once its callback has had its final answer. */
    class LoginAttempt(
        val account: String,
        val password: String,
        val callback: PasswordLoginCallback,
        /** The academic system's SSO callback, or null for a login that stops at the portal. */
        val service: HttpUrl?
    ) {
        /**
         * complete flips this with compareAndSet, so only the first final answer reaches the
         * callback; start also sets it on the attempt it replaces, which silences that attempt's
         * late responses.
         */
        val completed = AtomicBoolean(false)
    }

    /** Outcome of a login that stops at the portal. */
    interface SidPortalOnlyCallback {
        fun onSidPortalAuthenticated(sidPortalCookie: String)

        fun onCaptchaRequired(captchaImage: ByteArray, username: String)

        fun onInvalidCredentials()

        fun onError(msg: String)
    }

    /** What the login page asked for: its execution id, password encryption and key, captcha. */
    internal class LoginPage(val execution: String, val encryptType: String, val encryptKey: String, val captchaRequired: Boolean)

    /**
     * Shared by client and casClient, so cookies set anywhere along a redirect chain go with the
     * next request; start clears it, and arrived reads the portal's and the academic system's
     * cookies from it.
     */
    val cookies = MatchingMemoryCookieJar()
    private val client = sharedClient.newBuilder().cookieJar(cookies).build()
    /**
     * Derived from client, so it keeps the cookie jar and TLS setup but hands each 3xx back as a
     * response, letting follow walk the chain and arrived inspect where it ends.
     */
    private val casClient = client.newBuilder().followRedirects(false).followSslRedirects(false).build()

    /** The attempt that waits for a captcha or for the second step. */
    @Volatile
    private var pending: LoginAttempt? = null

    /**
     * The page parsed last, on load or from a rejection reply; submitCaptcha needs its execution
     * id and key, and start and clearSensitiveState reset it to null so no captcha answer is sent
     * against an old page.
     */
    @Volatile
    internal var page: LoginPage? = null

    /**
     * A getter, so the URL is built through SsoHosts on every read rather than kept.
     */
    val authPortal: HttpUrl
        get() = SsoHosts.sso(BuctSsoEndpoints.INSTANCE.authPortal)

    val teachingService: HttpUrl
        get() = SsoHosts.academic(BuctSsoEndpoints.INSTANCE.teachingService)

    val teachingBase: HttpUrl
        get() = SsoHosts.academic(BuctSsoEndpoints.INSTANCE.teachingBase)

    /**
     * Resolves against the portal's URL: a path such as LOGIN_PATH keeps the portal's scheme, host
     * and port, and an absolute URL comes back as given; the !! throws when resolve gives null.
     */
    fun portalUrl(path: String): HttpUrl = authPortal.resolve(path)!!

    /**
     * Without a service the query parameter is left out, so CAS has no service callback to
     * redirect to with a ticket.
     */
    fun loginUrl(service: HttpUrl?): HttpUrl = portalUrl(LOGIN_PATH).newBuilder()
        .apply { if (service != null) addQueryParameter("service", service.toString()) }
        .build()

    override fun login(school: SchoolConfig, account: String, password: String, callback: PasswordLoginCallback) {
        // The school argument is not used; every password login targets teachingService.
        start(LoginAttempt(account, password, callback, teachingService))
    }

    fun loginSidPortalOnly(account: String, password: String, callback: SidPortalOnlyCallback) {
        // A null service makes arrived accept the end of the chain only when the portal's TGC
        // cookie is in the jar.
        start(LoginAttempt(account, password, SidPortalOnlyAdapter(callback), null))
    }

    fun submitSidPortalCaptcha(captcha: String, callback: SidPortalOnlyCallback) {
        // Goes through submitCaptcha, so it needs the pending attempt and page left by an earlier
        // loginSidPortalOnly.
        submitCaptcha(captcha, SubmitSidPortalCaptchaAdapter(callback))
    }

    override fun submitCaptcha(captcha: String, callback: PasswordLoginCallback) {
        // resume reports expiry itself and returns null when nothing is pending; a null page,
        // cleared or never loaded, fails the new attempt instead.
        val attempt = resume(callback) ?: return
        val loaded = page ?: return fail(attempt, "登录已过期，请重新登录")
        submitPassword(attempt, loaded, captcha)
    }

    override fun refreshCaptcha(onResult: (ByteArray?) -> Unit) {
        // captchaUrl adds a fresh r value; this request belongs to no attempt, so complete is not
        // involved and a failure or non-2xx reply just gives null.
        val request = Request.Builder().url(captchaUrl(CAPTCHA_PATH)).build()
        client.newCall(request).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: okhttp3.Call, e: java.io.IOException) = onResult(null)

            override fun onResponse(call: okhttp3.Call, response: Response) = response.use {
                onResult(if (it.isSuccessful) it.body?.bytes() else null)
            }
        })
    }

    /**
     * Afterwards submitCaptcha and the second-step calls get the expiry error from resume.
     */
    override fun clearSensitiveState() {
        pending = null
        page = null
    }

    /** Fetches the captcha that guards sending the second-step SMS code. */
    fun prepareSecondarySmsCaptcha(callback: PasswordLoginCallback) {
        val attempt = resume(callback) ?: return
        // Not a final answer: the attempt stays open and waits for sendSecondarySmsCode.
        fetchCaptcha(attempt, SECOND_CAPTCHA_PATH) { callback.onSecondaryCaptchaRequired(it) }
    }

    /** Asks the server to send the second-step SMS code, answering its [captcha]. */
    fun sendSecondarySmsCode(captcha: String, callback: PasswordLoginCallback) {
        val attempt = resume(callback) ?: return
        val form = FormBody.Builder().add("captcha", captcha).build()
        // With redirects = true OkHttp follows any redirect and the end is read as JSON; an
        // unparseable body becomes an empty object, so optInt returns -1 and the generic message
        // is sent.
        send(attempt, Request.Builder().url(portalUrl(SECOND_SEND_PATH)).post(form).build(), redirects = true) { response ->
            val reply = json(response)
            when (reply.optInt("code", -1)) {
                // Called directly, not through complete, so the attempt stays open for the code;
                // e.g. {"code":0} with no countdown reports 60 seconds.
                0 -> callback.onSecondarySmsSent(reply.optInt("countdown", 60))
                CODE_CAPTCHA_INVALID -> callback.onSecondaryCaptchaInvalid()
                else -> callback.onError(reply.optString("msg").ifBlank { "短信验证码发送失败" })
            }
        }
    }

    /** Finishes the login with the second-step SMS [code]; success walks on to the service. */
    fun submitSecondarySmsCode(code: String, callback: PasswordLoginCallback) {
        val attempt = resume(callback) ?: return
        val url = portalUrl(SECOND_VERIFY_PATH).newBuilder()
            .apply { attempt.service?.let { addQueryParameter("service", it.toString()) } }
            .build()
        val form = FormBody.Builder().add("smsCode", code).build()
        // With redirects = false, an accepted code's redirect comes back here and follow walks it
        // from hop 0 towards the service kept in the URL.
        send(attempt, Request.Builder().url(url).post(form).build(), redirects = false) { response ->
            if (response.isRedirect) return@send follow(attempt, response, 0)
            val reply = json(response)
            // A wrong code leaves the attempt open so the user may type it again; any other
            // non-redirect reply ends it.
            if (reply.optInt("code", -1) == CODE_SMS_INVALID) {
                attempt.callback.onSecondarySmsInvalid(reply.optString("msg").ifBlank { "短信验证码错误" })
            } else {
                fail(attempt, reply.optString("msg").ifBlank { "二次验证失败" })
            }
        }
    }

    /** A new attempt for [callback] that carries on the pending one. */
    private fun resume(callback: PasswordLoginCallback): LoginAttempt? {
        val previous = pending
        if (previous == null) {
            callback.onError("登录已过期，请重新登录")
            return null
        }
        return LoginAttempt(previous.account, previous.password, callback, previous.service).also { pending = it }
    }

    private fun start(attempt: LoginAttempt) {
        // Marking the replaced attempt completed first keeps its in-flight responses from
        // answering its callback.
        pending?.completed?.set(true)
        pending = attempt
        page = null
        // Dropping the cookies of any earlier portal session makes this login start in a new
        // session.
        cookies.clear()
        // With a captcha the flow pauses until submitCaptcha; otherwise the password is sent at
        // once with an empty captcha field.
        loadLoginPage(attempt) { loaded ->
            if (loaded.captchaRequired) {
                fetchCaptcha(attempt, CAPTCHA_PATH) { attempt.callback.onCaptchaRequired(it) }
            } else {
                submitPassword(attempt, loaded, "")
            }
        }
    }

    /** Loads the login page of [attempt]'s service; a portal session still valid goes straight on. */
    internal fun loadLoginPage(attempt: LoginAttempt, onLoaded: (LoginPage) -> Unit) {
        // A redirect means the jar already holds a portal session, so follow walks on without a
        // form and onLoaded never runs.
        send(attempt, Request.Builder().url(loginUrl(attempt.service)).build(), redirects = false) { response ->
            if (response.isRedirect) return@send follow(attempt, response, 0)
            val loaded = parsePage(response.body?.string().orEmpty().also { response.close() })
                ?: return@send fail(attempt, "统一认证登录页无法识别")
            page = loaded
            onLoaded(loaded)
        }
    }

    private fun submitPassword(attempt: LoginAttempt, loaded: LoginPage, captcha: String) {
        val encrypted = try {
            // encryptPassword matches encryptType case-insensitively; an empty or unknown type
            // throws, and that, like a cipher error, ends the attempt with the exception's
            // message.
            encryptPassword(loaded, attempt.password)
        } catch (e: Exception) {
            return fail(attempt, e.message ?: "密码加密失败")
        }
        val form = FormBody.Builder()
            .add("username", attempt.account)
            .add("password", encrypted)
            .add("captcha", captcha)
            .add("execution", loaded.execution)
            .add("loginType", "password")
            .build()
        // A redirect is CAS accepting the form; a page in reply is a rejection, read by rejected.
        send(attempt, Request.Builder().url(loginUrl(attempt.service)).post(form).build(), redirects = false) { response ->
            if (response.isRedirect) follow(attempt, response, 0) else rejected(attempt, response.body?.string().orEmpty().also { response.close() })
        }
    }

    /** The password as the login page asks for it. */
    private fun encryptPassword(loaded: LoginPage, password: String): String = when (loaded.encryptType.lowercase()) {
        "sm2" -> BuctSm2Crypto.INSTANCE.encrypt(password, loaded.encryptKey)
        "aes" -> BuctAesCrypto.INSTANCE.encrypt(loaded.encryptKey, password)
        else -> throw IllegalStateException("不支持的密码加密方式：${loaded.encryptType}")
    }

    /** The login page came back: it says why. */
    private fun rejected(attempt: LoginAttempt, html: String) {
        // A rejection page carries a new execution id, so page is replaced for the next
        // submitCaptcha; an unparseable reply leaves the old page in place.
        parsePage(html)?.let { page = it }
        val document = Jsoup.parse(html)
        val message = document.selectFirst("#errorMsg")?.text().orEmpty()
        // The case comes from the hidden #errorCode input; a missing or unknown code goes to the
        // else branch with the #errorMsg text.
        when (document.selectFirst("#errorCode")?.attr("value")) {
            "captcha_required" -> fetchCaptcha(attempt, CAPTCHA_PATH) { attempt.callback.onCaptchaRequired(it) }
            "captcha_invalid" -> fetchCaptcha(attempt, CAPTCHA_PATH) { image ->
                attempt.callback.onCaptchaInvalid()
                // onCaptchaInvalid has just run; the new image follows, and neither call completes
                // the attempt, so submitCaptcha may try again.
                attempt.callback.onCaptchaRequired(image)
            }
            // The server's own words (remaining tries, a lock) say more than a fixed text.
            "bad_credentials" -> complete(attempt) { if (message.isBlank()) it.onInvalidCredentials() else it.onError(message) }
            "second_auth" -> fetchCaptcha(attempt, SECOND_CAPTCHA_PATH) { attempt.callback.onSecondaryCaptchaRequired(it) }
            else -> fail(attempt, message.ifBlank { "统一认证登录失败" })
        }
    }

    /** Walks one redirect of the chain towards the service (or the portal's home). */
    internal fun follow(attempt: LoginAttempt, response: Response, hops: Int) {
        val location = response.header("Location")
        val from = response.request.url
        response.close()
        // Location is resolved against the URL that answered with the redirect, so relative
        // targets work; the response is closed first because only its header is needed.
        val next = location?.let { from.resolve(it) } ?: return fail(attempt, "统一认证跳转地址无效")
        // The first call is hop 0, so at most ten requests go out along the chain before hop 10
        // fails the attempt.
        if (hops >= MAX_HOPS) return fail(attempt, "统一认证跳转次数过多")
        send(attempt, Request.Builder().url(next).build(), redirects = false) { reply ->
            if (reply.isRedirect) follow(attempt, reply, hops + 1) else arrived(attempt, reply)
        }
    }

    /** The chain ended on a page: the academic system's, the portal's home, or the login page again. */
    private fun arrived(attempt: LoginAttempt, response: Response) {
        val url = response.request.url
        val html = response.body?.string().orEmpty()
        response.close()
        val service = attempt.service
        // Ending back on the portal's login path, with any query, is handled like a rejected form,
        // so the page's error code decides what follows.
        if (url.host == authPortal.host && url.port == authPortal.port && url.encodedPath == LOGIN_PATH) {
            return rejected(attempt, html)
        }
        if (service == null) {
            // For a portal-only login, success needs the TGC cookie for authPortal; the answer is
            // the jar's cookie header for authPortal.
            if (cookies.value(authPortal, PORTAL_TICKET_COOKIE) == null) return fail(attempt, "统一认证登录失败")
            return complete(attempt) { it.onSuccess(cookies.cookieHeader(authPortal)) }
        }
        // A service login must end on the service's host and port with a 2xx page that
        // AcademicHtml does not take for its login page.
        if (url.host != service.host || url.port != service.port || !response.isSuccessful || AcademicHtml.isLoginPage(html)) {
            return fail(attempt, "教务系统没有接受统一认证的登录")
        }
        // The cookies returned are read for teachingBase, not for the URL the chain ended on.
        complete(attempt) { it.onSuccess(cookies.cookieHeader(teachingBase)) }
    }

    internal fun fetchCaptcha(attempt: LoginAttempt, path: String, onImage: (ByteArray) -> Unit) {
        // With redirects = true, a redirected image is still fetched; a non-2xx reply fails the
        // whole attempt, and a missing body gives an empty array.
        send(attempt, Request.Builder().url(captchaUrl(path)).build(), redirects = true) { response ->
            if (!response.isSuccessful) {
                response.close()
                return@send fail(attempt, "验证码获取失败")
            }
            onImage(response.body?.bytes() ?: ByteArray(0))
        }
    }

    /**
     * The current time as r makes every captcha URL distinct, so no cached image is reused.
     */
    private fun captchaUrl(path: String): HttpUrl =
        portalUrl(path).newBuilder().addQueryParameter("r", System.currentTimeMillis().toString()).build()

    internal fun send(
        attempt: LoginAttempt,
        request: Request,
        redirects: Boolean,
        onFailure: (() -> Unit)? = null,
        onResponse: (Response) -> Unit
    ) {
        // The redirect-following client serves captcha and JSON calls; casClient serves the CAS
        // steps whose redirects follow must see.
        if (redirects) {
            client.newCall(request).enqueue(ExecuteCallback(request, attempt, onFailure, this, onResponse))
        } else {
            casClient.newCall(request).enqueue(NoRedirectCallback(request, attempt, onFailure, this, onResponse))
        }
    }

    /** Gives the attempt's callback its final answer, once. */
    internal fun complete(attempt: LoginAttempt, answer: (PasswordLoginCallback) -> Unit) {
        // Also false for an attempt that start has superseded, so its answers are dropped.
        if (attempt.completed.compareAndSet(false, true)) answer(attempt.callback)
    }

    /**
     * Public so BuctWebAuthnManager can end its own attempts through the same once-only path.
     */
    fun fail(attempt: LoginAttempt, msg: String) = complete(attempt) { it.onError(msg) }

    internal fun json(response: Response): JSONObject = response.use {
        // Closes the response; a non-JSON or empty body yields an empty object, so the callers'
        // optInt and optString fall back to their defaults.
        runCatching { JSONObject(it.body?.string().orEmpty()) }.getOrElse { JSONObject() }
    }

    internal fun parsePage(html: String): LoginPage? {
        val document = Jsoup.parse(html)
        // Only the execution input is required; missing encryption fields become empty strings and
        // a missing #captchaRequired reads as false.
        val execution = document.selectFirst("input[name=execution]")?.attr("value") ?: return null
        return LoginPage(
            execution = execution,
            encryptType = document.selectFirst("#pwdEncryptType")?.attr("value").orEmpty(),
            encryptKey = document.selectFirst("#pwdEncryptKey")?.attr("value").orEmpty(),
            captchaRequired = document.selectFirst("#captchaRequired")?.attr("value") == "true"
        )
    }

    companion object {
        const val LOGIN_PATH = "/cas/login"
        /**
         * The cookie arrived checks to confirm a portal-only login.
         */
        const val PORTAL_TICKET_COOKIE = "TGC"

        /** What [ExecuteCallback] and [NoRedirectCallback] report when the server can't be reached. */
        const val NETWORK_FAILURE = "网络连接失败，请检查网络后重试"
        private const val CAPTCHA_PATH = "/cas/captcha"
        private const val SECOND_CAPTCHA_PATH = "/cas/secondAuth/captcha"
        private const val SECOND_SEND_PATH = "/cas/secondAuth/send"
        private const val SECOND_VERIFY_PATH = "/cas/secondAuth/verify"
        /**
         * JSON code values that the second-step replies are compared against; 0 is taken as
         * success.
         */
        private const val CODE_CAPTCHA_INVALID = 1
        private const val CODE_SMS_INVALID = 3
        /**
         * Cap on the requests follow sends along one redirect chain.
         */
        private const val MAX_HOPS = 10

        /** One connection pool for every BUCT login; TLS trusts the platform and BUCT's pinned chains. */
        internal val sharedClient: OkHttpClient by lazy {
            // One BuctTlsTrustManager supplies the socket factory and serves as its trust manager;
            // built on first use, the client is shared by these managers' derived clients and used
            // directly, without a cookie jar, by BuctWebAuthnManager.
            val trust = BuctTlsTrustManager()
            OkHttpClient.Builder()
                .sslSocketFactory(trust.sslSocketFactory(), trust)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build()
        }
    }
}
