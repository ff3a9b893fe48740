/*
 * Drives passkey registration for LoginActivity. When creation options arrive, they are saved into
 * the activity's pending register fields and a biometric prompt is shown. On a successful prompt,
 * a software credential is created from the options JSON and submitted with the saved request id,
 * finish URL, session token and sid cookie. The submission reports back to
 * activity.registrationCallback, which leads to applyRegistered or applyRegistrationError. After
 * registration, it starts passkey authentication for the same username, so registration flows
 * straight into login.
 */
package com.dalberen.course

import android.util.Log
import com.dalberen.course.login.BuctSoftwarePasskey
import com.dalberen.course.login.BuctWebAuthnManager

class LoginActivityRegistrationCallback(private val activity: LoginActivity) : BuctWebAuthnManager.RegistrationCallback {
    override fun onCreationOptions(requestId: String, publicKeyOptionsJson: String, finishRegistrationUrl: String, sessionToken: String?) {
        activity.runOnUiThread { applyCreationOptions(activity, requestId, publicKeyOptionsJson, finishRegistrationUrl, sessionToken) }
    }

    override fun onRegistered() {
        activity.runOnUiThread { applyRegistered(activity) }
    }

    override fun onError(msg: String) {
        activity.runOnUiThread { applyRegistrationError(activity, msg) }
    }

    companion object {
        private fun applyRegistrationError(activity: LoginActivity, msg: String) {
            activity.passkeyInFlight = false
            activity.errorMessage = msg
        }

        private fun applyCreationOptions(
            activity: LoginActivity,
            requestId: String,
            publicKeyOptionsJson: String,
            finishRegistrationUrl: String,
            sessionToken: String?
        ) {
            // The pending fields must be set before the prompt, because createCredentialAndSubmit
            // reads them back from the activity rather than taking them as arguments.
            activity.pendingRegisterRequestId = requestId
            activity.pendingRegisterFinishUrl = finishRegistrationUrl
            activity.pendingRegisterSessionToken = sessionToken
            // The username is captured now, so the credential uses the value present when the
            // options arrived.
            val username = activity.pendingRegisterUsername
            Log.d("BuctPasskey", "creation options ready, requestId=$requestId")
            activity.promptPasskeyBiometric(
                "创建通行密钥",
                "验证指纹、面部或设备密码",
                onSuccess = { createCredentialAndSubmit(activity, username, publicKeyOptionsJson) }
            )
        }

        /**
         * Runs from the biometric onSuccess. Creating the credential and starting the submission
         * are both inside one try, so an exception from either one clears passkeyInFlight and
         * shows its message.
         */
        private fun createCredentialAndSubmit(
            activity: LoginActivity,
            username: String,
            publicKeyOptionsJson: String
        ) {
            try {
                val credentialJson = BuctSoftwarePasskey.createCredential(activity, username, publicKeyOptionsJson)
                // Passing activity.registrationCallback sends the result back into this class's
                // onRegistered or onError.
                BuctWebAuthnManager.get().submitRegistration(
                    activity.pendingSidCookie,
                    activity.pendingRegisterRequestId,
                    activity.pendingRegisterFinishUrl,
                    credentialJson,
                    activity.pendingRegisterSessionToken,
                    activity.registrationCallback
                )
            } catch (e: Exception) {
                activity.passkeyInFlight = false
                activity.errorMessage = "创建通行密钥失败：" + e.message
            }
        }

        /**
         * Resets the password and captcha needs and keeps passkeyInFlight true, because the login
         * starts at once.
         */
        private fun applyRegistered(activity: LoginActivity) {
            Log.d("BuctPasskey", "passkey registered, now login")
            activity.passkeyNeedPassword = false
            activity.passkeyNeedCaptcha = false
            activity.passkeyInFlight = true
            activity.errorMessage = null
            // Authentication uses pendingRegisterUsername as it is now, and its results go to
            // activity.passkeyAuthCallback.
            BuctWebAuthnManager.get().startAuthentication(activity.pendingRegisterUsername, activity.passkeyAuthCallback)
        }
    }
}
