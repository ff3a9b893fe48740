package com.dalberen.course.schedule

/**
 * Keeps the timetable's week pager and the selected week in step. A week requested from outside
 * (with a key, so the same week can be asked for again) is turned into a page to jump to once; a
 * page the pager settles on is reported as a week change only when it differs from the week last
 * known, so a jump made for a request is not reported back.
 */
class ScheduleWeekPagerSync(initialWeek: Int, initialKey: String?) {
    private var requestedWeek = initialWeek
    private var requestKey = initialKey
    private var knownWeek = initialWeek

    /** The page to jump to for a new request of [week] under [key]; null when it was handled or the pager shows it. */
    fun requestPage(week: Int, key: String?): Int? {
        if (week == requestedWeek && key == requestKey) return null
        requestedWeek = week
        requestKey = key
        return if (week == knownWeek) null else (week - 1).coerceAtLeast(0)
    }

    /** Records that the pager rests on [page]; the week it shows when that changed the known week, else null. */
    fun settledWeek(page: Int): Int? {
        val week = page + 1
        if (week == knownWeek) return null
        knownWeek = week
        return week
    }
}
