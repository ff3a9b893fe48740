/*
 * Casts its single argument to Long and forwards it to MainActivityKt$MainScreen$5$1.onLongValue.
 */
package com.dalberen.course;

import unnamed.Function1;

public final class MainScreenLongCallback implements Function1 {
    @Override
    public final Object invoke(Object p0) {
        // A non-Long argument throws ClassCastException here; null passes through as null.
        return MainActivityKt$MainScreen$5$1.onLongValue((Long) p0);
    }
}
