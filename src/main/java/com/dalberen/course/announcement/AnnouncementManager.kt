/*
 * Fetches the announcement JSON through SchoolServiceClient and parses it into Announcement rows,
 * newest first. The raw body is kept in SharedPreferences so that cached can parse it again
 * offline. A string set of shown ids lets latestUnseen skip whatever markSeen recorded.
 */
package com.dalberen.course.announcement

import android.content.Context
import com.dalberen.course.network.SchoolServiceClient
import org.json.JSONArray
import org.json.JSONObject

/**
 * Announcements from the app's backend: the list (newest first), which of them this device has
 * already shown, and the last list fetched, kept for reading offline.
 */
object AnnouncementManager {
    private const val PREFS = "announcement_prefs"
    private const val KEY_SEEN = "seen_ids"
    private const val KEY_CACHE = "history_json"

    /** One announcement; [contentType] "markdown" renders [content] as Markdown. */
    data class Announcement(
        val id: String,
        val title: String,
        val content: String,
        val contentType: String,
        val type: String,
        val publishedAt: Long
    )

    /** Fetches the announcements and keeps them for [cached]. */
    suspend fun fetch(context: Context): List<Announcement> {
        val body = SchoolServiceClient.get("/api/announcements")
        /**
         * Parsing happens before the cache write, so a body that fails to parse throws and never
         * replaces the last good cache.
         */
        val list = parse(body)
        prefs(context).edit().putString(KEY_CACHE, body).apply()
        return list
    }

    /** The list of the last successful fetch. */
    fun cached(context: Context): List<Announcement> =
        prefs(context).getString(KEY_CACHE, null)?.let { runCatching { parse(it) }.getOrNull() }.orEmpty()

    /** The newest announcement this device has not shown yet, or null. */
    suspend fun latestUnseen(context: Context): Announcement? {
        val seen = seenIds(context)
        // Always fetches first. Because the list is newest first, this returns the newest unseen
        // item. A failed fetch throws instead of falling back to the cache.
        return fetch(context).firstOrNull { it.id !in seen }
    }

    fun markSeen(context: Context, announcement: Announcement) {
        // A new set is written each time instead of changing the set SharedPreferences returned,
        // which must not be modified.
        prefs(context).edit().putStringSet(KEY_SEEN, seenIds(context) + announcement.id).apply()
    }

    private fun seenIds(context: Context): Set<String> = prefs(context).getStringSet(KEY_SEEN, null)?.toSet().orEmpty()

    internal fun parse(body: String): List<Announcement> {
        // A missing announcements array yields an empty list. An item without an id throws, which
        // fails the whole parse.
        val array = JSONObject(body).optJSONArray("announcements") ?: JSONArray()
        return (0 until array.length()).map { i ->
            val item = array.getJSONObject(i)
            Announcement(
                id = item.getString("id"),
                title = item.optString("title"),
                content = item.optString("content"),
                contentType = item.optString("contentType", "text"),
                type = item.optString("type", "info"),
                publishedAt = item.optLong("publishedAt")
            )
        }.sortedByDescending { it.publishedAt }
    }

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
