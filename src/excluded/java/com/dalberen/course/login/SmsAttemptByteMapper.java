/*
 * Turns a boxed Byte into an SmsAttempt through SmsAttempt.fromByte. Any non-Byte value throws
 * ClassCastException at the cast.
 */
package com.dalberen.course.login;

import unnamed.UnaryFunction;

public final class SmsAttemptByteMapper implements UnaryFunction {
    public SmsAttemptByteMapper() {
    }
    
    @java.lang.Override()
    public final Object invoke(Object value) {
        return BuctSmsLoginManager.SmsAttempt.fromByte((Byte) value);
    }
}
