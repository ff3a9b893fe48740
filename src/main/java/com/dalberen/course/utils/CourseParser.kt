/*
 * Turns academic-system HTML and JSON into app data using Jsoup and org.json. Hidden inputs become
 * a parameter map, data-filter blocks become filter categories, a home page yields the student's
 * name, and a course list reply becomes Course objects. Each function works only on the text it is
 * given and keeps no state between calls.
 */
package com.dalberen.course.utils

import com.dalberen.course.academic.AcademicJson
import com.dalberen.course.model.Course
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import org.jsoup.Jsoup

/**
 * Reads the academic system's pages and lists into the app's forms.
 */
object CourseParser {
    /**
     * One filter of the course list (开课学院, 上课星期, ...): the request [field] it sets and its
     * [options], value to label.
     */
    data class FilterCategory(
        val title: String,
        val field: String,
        val options: Map<String, String>
    )

    /** The page's hidden inputs, by name (or id when unnamed); a repeated name keeps its last value. */
    fun parseCourseParams(html: String): Map<String, String> {
        /**
         * LinkedHashMap keeps the page's input order; inputs with neither a name nor an id are
         * skipped.
         */
        val params = LinkedHashMap<String, String>()
        Jsoup.parse(html).select("input[type=hidden]").forEach { input ->
            val key = input.attr("name").ifBlank { input.attr("id") }
            if (key.isNotBlank()) params[key] = input.attr("value")
        }
        return params
    }

    /** The filters of the course-selection page: each `[data-filter]` block with its options. */
    fun parseFilterOptions(html: String): List<FilterCategory> =
        Jsoup.parse(html).select("[data-filter]").map { block ->
            FilterCategory(
                title = block.attr("data-title"),
                field = block.attr("data-filter"),
                options = block.select("[data-value]").associate { it.attr("data-value") to it.text().trim() }
            )
        }.filter { it.options.isNotEmpty() }

    /**
     * The signed-in student's name on a home page (ZF: the heading before 学生, QZ: the label
     * before the student number); null on a page without it, such as the login page.
     */
    fun parseStudentName(html: String): String? {
        val document = Jsoup.parse(html)
        // The ZF label is cut before '(', so "A(2023001)" gives "A". Failing that, the QZ heading
        // has its no-break spaces made plain and is cut at the first space.
        val label = document.selectFirst("#Top1_divLoginName")?.text()?.substringBefore('(')
            ?: document.selectFirst("h4.media-heading")?.text()?.replace('\u00a0', ' ')?.trim()?.substringBefore(' ')
        // A blank label counts as no name.
        return label?.trim()?.takeIf { it.isNotEmpty() }
    }

    /**
     * The rows of a course list reply (`{"tmpList": [...]}` or a bare array), one course per
     * teaching class.
     */
    fun parseCourseListFromJson(json: String): List<Course> {
        // Malformed JSON throws from the tokenizer. An object without tmpList gives an empty list,
        // and any other value type is rejected.
        val rows = when (val value = JSONTokener(json.trim()).nextValue()) {
            is JSONObject -> value.optJSONArray("tmpList") ?: JSONArray()
            is JSONArray -> value
            else -> throw IllegalArgumentException("not a course list")
        }
        return AcademicJson.rows(rows).map { row ->
            Course().apply {
                name = row["kcmc"]
                courseId = row["kch_id"]
                classId = row["jxb_id"]
                doJxbId = row["do_jxb_id"]
                teacher = row["jsxm"]
                time = row["sksj"]
                // A missing or non-numeric count reads as 0.
                capacity = row["jxbrl"]?.toIntOrNull() ?: 0
                selected = row["yxzrs"]?.toIntOrNull() ?: 0
                kklxdm = row["kklxdm"]
                _xkkz_id = row["xkkz_id"]
                _rwlx = row["rwlx"]
                _xklc = row["xklc"]
                zyh_id = row["zyh_id"]
                njdm_id = row["njdm_id"]
                // Keeps the whole row, so fields not copied above stay reachable.
                completeParams = row
            }
        }
    }
}
