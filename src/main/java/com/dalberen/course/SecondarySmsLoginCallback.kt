/*
 * Feeds the results of a password login that needs a secondary SMS step back into LoginActivity.
 * Each callback switches to the UI thread, clears secondarySmsSubmitting, and sets a captcha image
 * or error message. On success it checks that the selected school has not changed, resets the SMS
 * state, then saves credentials and validates the cookie.
 */
package com.dalberen.course

import androidx.lifecycle.lifecycleScope
import com.dalberen.course.login.BuctSsoLoginManager
import com.dalberen.course.login.PasswordLoginCallback
import com.dalberen.course.login.PasswordLoginGateway
import com.dalberen.course.model.SchoolConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SecondarySmsLoginCallback(
    private val activity: LoginActivity,
    private val school: SchoolConfig,
    private val gateway: PasswordLoginGateway
) : PasswordLoginCallback {

    override fun onCaptchaRequired(imageBytes: ByteArray) = activity.runOnUiThread {
        activity.secondarySmsSubmitting = false
        activity.captchaImageBytes = imageBytes
    }
    override fun onCaptchaInvalid() = activity.runOnUiThread {
        activity.secondarySmsSubmitting = false
        activity.errorMessage = "验证码错误，请重新输入"
    }
    override fun onInvalidCredentials() = activity.runOnUiThread {
        activity.secondarySmsSubmitting = false
        activity.errorMessage = "用户名或密码不正确"
        // Wrong credentials drop the pending login, while captcha and SMS errors keep it so the
        // user can retry.
        activity.discardPendingPasswordLogin()
    }
    override fun onSuccess(cookie: String) = activity.runOnUiThread {
        // If the user switched schools during the request, the cookie belongs to the old school,
        // so it is thrown away rather than validated.
        if (activity.selectedLoginSchool?.id != school.id) {
            activity.secondarySmsSubmitting = false
            activity.errorMessage = "学校已切换，请重新登录"
            activity.discardPendingPasswordLogin()
            return@runOnUiThread
        }
        (gateway as BuctSsoLoginManager).clearSensitiveState()
        activity.secondarySmsRequired = false
        activity.secondarySmsSubmitting = false
        // Zero clears the SMS resend countdown.
        activity.secondarySmsSentUntil = 0L
        activity.loading = false
        activity.pendingPasswordLogin = true
        activity.lifecycleScope.launch {
            try {
                // Credentials are saved on the IO dispatcher, and validation starts only after
                // saving finishes or throws.
                withContext(Dispatchers.IO) { activity.saveLoginCredentials() }
            } catch (e: Exception) {
                // Validation proceeds even if this step fails
            }
            activity.performLoginValidation(school, cookie)
        }
    }
    override fun onSecondarySmsInvalid(message: String) = activity.runOnUiThread {
        activity.secondarySmsSubmitting = false
        activity.errorMessage = message
    }
    override fun onError(message: String) = activity.runOnUiThread {
        activity.secondarySmsSubmitting = false
        activity.errorMessage = message
    }
}
