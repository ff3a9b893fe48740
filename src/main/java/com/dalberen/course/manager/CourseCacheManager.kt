package com.dalberen.course.manager

import android.content.Context
import com.dalberen.course.model.Course
import org.json.JSONArray
import org.json.JSONObject

/**
 * The last course list each account loaded, kept on the device so the course list opens with it
 * while a fresh one loads. Lists of other accounts are never shown: each is stored under its
 * account key.
 */
object CourseCacheManager {
    private const val PREFS = "course_cache"
    private const val KEY_PREFIX = "courses_"

    fun saveCourses(context: Context, courses: List<Course>, accountKey: String) {
        if (accountKey.isEmpty()) return
        val array = JSONArray()
        courses.forEach { array.put(toJson(it)) }
        prefs(context).edit().putString(KEY_PREFIX + accountKey, array.toString()).apply()
    }

    /** The account's stored list, empty when there is none or it cannot be read. */
    fun loadCourses(context: Context, accountKey: String): List<Course> {
        if (accountKey.isEmpty()) return emptyList()
        val text = prefs(context).getString(KEY_PREFIX + accountKey, null) ?: return emptyList()
        return runCatching {
            val array = JSONArray(text)
            (0 until array.length()).map { fromJson(array.getJSONObject(it)) }
        }.getOrDefault(emptyList())
    }

    /** A course with every field, as the course cache and the grabbing queue store it. */
    fun toJson(course: Course): JSONObject = JSONObject()
        .put("name", course.name)
        .put("courseId", course.courseId)
        .put("classId", course.classId)
        .put("doJxbId", course.doJxbId)
        .put("teacher", course.teacher)
        .put("time", course.time)
        .put("capacity", course.capacity)
        .put("selected", course.selected)
        .put("isSelected", course.isSelected)
        .put("useExactMatch", course.useExactMatch)
        .put("kklxdm", course.kklxdm)
        .put("xkkz_id", course._xkkz_id)
        .put("rwlx", course._rwlx)
        .put("xklc", course._xklc)
        .put("zyh_id", course.zyh_id)
        .put("njdm_id", course.njdm_id)
        .put("params", JSONObject(course.completeParams))

    fun fromJson(json: JSONObject): Course = Course().apply {
        name = json.text("name")
        courseId = json.text("courseId")
        classId = json.text("classId")
        doJxbId = json.text("doJxbId")
        teacher = json.text("teacher")
        time = json.text("time")
        capacity = json.optInt("capacity")
        selected = json.optInt("selected")
        isSelected = json.optBoolean("isSelected")
        useExactMatch = json.optBoolean("useExactMatch", true)
        kklxdm = json.text("kklxdm")
        _xkkz_id = json.text("xkkz_id")
        _rwlx = json.text("rwlx")
        _xklc = json.text("xklc")
        zyh_id = json.text("zyh_id")
        njdm_id = json.text("njdm_id")
        val params = json.optJSONObject("params") ?: JSONObject()
        completeParams = params.keys().asSequence().associateWith { params.optString(it) }
    }

    private fun JSONObject.text(name: String): String? = if (isNull(name)) null else optString(name)

    private fun prefs(context: Context) = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
