/*
 * Each save maps its items to JSONObjects and writes them as one JSON array string under
 * kind:accountKey:semester in the grades_local preferences. Each read parses that string back
 * through gradeOf or examOf. key() returns null when no account storage key is set, which turns
 * write into a no-op and read into an empty list.
 */
package com.dalberen.course.ui.route

import android.content.Context
import com.dalberen.course.manager.UserManager
import com.dalberen.course.ui.screen.GradeItemUi
import com.dalberen.course.widget.ScheduleWidget
import org.json.JSONArray
import org.json.JSONObject

/*
 * The grades screen's last loaded lists (a term's grades, the transcript, a term's exams), kept
 * per account in the app's preferences so the screen shows them at once while it loads again.
 * Nothing is kept while nobody is signed in. The last loaded exams also go to "exam_cache", where
 * the day widget reads them.
 */

private const val PREFS = "grades_local"

/**
 * Stored under semester:<account key>:<semester>, replacing any earlier list for that term.
 */
fun saveGradesLocal(context: Context, semester: String, list: List<GradeItemUi>) {
    write(context, key("semester", semester), list.map { it.toJson() })
}

/**
 * The transcript has no term, so its key ends with an empty term part, as in overall:<account
 * key>:.
 */
fun saveOverallLocal(context: Context, list: List<GradeItemUi>) {
    write(context, key("overall", ""), list.map { it.toJson() })
}

fun saveExamsLocal(context: Context, semester: String, list: List<AppExam>) {
    // With no account key, this returns before anything is written, so the widget cache and the
    // widgets are left untouched too.
    val key = key("exams", semester) ?: return
    write(context, key, list.map { it.toJson() })
    // The day widget shows the exams of its day from the last loaded list, in its own field names.
    val widgetExams = list.map {
        JSONObject(mapOf("courseName" to it.courseName, "examTime" to it.time, "location" to it.location,
            "seatNumber" to it.seat, "examName" to it.examName))
    }
    // There is one list for the whole widget, and each save replaces it whatever the term or
    // account.
    context.getSharedPreferences("exam_cache", Context.MODE_PRIVATE).edit().putString("exams", JSONArray(widgetExams).toString()).apply()
    // The widgets are refreshed after the new list has been put in preferences.
    ScheduleWidget.refreshAll(context)
}

fun readGradesLocal(context: Context, semester: String): List<GradeItemUi> = read(context, key("semester", semester)).map(::gradeOf)

fun readOverallLocal(context: Context): List<GradeItemUi> = read(context, key("overall", "")).map(::gradeOf)

fun readExamsLocal(context: Context, semester: String): List<AppExam> = read(context, key("exams", semester)).map(::examOf)

private fun key(kind: String, semester: String): String? =
    UserManager.getInstance().currentAccountStorageKey.takeIf { it.isNotEmpty() }?.let { "$kind:$it:$semester" }

private fun write(context: Context, key: String?, items: List<JSONObject>) {
    if (key == null) return
    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, JSONArray(items).toString()).apply()
}

private fun read(context: Context, key: String?): List<JSONObject> {
    // A missing key or missing stored text gives an empty list, and so does text that is not a
    // JSON array; entries that are not objects are skipped.
    val text = key?.let { context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(it, null) } ?: return emptyList()
    val array = runCatching { JSONArray(text) }.getOrNull() ?: return emptyList()
    return (0 until array.length()).mapNotNull { array.optJSONObject(it) }
}

private fun GradeItemUi.toJson() = JSONObject(mapOf(
    "courseName" to courseName, "grade" to grade, "credit" to credit, "gpa" to gpa, "courseCode" to courseCode,
    "year" to year, "term" to term, "jxbId" to jxbId, "jobId" to jobId, "teachingClass" to teachingClass,
    "detail" to detail, "overallDetail" to overallDetail
))

/**
 * optString yields an empty string for a missing field, so a list stored without some field still
 * reads back.
 */
private fun gradeOf(json: JSONObject) = GradeItemUi(
    courseName = json.optString("courseName"),
    grade = json.optString("grade"),
    credit = json.optString("credit"),
    gpa = json.optString("gpa"),
    courseCode = json.optString("courseCode"),
    year = json.optString("year"),
    term = json.optString("term"),
    jxbId = json.optString("jxbId"),
    jobId = json.optString("jobId"),
    teachingClass = json.optString("teachingClass"),
    detail = json.optString("detail"),
    overallDetail = json.optString("overallDetail")
)

private fun AppExam.toJson() = JSONObject(mapOf(
    "courseName" to courseName, "time" to time, "location" to location, "seat" to seat,
    "examName" to examName, "teacher" to teacher, "jxbId" to jxbId
))

private fun examOf(json: JSONObject) = AppExam(
    courseName = json.optString("courseName"),
    time = json.optString("time"),
    location = json.optString("location"),
    seat = json.optString("seat"),
    examName = json.optString("examName"),
    teacher = json.optString("teacher"),
    jxbId = json.optString("jxbId")
)
