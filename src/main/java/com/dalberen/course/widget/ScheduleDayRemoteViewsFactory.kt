/*
 * Builds the rows for the one-day schedule widget list from cached data. onDataSetChanged reads
 * the current term's courses from SharedPreferences or a LocalStore file, keeps those on the
 * offset day and merges back-to-back periods of the same course, then loads that day's cached
 * exams; all results go into fields. getCount and getViewAt read only those fields, putting exams
 * before courses and showing one placeholder row when both lists are empty. buildDayCards turns
 * the same fields into DayCard values, and until the first refresh every list is empty.
 */
package com.dalberen.course.widget

import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.dalberen.course.R
import com.dalberen.course.manager.LocalStore
import com.dalberen.course.manager.ScheduleSettingsManager
import com.dalberen.course.manager.UserManager
import com.dalberen.course.schedule.NetworkScheduleCourse
import com.dalberen.course.schedule.ScheduleDates
import com.dalberen.course.schedule.ScheduleJson
import com.dalberen.course.schedule.ScheduleWeeks
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject

/**
 * 当天课表小组件的列表数据工厂：考试在前，连续节次的同一课程合并为一行。
 */
class ScheduleDayRemoteViewsFactory(
    private val context: Context,
    intent: Intent
) : RemoteViewsService.RemoteViewsFactory {

    /** The semester's first day as the week widget counts it. */
    private val semesterStartDate: Long get() = ScheduleWidget.semesterStartDate

    /**
     * Parsed course entries of the current term, replaced on every refresh and emptied when
     * loading fails.
     */
    private var courses = emptyList<NetworkScheduleCourse>()
    /**
     * Maps each distinct course name to its index in order of first appearance; the index later
     * picks one of eight card backgrounds.
     */
    private val courseColorMap = mutableMapOf<String, Int>()

    /**
     * Day of week with Monday as 1 and Sunday as 7, the scale course.day is compared against.
     */
    private var selectedDay = 1
    /**
     * Selected day as yyyy-MM-dd, matched as a substring of each exam's examTime.
     */
    private var selectedDate = ""

    /**
     * One exam line ready to display: course name, the time part of examTime, and the joined exam
     * name, location and seat.
     */
    data class ExamRow(
        val name: String,
        val time: String,
        val loc: String
    )

    /**
     * Exams on the selected date, sorted by their time text; they take the first positions of the
     * list.
     */
    private var dayExams = emptyList<ExamRow>()

    /** 合并连续节次后的课程 */
    data class MergedCourse(
        val name: String,
        val location: String,
        val teacher: String,
        val startPeriod: Int,
        val endPeriod: Int
    )

    /**
     * The selected day's courses after merging, in start-period order; they follow the exams in
     * getViewAt.
     */
    private var merged = emptyList<MergedCourse>()

    override fun onCreate() {}

    /**
     * Reloads all row data; any exception while reading or parsing leaves courses, merged rows and
     * exams empty, so the widget shows its placeholder row.
     */
    override fun onDataSetChanged() {
        try {
            UserManager.getInstance().init(context)
            ScheduleSettingsManager.getInstance().init(context)
            val userId = UserManager.getInstance().currentAccountStorageKey
            val school = UserManager.getInstance().currentSchool
            // Falls back to "buct" when no school is set, so the cache keys still resolve.
            val schoolId = school?.id ?: "buct"

            val prefs = context.getSharedPreferences("schedule_cache", Context.MODE_PRIVATE)
            val browseKey = "schedule_${userId}_${schoolId}"

            // The "_current" entry is a JSON object whose "term" completes the term's cache key;
            // without it the term is an empty string.
            val currentRaw = prefs.getString("${browseKey}_current", null)
            val currentTerm = if (currentRaw != null) {
                JSONObject(currentRaw).optString("term", "")
            } else ""

            // Prefers the SharedPreferences copy and reads the LocalStore file only when that key
            // is missing.
            var json = prefs.getString("${browseKey}_$currentTerm", null)
            if (json == null) {
                val cacheFile = "schedule_${userId}_${schoolId}_${currentTerm}.json"
                json = LocalStore.INSTANCE.load(context, cacheFile)
            }

            // Cleared first so a missing cache leaves no courses from an earlier refresh.
            courses = emptyList()
            if (json != null) {
                courses = ScheduleJson.parse(json) ?: emptyList()
                // 按课程名分配颜色序号
                courseColorMap.clear()
                courses.map { it.course.name }.distinct().forEachIndexed { i, name ->
                    courseColorMap[name] = i
                }
            }

            // The offset is added to today's date, so for example 1 selects the next day.
            val dayOffset = ScheduleDayWidget.companion.getDayOffset(context)
            val calendar = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_YEAR, dayOffset)
            }
            // Converts Calendar's Sunday=1..Saturday=7 to Monday=1..Sunday=7: Monday (2) gives
            // (2+5)%7+1 = 1, Sunday (1) gives (1+5)%7+1 = 7.
            selectedDay = ((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7) + 1
            selectedDate = String.format(Locale.US, "%04d-%02d-%02d",
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH))

            // 计算所选日期所在的周次
            val now = calendar.timeInMillis
            // Shifts the instant by the default zone's offset before subtracting
            // semesterStartDate, then integer division by the milliseconds in a day drops any
            // partial day.
            val daysSinceSem = (now + TimeZone.getDefault().getOffset(now) - semesterStartDate) / 86_400_000L
            val currentWeek = ScheduleDates.weekNumber(daysSinceSem, semesterStartDate)
            // Keeps courses on the selected weekday whose week pattern includes the computed week,
            // sorted by start period so mergeable entries sit next to each other.
            val todayCourses = courses.filter {
                it.course.day == selectedDay && ScheduleWeeks.parse(it.course.weeks).visibleIn(currentWeek)
            }.map { it.course }.sortedBy { it.startPeriod }

            // 合并连续节次的同一课程
            val mergedList = mutableListOf<MergedCourse>()
            for (c in todayCourses) {
                val last = mergedList.lastOrNull()
                // Only the preceding row can absorb a course, and only when name, location and
                // teacher match and the periods touch: rows 1-2 and 3-4 become 1-4, while 1-2 and
                // 4-5 stay apart.
                if (last != null && last.name == c.name && last.location == c.location && last.teacher == c.teacher && c.startPeriod == last.endPeriod + 1) {
                    mergedList[mergedList.size - 1] = last.copy(endPeriod = c.endPeriod)
                } else {
                    mergedList.add(MergedCourse(c.name, c.location, c.teacher, c.startPeriod, c.endPeriod))
                }
            }
            merged = mergedList.toList()

            // 考试
            dayExams = emptyList()
            val examJson = context.getSharedPreferences("exam_cache", Context.MODE_PRIVATE)
                .getString("exams", null)
            if (examJson != null) {
                // A malformed array throws here and reaches the catch, which also clears the
                // course data already loaded.
                val arr = JSONArray(examJson)
                val list = mutableListOf<ExamRow>()
                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)
                    val examTime = obj.optString("examTime", "")
                    // A substring test, so any examTime that contains the date text matches
                    // whatever follows it.
                    if (examTime.contains(selectedDate)) {
                        val courseName = obj.optString("courseName", "考试")
                        val timePart = formatExamTime(examTime)
                        val locBuf = StringBuilder()
                        val loc = obj.optString("location", "")
                        val seat = obj.optString("seatNumber", "")
                        val examName = obj.optString("examName", "")
                        // Builds "name · location · seat", adding the separator after the exam
                        // name only when a location or seat follows.
                        if (examName.isNotBlank()) {
                            if (loc.isBlank() && seat.isBlank()) locBuf.append(examName)
                            else locBuf.append("$examName · ")
                        }
                        if (loc.isNotBlank()) locBuf.append(loc)
                        if (seat.isNotBlank()) locBuf.append(" · $seat")
                        list.add(ExamRow(courseName, timePart, locBuf.toString()))
                    }
                }
                // Sorted as strings, so "08:00-10:00" comes before "14:00-16:00".
                dayExams = list.toList().sortedBy { it.time }
            }
        } catch (e: Exception) {
            courses = emptyList()
            merged = emptyList()
            dayExams = emptyList()
        }
    }

    /**
     * Returns the text after the first space, such as a time range after a leading date; a string
     * with no space, or one that starts with a space, comes back whole.
     */
    private fun formatExamTime(timeStr: String): String {
        val spaceIdx = timeStr.indexOf(' ')
        return if (spaceIdx > 0) timeStr.substring(spaceIdx + 1) else timeStr
    }

    /**
     * Produces the same content as getViewAt as DayCard values: exams first with the exam
     * background, then merged courses with period label, clock times, location and teacher, and
     * colour drawable. It adds no placeholder when both lists are empty.
     */
    fun buildDayCards(): List<DayCard> {
        val list = mutableListOf<DayCard>()
        for (exam in dayExams) {
            list.add(DayCard(exam.name, exam.time, exam.loc, R.drawable.widget_exam_bg))
        }
        val settings = ScheduleSettingsManager.getInstance()
        settings.init(context)
        val allTimes = settings.getPeriodTimes()
        for (course in merged) {
            // Looks up clock times by period number; a period missing from the settings gives an
            // empty string.
            val startTime = allTimes.firstOrNull { it.period == course.startPeriod }?.startTime ?: ""
            val endTime = allTimes.firstOrNull { it.period == course.endPeriod }?.endTime ?: ""

            var timeStr = if (course.endPeriod > course.startPeriod) {
                "第${course.startPeriod}-${course.endPeriod}节"
            } else {
                "第${course.startPeriod}节"
            }
            // Clock times are appended when either end is known, giving "第1-2节  08:00-09:35", or
            // "第3节  -09:35" when only the end time exists.
            if (startTime.isNotBlank() || endTime.isNotBlank()) {
                timeStr = "$timeStr  $startTime-$endTime"
            }

            val infoBuf = StringBuilder()
            if (course.location.isNotBlank()) infoBuf.append(course.location)
            if (course.teacher.isNotBlank()) infoBuf.append(" · ${course.teacher}")

            // Names missing from the map use index 0; the modulo wraps after eight, so the ninth
            // distinct name (index 8) reuses indigo.
            val idx = courseColorMap[course.name] ?: 0
            val bgRes = when (idx % 8) {
                0 -> R.drawable.widget_course_card_indigo
                1 -> R.drawable.widget_course_card_blue
                2 -> R.drawable.widget_course_card_green
                3 -> R.drawable.widget_course_card_orange
                4 -> R.drawable.widget_course_card_purple
                5 -> R.drawable.widget_course_card_red
                6 -> R.drawable.widget_course_card_cyan
                else -> R.drawable.widget_course_card_brown
            }
            list.add(DayCard(course.name, timeStr, infoBuf.toString(), bgRes))
        }
        return list
    }

    override fun onDestroy() {}

    /**
     * Reports one row when there is nothing to show, so the placeholder row from getViewAt is
     * displayed.
     */
    override fun getCount(): Int {
        val total = dayExams.size + merged.size
        return if (total == 0) 1 else total
    }

    /**
     * The theme setting only affects the placeholder's text colour; "system" or any other value
     * follows the device's night-mode flag.
     */
    override fun getViewAt(position: Int): RemoteViews? {
        val prefs = context.getSharedPreferences("appearance_settings", Context.MODE_PRIVATE)
        val themeMode = prefs.getString("theme_mode", "system") ?: "system"
        val isNightMode = when (themeMode) {
            "light" -> false
            "dark" -> true
            else -> (context.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES
        }

        if (dayExams.isEmpty() && merged.isEmpty()) {
            val views = RemoteViews(context.packageName, R.layout.widget_schedule_day_row)
            views.setTextViewText(R.id.item_name, "当天没有课程安排")
            views.setTextViewText(R.id.item_time, "")
            views.setTextViewText(R.id.item_loc, "")
            if (isNightMode) {
                views.setTextColor(R.id.item_name, android.graphics.Color.WHITE)
            } else {
                views.setTextColor(R.id.item_name, android.graphics.Color.BLACK)
            }
            return views
        }

        // 考试行
        if (position < dayExams.size) {
            // Exams occupy positions 0 until dayExams.size.
            val exam = dayExams[position]
            val views = RemoteViews(context.packageName, R.layout.widget_schedule_exam_row)
            views.setTextViewText(R.id.exam_name, exam.name)
            views.setTextViewText(R.id.exam_time, exam.time)
            views.setTextViewText(R.id.exam_loc, exam.loc)
            views.setInt(R.id.exam_root, "setBackgroundResource", R.drawable.widget_exam_bg)
            return views
        }

        // 课程行（已合并连续节次）
        val course = merged[position - dayExams.size]
        // Courses follow the exams, so with two exams position 3 renders merged[1].
        val views = RemoteViews(context.packageName, R.layout.widget_schedule_day_row)

        // 获取节次的起止时间
        val settings = ScheduleSettingsManager.getInstance()
        settings.init(context)
        val allTimes = settings.getPeriodTimes()
        val startTime = allTimes.firstOrNull { it.period == course.startPeriod }?.startTime ?: ""
        val endTime = allTimes.firstOrNull { it.period == course.endPeriod }?.endTime ?: ""

        val timeStr = if (course.endPeriod > course.startPeriod) {
            "第${course.startPeriod}-${course.endPeriod}节"
        } else {
            "第${course.startPeriod}节"
        }
        views.setTextViewText(R.id.item_name, course.name)
        val finalTime = if (startTime.isNotBlank() || endTime.isNotBlank()) {
            "$timeStr  $startTime-$endTime"
        } else {
            timeStr
        }
        views.setTextViewText(R.id.item_time, finalTime)

        val infoBuf = StringBuilder()
        if (course.location.isNotBlank()) infoBuf.append(course.location)
        if (course.teacher.isNotBlank()) infoBuf.append(" · ${course.teacher}")
        views.setTextViewText(R.id.item_loc, infoBuf.toString())

        // 卡片背景颜色
        val idx = courseColorMap[course.name] ?: 0
        val bgRes = when (idx % 8) {
            0 -> R.drawable.widget_course_card_indigo
            1 -> R.drawable.widget_course_card_blue
            2 -> R.drawable.widget_course_card_green
            3 -> R.drawable.widget_course_card_orange
            4 -> R.drawable.widget_course_card_purple
            5 -> R.drawable.widget_course_card_red
            6 -> R.drawable.widget_course_card_cyan
            else -> R.drawable.widget_course_card_brown
        }
        // Uses the same eight-colour cycle as buildDayCards, applied to item_root.
        views.setInt(R.id.item_root, "setBackgroundResource", bgRes)
        return views
    }

    /**
     * Returning null makes the host use its default loading view.
     */
    override fun getLoadingView(): RemoteViews? = null
    override fun getViewTypeCount(): Int = 3
    /**
     * IDs are positions, so a row keeps its ID only while the order of exams and courses stays the
     * same between refreshes.
     */
    override fun getItemId(position: Int): Long = position.toLong()
    override fun hasStableIds(): Boolean = true
}
