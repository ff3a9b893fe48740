/*
 * A checked exception that carries an AcademicStatus along with the message and an optional cause.
 */
package com.dalberen.course.academic;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AcademicException extends Exception {
    public static final int $stable = 8;

    private final AcademicStatus status;

    public AcademicException(AcademicStatus status, String message, Throwable cause) {
        super(message, cause);
        this.status = status;
    }

    /**
     * When bit 4 of mask is set, the cause was left to its default, so null is passed instead.
     */
    public AcademicException(AcademicStatus status, String message, Throwable cause, int mask, DefaultConstructorMarker marker) {
        this(status, message, (mask & 4) != 0 ? null : cause);
    }

    public final AcademicStatus getStatus() {
        return this.status;
    }
}
