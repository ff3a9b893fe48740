package com.dalberen.course.schedule

import java.time.DateTimeException
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

/**
 * Dates of the term calendar. A first week date is kept as `yyyy-MM-dd`; the first week starts on
 * the Monday on or before it.
 */
object ScheduleDates {
    private val datePattern = Regex("""(\d{4})\D+(\d{1,2})\D+(\d{1,2})\D*""")

    /** `2025-9-1`, `2025/09/01`, `2025.9.1` or `2025年9月1日` as `2025-09-01`; null if not a date. */
    fun normalizeFirstWeekDate(text: String): String? = parse(text)?.toString()

    fun firstMonday(firstWeekDate: String): LocalDate? =
        parse(firstWeekDate)?.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))

    private fun parse(text: String): LocalDate? {
        val (year, month, day) = datePattern.matchEntire(text.trim())?.destructured ?: return null
        return try {
            LocalDate.of(year.toInt(), month.toInt(), day.toInt())
        } catch (invalid: DateTimeException) {
            null
        }
    }
}
