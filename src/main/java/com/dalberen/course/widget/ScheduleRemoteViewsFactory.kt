/*
 * Supplies a home-screen widget's list with twelve period rows of a weekly timetable, one column
 * per weekday. onDataSetChanged reads the cached schedule JSON for the current account, school and
 * term, first from SharedPreferences and then from LocalStore. It then gives each distinct course
 * name a color index, picks the week to show and marks which periods have a course visible that
 * week. getViewAt builds each row from that shared state (courses, currentWeek, courseColorMap,
 * rowHasCourse). Until a load succeeds, rowHasCourse stays all false, so every row renders blank.
 */
package com.dalberen.course.widget

import android.content.Context
import android.content.Intent
import android.graphics.Color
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
import java.util.TimeZone
import org.json.JSONObject

/**
 * ListView 的适配器，为小组件课表提供 12 个节次行的视图。
 *
 * 课表数据在 onDataSetChanged() 中加载，getViewAt() 按节次生成每一行。
 */
class ScheduleRemoteViewsFactory(
    private val context: Context,
    intent: Intent
) : RemoteViewsService.RemoteViewsFactory {

    /**
     * Replaced on every load; it stays empty when no cache is found or anything in the load
     * throws.
     */
    private var courses: List<NetworkScheduleCourse> = emptyList()
    /**
     * Week used to filter courses by their weeks string; it is 1 until onDataSetChanged sets it.
     */
    private var currentWeek: Int = 1

    /** 课程名称到颜色索引的映射 */
    private val courseColorMap = mutableMapOf<String, Int>()

    /** 各节次行是否有可见课程（本周） */
    private var rowHasCourse: BooleanArray = BooleanArray(12)

    /**
     * Wraps the index modulo 8, so 9 maps to 1 (blue). A negative index gives a negative remainder
     * and falls through to brown.
     */
    private fun topRes(colorIdx: Int): Int = when (colorIdx % 8) {
        0 -> R.drawable.widget_course_top_indigo
        1 -> R.drawable.widget_course_top_blue
        2 -> R.drawable.widget_course_top_green
        3 -> R.drawable.widget_course_top_orange
        4 -> R.drawable.widget_course_top_purple
        5 -> R.drawable.widget_course_top_red
        6 -> R.drawable.widget_course_top_cyan
        else -> R.drawable.widget_course_top_brown
    }

    /**
     * Same eight-way mapping as topRes, used for the periods between a multi-period course's first
     * and last period.
     */
    private fun middleRes(colorIdx: Int): Int = when (colorIdx % 8) {
        0 -> R.drawable.widget_course_middle_indigo
        1 -> R.drawable.widget_course_middle_blue
        2 -> R.drawable.widget_course_middle_green
        3 -> R.drawable.widget_course_middle_orange
        4 -> R.drawable.widget_course_middle_purple
        5 -> R.drawable.widget_course_middle_red
        6 -> R.drawable.widget_course_middle_cyan
        else -> R.drawable.widget_course_middle_brown
    }

    /**
     * Same mapping, used for the last period of a multi-period course.
     */
    private fun bottomRes(colorIdx: Int): Int = when (colorIdx % 8) {
        0 -> R.drawable.widget_course_bottom_indigo
        1 -> R.drawable.widget_course_bottom_blue
        2 -> R.drawable.widget_course_bottom_green
        3 -> R.drawable.widget_course_bottom_orange
        4 -> R.drawable.widget_course_bottom_purple
        5 -> R.drawable.widget_course_bottom_red
        6 -> R.drawable.widget_course_bottom_cyan
        else -> R.drawable.widget_course_bottom_brown
    }

    /**
     * Same mapping, used for a course that starts and ends in the same period.
     */
    private fun cellRes(colorIdx: Int): Int = when (colorIdx % 8) {
        0 -> R.drawable.widget_course_cell_indigo
        1 -> R.drawable.widget_course_cell_blue
        2 -> R.drawable.widget_course_cell_green
        3 -> R.drawable.widget_course_cell_orange
        4 -> R.drawable.widget_course_cell_purple
        5 -> R.drawable.widget_course_cell_red
        6 -> R.drawable.widget_course_cell_cyan
        else -> R.drawable.widget_course_cell_brown
    }

    override fun onCreate() {}

    /**
     * Recomputes all state that getViewAt reads. Any exception is caught at the end and leaves
     * empty rows.
     */
    override fun onDataSetChanged() {
        try {
            // 课表缓存按用户账号 + 学校区分。
            UserManager.getInstance().init(context)
            ScheduleSettingsManager.getInstance().init(context)
            // Account key and school id together form the cache prefix. A missing school falls
            // back to "buct".
            val storageKey = UserManager.getInstance().currentAccountStorageKey
            val schoolId = UserManager.getInstance().currentSchool?.id ?: "buct"
            val schedulePrefs = context.getSharedPreferences("schedule_cache", Context.MODE_PRIVATE)
            val cachePrefix = "schedule_${storageKey}_$schoolId"
            // 客户端最近一次保存的当前学期决定最终读取哪份缓存。
            val term = schedulePrefs.getString("${cachePrefix}_current", null)
                ?.let { JSONObject(it).optString("term", "") }
                ?: ""
            // SharedPreferences is tried first. The LocalStore file with the same key plus ".json"
            // is only read when no preference entry exists.
            var json = schedulePrefs.getString("${cachePrefix}_$term", null)
            if (json == null) {
                json = LocalStore.INSTANCE.load(context, "${cachePrefix}_$term.json")
            }
            // Cleared before parsing, so a missing cache does not leave the previous account's
            // courses on screen.
            courses = emptyList()
            if (json != null) {
                val allCourses = ScheduleJson.parse(json) ?: emptyList()
                courses = allCourses

                // 构建颜色映射：为每门不同课程名称分配颜色
                val uniqueNames = allCourses.map { it.course.name }.distinct()
                // Indices follow first appearance. For names [A, B, A, C], A gets 0, B gets 1 and
                // C gets 2, and a ninth distinct name wraps to 0. courseColors has eight entries,
                // matching the modulo 8 in the drawable helpers.
                courseColorMap.clear()
                uniqueNames.forEachIndexed { idx, name ->
                    courseColorMap[name] = idx % courseColors.size
                }
            }
            // 一天内手动切过周时沿用保存的周数，否则使用默认周，并在保存值不同时重置它。
            val widgetPrefs = context.getSharedPreferences("widget_prefs", Context.MODE_PRIVATE)
            // A default of 0 means "never navigated", which always reads as not recent.
            val lastNavTime = widgetPrefs.getLong("last_week_nav", 0L)
            // The window is 24 × 3,600,000 = 86,400,000 ms after the last manual navigation, not a
            // calendar day.
            val isRecentNav = (System.currentTimeMillis() - lastNavTime) < 24 * 3600_000L

            var week = getDefaultWeek()
            if (isRecentNav) {
                week = widgetPrefs.getInt("current_week", week)
            } else if (widgetPrefs.getInt("current_week", week) != week) {
                widgetPrefs.edit().putInt("current_week", week)
                    .putLong("last_week_nav", 0L).apply()
            }
            currentWeek = week

            // 预计算各节次行是否有可见课程（本周）
            rowHasCourse = BooleanArray(12) { false }
            for (course in courses) {
                val weeks = ScheduleWeeks.parse(course.course.weeks)
                if (weeks.visibleIn(currentWeek)) {
                    for (p in course.course.startPeriod..course.course.endPeriod) {
                        if (p in 1..12) rowHasCourse[p - 1] = true
                    }
                }
            }
        } catch (e: Exception) {
            // currentWeek keeps whatever value it had before the failure.
            courses = emptyList()
            rowHasCourse = BooleanArray(12) { false }
        }
    }

    override fun onDestroy() {}

    /** 根据开学日期和当前系统时间计算默认周数 */
    private fun getDefaultWeek(): Int {
        val now = System.currentTimeMillis()
        // Adding the local zone offset makes day boundaries fall at local midnight. Integer
        // division drops the partial day, so 10 days and 3 hours gives 10. Negative values
        // truncate toward zero.
        val daysSinceStart = (now + TimeZone.getDefault().getOffset(now) - semesterStartDate) / 86400000
        return ScheduleDates.weekNumber(daysSinceStart, semesterStartDate)
    }

    /**
     * Fixed at twelve, matching rowHasCourse and the twelve entries of periodTimes.
     */
    override fun getCount(): Int = 12

    /**
     * Position 0 is period 1. Rows marked empty in rowHasCourse skip the per-day course search.
     */
    override fun getViewAt(position: Int): RemoteViews {
        val period = position + 1

        // 空白行（本周没有课）
        if (!rowHasCourse[position]) {
            val emptyRow = RemoteViews(context.packageName, R.layout.widget_schedule_row)
            val sp = context.getSharedPreferences("appearance_settings", Context.MODE_PRIVATE)
            val themeMode = sp.getString("theme_mode", "system")
            val isNight = (context.resources.configuration.uiMode and
                android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
                android.content.res.Configuration.UI_MODE_NIGHT_YES
            // "light" and "dark" force the text color. Any other value follows the system
            // night-mode flag.
            val isDark = if (themeMode == "light") false else if (themeMode == "dark") true else isNight
            val textColor = if (isDark) android.graphics.Color.WHITE else android.graphics.Color.BLACK
            // Guards against a position beyond periodTimes, giving a label with only the period
            // number.
            val timeStr = if (position < periodTimes.size) periodTimes[position] else ""
            emptyRow.setTextViewText(R.id.item_period, "${period}\n$timeStr")
            emptyRow.setTextColor(R.id.item_period, textColor)
            // Each of the seven cells is set to transparent with no text, so a reused row view
            // keeps no previous course content.
            for (day in 1..7) {
                val cellId = when (day) {
                    1 -> R.id.item_monday
                    2 -> R.id.item_tuesday
                    3 -> R.id.item_wednesday
                    4 -> R.id.item_thursday
                    5 -> R.id.item_friday
                    6 -> R.id.item_saturday
                    7 -> R.id.item_sunday
                    else -> R.id.item_monday
                }
                emptyRow.setInt(cellId, "setBackgroundColor", android.graphics.Color.TRANSPARENT)
                emptyRow.setTextViewText(cellId, "")
            }
            return emptyRow
        }

        // 为本行的 7 天判断是否有课以及位置类型（顶部/中间/底部）
        var hasCell = false  // 单节课
        var hasTop = false
        var hasBottom = false
        for (day in 1..7) {
            // Only the first matching course per day is used, so overlapping courses on one day
            // show just one.
            val course = courses.firstOrNull {
                it.course.day == day &&
                it.course.startPeriod <= period &&
                it.course.endPeriod >= period &&
                ScheduleWeeks.parse(it.course.weeks).visibleIn(currentWeek)
            } ?: continue
            // A middle period sets no flag. If Monday has a single-period course at 4 and Tuesday
            // a 3..5 course at 4, the row is hasCell only.
            when {
                course.course.startPeriod == course.course.endPeriod -> hasCell = true
                course.course.startPeriod == period -> hasTop = true
                course.course.endPeriod == period -> hasBottom = true
                // 中间行不影响布局选择
            }
        }

        // 按优先级选择行布局：单节 > 顶部 > 底部 > 默认
        val layoutId = when {
            hasCell -> R.layout.widget_schedule_row_cell
            hasTop -> R.layout.widget_schedule_row_top
            hasBottom -> R.layout.widget_schedule_row_bottom
            else -> R.layout.widget_schedule_row
        }
        val row = RemoteViews(context.packageName, layoutId)
        // 读取当前主题
        val sp = context.getSharedPreferences("appearance_settings", Context.MODE_PRIVATE)
        val themeMode = sp.getString("theme_mode", "system")
        val isNightMode = (context.resources.configuration.uiMode and
                android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
                android.content.res.Configuration.UI_MODE_NIGHT_YES
        val isDark = if (themeMode == "light") false else if (themeMode == "dark") true else isNightMode
        val textColor = if (isDark) android.graphics.Color.WHITE else android.graphics.Color.BLACK

        val timeStr = if (position < periodTimes.size) periodTimes[position] else ""
        row.setTextViewText(R.id.item_period, "${period}\n$timeStr")
        row.setTextColor(R.id.item_period, textColor)

        for (day in 1..7) {
            // Repeats the same search as the layout pass, so both passes pick the same course for
            // a given day.
            val course = courses.firstOrNull {
                it.course.day == day &&
                it.course.startPeriod <= period &&
                it.course.endPeriod >= period &&
                ScheduleWeeks.parse(it.course.weeks).visibleIn(currentWeek)
            }

            val cellId = when (day) {
                1 -> R.id.item_monday
                2 -> R.id.item_tuesday
                3 -> R.id.item_wednesday
                4 -> R.id.item_thursday
                5 -> R.id.item_friday
                6 -> R.id.item_saturday
                7 -> R.id.item_sunday
                else -> R.id.item_monday
            }

            if (course != null) {
                // A name missing from the map, for example after a failed rebuild, falls back to
                // color 0.
                val colorIdx = courseColorMap[course.course.name] ?: 0
                val isFirst = period == course.course.startPeriod
                // For a course spanning periods 2..4, period 2 gets top, 3 gets middle and 4 gets
                // bottom. A course spanning 5..5 gets the cell background.
                row.setInt(cellId, "setBackgroundResource", when {
                    course.course.startPeriod == course.course.endPeriod -> cellRes(colorIdx)
                    isFirst -> topRes(colorIdx)
                    period == course.course.endPeriod -> bottomRes(colorIdx)
                    else -> middleRes(colorIdx)
                })
                // The name goes on the start row and the location on the row after it. For periods
                // 2..4 that is name, location, blank. A single-period course shows only its name.
                if (isFirst) {
                    row.setTextViewText(cellId, course.course.name)
                    row.setTextColor(cellId, android.graphics.Color.WHITE)
                } else if (period == course.course.startPeriod + 1 &&
                    course.course.endPeriod >= course.course.startPeriod + 1) {
                    row.setTextViewText(cellId, course.course.location)
                    row.setTextColor(cellId, android.graphics.Color.WHITE)
                } else {
                    row.setTextViewText(cellId, "")
                }
            } else {
                // Days with no course this week are cleared explicitly so the row shows no
                // leftover background or text.
                row.setInt(cellId, "setBackgroundColor", android.graphics.Color.TRANSPARENT)
                row.setTextViewText(cellId, "")
            }
        }
        return row
    }

    /**
     * Returning null lets the widget host show its default loading view.
     */
    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount(): Int = 4

    /**
     * The position is used as the id, which stays stable because the row count never changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun hasStableIds(): Boolean = true

    companion object {
        /** The semester's first day as the week widget counts it. */
        private val semesterStartDate: Long get() = ScheduleWidget.semesterStartDate

        // 各节次的起始时间
        private val periodTimes = listOf(
            "08:00", "08:50", "09:45", "10:40", "11:30",
            "13:30", "14:20", "15:15", "16:05",
            "18:00", "18:50", "19:40"
        )

        // 课程配色
        private val courseColors = listOf(
            Color.parseColor("#805C6BC0"),
            Color.parseColor("#8042A5F5"),
            Color.parseColor("#8066BB6A"),
            Color.parseColor("#80FFA726"),
            Color.parseColor("#80AB47BC"),
            Color.parseColor("#80EF5350"),
            Color.parseColor("#8026C6DA"),
            Color.parseColor("#808D6E63")
        )
    }
}
