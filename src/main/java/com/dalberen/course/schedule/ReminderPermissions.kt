package com.dalberen.course.schedule

/**
 * What the system lets the app do for reminders: whether it may post notifications.
 */
data class ReminderPermissions(val notifications: Boolean)
