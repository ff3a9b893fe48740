/*
 * Keeps two flows apart. Registration calls take the portal cookies as a string and send them as a
 * Cookie header over the shared client, with no jar. Login runs inside a private
 * BuctSsoLoginManager and borrows its jar, its once-only answers and its redirect walking.
 * startAuthentication stores the attempt and request id that finishAuthentication needs, so the
 * two must run in that order, and a new start replaces both. Registration runs
 * probeSafeCenterContext, startRegistration, then submitRegistration with the requestId, finishUrl
 * and sessionToken from the options.
 */
package com.dalberen.course.login

import okhttp3.Cookie
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 * Passkey (WebAuthn) registration and login at BUCT's unified authentication, with the software
 * authenticator [BuctSoftwarePasskey]. Registration runs in a portal session that a password
 * login opened: the portal's safe center gives the creation options, and the new credential goes
 * back to its finish address. Login asks the portal for an assertion request, has the device sign
 * it (behind the biometric prompt), and on the portal's acceptance walks the CAS redirect chain
 * to the academic system, whose session cookies are the result.
 */
class BuctWebAuthnManager private constructor() {
    interface RegistrationCallback {
        fun onCreationOptions(requestId: String, publicKeyOptionsJson: String, finishRegistrationUrl: String, sessionToken: String?)

        fun onRegistered()

        fun onError(msg: String)
    }

    /**
     * Outcome of a passkey login. [onAssertionRequest] hands over the portal's request, to be
     * signed and returned through [finishAuthentication].
     */
    interface AuthenticationCallback {
        fun onAssertionRequest(requestJson: String)

        fun onSuccess(cookie: String)

        fun onError(msg: String)
    }

    /**
     * A private manager, so a passkey login clears and fills its own cookie jar, never the jar of
     * another manager's password login.
     */
    private val sso = BuctSsoLoginManager()

    /**
     * Set from the options reply and cleared once the portal accepts the assertion, so one request
     * id is finished at most once.
     */
    @Volatile
    private var pendingRequestId: String? = null

    /**
     * Carries the attempt, and with it the callback, to finishAuthentication; each
     * startAuthentication replaces it.
     */
    @Volatile
    private var pendingAttempt: BuctSsoLoginManager.LoginAttempt? = null

    /**
     * Opens the portal's safe center with [sidCookie]; its context cookie joins the portal cookies
     * given to [onResult]. Without it registration is still tried, with the portal cookies alone.
     */
    fun probeSafeCenterContext(sidCookie: String, onResult: (String) -> Unit) {
        val url = sso.portalUrl(SAFE_CENTER_PATH)
        val request = Request.Builder().url(url).header("Cookie", sidCookie).build()
        BuctSsoLoginManager.sharedClient.newCall(request).enqueue(object : okhttp3.Callback {
            // A failed probe hands back sidCookie unchanged, so registration can go on.
            override fun onFailure(call: okhttp3.Call, e: java.io.IOException) = onResult(sidCookie)

            override fun onResponse(call: okhttp3.Call, response: Response) {
                // Set-Cookie headers are parsed against the safe-center URL whatever the status;
                // e.g. sidCookie "a=1" and one new cookie b=2 give "a=1; b=2".
                val context = response.use { Cookie.parseAll(url, it.headers) }
                onResult((listOf(sidCookie) + context.map { "${it.name}=${it.value}" }).joinToString("; "))
            }
        })
    }

    /** Asks the portal for the options of a new passkey of [username]. */
    fun startRegistration(cookie: String, username: String, displayName: String, nickname: String, callback: RegistrationCallback) {
        val form = FormBody.Builder().add("username", username).add("displayName", displayName).add("nickname", nickname).build()
        // A transport failure, a non-zero code or a missing field all reach callback.onError
        // through post; finishUrl is resolved against the portal, and a blank sessionToken becomes
        // null.
        post(REGISTER_OPTIONS_PATH, cookie, form, callback::onError) { reply ->
            callback.onCreationOptions(
                reply.getString("requestId"),
                reply.getJSONObject("publicKey").toString(),
                sso.portalUrl(reply.getString("finishUrl")).toString(),
                reply.optString("sessionToken").ifBlank { null }
            )
        }
    }

    /** Sends the created credential to the portal's [finishUrl]. */
    fun submitRegistration(
        sidCookie: String,
        requestId: String,
        finishUrl: String,
        credentialJson: String,
        sessionToken: String?,
        callback: RegistrationCallback
    ) {
        // credentialJson must be JSON object text, or the JSONObject constructor throws on the
        // calling thread; a null sessionToken is sent as JSON null, so the key is always present.
        val body = JSONObject()
            .put("requestId", requestId)
            .put("sessionToken", sessionToken ?: JSONObject.NULL)
            .put("credential", JSONObject(credentialJson))
        // finishUrl is already absolute, and portalUrl returns an absolute URL unchanged, so the
        // post goes to it as given.
        post(finishUrl, sidCookie, body.toString().toRequestBody(JSON), callback::onError) { callback.onRegistered() }
    }

