/*
 * Delivers an Outcome, together with a stored manager, attempt and code string, to either the
 * verified handler or the submitted handler of BuctSmsLoginManager.
 */
package com.dalberen.course.login;

import unnamed.Outcome;
import unnamed.UnaryFunction;

public final class SmsCodeCallback implements UnaryFunction {
    public final byte opcode;
    
    public final BuctSmsLoginManager manager;
    
    public final BuctSmsLoginManager.SmsAttempt attempt;
    
    public final String code;
    
    public SmsCodeCallback(BuctSmsLoginManager manager, BuctSmsLoginManager.SmsAttempt attempt, String code, byte opcode) {
        this.opcode = opcode;
        this.manager = manager;
        this.attempt = attempt;
        this.code = code;
    }
    
    @java.lang.Override()
    public final Object invoke(Object value) {
        switch (opcode) {
            case 0:
                return BuctSmsLoginManager.onSmsCodeVerified(manager, attempt, code, (Outcome) value);
            // Every opcode other than 0 reaches onSmsCodeSubmitted, so the caller's opcode alone
            // decides which of the two stages receives the same code.
            default:
                return BuctSmsLoginManager.onSmsCodeSubmitted(manager, attempt, code, (Outcome) value);
        }
    }
}
