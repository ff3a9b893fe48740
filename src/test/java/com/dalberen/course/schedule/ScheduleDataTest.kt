/*
 * Tests the pure schedule helpers: turning timetable JSON into ScheduleCourseRecord values,
 * counting exam weeks from the semester start, finding conflicts between courses, and the
 * ScheduleWeekPagerSync state that keeps a week pager and requested weeks in step.
 */
package com.dalberen.course.schedule

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ScheduleDataTest {
    @Test
    fun zfTimetableJsonBecomesCourseRecordsWithStableIds() {
        // There are four rows: a full one, one with a single period and no teacher or place, one
        // on day 8, and one with its periods in reverse order. Only the first two survive parsing.
        val json = """{"kbList":[
            {"kcmc":"高等数学","xm":"王老师","cdmc":"教1-101","xqj":"1","jcs":"1-2","zcd":"1-16周","jxb_id":"J1"},
            {"kcmc":"体育","xm":"","cdmc":"","xqj":"3","jcs":"5","zcd":"2-16周(双)","kch_id":"PE"},
            {"kcmc":"无时间","xqj":"8","jcs":"1-2","zcd":"1周"},
            {"kcmc":"倒序","xqj":"2","jcs":"4-3","zcd":"1周"}]}"""
        val courses = ScheduleJson.parse(json)!!.map { it.course }
        assertEquals(listOf("高等数学", "体育"), courses.map { it.name })
        assertEquals(ScheduleCourseRecord(courses[0].id, "高等数学", "王老师", "教1-101", 1, 1, 2, "1-16周"), courses[0])
        // A single period 5 gives 5 as both the start and the end.
        assertEquals(listOf(3, 5, 5), listOf(courses[1].day, courses[1].startPeriod, courses[1].endPeriod))
        // Parsing the same text twice gives the same ids; the test compares them rather than
        // pinning their values.
        assertEquals(courses.map { it.id }, ScheduleJson.parse(json)!!.map { it.course.id })
        // A login page and JSON without the timetable list both give null rather than an empty
        // list.
        assertNull(ScheduleJson.parse("<html>用户登录</html>"))
        assertNull(ScheduleJson.parse("""{"xsxx":{}}"""))
    }

    @Test
    fun examDatesCountTeachingWeeksFromTheSemesterStartsMonday() {
        // 2025-09-03 (a Wednesday) as the settings keep it: the week starts on Monday 2025-09-01.
        val start = 1756857600000L
        // From Monday 2025-09-01 to 2025-09-15 is 14 days, and 14 / 7 + 1 = week 3. The time after
        // the date does not change the week.
        assertEquals(3, ScheduleDates.examWeek("2025-09-15 09:00-11:00", start))
        assertEquals(1, ScheduleDates.examWeekday("2025-09-15 09:00-11:00"))
        assertEquals("第3周 周一", ScheduleDates.examWeekDayLabel("2025-09-15(09:00-11:00)", start))
        // Without a start only the weekday is given; a date written in Chinese form also parses.
        assertEquals("周日", ScheduleDates.examWeekDayLabel("2025年9月21日 14:00", null))
        // The day before the first Monday has no exam week, while weekNumber below still gives
        // week 1 for a day offset that falls before that Monday.
        assertNull(ScheduleDates.examWeek("2025-08-31 09:00", start))
        assertNull(ScheduleDates.examWeekDayLabel("待定", start))
        assertEquals(1, ScheduleDates.weekNumber(-3, start))
        // Five days after Wednesday is Monday 09-08: 2 + 5 = 7 days from 09-01, which is week 2.
        assertEquals(2, ScheduleDates.weekNumber(5, start))
    }

    @Test
    fun coursesConflictOnlyOnSharedWeeksAndOverlappingPeriods() {
        fun course(id: String, day: Int, start: Int, end: Int, weeks: String) =
            ScheduleCourseRecord(id, id, "", "", day, start, end, weeks)
        val math = course("math", 1, 1, 2, "1-8周")
        val all = listOf(
            math,
            course("odd", 1, 2, 3, "1-16周(单)"),
            course("next", 1, 3, 4, "1-16周"),
            course("late", 1, 1, 2, "9-16周"),
            course("tue", 2, 1, 2, "1-16周"),
        )
        // Only odd conflicts with math: it is on the same day, shares weeks 1, 3, 5 and 7, and
        // overlaps in period 2. next starts after math ends, late shares no week, tue is on
        // another day, and math is not paired with itself. The helper uses the id as the name too.
        assertEquals(listOf(ScheduleConflict("odd", "odd", setOf(1, 3, 5, 7), 2, 2)), scheduleConflicts(math, all))
    }

    @Test
    fun pagerSyncJumpsForNewRequestsAndReportsOnlyWeeksTheUserSettledOn() {
        // Starts on week 3 for request key k; page indexes are the week minus one.
        val sync = ScheduleWeekPagerSync(3, "k")
        // The same week and key as at construction need no jump.
        assertNull(sync.requestPage(3, "k"))
        // The user settling on page 4 reports week 5 once; settling on the same page again reports
        // nothing.
        assertEquals(5, sync.settledWeek(4))
        assertNull(sync.settledWeek(4))
        // The route takes the week over: nothing to jump to.
        assertNull(sync.requestPage(5, "k"))
        // Asked for week 3 again (today): jump there; once the jump is recorded, the pager
        // resting there reports nothing back.
        assertEquals(2, sync.requestPage(3, "today"))
        sync.settledWeek(2)
        assertNull(sync.settledWeek(2))
        assertNull(sync.requestPage(3, "today"))
    }
}
