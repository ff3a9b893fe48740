/*
 * Forwards password-login events to a SidPortalOnlyCallback. Captcha requests go out with a fixed
 * prompt, and success reports the alias as authenticated.
 */
package com.dalberen.course.login

class SidPortalOnlyAdapter(
    private val callback: BuctSsoLoginManager.SidPortalOnlyCallback
) : PasswordLoginCallback {
    override fun onSuccess(alias: String) {
        callback.onSidPortalAuthenticated(alias)
    }

    override fun onCaptchaRequired(pngBytes: ByteArray) {
        callback.onCaptchaRequired(pngBytes, "请输入验证码")
    }

    /**
     * A rejected captcha triggers no callback, so the receiver is never told about it.
     */
    override fun onCaptchaInvalid() = Unit

    override fun onInvalidCredentials() {
        callback.onInvalidCredentials()
    }

    override fun onError(message: String) {
        callback.onError(message)
    }
}
