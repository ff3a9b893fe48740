/*
 * Applies the results of the SMS login flow to LoginActivity on the UI thread. Each callback posts
 * a companion helper, and every helper clears smsInFlight first. Sending the code sets
 * smsCodeSentState, and a captcha request stores the image in smsCaptchaBytes. A successful login
 * clears the SMS state, saves credentials and starts validation for the selected school. Failures
 * only set errorMessage.
 */
package com.dalberen.course

import com.dalberen.course.login.BuctSmsLoginManager

class LoginActivitySmsCallback(private val activity: LoginActivity) : BuctSmsLoginManager.SmsLoginCallback {
    override fun onSmsSent(countdownSeconds: Int) {
        activity.runOnUiThread {
            applySmsSent(
                activity
            )
        }
    }

    override fun onSmsSendFailed(msg: String) {
        activity.runOnUiThread {
            applySmsSendFailed(
                activity,
                msg
            )
        }
    }

    override fun onSuccess(redirectUrl: String) {
        activity.runOnUiThread {
            applySmsLoginSuccess(
                activity,
                redirectUrl
            )
        }
    }

    override fun onCaptchaRequired(captchaImage: ByteArray) {
        activity.runOnUiThread {
            applySmsLoginCaptchaRequired(
                activity,
                captchaImage
            )
        }
    }

    override fun onCaptchaInvalid() {
        activity.runOnUiThread {
            applySmsCaptchaInvalid(
                activity
            )
        }
    }

    override fun onSmsCodeInvalid(msg: String) {
        activity.runOnUiThread {
            applySmsCodeInvalid(
                activity,
                msg
            )
        }
    }

    override fun onError(msg: String) {
        activity.runOnUiThread {
            applySmsLoginError(
                activity,
                msg
            )
        }
    }

    companion object {
        /**
         * Only the sent flag changes; the error message and captcha image keep their values.
         */
        private fun applySmsSent(activity: LoginActivity) {
            activity.smsInFlight = false
            activity.smsCodeSentState = true
        }

        private fun applySmsSendFailed(activity: LoginActivity, msg: String) {
            activity.smsInFlight = false
            activity.errorMessage = msg
        }

        /**
         * The SMS state is cleared before the school check, so a missing school still leaves the
         * form reset but starts no validation.
         */
        private fun applySmsLoginSuccess(activity: LoginActivity, redirectUrl: String) {
            activity.smsInFlight = false
            activity.smsCodeSentState = false
            activity.smsCaptchaBytes = null
            val school = activity.selectedLoginSchool ?: return
            // Clears pendingPasswordLogin, so a later step does not treat this as a password
            // login.
            activity.pendingPasswordLogin = false
            // Credentials are saved before validation starts, in the order written here.
            activity.saveLoginCredentials()
            activity.performLoginValidation(school, redirectUrl)
        }

        /**
         * The image is stored, and smsCodeSentState is left as it was.
         */
        private fun applySmsLoginCaptchaRequired(activity: LoginActivity, captchaImage: ByteArray) {
            activity.smsInFlight = false
            activity.smsCaptchaBytes = captchaImage
        }

        /**
         * Unlike the secondary SMS flow, the captcha image is kept and no new one is requested;
         * only a fixed message is shown.
         */
        private fun applySmsCaptchaInvalid(activity: LoginActivity) {
            activity.smsInFlight = false
            activity.errorMessage = "图形验证码错误，请重新输入"
        }

        private fun applySmsCodeInvalid(activity: LoginActivity, msg: String) {
            activity.smsInFlight = false
            activity.errorMessage = msg
        }

        /**
         * A general error is handled the same way as an invalid code or a failed send.
         */
        private fun applySmsLoginError(activity: LoginActivity, msg: String) {
            activity.smsInFlight = false
            activity.errorMessage = msg
        }
    }
}
