/*
 * Handles alarm broadcasts. The course reminder action is forwarded to the scheduler with its id,
 * revision and trigger time, and any other action makes the scheduler reconcile.
 */
package com.dalberen.course.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalberen.course.manager.UserManager;

import kotlin.jvm.internal.Intrinsics;

public final class CourseReminderReceiver extends BroadcastReceiver {
    public static final int $stable = 8;

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // Initialised before the scheduler is obtained, since a receiver may be the first
        // component to run in its process.
        UserManager.getInstance().init(context);
        ScheduleReminderScheduler scheduleReminderScheduler = ScheduleReminderScheduler.Companion.get(context);
        if (Intrinsics.areEqual(intent.getAction(), "com.dalberen.course.action.COURSE_REMINDER")) {
            String stringExtra = intent.getStringExtra("course_reminder_id");
            if (stringExtra == null) {
                stringExtra = "";
            }
            // Missing extras arrive as an empty id and -1 for both revision and trigger, and
            // receive is left to judge them.
            scheduleReminderScheduler.receive(stringExtra, intent.getLongExtra("course_reminder_revision", -1L), intent.getLongExtra("course_reminder_trigger", -1L));
            return;
        }
        scheduleReminderScheduler.reconcile(true);
    }
}
