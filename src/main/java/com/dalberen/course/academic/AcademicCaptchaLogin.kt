/*
 * Declares the captcha step of an academic-system login: suspending calls to fetch the image and
 * submit the answer, plus a non-suspending reset of the login state.
 */
package com.dalberen.course.academic

/**
 * A login to the academic system that may stop for a captcha: [refreshCaptcha] gives the image
 * of the pending login attempt, [submitCaptcha] finishes that attempt with the answer.
 */
interface AcademicCaptchaLogin {
    suspend fun refreshCaptcha(): ByteArray

    suspend fun submitCaptcha(answer: String): LoginResult

    fun clearLoginState()
}
