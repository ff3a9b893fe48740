/*
 * checkActivation writes the refusal text into the given LoginActivity's errorMessage and returns
 * the Boolean answer for the caller to act on.
 */
package com.dalberen.course.activation

import com.dalberen.course.LoginActivity

/**
 * The app's activation check, run after a login that needed the second-step SMS code. The
 * activation server is the app's own backend, which this build has no access to: its stand-in
 * ([askServer]) answers every device "not activated", so the check always refuses and the user
 * sees the refusal. Nothing here lets it pass.
 */
object ActivationManager {
    /** The server's answer for this device. */
    private class Answer(val activated: Boolean, val message: String)

    /** Asks whether this device is activated; a refusal is shown on [activity]. */
    suspend fun checkActivation(activity: LoginActivity): Boolean {
        val answer = askServer()
        /**
         * errorMessage is written only on a refusal, so any earlier message stays when the answer
         * is activated.
         */
        if (!answer.activated) activity.errorMessage = answer.message
        return answer.activated
    }

    /** Stand-in for the activation server: it refuses every device. */
    private suspend fun askServer(): Answer = Answer(activated = false, message = "当前设备未激活，无法完成短信验证登录")
}