    /** Starts a passkey login of [username]: the portal's assertion request goes to [callback]. */
    fun startAuthentication(username: String, callback: AuthenticationCallback) {
        // The attempt has an empty password; its service is teachingService, so success ends with
        // the academic system's cookies.
        val attempt = attempt(username, callback)
        pendingAttempt = attempt
        // An empty jar makes the login page load in a new portal session, whose cookies the
        // options request below then shares.
        sso.cookies.clear()
        // onLoaded runs only when the page is served; a redirect walks straight on and ends the
        // attempt without a passkey.
        sso.loadLoginPage(attempt) {
            val form = FormBody.Builder().add("username", username).build()
            sso.send(attempt, Request.Builder().url(sso.portalUrl(AUTH_OPTIONS_PATH)).post(form).build(), redirects = true) { response ->
                val reply = sso.json(response)
                // A missing or non-zero code ends the attempt through sso.fail, which reaches
                // callback.onError through the adapter built in attempt.
                if (reply.optInt("code", -1) != 0) return@send sso.fail(attempt, reply.optString("msg").ifBlank { "通行密钥登录失败" })
                pendingRequestId = reply.getString("requestId")
                callback.onAssertionRequest(reply.getJSONObject("publicKey").toString())
            }
        }
    }

    /** Sends the signed assertion; once the portal accepts it, the login walks on to the service. */
    fun finishAuthentication(assertionJson: String, callback: AuthenticationCallback) {
        val attempt = pendingAttempt
        val requestId = pendingRequestId
        // Both fields come from startAuthentication; without them expiry is reported straight to
        // callback, not through an attempt.
        if (attempt == null || requestId == null) return callback.onError("通行密钥登录已过期，请重试")
        val body = JSONObject().put("requestId", requestId).put("credential", JSONObject(assertionJson)).toString()
        sso.send(attempt, Request.Builder().url(sso.portalUrl(AUTH_FINISH_PATH)).post(body.toRequestBody(JSON)).build(), redirects = true) { response ->
            val reply = sso.json(response)
            if (reply.optInt("code", -1) != 0) return@send sso.fail(attempt, reply.optString("msg").ifBlank { "通行密钥验证失败" })
            // Cleared before the redirect walk, so the same request id can't be finished twice.
            pendingRequestId = null
            // The portal session is open now: its login page redirects straight to the service.
            sso.loadLoginPage(attempt) { sso.fail(attempt, "通行密钥登录未完成") }
        }
    }

    /** Posts to the portal with the caller's portal cookies and reads its JSON answer. */
    private fun post(path: String, cookie: String, body: okhttp3.RequestBody, onError: (String) -> Unit, onReply: (JSONObject) -> Unit) {
        // The cookies go in by hand: sharedClient is built without a cookie jar.
        val request = Request.Builder().url(sso.portalUrl(path)).header("Cookie", cookie).post(body).build()
        BuctSsoLoginManager.sharedClient.newCall(request).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: okhttp3.Call, e: java.io.IOException) = onError("网络连接失败，请检查网络后重试")

            override fun onResponse(call: okhttp3.Call, response: Response) {
                val reply = sso.json(response)
                // sso.json turns any body into an object, so an unreadable reply lands here as a
                // missing code, before onReply.
                if (reply.optInt("code", -1) != 0) return onError(reply.optString("msg").ifBlank { "通行密钥服务出错" })
                try {
                    onReply(reply)
                } catch (e: org.json.JSONException) {
                    onError("通行密钥服务的回复无法识别")
                }
            }
        })
    }

    /**
     * Maps password-login answers onto the passkey callback: captcha demands and bad credentials
     * become errors, since this flow can't answer a captcha.
     */
    private fun attempt(username: String, callback: AuthenticationCallback) = BuctSsoLoginManager.LoginAttempt(
        username, "", object : PasswordLoginCallback {
            override fun onSuccess(cookie: String) = callback.onSuccess(cookie)

            override fun onCaptchaRequired(captchaImage: ByteArray) = callback.onError("统一认证要求验证码，请使用密码登录")

            override fun onInvalidCredentials() = callback.onError("通行密钥验证失败")

            override fun onCaptchaInvalid() = callback.onError("统一认证要求验证码，请使用密码登录")

            override fun onError(msg: String) = callback.onError(msg)
        },
        sso.teachingService
    )

    companion object {
        private const val SAFE_CENTER_PATH = "/safecenter/context"
        private const val REGISTER_OPTIONS_PATH = "/webauthn/register/options"
        private const val AUTH_OPTIONS_PATH = "/webauthn/authenticate/options"
        private const val AUTH_FINISH_PATH = "/webauthn/authenticate/finish"
        private val JSON = "application/json; charset=utf-8".toMediaType()
        // Created with the companion, so every get() returns the same manager and the same pending
        // fields.
        private val instance = BuctWebAuthnManager()

        @JvmStatic
        fun get(): BuctWebAuthnManager = instance
    }
}
