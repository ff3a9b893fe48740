/*
 * Handles the result of sending the secondary SMS code with the same field changes as the
 * captcha-preparation callback. Each event is posted to the UI thread, and every helper clears
 * secondarySmsSending. The only difference is a wrong captcha: the stored image and error are set,
 * and then activity.prepareSecondarySmsCaptcha() is called right away. The success handler stores
 * the code countdown as an absolute deadline. Primary-login events are ignored.
 */
package com.dalberen.course

import com.dalberen.course.login.PasswordLoginCallback

/**
 * Receives the result of sending the secondary (SMS) verification code and
 * updates the activity on the UI thread; a wrong captcha requests a new one.
 */
class LoginActivitySendSecondarySmsCodeCallback(private val activity: LoginActivity) : PasswordLoginCallback {
    override fun onSecondarySmsSent(countdownSeconds: Int) {
        activity.runOnUiThread { applySmsSentUntil(activity, countdownSeconds) }
    }

    override fun onSecondarySmsInvalid(msg: String) {
        activity.runOnUiThread { applySmsCodeInvalid(activity, msg) }
    }

    override fun onSecondaryCaptchaInvalid() {
        activity.runOnUiThread { applySmsCaptchaInvalid(activity) }
    }

    override fun onSecondaryCaptchaRequired(captchaImage: ByteArray) {
        activity.runOnUiThread { applySmsCaptchaRequired(activity, captchaImage) }
    }

    override fun onError(msg: String) {
        activity.runOnUiThread { applySmsSendError(activity, msg) }
    }

    /**
     * Primary password-login results are not part of sending the SMS code and are ignored.
     */
    override fun onSuccess(redirectUrl: String) {}

    override fun onCaptchaRequired(captchaImage: ByteArray) {}

    override fun onInvalidCredentials() {}

    override fun onCaptchaInvalid() {}

    companion object {
        private fun applySmsSentUntil(activity: LoginActivity, countdownSeconds: Int) {
            activity.secondarySmsSending = false
            // Deadline in epoch milliseconds; for example, 90 seconds gives now + 90000. The Long
            // multiplier prevents Int overflow.
            activity.secondarySmsSentUntil = System.currentTimeMillis() + countdownSeconds * 1000L
            activity.secondarySmsCaptchaBytes = null
            activity.errorMessage = null
        }

        /**
         * The server message is shown as given, and the captcha image is kept.
         */
        private fun applySmsCodeInvalid(activity: LoginActivity, msg: String) {
            activity.secondarySmsSending = false
            activity.errorMessage = msg
        }

        private fun applySmsCaptchaInvalid(activity: LoginActivity) {
            activity.secondarySmsSending = false
            activity.secondarySmsCaptchaBytes = null
            activity.errorMessage = "图形验证码错误，请重新获取"
            // Called after the image is cleared, so any new captcha that arrives is not
            // overwritten by this handler.
            activity.prepareSecondarySmsCaptcha()
        }

        private fun applySmsCaptchaRequired(activity: LoginActivity, captchaImage: ByteArray) {
            activity.secondarySmsSending = false
            activity.secondarySmsCaptchaBytes = captchaImage
        }

        /**
         * Same effect as an invalid code: the sending state ends and the message is shown.
         */
        private fun applySmsSendError(activity: LoginActivity, msg: String) {
            activity.secondarySmsSending = false
            activity.errorMessage = msg
        }
    }
}
