/*
 * Packages a LoginActivity and a mode byte as a Runnable. run passes the activity to exactly one
 * of twelve static handlers on the LoginActivity callback classes. It holds no other state and
 * does nothing beyond that single call, so the mode byte alone decides the outcome.
 */
package unnamed;

import com.dalberen.course.LoginActivity;
import com.dalberen.course.LoginActivity$handleCaptchaSubmit$1;
import com.dalberen.course.LoginActivity$handlePasswordLogin$1;
import com.dalberen.course.LoginActivity$prepareSecondarySmsCaptcha$1;
import com.dalberen.course.LoginActivity$registrationCallback$1;
import com.dalberen.course.LoginActivity$sendSecondarySmsCode$1;
import com.dalberen.course.LoginActivity$sidPortalCallback$1;
import com.dalberen.course.LoginActivity$smsCallback$1;
import com.dalberen.course.LoginActivity$submitSecondarySmsCode$1;

public final class LoginActivityCallbackRunner implements Runnable {
    /**
     * Values 0 to 10 each have their own case; every other value, 11 or anything else, runs the
     * final handler.
     */
    public final byte mode;
    public final LoginActivity activity;

    public LoginActivityCallbackRunner(LoginActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte mode = this.mode;
        LoginActivity activity = this.activity;
        switch (mode) {
            case 0:
                LoginActivity$handleCaptchaSubmit$1.applyResponse(activity);
                return;
            case 1:
                LoginActivity$handleCaptchaSubmit$1.applyFailure(activity);
                return;
            // For password login the order is the reverse of the captcha pair: 2 is the failure
            // and 3 is the response.
            case 2:
                LoginActivity$handlePasswordLogin$1.applyFailure(activity);
                return;
            case 3:
                LoginActivity$handlePasswordLogin$1.applyResponse(activity);
                return;
            case 4:
                LoginActivity$prepareSecondarySmsCaptcha$1.applySecondaryCaptchaInvalid(activity);
                return;
            case 5:
                LoginActivity$registrationCallback$1.applyRegistered(activity);
                return;
            case 6:
                LoginActivity$sendSecondarySmsCode$1.applySmsCaptchaInvalid(activity);
                return;
            case 7:
                LoginActivity$sidPortalCallback$1.applyInvalidCredentials(activity);
                return;
            // Modes 8 and 9 both go to the SMS callback, for an invalid captcha and for a sent
            // code respectively.
            case 8:
                LoginActivity$smsCallback$1.applySmsCaptchaInvalid(activity);
                return;
            case 9:
                LoginActivity$smsCallback$1.applySmsSent(activity);
                return;
            // Mode 10 and the default share the secondary SMS submission callback, one showing a
            // captcha error and the other an invalid-credentials error.
            case 10:
                LoginActivity$submitSecondarySmsCode$1.showCaptchaInvalid(activity);
                return;
            default:
                LoginActivity$submitSecondarySmsCode$1.showInvalidCredentials(activity);
                return;
        }
    }
}
