/*
 * Holds three process-wide callback slots that any code can set and read through the singleton.
 * Each slot is null until set, so readers must check for null before invoking it.
 */
package com.dalberen.course.ui.system.glass;

import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function3;

/**
 * Optional static hooks that are notified about lens sampling, captures and capture timing.
 */
public final class GlassLensCaptureObserver {
    private static Function5 onSampled;
    private static Function3 onCaptured;
    /**
     * Volatile, unlike the other two hooks, so a new timing hook set on one thread is visible to
     * readers on other threads.
     */
    private static volatile Function3 onTiming;

    public static final GlassLensCaptureObserver INSTANCE = new GlassLensCaptureObserver();
    public static final int $stable = 8;

    private GlassLensCaptureObserver() {
    }

    public final Function5 getOnSampled() {
        return onSampled;
    }

    public final Function3 getOnCaptured() {
        return onCaptured;
    }

    public final void setOnCaptured(Function3 function3) {
        onCaptured = function3;
    }

    public final void setOnSampled(Function5 quintFunction) {
        onSampled = quintFunction;
    }

    public final Function3 getOnTiming() {
        return onTiming;
    }

    public final void setOnTiming(Function3 function3) {
        onTiming = function3;
    }
}
