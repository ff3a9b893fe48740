/*
 * Abstracts the alarm backend so that reminder scheduling can cancel, check, list and set alarms
 * keyed by CourseReminderKey.
 */
package com.dalberen.course.schedule;

import java.util.Map;

public interface ReminderAlarmPort {
    void cancel(CourseReminderKey key);

    boolean exists(CourseReminderKey key);

    Map<String, PlannedReminder> scheduled();

    void schedule(PlannedReminder plannedReminder);
}
