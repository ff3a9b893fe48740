/*
 * Wraps a BuctSsoLoginManager for the SMS flow. sendCode loads the login page first when needed,
 * posts the send request and turns the reply's code into a callback. login posts the code with the
 * page's execution value, then either follows the redirect chain or reports the error. Each call
 * builds a LoginAttempt whose password-login callbacks are mapped onto SmsLoginCallback. sendCode
 * must have loaded sso.page before login can run.
 */
package com.dalberen.course.login

import okhttp3.FormBody
import okhttp3.Request
import org.jsoup.Jsoup

/**
 * SMS-code login to BUCT's unified authentication: the portal sends a code to the phone bound to
 * the student number (after a captcha when it asks for one), and the login form goes back with
 * that code instead of a password. A right code walks the same redirect chain to the academic
 * system as the password login, whose session cookies are the result.
 */
class BuctSmsLoginManager {
    /** Outcome of sending the code and of the login with it. */
    interface SmsLoginCallback {
        fun onSmsSent(countdownSeconds: Int)

        fun onSmsSendFailed(msg: String)

        fun onSuccess(redirectUrl: String)

        fun onCaptchaRequired(captchaImage: ByteArray)

        fun onCaptchaInvalid()

        fun onSmsCodeInvalid(msg: String)

        fun onError(msg: String)
    }

    private val sso = BuctSsoLoginManager()

    /** Asks the portal to send a login code for [account], answering its [captcha] when it showed one. */
    fun sendCode(account: String, captcha: String, callback: SmsLoginCallback) {
        val attempt = attempt(account, callback)
        val send = {
            val form = FormBody.Builder().add("username", account).add("captcha", captcha).build()
            sso.send(attempt, Request.Builder().url(sso.portalUrl(SEND_PATH)).post(form).build(), redirects = true) { response ->
                val reply = sso.json(response)
                // Code 0 means the code was sent, with a countdown that defaults to 60. Codes 1
                // and 2 fetch a fresh captcha image, and 2 first reports the wrong captcha. A
                // missing code reads as -1 and takes the failure branch with the server's msg.
                when (reply.optInt("code", -1)) {
                    0 -> callback.onSmsSent(reply.optInt("countdown", 60))
                    CODE_CAPTCHA_REQUIRED -> sso.fetchCaptcha(attempt, CAPTCHA_PATH) { callback.onCaptchaRequired(it) }
                    CODE_CAPTCHA_INVALID -> sso.fetchCaptcha(attempt, CAPTCHA_PATH) { image ->
                        callback.onCaptchaInvalid()
                        callback.onCaptchaRequired(image)
                    }
                    else -> callback.onSmsSendFailed(reply.optString("msg").ifBlank { "短信验证码发送失败" })
                }
            }
        }
        // The code is tied to the portal session that the login page opens.
        if (sso.page == null) sso.loadLoginPage(attempt) { send() } else send()
    }

    /** Signs [account] in with the SMS [code]. */
    fun login(account: String, code: String, callback: SmsLoginCallback) {
        val attempt = attempt(account, callback)
        // Without a loaded page there is no execution value to send, so the user is told to
        // request a code first.
        val page = sso.page ?: return callback.onError("请先获取短信验证码")
        val form = FormBody.Builder()
            .add("username", account)
            .add("smsCode", code)
            .add("execution", page.execution)
            .add("loginType", "sms")
            .build()
        // Redirects are not followed here: a redirect signals success and is handed to sso.follow
        // to walk the chain.
        sso.send(attempt, Request.Builder().url(sso.loginUrl(attempt.service)).post(form).build(), redirects = false) { response ->
            if (response.isRedirect) return@send sso.follow(attempt, response, 0)
            // The body is read into a string and the response is closed before any parsing.
            val html = response.body?.string().orEmpty().also { response.close() }
            // A login page in the error reply replaces sso.page, so a retry sends the new
            // execution value.
            sso.parsePage(html)?.let { sso.page = it }
            val document = Jsoup.parse(html)
            val message = document.selectFirst("#errorMsg")?.text().orEmpty()
            // Only errorCode sms_invalid lets the user retry the code. Any other failure goes to
            // sso.fail with the page's message.
            if (document.selectFirst("#errorCode")?.attr("value") == "sms_invalid") {
                callback.onSmsCodeInvalid(message.ifBlank { "短信验证码错误" })
            } else {
                sso.fail(attempt, message.ifBlank { "短信登录失败" })
            }
        }
    }

    /** An attempt of the portal login whose final answer goes to [callback]. */
    private fun attempt(account: String, callback: SmsLoginCallback) = BuctSsoLoginManager.LoginAttempt(
        account, "", object : PasswordLoginCallback {
            override fun onSuccess(cookie: String) = callback.onSuccess(cookie)

            override fun onCaptchaRequired(captchaImage: ByteArray) = callback.onCaptchaRequired(captchaImage)

            // In the SMS flow, invalid credentials means the student number is unknown or has no
            // bound phone.
            override fun onInvalidCredentials() = callback.onError("学号不存在或未绑定手机")

            override fun onCaptchaInvalid() = callback.onCaptchaInvalid()

            override fun onError(msg: String) = callback.onError(msg)
        },
        sso.teachingService
    )

    private companion object {
        private const val SEND_PATH = "/cas/sms/send"
        private const val CAPTCHA_PATH = "/cas/captcha"
        private const val CODE_CAPTCHA_REQUIRED = 1
        private const val CODE_CAPTCHA_INVALID = 2
    }
}
