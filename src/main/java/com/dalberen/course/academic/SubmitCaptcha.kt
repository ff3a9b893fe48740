/*
 * Finishes a pending login with the trimmed captcha; an expired attempt or a blank code returns
 * early without submitting.
 */
package com.dalberen.course.academic

internal suspend fun QzAcademicAdapter.submitCaptcha(code: String): LoginResult {
    val attempt = currentLoginAttempt() ?: return LoginResult(AcademicStatus.SESSION_EXPIRED, message = "登录会话已失效，请重新登录")
    if (code.isBlank()) return LoginResult(AcademicStatus.CAPTCHA_REQUIRED, message = "请输入验证码")
    return submitLogin(attempt, code.trim())
}
