/*
 * Identifies a reminder by account, term and course; storageId is ScheduleIdentity.digest of the
 * three joined with the U+001F unit separator.
 */
package com.dalberen.course.schedule

data class CourseReminderKey(
    val account: String,
    val term: String,
    val courseId: String
) {
    val storageId: String get() = ScheduleIdentity.digest(listOf(account, term, courseId).joinToString("\u001F"))
}
