/*
 * Defers one step of an SMS login attempt until invoke is called. It then hands the stored attempt
 * and manager to the matching static handler on BuctSmsLoginManager and returns that handler's
 * result.
 */
package com.dalberen.course.login;

import unnamed.NullaryFunction;

// Runs one SMS attempt step, selected by opcode.
public final class SmsAttemptAction implements NullaryFunction {
    public final byte opcode;
    public final BuctSmsLoginManager manager;
    public final BuctSmsLoginManager.SmsAttempt attempt;
    
    public SmsAttemptAction(BuctSmsLoginManager manager, BuctSmsLoginManager.SmsAttempt attempt, byte opcode) {
        this.opcode = opcode;
        this.manager = manager;
        this.attempt = attempt;
    }
    
    @java.lang.Override()
    public final Object invoke() {
        switch (opcode) {
            case 0:
                return BuctSmsLoginManager.startSmsAttempt(attempt, manager);
            case 1:
                return BuctSmsLoginManager.sendSmsCode(attempt, manager);
            case 2:
                return BuctSmsLoginManager.pollSmsAttempt(attempt, manager);
            case 3:
                return BuctSmsLoginManager.retrySmsAttempt(attempt, manager);
            case 4:
                return BuctSmsLoginManager.expireSmsAttempt(attempt, manager);
            // Every opcode outside 0 to 4, including negative byte values, calls finishSmsAttempt
            // instead of throwing.
            default:
                return BuctSmsLoginManager.finishSmsAttempt(attempt, manager);
        }
    }
}
