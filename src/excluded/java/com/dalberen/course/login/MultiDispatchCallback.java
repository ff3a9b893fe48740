/*
 * Packs three captured objects and an opcode into one UnaryFunction. When it is invoked, the
 * captured objects and the incoming value are cast to the types the chosen handler expects, and
 * the handler's return value is passed back unchanged. The handlers cover SMS, SSO captcha,
 * WebAuthn, cookie matching and ZjutSsoLoginManager.
 */
package com.dalberen.course.login;

import unnamed.Outcome;
import unnamed.UnaryFunction;
import unnamed.WebUrl;

// Forwards the value to one of several login handlers, selected by opcode.
public final class MultiDispatchCallback implements UnaryFunction {
    public final Object argument;
    
    public final byte opcode;

    public final Object extra;
    public final Object receiver;

    /**
     * The constructor checks no types: opcode alone fixes what receiver, argument and extra must
     * be, so the caller has to pair them correctly or invoke fails on a cast.
     */
    public MultiDispatchCallback(Object receiver, Object argument, Object extra, byte opcode) {
        this.opcode = opcode;
        this.receiver = receiver;
        this.argument = argument;
        this.extra = extra;
    }
    
    @java.lang.Override()
    public final Object invoke(Object value) {
        switch (opcode) {
            case 0:
                return BuctSmsLoginManager.onSmsRedirectLoaded((BuctSmsLoginManager) receiver, (WebUrl) argument,
                        (BuctSmsLoginManager.SmsAttempt) extra, (Outcome) value);
            // Here and in case 4 the value is not an Outcome: case 1 receives a byte array and
            // case 4 a StoredCookie, and receiver and argument swap roles compared with the
            // manager-first cases.
            case 1:
                return BuctSsoLoginManager.onCaptchaBytes((BuctSsoLoginManager.LoginAttempt) receiver,
                        (BuctSsoLoginManager) argument, (String) extra, (byte[]) value);
            case 2:
                return BuctWebAuthnManager.onWaaPageLoaded((BuctWebAuthnManager) receiver, (WebUrl) argument,
                        (BuctWebAuthnManager.WaaAttempt) extra, (Outcome) value);
            case 3:
                return BuctWebAuthnManager.onWaaPayloadSent((BuctWebAuthnManager) receiver, (byte[]) argument,
                        (BuctWebAuthnManager.WaaAttempt) extra, (Outcome) value);
            case 4:
                return MatchingMemoryCookieJar.matchesStoredCookie((String) receiver, (MatchingMemoryCookieJar) argument,
                        (String) extra, (MatchingMemoryCookieJar.StoredCookie) value);
            // Every opcode outside 0 to 4 reaches ZjutSsoLoginManager, including negative byte
            // values.
            default:
                return ZjutSsoLoginManager.onZjutPageLoaded((ZjutSsoLoginManager) receiver, (ZjutSsoLoginManager.LoginAttempt) argument,
                        (String) extra, (Outcome) value);
        }
    }
}
