/*
 * Carries an SMS attempt and its manager into a one-argument callback that delivers an Outcome to
 * either the page-loaded handler or the code-sent handler.
 */
package com.dalberen.course.login;

import unnamed.Outcome;
import unnamed.UnaryFunction;

public final class SmsAttemptCallback implements UnaryFunction {
    public final byte opcode;
    
    public final BuctSmsLoginManager.SmsAttempt attempt;
    
    public final BuctSmsLoginManager manager;
    
    /**
     * The two constructors differ only in parameter order, and that order alone sets the opcode:
     * attempt first gives 0 (onSmsPageLoaded), manager first gives 1 (onSmsCodeSent).
     */
    public SmsAttemptCallback(BuctSmsLoginManager.SmsAttempt attempt, BuctSmsLoginManager manager) {
        this.opcode = 0;
        this.attempt = attempt;
        this.manager = manager;
    }
    
    public SmsAttemptCallback(BuctSmsLoginManager manager, BuctSmsLoginManager.SmsAttempt attempt) {
        this.opcode = 1;
        this.manager = manager;
        this.attempt = attempt;
    }
    
    @java.lang.Override()
    public final Object invoke(Object value) {
        switch (opcode) {
            case 0:
                return BuctSmsLoginManager.onSmsPageLoaded(attempt, manager, (Outcome) value);
            default:
                return BuctSmsLoginManager.onSmsCodeSent(attempt, manager, (Outcome) value);
        }
    }
}
