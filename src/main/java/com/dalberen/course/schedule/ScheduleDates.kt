package com.dalberen.course.schedule

import java.time.DateTimeException
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.util.Calendar

/**
 * Dates of the term calendar. A first week date is kept as `yyyy-MM-dd`; the first week starts on
 * the Monday on or before it. The schedule settings keep the semester start as the UTC midnight of
 * its day in milliseconds (0 when unset); weeks counted from it start on that day's Monday too.
 */
object ScheduleDates {
    private val datePattern = Regex("""(\d{4})\D+(\d{1,2})\D+(\d{1,2})\D*""")
    private val examDatePattern = Regex("""(\d{4})[-/.年](\d{1,2})[-/.月](\d{1,2})""")
    private val weekdayNames = listOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")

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

    /**
     * The teaching week of a day [daysSinceStart] whole days after the semester start
     * [semesterStartDate]; weeks turn on Mondays, and days before the start count as week 1.
     */
    fun weekNumber(daysSinceStart: Long, semesterStartDate: Long): Int {
        val startOffset = startDate(semesterStartDate).dayOfWeek.value - 1L
        return (Math.floorDiv(daysSinceStart + startOffset, 7L) + 1).toInt().coerceAtLeast(1)
    }

    /** The Monday of the week holding [semesterStartDate] (this week's Monday when unset), at local midnight. */
    fun mondayOfWeek(semesterStartDate: Long?): Calendar {
        val start = if (semesterStartDate != null && semesterStartDate > 0) startDate(semesterStartDate) else LocalDate.now()
        return calendarOf(start.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)))
    }

    /** The teaching week holding the moment [nowMillis] for a term starting [semesterStart]; null before it or without a date. */
    fun weekAt(semesterStart: String, nowMillis: Long): Int? {
        val monday = firstMonday(semesterStart) ?: return null
        val today = Instant.ofEpochMilli(nowMillis).atZone(ZoneId.systemDefault()).toLocalDate()
        val days = ChronoUnit.DAYS.between(monday, today)
        return if (days < 0) null else (days / 7 + 1).toInt()
    }

    /** The date of weekday [day] (Monday 1 … Sunday 7) of teaching week [week]; null without a term date. */
    fun date(semesterStart: String, week: Int, day: Int): Calendar? {
        val monday = firstMonday(semesterStart) ?: return null
        return calendarOf(monday.plusDays((week - 1) * 7L + (day - 1)))
    }

    /** The teaching week of an exam, counted from the semester start [weekStart]; null when either is unknown. */
    fun examWeek(examTime: String, weekStart: Long?): Int? {
        val date = examDate(examTime) ?: return null
        if (weekStart == null || weekStart <= 0) return null
        val monday = startDate(weekStart).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        val days = ChronoUnit.DAYS.between(monday, date)
        return if (days < 0) null else (days / 7 + 1).toInt()
    }

    /** The weekday of an exam, Monday 1 … Sunday 7; null when its time holds no date. */
    fun examWeekday(examTime: String): Int? = examDate(examTime)?.dayOfWeek?.value

    /** `第N周 周X` for an exam inside the term, `周X` without a semester start; null when its time holds no date. */
    fun examWeekDayLabel(examTime: String, baseDate: Long?): String? {
        val weekday = examWeekday(examTime) ?: return null
        val week = examWeek(examTime, baseDate)
        return if (week != null) "第${week}周 ${weekdayNames[weekday - 1]}" else weekdayNames[weekday - 1]
    }

    private fun examDate(examTime: String): LocalDate? {
        val (year, month, day) = examDatePattern.find(examTime)?.destructured ?: return null
        return try {
            LocalDate.of(year.toInt(), month.toInt(), day.toInt())
        } catch (invalid: DateTimeException) {
            null
        }
    }

    private fun startDate(millis: Long): LocalDate = Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate()

    private fun calendarOf(date: LocalDate): Calendar = Calendar.getInstance().apply {
        clear()
        set(date.year, date.monthValue - 1, date.dayOfMonth)
    }
}
