package com.dalberen.course.manager

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.dalberen.course.schedule.ScheduleCalendarStore
import com.dalberen.course.schedule.ScheduleReminderScheduler
import com.dalberen.course.schedule.ScheduleTimeBase
import com.dalberen.course.ui.screen.PeriodTimeUi
import java.time.Instant
import java.time.ZoneOffset
import org.json.JSONArray
import org.json.JSONObject

/**
 * The timetable's own settings, shared by the timetable, its settings dialog and the widgets: the
 * semester start (the UTC midnight of the first week's day in milliseconds, 0 when unset), the
 * clock times of the periods, and the courses each account added by hand. The course reminders
 * read the term calendar from [ScheduleCalendarStore]; [writeCalendar] and [migrateCalendar] put
 * these settings there for an account's term.
 */
class ScheduleSettingsManager private constructor() {
    private var context: Context? = null
    private var preferences: SharedPreferences? = null

    /** A course the user added to an account's timetable; day is Monday 1 … Sunday 7, periods are inclusive. */
    data class CustomCourse(
        val id: String,
        val name: String,
        val teacher: String,
        val location: String,
        val day: Int,
        val startPeriod: Int,
        val endPeriod: Int,
        val weeks: String,
    )

    private val startDate = mutableLongStateOf(0L)
    private var periods by mutableStateOf(DEFAULT_PERIOD_TIMES)

    var semesterStartDate: Long
        get() = startDate.longValue
        set(millis) {
            startDate.longValue = millis
            preferences?.edit()?.putLong(KEY_START, millis)?.apply()
        }

    /** Binds the settings to the application of [context] and loads them; again for another application. */
    fun init(context: Context) {
        val application = context.applicationContext
        if (this.context === application) return
        val prefs = application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        this.context = application
        preferences = prefs
        startDate.longValue = prefs.getLong(KEY_START, 0L)
        periods = prefs.getString(KEY_PERIODS, null)?.let(::readPeriods) ?: DEFAULT_PERIOD_TIMES
    }

    fun getPeriodTimes(): List<PeriodTimeUi> = periods

    fun updatePeriodTimes(times: List<PeriodTimeUi>) {
        periods = times.sortedBy { it.period }
        val json = JSONArray(periods.map { JSONObject().put("period", it.period).put("start", it.startTime).put("end", it.endTime) })
        preferences?.edit()?.putString(KEY_PERIODS, json.toString())?.apply()
    }

    fun getCustomCourses(accountKey: String): List<CustomCourse> {
        val raw = preferences?.getString(KEY_CUSTOM + accountKey, null) ?: return emptyList()
        val list = runCatching { JSONArray(raw) }.getOrNull() ?: return emptyList()
        return (0 until list.length()).mapNotNull { list.optJSONObject(it)?.let(::readCourse) }
    }

    /** Adds [course] to the account's courses, or replaces the one with its id. */
    fun saveCustomCourse(accountKey: String, course: CustomCourse) {
        writeCustomCourses(accountKey, getCustomCourses(accountKey).filter { it.id != course.id } + course)
    }

    fun deleteCustomCourse(accountKey: String, id: String) {
        writeCustomCourses(accountKey, getCustomCourses(accountKey).filter { it.id != id })
    }

    /**
     * Writes the semester start and period times as the calendar of [accountKey]'s term [termId],
     * after the user changed them; true when the calendar changed. The reminders are planned again.
     */
    fun writeCalendar(accountKey: String, termId: String): Boolean =
        updateCalendar { it.write(accountKey, termId, timeBase() ?: return@updateCalendar false) }

    /**
     * Seeds the calendar of a term that has none yet from these settings (once per account, see
     * [ScheduleCalendarStore.migrateLegacy]); true when it was written.
     */
    fun migrateCalendar(accountKey: String, termId: String): Boolean =
        updateCalendar { it.migrateLegacy(accountKey, termId, timeBase() ?: return@updateCalendar false) }

    private fun updateCalendar(change: (ScheduleCalendarStore) -> Boolean): Boolean {
        val context = context ?: return false
        val changed = change(ScheduleCalendarStore(context.getSharedPreferences(CALENDAR_PREFERENCES, Context.MODE_PRIVATE)))
        if (changed) ScheduleReminderScheduler.get(context).reconcile(force = false)
        return changed
    }

    /** The settings as a term calendar; null while no semester start is set. */
    private fun timeBase(): ScheduleTimeBase? {
        if (semesterStartDate <= 0) return null
        val firstWeekDate = Instant.ofEpochMilli(semesterStartDate).atZone(ZoneOffset.UTC).toLocalDate().toString()
        return ScheduleTimeBase(
            firstWeekDate = firstWeekDate,
            periodStarts = periods.associate { it.period to it.startTime },
            periodEnds = periods.associate { it.period to it.endTime },
        )
    }

    private fun writeCustomCourses(accountKey: String, courses: List<CustomCourse>) {
        val json = JSONArray(courses.map {
            JSONObject().put("id", it.id).put("name", it.name).put("teacher", it.teacher).put("location", it.location)
                .put("day", it.day).put("start", it.startPeriod).put("end", it.endPeriod).put("weeks", it.weeks)
        })
        preferences?.edit()?.putString(KEY_CUSTOM + accountKey, json.toString())?.apply()
    }

    private fun readCourse(json: JSONObject): CustomCourse? {
        val id = json.optString("id")
        if (id.isEmpty()) return null
        return CustomCourse(
            id = id,
            name = json.optString("name"),
            teacher = json.optString("teacher"),
            location = json.optString("location"),
            day = json.optInt("day"),
            startPeriod = json.optInt("start"),
            endPeriod = json.optInt("end"),
            weeks = json.optString("weeks"),
        )
    }

    private fun readPeriods(raw: String): List<PeriodTimeUi>? = runCatching {
        val list = JSONArray(raw)
        (0 until list.length()).map {
            val item = list.getJSONObject(it)
            PeriodTimeUi(item.getInt("period"), item.getString("start"), item.getString("end"))
        }
    }.getOrNull()

    companion object {
        private const val PREFERENCES = "schedule_settings"
        /** The term calendars that the course reminders read. */
        private const val CALENDAR_PREFERENCES = "schedule_calendar"
        private const val KEY_START = "semester_start_date"
        private const val KEY_PERIODS = "period_times"
        private const val KEY_CUSTOM = "custom_courses:"

        /** Twelve 45-minute periods, as the school's day runs. */
        private val DEFAULT_PERIOD_TIMES = listOf(
            "08:00" to "08:45", "08:50" to "09:35", "09:45" to "10:30", "10:40" to "11:25",
            "11:30" to "12:15", "13:30" to "14:15", "14:20" to "15:05", "15:15" to "16:00",
            "16:05" to "16:50", "18:00" to "18:45", "18:50" to "19:35", "19:40" to "20:25",
        ).mapIndexed { index, (start, end) -> PeriodTimeUi(index + 1, start, end) }

        private val instance = ScheduleSettingsManager()

        fun getInstance(): ScheduleSettingsManager = instance
    }
}
