/*
 * Declares a suspending captcha login contract that fetches a captcha, submits an answer and
 * clears the login state.
 */
package com.dalberen.course.academic;

import kotlin.coroutines.Continuation;

public interface AcademicCaptchaLogin {
    Object refreshCaptcha(Continuation continuation);

    Object submitCaptcha(String answer, Continuation continuation);

    void clearLoginState();
}
