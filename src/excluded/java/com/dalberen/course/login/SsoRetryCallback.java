/*
 * Binds a manager, an attempt and a retryIndex so that an Outcome arriving later reaches
 * onRetryPageLoaded for opcode 0, or onRetryStepLoaded for any other opcode.
 */
package com.dalberen.course.login;

import unnamed.Outcome;
import unnamed.UnaryFunction;

public final class SsoRetryCallback implements UnaryFunction {
    public final BuctSsoLoginManager.LoginAttempt attempt;
    
    public final BuctSsoLoginManager manager;
    
    /**
     * retryIndex is forwarded unchanged to both handlers. This class neither checks its range nor
     * changes it between calls.
     */
    public final int retryIndex;
    
    public final byte opcode;

    public SsoRetryCallback(BuctSsoLoginManager manager, BuctSsoLoginManager.LoginAttempt attempt, int retryIndex, byte opcode) {
        this.opcode = opcode;
        this.manager = manager;
        this.attempt = attempt;
        this.retryIndex = retryIndex;
    }
    
    @java.lang.Override()
    public final Object invoke(Object value) {
        switch (opcode) {
            case 0:
                return BuctSsoLoginManager.onRetryPageLoaded(manager, attempt, retryIndex, (Outcome) value);
            default:
                return BuctSsoLoginManager.onRetryStepLoaded(manager, attempt, retryIndex, (Outcome) value);
        }
    }
}
