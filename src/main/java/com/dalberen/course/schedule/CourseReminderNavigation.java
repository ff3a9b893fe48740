/*
 * Holds the id of a course reminder the app was asked to open, stored as Compose snapshot state so
 * that composables reading getRequestedId recompose when it changes. accept takes the id from an
 * Intent extra, and consume clears it once it has been handled.
 */
package com.dalberen.course.schedule;

import android.content.Intent;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.text.StringsKt;

public final class CourseReminderNavigation {
    public static final CourseReminderNavigation INSTANCE = new CourseReminderNavigation();
    /**
     * Starts as null, and structural equality means that setting an equal string does not notify
     * readers.
     */
    private static final MutableState requestedId$delegate = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    public static final int $stable = 0;

    public final String getRequestedId() {
        return (String) requestedId$delegate.getValue();
    }

    private final void setRequestedId(String str) {
        requestedId$delegate.setValue(str);
    }

    private CourseReminderNavigation() {
    }

    public final void accept(Intent intent) {
        if (intent != null) {
            String stringExtra = intent.getStringExtra("course_reminder_id");
            if (stringExtra != null) {
                // A blank or missing id leaves any earlier pending id in place rather than
                // clearing it.
                String id = StringsKt.isBlank(stringExtra) ? null : stringExtra;
                if (id != null) {
                    INSTANCE.setRequestedId(id);
                }
            }
        }
    }

    public final void consume() {
        setRequestedId(null);
    }
}
