/*
 * Identifies a dialog by a string key; the no-argument constructor gives each handle a fresh
 * random UUID key.
 */
package com.dalberen.course.ui.system;

import java.util.UUID;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DialogHandle {
    public static final int $stable = 0;
    private final String key;

    public DialogHandle() {
        this(
                null,
                1,
                null
        );
    }

    public DialogHandle(String key, int i, DefaultConstructorMarker marker) {
        // When bit 0 of i is set, the passed key is ignored and a random UUID string is used
        // instead.
        this((i & 1) != 0 ? UUID.randomUUID().toString() : key);
    }

    public final String getKey$app_release() {
        return this.key;
    }

    public DialogHandle(
            String key
    ) {
        super();
        this.key = key;
    }
}
