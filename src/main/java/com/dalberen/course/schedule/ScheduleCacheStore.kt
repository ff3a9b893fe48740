package com.dalberen.course.schedule

import android.content.Context
import com.dalberen.course.academic.AcademicStudyReader
import com.dalberen.course.academic.AcademicTerm
import com.dalberen.course.manager.LocalStore
import com.dalberen.course.widget.ScheduleWidget
import org.json.JSONException
import org.json.JSONObject

/**
 * The timetables the schedule tab loaded, per account and school, in the preferences file
 * "schedule_cache" that the home-screen widgets read as well. Under the prefix
 * `schedule_{account storage key}_{school id}` (the storage key as
 * [com.dalberen.course.manager.UserManager.currentAccountStorageKey] forms it: `{school id}:{account}`)
 * it keeps `_current`, a JSON object whose "term" is the term the academic system last named as
 * current, and `_{term id}`, the timetable JSON of that term. A term missing there is read from the
 * [LocalStore] file `{prefix}_{term id}.json`, as the widgets do.
 */
class ScheduleCacheStore(context: Context) {
    private val context = context.applicationContext
    private val preferences = this.context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * The timetable of the term [semesterIndex] (0 first, 1 second, 2 summer term) of the current
     * academic year, or of the current term itself when [semesterIndex] is negative. Unless
     * [forceRefresh], a cached copy is returned (then the current term is the one last saved);
     * otherwise, or without one, [reader] reads the current term and the timetable from the
     * academic system.
     */
    suspend fun load(
        account: String,
        schoolId: String,
        semesterIndex: Int,
        forceRefresh: Boolean,
        reader: () -> AcademicStudyReader,
    ): CachedSchedule {
        val prefix = prefix(account, schoolId)
        val savedCurrent = savedCurrentTerm(prefix)
        if (!forceRefresh && savedCurrent != null) {
            val term = termOf(savedCurrent, semesterIndex)
            read(prefix, term)?.let { return CachedSchedule(savedCurrent, term, it, true) }
        }
        val source = reader()
        val current = source.currentTerm()
        val term = termOf(current, semesterIndex)
        return CachedSchedule(current, term, source.timetable(term), false)
    }

    /** Keeps [schedule]'s timetable under its term and its current term as the current one; the widgets show it. */
    fun save(account: String, schoolId: String, schedule: CachedSchedule) {
        val prefix = prefix(account, schoolId)
        preferences.edit()
            .putString("${prefix}_current", JSONObject().put("term", schedule.currentTerm.id).toString())
            .putString("${prefix}_${schedule.term.id}", schedule.json)
            .apply()
        ScheduleWidget.refreshAll(context)
    }

    /** The term the academic system last named as current, as saved for this account and school. */
    fun currentTerm(account: String, schoolId: String): AcademicTerm? = savedCurrentTerm(prefix(account, schoolId))

    private fun savedCurrentTerm(prefix: String): AcademicTerm? {
        val raw = preferences.getString("${prefix}_current", null) ?: return null
        val id = try {
            JSONObject(raw).optString("term")
        } catch (invalid: JSONException) {
            return null
        }
        return AcademicTerm.parse(id)
    }

    private fun read(prefix: String, term: AcademicTerm): String? =
        preferences.getString("${prefix}_${term.id}", null) ?: LocalStore.INSTANCE.load(context, "${prefix}_${term.id}.json")

    private fun termOf(current: AcademicTerm, semesterIndex: Int): AcademicTerm =
        if (semesterIndex < 0) current else AcademicTerm(current.year, semesterIndex + 1)

    private fun prefix(account: String, schoolId: String): String = "schedule_$schoolId:${account}_$schoolId"

    private companion object {
        private const val PREFERENCES = "schedule_cache"
    }
}
