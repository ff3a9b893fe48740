/*
 * Fetches the backend's survey list and keeps, per account, a JSON array in shared preferences
 * recording what the user did with each survey. Every change reads the whole saved map, alters one
 * entry and writes the whole array back. Entries left with no mark and no view time are dropped on
 * each write, so clearHistory also removes surveys that were only ever opened.
 */
package com.dalberen.course.survey

import android.content.Context
import com.dalberen.course.network.SchoolServiceClient
import org.json.JSONArray
import org.json.JSONObject

/**
 * The surveys of the app's backend and, per account, what this device keeps about them
 * (favourites, filled-in marks and browsing history).
 */
class SurveyRepository(context: Context, private val account: String) {
    private val prefs = context.applicationContext.getSharedPreferences("survey_prefs", Context.MODE_PRIVATE)
    /**
     * All accounts share one preferences file, and each account's entries live under its own key.
     */
    private val key = "saved_$account"

    suspend fun loadSurveys(): List<Survey> {
        // A response without a surveys array yields an empty list. The id and url fields are read
        // with getString, so an item lacking either makes the whole load throw.
        val array = JSONObject(SchoolServiceClient.get("/api/surveys")).optJSONArray("surveys") ?: JSONArray()
        return (0 until array.length()).map {
            val item = array.getJSONObject(it)
            Survey(item.getString("id"), item.optString("title"), item.optString("description"), item.getString("url"))
        }
    }

    fun savedData(): Map<String, SurveySavedData> {
        // Stored text that cannot be parsed falls back to an empty array.
        val array = runCatching { JSONArray(prefs.getString(key, "[]")) }.getOrDefault(JSONArray())
        return (0 until array.length()).associate {
            val item = array.getJSONObject(it)
            val id = item.getString("id")
            // A null view time is written as 0, so anything not positive reads back as null. If an
            // id appears twice, associate keeps the later entry.
            id to SurveySavedData(id, item.optBoolean("favorite"), item.optBoolean("filled"), item.optLong("viewedAt").takeIf { v -> v > 0 })
        }
    }

    fun markViewed(survey: Survey, now: Long = System.currentTimeMillis()) = update(survey.id) { it.copy(viewedAt = now) }

    fun setFavorite(survey: Survey, favorite: Boolean) = update(survey.id) { it.copy(favorite = favorite) }

    fun setFilled(survey: Survey, filled: Boolean) = update(survey.id) { it.copy(filled = filled) }

    /** Forgets when each survey was opened; favourites and filled-in marks stay. */
    fun clearHistory() = write(savedData().values.map { updateSavedData(false, it) })

    private fun update(id: String, change: (SurveySavedData) -> SurveySavedData) {
        val all = savedData().toMutableMap()
        // A survey with no stored entry starts from the defaults: not favourite, not filled, never
        // viewed.
        all[id] = change(all[id] ?: SurveySavedData(id))
        write(all.values)
    }

    private fun write(items: Collection<SurveySavedData>) {
        val array = JSONArray()
        // This filter is what makes clearing history shrink the list. For example, an entry
        // {filled=false, favorite=false, viewedAt=null} is not written at all.
        items.filter { it.favorite || it.filled || it.viewedAt != null }.forEach {
            array.put(JSONObject().put("id", it.id).put("favorite", it.favorite).put("filled", it.filled).put("viewedAt", it.viewedAt ?: 0L))
        }
        prefs.edit().putString(key, array.toString()).apply()
    }

    companion object {
        /** [data] with its browsing history kept or dropped. */
        fun updateSavedData(keepHistory: Boolean, data: SurveySavedData): SurveySavedData =
            if (keepHistory) data else data.copy(viewedAt = null)

        /** Whether [data]'s survey is the one with id [text]. */
        fun matchesSavedSurvey(text: String, data: SurveySavedData): Boolean = data.id == text
    }
}
