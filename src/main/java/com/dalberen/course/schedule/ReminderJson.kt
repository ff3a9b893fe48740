/*
 * Converts between JSON and the schedule's stored types, with each value written by one overload
 * and read back by its twin. The forms nest: a planned alarm holds its reminder, which holds its
 * course record. So each reader calls the next reader down, and a fault at any depth makes the
 * whole read fail.
 */
package com.dalberen.course.schedule

import org.json.JSONObject

/**
 * The JSON forms in which the term calendar, course reminders and planned alarms are kept in
 * preferences. Each reader throws [org.json.JSONException] on a value it cannot read.
 */
object ReminderJson {
    /**
     * firstWeekDate is required. A missing periodStarts or periodEnds object reads as an empty
     * map.
     */
    fun timeBase(json: JSONObject): ScheduleTimeBase = ScheduleTimeBase(
        firstWeekDate = json.getString("firstWeekDate"),
        periodStarts = periods(json.optJSONObject("periodStarts")),
        periodEnds = periods(json.optJSONObject("periodEnds"))
    )

    fun timeBase(base: ScheduleTimeBase): JSONObject = JSONObject()
        .put("firstWeekDate", base.firstWeekDate)
        .put("periodStarts", periods(base.periodStarts))
        .put("periodEnds", periods(base.periodEnds))

    /**
     * Every field except custom is required. custom reads as false when it is absent.
     */
    fun course(json: JSONObject): ScheduleCourseRecord = ScheduleCourseRecord(
        id = json.getString("id"),
        name = json.getString("name"),
        teacher = json.getString("teacher"),
        location = json.getString("location"),
        day = json.getInt("day"),
        startPeriod = json.getInt("startPeriod"),
        endPeriod = json.getInt("endPeriod"),
        weeks = json.getString("weeks"),
        custom = json.optBoolean("custom")
    )

    fun course(course: ScheduleCourseRecord): JSONObject = JSONObject()
        .put("id", course.id)
        .put("name", course.name)
        .put("teacher", course.teacher)
        .put("location", course.location)
        .put("day", course.day)
        .put("startPeriod", course.startPeriod)
        .put("endPeriod", course.endPeriod)
        .put("weeks", course.weeks)
        .put("custom", course.custom)

    /**
     * The key's three parts are stored as top-level fields beside the nested course object. All of
     * them, plus enabled, leadMinutes and revision, are required.
     */
    fun reminder(json: JSONObject): CourseReminder = CourseReminder(
        key = CourseReminderKey(
            account = json.getString("account"),
            term = json.getString("term"),
            courseId = json.getString("courseId")
        ),
        course = course(json.getJSONObject("course")),
        enabled = json.getBoolean("enabled"),
        leadMinutes = json.getInt("leadMinutes"),
        revision = json.getLong("revision")
    )

    fun reminder(reminder: CourseReminder): JSONObject = JSONObject()
        .put("account", reminder.key.account)
        .put("term", reminder.key.term)
        .put("courseId", reminder.key.courseId)
        .put("course", course(reminder.course))
        .put("enabled", reminder.enabled)
        .put("leadMinutes", reminder.leadMinutes)
        .put("revision", reminder.revision)

    fun planned(json: JSONObject): PlannedReminder = PlannedReminder(
        reminder = reminder(json.getJSONObject("reminder")),
        triggerAt = json.getLong("triggerAt"),
        startsAt = json.getLong("startsAt")
    )

    fun planned(planned: PlannedReminder): JSONObject = JSONObject()
        .put("reminder", reminder(planned.reminder))
        .put("triggerAt", planned.triggerAt)
        .put("startsAt", planned.startsAt)

    /**
     * JSON object keys are strings, so period numbers are written as text and turned back with
     * toInt. A key that is not a number throws NumberFormatException, not JSONException.
     */
    private fun periods(json: JSONObject?): Map<Int, String> =
        json?.keys()?.asSequence()?.associate { it.toInt() to json.getString(it) } ?: emptyMap()

    /**
     * For example, {1: "8:00"} is written as {"1": "8:00"}.
     */
    private fun periods(periods: Map<Int, String>): JSONObject =
        JSONObject(periods.mapKeys { it.key.toString() })
}
