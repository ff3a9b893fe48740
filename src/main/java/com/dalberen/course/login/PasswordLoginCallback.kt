package com.dalberen.course.login

/**
 * Outcome of a password login to a school's single sign-on. [onSuccess] gets the academic
 * system's session as one Cookie header. The secondary-SMS steps (a second factor the server may
 * ask for after a right password) have empty defaults, for callers that never reach them.
 */
interface PasswordLoginCallback {
    fun onSuccess(cookie: String)

    fun onCaptchaRequired(captchaImage: ByteArray)

    fun onInvalidCredentials()

    fun onCaptchaInvalid()

    fun onError(msg: String)

    fun onSecondarySmsSent(countdownSeconds: Int) {}

    fun onSecondarySmsInvalid(msg: String) {}

    fun onSecondaryCaptchaInvalid() {}

    fun onSecondaryCaptchaRequired(captchaImage: ByteArray) {}
}
