/*
 * Handles the sid-portal step of passkey setup. On success, the sid cookie is stored in
 * pendingSidCookie, and the username saved for registration is checked. The cookie is then used to
 * probe a safe-center context, and its result is passed on the UI thread to
 * BuctWebAuthnManager.startRegistration, whose results go to activity.registrationCallback. A
 * captcha request, bad credentials or an error each clear passkeyInFlight and set errorMessage.
 * Each callback posts to the UI thread before it touches the activity.
 */
package com.dalberen.course

import android.util.Log
import com.dalberen.course.login.BuctSsoLoginManager
import com.dalberen.course.login.BuctWebAuthnManager

class LoginActivitySidPortalCallback(private val activity: LoginActivity) : BuctSsoLoginManager.SidPortalOnlyCallback {
    override fun onSidPortalAuthenticated(sidPortalCookie: String) {
        activity.runOnUiThread {
            applySidPortalAuthenticated(
                activity,
                sidPortalCookie
            )
        }
    }

    override fun onCaptchaRequired(captchaImage: ByteArray, username: String) {
        activity.runOnUiThread {
            applyPasskeyCaptchaRequired(
                activity,
                captchaImage,
                username
            )
        }
    }

    override fun onInvalidCredentials() {
        activity.runOnUiThread { applyInvalidCredentials(activity) }
    }

    override fun onError(msg: String) {
        activity.runOnUiThread { applyPasskeyError(activity, msg) }
    }

    companion object {
        /**
         * The cookie is stored before the username check, so a later registration submit can read
         * it from pendingSidCookie.
         */
        private fun applySidPortalAuthenticated(activity: LoginActivity, sidPortalCookie: String) {
            activity.pendingSidCookie = sidPortalCookie
            // Only the cookie length is logged, not its value.
            Log.d("BuctPasskey", "sidportal authenticated, cookie len=" + sidPortalCookie.length)
            val username = activity.pendingRegisterUsername
            // A blank pending username ends the flow here with a fixed message, and no probe or
            // registration is started.
            if (username.isBlank()) {
                activity.passkeyInFlight = false
                activity.errorMessage = "创建会话失效，请重试"
                return
            }
            // The probe result is handed to the passkey registration on the UI thread.
            BuctWebAuthnManager.get().probeSafeCenterContext(sidPortalCookie) { safeCenterContext ->
                runRegistrationOnUi(activity, username, safeCenterContext)
            }
        }

        /**
         * The probe's callback is called with no thread given, so this step moves the work back
         * onto the UI thread.
         */
        internal fun runRegistrationOnUi(activity: LoginActivity, username: String, cookie: String) {
            activity.runOnUiThread { startPasskeyRegistration(activity, username, cookie) }
        }

        internal fun startPasskeyRegistration(activity: LoginActivity, username: String, cookie: String) {
            // The username is passed for two arguments, the nickname comes from the activity, and
            // the probe result is passed as the cookie.
            BuctWebAuthnManager.get().startRegistration(cookie, username, username, activity.pendingRegisterNickname, activity.registrationCallback)
        }

        /**
         * Shows the captcha in the passkeyCaptchaBytes holder through its value and ends the
         * in-flight state so the user can answer.
         */
        private fun applyPasskeyCaptchaRequired(activity: LoginActivity, captchaImage: ByteArray, username: String) {
            activity.passkeyNeedCaptcha = true
            activity.passkeyCaptchaBytes.value = captchaImage
            activity.passkeyInFlight = false
            activity.errorMessage = username
        }

        private fun applyPasskeyError(activity: LoginActivity, msg: String) {
            activity.passkeyInFlight = false
            activity.errorMessage = msg
        }

        /**
         * Ends the in-flight state and shows a fixed message about the wrong student ID or
         * password.
         */
        private fun applyInvalidCredentials(activity: LoginActivity) {
            activity.passkeyInFlight = false
            activity.errorMessage = "学号或密码错误"
        }
    }
}
