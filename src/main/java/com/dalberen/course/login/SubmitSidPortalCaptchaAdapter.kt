/*
 * Passes password-login results on to a SidPortalOnlyCallback after a captcha submission, using a
 * fixed prompt text for every captcha request.
 */
package com.dalberen.course.login

class SubmitSidPortalCaptchaAdapter(
    private val callback: BuctSsoLoginManager.SidPortalOnlyCallback
) : PasswordLoginCallback {
    override fun onSuccess(alias: String) {
        callback.onSidPortalAuthenticated(alias)
    }

    override fun onCaptchaRequired(pngBytes: ByteArray) {
        callback.onCaptchaRequired(pngBytes, "请输入验证码")
    }

    /**
     * An invalid captcha is silently ignored here, and nothing reaches the wrapped callback.
     */
    override fun onCaptchaInvalid() = Unit

    override fun onInvalidCredentials() {
        callback.onInvalidCredentials()
    }

    override fun onError(message: String) {
        callback.onError(message)
    }
}
