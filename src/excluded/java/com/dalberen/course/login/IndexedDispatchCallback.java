/*
 * Binds a receiver, an attempt and an index so that a later single-argument call can deliver an
 * Outcome to one of two step handlers, chosen by opcode.
 */
package com.dalberen.course.login;

import unnamed.Outcome;
import unnamed.UnaryFunction;

public final class IndexedDispatchCallback implements UnaryFunction {
    public final byte opcode;
    public final int index;

    public final Object attempt;
    public final Object receiver;

    public IndexedDispatchCallback(byte opcode, int index, Object receiver, Object attempt) {
        this.opcode = opcode;
        this.receiver = receiver;
        this.attempt = attempt;
        this.index = index;
    }
    
    @java.lang.Override()
    public final Object invoke(Object value) {
        switch (opcode) {
            case 0:
                return BuctSmsLoginManager.onSmsStepLoaded((BuctSmsLoginManager) receiver,
                        (BuctSmsLoginManager.SmsAttempt) attempt, index, (Outcome) value);
            // Any opcode other than 0 lands here, including negative byte values, so receiver and
            // attempt must then be a BuctWebAuthnManager and its WaaAttempt, or the casts throw
            // ClassCastException.
            default:
                return BuctWebAuthnManager.onWaaStepLoaded((BuctWebAuthnManager) receiver,
                        (BuctWebAuthnManager.WaaAttempt) attempt, index, (Outcome) value);
        }
    }
}
