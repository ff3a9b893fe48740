/*
 * Sets up app-wide singletons when the process starts and forwards configuration changes to the
 * theme coordinator. The three initializers and the SSO install run in every process, because they
 * come before the process check. The schedule reminder scheduler starts only when the current
 * process name identifies the main process. The name comes from Application.getProcessName on API
 * 28 and later. On older releases it is found by scanning running processes for this pid.
 */
package com.dalberen.course;

import android.app.ActivityManager;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Process;

import com.dalberen.course.login.SsoLogins;
import com.dalberen.course.manager.AppThemeCoordinator;
import com.dalberen.course.manager.AppearanceSettingsManager;
import com.dalberen.course.schedule.ScheduleReminderScheduler;
import com.dalberen.course.ui.system.GlassRuntimeGuard;

import java.util.Iterator;
import java.util.List;

import unnamed.ScheduleFocusEffect;

public final class CourseApplication extends Application {

    public static final int $stable = 8;

    @Override
    public void onCreate() {
        super.onCreate();
        GlassRuntimeGuard.INSTANCE.initialize(this);
        AppearanceSettingsManager.INSTANCE.initialize(this);
        AppThemeCoordinator.INSTANCE.initialize(this);
        // Single sign-on schools renew an expired session with the stored password.
        SsoLogins.INSTANCE.install();
        // A null process name (see currentProcessName) is passed on as is; whether that counts as
        // main is decided by isMainProcess.
        if (ScheduleFocusEffect.isMainProcess(currentProcessName(), getPackageName())) {
            ScheduleReminderScheduler.Companion.get(this).start(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppThemeCoordinator.INSTANCE.configurationChanged();
    }

    /**
     * Returns null when the running-process list is unavailable or has no entry for this pid.
     */
    private String currentProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        // getRunningAppProcesses can return null, which is why the next check exists.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = getSystemService(ActivityManager.class).getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return null;
        }
        Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
        Object next;
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            // Matches on pid because the process name is what is being looked up; the loop stops
            // at the first match.
            if (((ActivityManager.RunningAppProcessInfo) next).pid == Process.myPid()) {
                break;
            }
        }
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = (ActivityManager.RunningAppProcessInfo) next;
        if (runningAppProcessInfo != null) {
            return runningAppProcessInfo.processName;
        }
        return null;
    }

}
