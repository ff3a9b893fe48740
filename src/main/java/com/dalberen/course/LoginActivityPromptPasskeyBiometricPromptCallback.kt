/*
 * Receives the outcome of the biometric prompt used for passkey steps, and passes only the first
 * success or error on to the activity.
 */
package com.dalberen.course

import android.widget.Toast
import androidx.biometric.BiometricPrompt
import kotlin.jvm.internal.Ref

class LoginActivityPromptPasskeyBiometricPromptCallback(
    private val completed: Ref.BooleanRef,
    private val onSuccess: () -> Unit,
    private val activity: LoginActivity
) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        // The shared completed flag makes the first success or error win; later callbacks return
        // at once.
        if (completed.element) return
        completed.element = true
        onSuccess.invoke()
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        if (completed.element) return
        completed.element = true
        activity.passkeyInFlight = false
        // A cancel by the user or the system still ends passkeyInFlight but shows no error
        // message.
        if (errorCode != BiometricPrompt.ERROR_USER_CANCELED
            && errorCode != BiometricPrompt.ERROR_CANCELED) {
            activity.errorMessage = "通行密钥验证失败：$errString"
        }
    }

    /**
     * A failed match does not touch completed, so a later success or error is still handled.
     */
    override fun onAuthenticationFailed() {
        Toast.makeText(activity, "指纹/面部未识别，请重试", Toast.LENGTH_SHORT).show()
    }
}
