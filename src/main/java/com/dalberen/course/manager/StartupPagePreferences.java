/*
 * Saves and restores which page the app opens on, under the key "startup_page" in the app_prefs
 * preferences file. write stores the page's route string. read fetches it back and leaves turning
 * it into a StartupPage, including when no value exists, to StartupPage.Companion.decode.
 * Companion.from builds an instance from a Context.
 */
package com.dalberen.course.manager;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StartupPagePreferences {
    public static final Companion Companion;
    public static final int $stable = 8;
    private static final String KEY = "startup_page";
    private final SharedPreferences preferences;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final StartupPagePreferences from(Context context) {
            context.getClass();
            // Mode 0 is Context.MODE_PRIVATE, so the file is visible only to this app.
            SharedPreferences sharedPreferences = context.getSharedPreferences("app_prefs", 0);
            sharedPreferences.getClass();
            return new StartupPagePreferences(sharedPreferences);
        }
    }

    static {
        Companion = new Companion(null);
    }

    public StartupPagePreferences(SharedPreferences sharedPreferences) {
        sharedPreferences.getClass();
        this.preferences = sharedPreferences;
    }

    public final StartupPage read() {
        String route;
        StartupPage.Companion companion = StartupPage.Companion;
        Object result;
        try {
            result = this.preferences.getString(KEY, null);
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        // A read error, such as a non-string value stored under the key, is treated like a missing
        // value and passed to decode as null.
        if (result instanceof Result.Failure) {
            result = null;
        }
        route = (String) result;
        return companion.decode(route);
    }

    public final void write(StartupPage startupPage) {
        startupPage.getClass();
        // apply updates the in-memory values at once and writes to disk in the background, so the
        // next read on the same preferences sees the new route.
        this.preferences.edit().putString(KEY, startupPage.getRoute()).apply();
    }
}
