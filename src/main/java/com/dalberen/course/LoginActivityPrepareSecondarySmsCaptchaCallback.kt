/*
 * Turns the results of a request for the secondary SMS step into changes on LoginActivity's
 * secondary SMS fields. Each event handler posts a matching companion helper to the UI thread with
 * runOnUiThread, so the activity fields are only written there. Every helper first clears
 * secondarySmsSending, so the in-progress state ends whatever the outcome. A returned captcha
 * image is kept in secondarySmsCaptchaBytes, and a successful send clears it. Events from the
 * primary password login are accepted but ignored.
 */
package com.dalberen.course

import com.dalberen.course.login.PasswordLoginCallback

/**
 * Receives the result of requesting the secondary (SMS) verification captcha
 * and updates the activity's secondary SMS state on the UI thread.
 */
class LoginActivityPrepareSecondarySmsCaptchaCallback(private val activity: LoginActivity) : PasswordLoginCallback {
    override fun onSecondarySmsSent(countdownSeconds: Int) {
        activity.runOnUiThread { applySecondarySmsSent(activity, countdownSeconds) }
    }

    override fun onSecondarySmsInvalid(msg: String) {
        activity.runOnUiThread { applySecondarySmsInvalid(activity, msg) }
    }

    override fun onSecondaryCaptchaInvalid() {
        activity.runOnUiThread { applySecondaryCaptchaInvalid(activity) }
    }

    override fun onSecondaryCaptchaRequired(captchaImage: ByteArray) {
        activity.runOnUiThread { applySecondaryCaptchaRequired(activity, captchaImage) }
    }

    override fun onError(msg: String) {
        activity.runOnUiThread { reportSecondarySmsCaptchaError(activity, msg) }
    }

    /**
     * The primary-login events are part of PasswordLoginCallback but have no effect on the
     * secondary SMS state.
     */
    override fun onSuccess(redirectUrl: String) {}

    override fun onCaptchaRequired(captchaImage: ByteArray) {}

    override fun onInvalidCredentials() {}

    override fun onCaptchaInvalid() {}

    companion object {
        /**
         * Keeps any existing captcha image and only sets the message.
         */
        private fun reportSecondarySmsCaptchaError(activity: LoginActivity, msg: String) {
            activity.secondarySmsSending = false
            activity.errorMessage = msg
        }

        /**
         * Drops the stored captcha image so the stale picture is not reused, and shows a fixed
         * message asking for a new one.
         */
        private fun applySecondaryCaptchaInvalid(activity: LoginActivity) {
            activity.secondarySmsSending = false
            activity.secondarySmsCaptchaBytes = null
            activity.errorMessage = "图形验证码错误，请重新获取"
        }

        /**
         * Storing the image is the only change besides ending the sending state; errorMessage
         * keeps its previous value.
         */
        private fun applySecondaryCaptchaRequired(activity: LoginActivity, captchaImage: ByteArray) {
            activity.secondarySmsSending = false
            activity.secondarySmsCaptchaBytes = captchaImage
        }

        private fun applySecondarySmsInvalid(activity: LoginActivity, msg: String) {
            activity.secondarySmsSending = false
            activity.errorMessage = msg
        }

        private fun applySecondarySmsSent(activity: LoginActivity, countdownSeconds: Int) {
            activity.secondarySmsSending = false
            // Builds an absolute deadline in epoch milliseconds; for example, 60 seconds gives now
            // + 60000. The 1000L makes the product a Long, so large counts do not overflow Int.
            activity.secondarySmsSentUntil = System.currentTimeMillis() + countdownSeconds * 1000L
            // A sent code means the current captcha has been used, and the error line is cleared.
            activity.secondarySmsCaptchaBytes = null
            activity.errorMessage = null
        }
    }
}
