package com.dalberen.course.schedule

import org.json.JSONException
import org.json.JSONObject

/**
 * Reads the timetable JSON of a ZF academic system: `kbList` holds one block per course meeting,
 * with the course name (`kcmc`), teacher (`xm`), room (`cdmc`), weekday (`xqj`, Monday 1), period
 * range (`jcs`, e.g. `1-2`) and week text (`zcd`, e.g. `1-16周`). A block's id is the digest of its
 * teaching class (`jxb_id`, else the course code `kch_id`, else the name) and its time, so the same
 * block keeps its id and its reminder setting.
 */
object ScheduleJson {
    private val periodRange = Regex("""(\d{1,2})(?:\s*[-~]\s*(\d{1,2}))?""")

    /** The blocks of [json]; null when it is not a timetable (no `kbList`, or not JSON). Unreadable blocks are skipped. */
    fun parse(json: String): List<NetworkScheduleCourse>? {
        val list = try {
            JSONObject(json).optJSONArray("kbList")
        } catch (invalid: JSONException) {
            null
        } ?: return null
        return (0 until list.length()).mapNotNull { index -> list.optJSONObject(index)?.let(::course) }
    }

    private fun course(item: JSONObject): NetworkScheduleCourse? {
        val name = item.optString("kcmc").trim()
        val day = item.optString("xqj").trim().toIntOrNull()?.takeIf { it in 1..7 }
        val (from, to) = periodRange.find(item.optString("jcs").ifBlank { item.optString("jc") })?.destructured
            ?: return null
        val start = from.toInt()
        val end = to.ifEmpty { from }.toInt()
        if (name.isEmpty() || day == null || start < 1 || end < start) return null
        val weeks = item.optString("zcd").trim()
        val classKey = item.optString("jxb_id").ifBlank { item.optString("kch_id") }.ifBlank { name }
        return NetworkScheduleCourse(
            ScheduleCourseRecord(
                id = ScheduleIdentity.digest("$classKey|$day|$start-$end|$weeks"),
                name = name,
                teacher = item.optString("xm").trim(),
                location = item.optString("cdmc").trim(),
                day = day,
                startPeriod = start,
                endPeriod = end,
                weeks = weeks
            )
        )
    }
}
