/*
 * Lets a LoginActivity run ActivationManager.checkActivation on itself as a suspend call.
 */
package com.dalberen.course

import com.dalberen.course.activation.ActivationManager

suspend fun LoginActivity.activateAfterSecondarySmsLogin() = ActivationManager.checkActivation(this)
