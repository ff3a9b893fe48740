/*
 * Keeps a shared GlassAccessibilityMode in Compose snapshot state, derived from the animator
 * duration scale and high text contrast settings. Callers pair retain and release. The first
 * retain re-reads the settings and registers a content observer for both settings plus activity
 * lifecycle callbacks, and the release that brings the count to zero unregisters them. While
 * registered, the mode is re-read whenever either setting changes and on every activity resume.
 * Companion.get hands out one instance.
 */
package com.dalberen.course.ui.system;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

final class GlassAccessibilityObserver implements Application.ActivityLifecycleCallbacks {
    /**
     * Set by Companion.get on its first call and returned by later calls.
     */
    private static GlassAccessibilityObserver instance = null;
    public static final GlassAccessibilityObserver.Companion Companion = new GlassAccessibilityObserver.Companion(null);
    private final Application application;
    private final MutableState<GlassAccessibilityMode> modeDelegate;
    private final ContentObserver observer;
    /**
     * Count of outstanding retain calls; registration is tied to its passing between zero and one.
     */
    private int users;

    public GlassAccessibilityObserver(
            Application application
    ) {
        super();
        this.application = application;
        // Structural equality means storing an equal mode does not notify readers.
        modeDelegate = SnapshotStateKt.mutableStateOf(read(), SnapshotStateKt.structuralEqualityPolicy());
        // Observer callbacks are posted to the main looper, so setMode runs on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        observer = new ContentObserver(handler) {
            @Override
            public void onChange(
                    boolean selfChange
            ) {
                GlassAccessibilityObserver.this.setMode(GlassAccessibilityObserver.this.read());
            }
        };
    }

    private final GlassAccessibilityMode read() {
        ContentResolver resolver = application.getContentResolver();
        Object runCatching;
        // An animator scale of zero or below counts as reduced motion: 0 gives true and 0.5 gives
        // false. A missing setting defaults to 1.0, giving false.
        try {
            runCatching = Settings.Global.getFloat(
                    (ContentResolver) resolver,
                    "animator_duration_scale",
                    1.0f
            ) <= 0.0f;
        } catch (final Throwable e) {
            runCatching = ResultKt.createFailure(e);
        }
        // A failed read falls back to false rather than throwing.
        final boolean animationsReduced = (Boolean) (runCatching instanceof Result.Failure ?
                Boolean.FALSE
                :
                runCatching);
        try {
            // Only a stored value of exactly 1 enables high contrast; the default is 0.
            runCatching = Settings.Secure.getInt(
                    (ContentResolver) resolver,
                    "high_text_contrast_enabled",
                    0
            ) == 1;
        } catch (final Throwable e2) {
            runCatching = ResultKt.createFailure(e2);
        }
        final boolean contrast = (Boolean) (runCatching instanceof Result.Failure ?
                Boolean.FALSE
                :
                runCatching);
        return new GlassAccessibilityMode(
                animationsReduced,
                contrast
        );
    }

    private final void setMode(GlassAccessibilityMode value) {
        modeDelegate.setValue(value);
    }

    public final GlassAccessibilityMode getMode() {
        return (GlassAccessibilityMode) modeDelegate.getValue();
    }

    @Override
    public void onActivityCreated(
            Activity activity,
            Bundle savedInstanceState
    ) {
    }

    @Override
    public void onActivityDestroyed(
            Activity activity
    ) {
    }

    @Override
    public void onActivityPaused(
            Activity activity
    ) {
    }

    @Override
    public void onActivityResumed(
            Activity activity
    ) {
        // Each resume re-reads both settings, independent of observer callbacks.
        setMode(read());
    }

    @Override
    public void onActivitySaveInstanceState(
            Activity activity,
            Bundle outState
    ) {
    }

    @Override
    public void onActivityStarted(
            Activity activity
    ) {
    }

    @Override
    public void onActivityStopped(
            Activity activity
    ) {
    }

    /**
     * Every release must match an earlier retain. Observers are removed only when the count drops
     * to exactly zero.
     */
    public final void release() {
        final int i = users - 1;
        users = i;
        if (i != 0) {
            return;
        }
        application.getContentResolver().unregisterContentObserver((ContentObserver) observer);
        application.unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) this);
    }

    public final void retain() {
        // The post-increment keeps the old count, so only the call that raises it from zero
        // registers anything.
        final int i = users++;
        if (i != 0) {
            return;
        }
        // The mode is refreshed before registering, because it may be stale from an earlier
        // retained period.
        setMode(read());
        application.getContentResolver().registerContentObserver(
                Settings.Global.getUriFor("animator_duration_scale"),
                false,
                (ContentObserver) observer
        );
        application.getContentResolver().registerContentObserver(
                Settings.Secure.getUriFor("high_text_contrast_enabled"),
                false,
                (ContentObserver) observer
        );
        application.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) this);
    }

    public static final class Companion {
        private Companion() {
            super();
        }

        public Companion(
                DefaultConstructorMarker marker
        ) {
            this();
        }

        /**
         * The instance is created on the first call with that application; later calls return it
         * and ignore their argument.
         */
        public final GlassAccessibilityObserver get(Application application) {
            GlassAccessibilityObserver existing = GlassAccessibilityObserver.instance;
            if (existing == null) {
                GlassAccessibilityObserver created = new GlassAccessibilityObserver(application);
                GlassAccessibilityObserver.instance = created;
                return created;
            }
            return existing;
        }
    }
}
