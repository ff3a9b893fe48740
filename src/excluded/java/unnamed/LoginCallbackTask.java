/*
 * Runnable that hands a LoginActivity and one string to a static handler chosen by its byte kind.
 * The handlers sit on the activity's callback classes for captcha submit, password login, passkey
 * auth, secondary SMS captcha, registration, secondary SMS send, SID portal, SMS login and
 * secondary SMS submit. Each kind reaches exactly one handler, and run() does nothing else with
 * the two values. What the string holds therefore depends on the kind the caller picked.
 */
package unnamed;

import com.dalberen.course.LoginActivity;
import com.dalberen.course.LoginActivity$handleCaptchaSubmit$1;
import com.dalberen.course.LoginActivity$handlePasswordLogin$1;
import com.dalberen.course.LoginActivity$passkeyAuthCallback$1;
import com.dalberen.course.LoginActivity$prepareSecondarySmsCaptcha$1;
import com.dalberen.course.LoginActivity$registrationCallback$1;
import com.dalberen.course.LoginActivity$sendSecondarySmsCode$1;
import com.dalberen.course.LoginActivity$sidPortalCallback$1;
import com.dalberen.course.LoginActivity$smsCallback$1;
import com.dalberen.course.LoginActivity$submitSecondarySmsCode$1;

public final class LoginCallbackTask implements Runnable {
    public final byte kind;
    public final LoginActivity activity;
    public final String argument;

    /**
     * Arguments come as activity, string, kind, and none is checked here; run() passes the
     * activity and string through as given.
     */
    public LoginCallbackTask(LoginActivity loginActivity, String stringArgument, byte kind) {
        this.kind = kind;
        this.activity = loginActivity;
        this.argument = stringArgument;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        String stringArgument = this.argument;
        LoginActivity loginActivity = this.activity;
        // Kinds 0 to 17 each name one handler. Every other byte value, negatives included, falls
        // to the default branch.
        switch (kind) {
            // Kinds 0 and 1 share the captcha-submit class: kind 0 passes the string as a result,
            // kind 1 as a message.
            case 0:
                LoginActivity$handleCaptchaSubmit$1.applyCaptchaSubmitResult(loginActivity, stringArgument);
                return;
            case 1:
                LoginActivity$handleCaptchaSubmit$1.applyCaptchaSubmitMessage(loginActivity, stringArgument);
                return;
            // Kinds 2 and 3 split the same way for password login, and kinds 4 and 5 for passkey
            // auth.
            case 2:
                LoginActivity$handlePasswordLogin$1.applyPasswordLoginResult(loginActivity, stringArgument);
                return;
            case 3:
                LoginActivity$handlePasswordLogin$1.applyPasswordLoginMessage(loginActivity, stringArgument);
                return;
            case 4:
                LoginActivity$passkeyAuthCallback$1.applyPasskeyAuthResult(loginActivity, stringArgument);
                return;
            case 5:
                LoginActivity$passkeyAuthCallback$1.applyPasskeyAuthMessage(loginActivity, stringArgument);
                return;
            // Kinds 6 and 7 go to the secondary SMS captcha class, one reporting an error and one
            // applying an invalid state.
            case 6:
                LoginActivity$prepareSecondarySmsCaptcha$1.reportSecondarySmsCaptchaError(loginActivity, stringArgument);
                return;
            case 7:
                LoginActivity$prepareSecondarySmsCaptcha$1.applySecondarySmsInvalid(loginActivity, stringArgument);
                return;
            // Kind 8 is the only kind routed to the registration class.
            case 8:
                LoginActivity$registrationCallback$1.applyRegistrationError(loginActivity, stringArgument);
                return;
            // Kinds 9 and 10 both use the secondary SMS send class, one for an invalid code and
            // one for a send error.
            case 9:
                LoginActivity$sendSecondarySmsCode$1.applySmsCodeInvalid(loginActivity, stringArgument);
                return;
            case 10:
                LoginActivity$sendSecondarySmsCode$1.applySmsSendError(loginActivity, stringArgument);
                return;
            // Kinds 11 and 12 both use the SID portal class, though kind 12's handler is named for
            // a passkey error.
            case 11:
                LoginActivity$sidPortalCallback$1.applySidPortalAuthenticated(loginActivity, stringArgument);
                return;
            case 12:
                LoginActivity$sidPortalCallback$1.applyPasskeyError(loginActivity, stringArgument);
                return;
            // Kinds 13 to 16 all reach the SMS login class: invalid code, login error, success and
            // send failure, in that order.
            case 13:
                LoginActivity$smsCallback$1.applySmsCodeInvalid(loginActivity, stringArgument);
                return;
            case 14:
                LoginActivity$smsCallback$1.applySmsLoginError(loginActivity, stringArgument);
                return;
            case 15:
                LoginActivity$smsCallback$1.applySmsLoginSuccess(loginActivity, stringArgument);
                return;
            case 16:
                LoginActivity$smsCallback$1.applySmsSendFailed(loginActivity, stringArgument);
                return;
            // Kind 17 shows the secondary SMS invalid state through the submit class.
            case 17:
                LoginActivity$submitSecondarySmsCode$1.showSecondarySmsInvalid(loginActivity, stringArgument);
                return;
            // Kind 18 and any unlisted value reach showLoginError on the same submit class.
            default:
                LoginActivity$submitSecondarySmsCode$1.showLoginError(loginActivity, stringArgument);
                return;
        }
    }
}
