/*
 * Stores one ScheduleTimeBase per user and term as JSON in SharedPreferences; reads and writes
 * pass through the same first-week-date normalization, so equality checks compare like with like.
 */
package com.dalberen.course.schedule

import android.content.SharedPreferences
import org.json.JSONObject

class ScheduleCalendarStore(private val preferences: SharedPreferences) {
    fun read(userId: String, termId: String): ScheduleTimeBase? {
        val raw = preferences.getString("calendar:$userId|$termId", null) ?: return null
        // Any JSON parse or conversion failure yields null, just like a missing key.
        return runCatching { normalized(ReminderJson.timeBase(JSONObject(raw))) }.getOrNull()
    }

    fun write(userId: String, termId: String, base: ScheduleTimeBase): Boolean {
        val normalized = normalized(base)
        // Returns false without writing for blank ids or when the stored value already equals the
        // normalized one.
        if (userId.isBlank() || termId.isBlank() || read(userId, termId) == normalized) return false
        preferences.edit().putString("calendar:$userId|$termId", ReminderJson.timeBase(normalized).toString()).apply()
        return true
    }

    // The legacy calendar is migrated only into the first term seen for a user, and only while that term has no first week date yet.
    fun migrateLegacy(userId: String, termId: String, base: ScheduleTimeBase): Boolean {
        val migrationKey = "legacy-calendar-migrated:$userId"
        if (userId.isBlank() || termId.isBlank()) return false
        val migratedTerm = preferences.getString(migrationKey, null)
        if (migratedTerm != null && migratedTerm != termId) return false
        // The term is claimed before the checks below, so even a failed migration blocks every
        // other term.
        if (migratedTerm == null) preferences.edit().putString(migrationKey, termId).apply()
        val source = normalized(base)
        val target = read(userId, termId)
        if (ScheduleDates.firstMonday(source.firstWeekDate) == null || !(target?.firstWeekDate ?: "").isBlank()) return false
        // Map plus lets the target's period times win over legacy ones on a shared key.
        return write(userId, termId, source.copy(
            periodStarts = source.periodStarts + (target?.periodStarts ?: emptyMap()),
            periodEnds = source.periodEnds + (target?.periodEnds ?: emptyMap())
        ))
    }

    /**
     * Keeps the raw date when normalization returns null.
     */
    private fun normalized(base: ScheduleTimeBase): ScheduleTimeBase =
        base.copy(firstWeekDate = ScheduleDates.normalizeFirstWeekDate(base.firstWeekDate) ?: base.firstWeekDate)
}
