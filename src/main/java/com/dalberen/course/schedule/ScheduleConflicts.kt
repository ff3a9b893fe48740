package com.dalberen.course.schedule

/**
 * The other courses of [records] that meet at the same time as [record]: the same day, an
 * overlapping period range and at least one shared teaching week. Each conflict holds the shared
 * weeks and periods; a course with unreadable weeks conflicts with nothing.
 */
fun scheduleConflicts(record: ScheduleCourseRecord, records: List<ScheduleCourseRecord>): List<ScheduleConflict> {
    val weeks = ScheduleWeeks.parse(record.weeks).weeks
    return records.mapNotNull { other ->
        if (other.id == record.id || other.day != record.day) return@mapNotNull null
        val start = maxOf(record.startPeriod, other.startPeriod)
        val end = minOf(record.endPeriod, other.endPeriod)
        val shared = weeks intersect ScheduleWeeks.parse(other.weeks).weeks
        if (start > end || shared.isEmpty()) null else ScheduleConflict(other.id, other.name, shared, start, end)
    }
}
