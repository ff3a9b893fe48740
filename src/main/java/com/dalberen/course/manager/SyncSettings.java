/*
 * Stores whether online sync is on as a boolean in the private sync_prefs preferences file,
 * reached through the shared INSTANCE. When nothing is stored, sync counts as enabled, because the
 * read defaults to true.
 */
package com.dalberen.course.manager;

import android.content.Context;
import android.content.SharedPreferences;

public final class SyncSettings {
    public static final int $stable = 0;
    public static final SyncSettings INSTANCE = new SyncSettings();
    private static final String KEY_ENABLED = "online_sync_enabled";
    private static final String PREFS = "sync_prefs";

    private SyncSettings() {
    }

    private final SharedPreferences prefs(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS, 0);
        sharedPreferences.getClass();
        return sharedPreferences;
    }

    public final boolean enabled(Context context) {
        context.getClass();
        return prefs(context).getBoolean(KEY_ENABLED, true);
    }

    public final void setEnabled(Context context, boolean enabled) {
        context.getClass();
        // apply makes the new value visible to enabled at once and persists it asynchronously.
        prefs(context).edit().putBoolean(KEY_ENABLED, enabled).apply();
    }
}
