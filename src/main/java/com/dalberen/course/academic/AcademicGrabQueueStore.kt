/*
 * Stores each account's queue as a JSON array of courses, its target as one JSON object, and its
 * statuses as a key-to-status object, all under account-suffixed preference keys. Every public
 * call holds one process-wide lock. The queue and target writers bump the shared changes counter
 * after committing. Statuses are keyed by the item's key, so they follow a teaching class rather
 * than a queue position.
 */
package com.dalberen.course.academic

import android.content.Context
import com.dalberen.course.manager.CourseCacheManager
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONArray
import org.json.JSONObject

/**
 * Each account's grabbing queue, its single target and the last status of every entry
 * ("WAITING", "GRABBING", "SUCCESS", "FAILED"), kept in the app's preferences so the grab screen,
 * the course list and the grabbing service all see the same queue.
 */
class AcademicGrabQueueStore(context: Context) {
    /**
     * Uses the application context so the store does not hold on to an activity.
     */
    private val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    init {
        // Every new store becomes current, replacing the one opened before it.
        current = this
    }

    fun items(account: String): List<AcademicGrabItem> = synchronized(lock) {
        // A missing or unparseable array reads as an empty queue.
        val array = prefs.getString(ITEMS + account, null)?.let { runCatching { JSONArray(it) }.getOrNull() } ?: JSONArray()
        (0 until array.length()).map { AcademicGrabItem(account, CourseCacheManager.fromJson(array.getJSONObject(it))) }
    }

    /** Queues [item] at the end; false when its teaching class is queued already. */
    fun add(item: AcademicGrabItem): Boolean = synchronized(lock) {
        // The lock is reentrant, so the nested items and setStatus calls run under the same hold.
        val queued = items(item.account)
        if (queued.any { it.key == item.key }) return false
        writeItems(item.account, queued + item)
        // The entry is written first, then marked WAITING, overwriting any status left under its
        // key.
        setStatus(item.account, item, "WAITING")
        true
    }

    fun remove(item: AcademicGrabItem) = synchronized(lock) {
        // Only the queue changes; the entry's status stays in the status map.
        writeItems(item.account, items(item.account).filter { it.key != item.key })
    }

    fun target(account: String): AcademicGrabItem? = synchronized(lock) {
        val json = prefs.getString(TARGET + account, null) ?: return null
        runCatching { AcademicGrabItem(account, CourseCacheManager.fromJson(JSONObject(json))) }.getOrNull()
    }

    /** Makes [item] the account's target, or clears the target when null. */
    fun setTarget(account: String, item: AcademicGrabItem?) = synchronized(lock) {
        val edit = prefs.edit()
        if (item == null) edit.remove(TARGET + account) else edit.putString(TARGET + account, CourseCacheManager.toJson(item.course).toString())
        // commit writes synchronously, so readers woken by the counter bump see the new target.
        edit.commit()
        changes.value += 1
    }

    /** The last status of each entry, by its key. */
    fun statuses(account: String): Map<String, String> = synchronized(lock) {
        val json = prefs.getString(STATUSES + account, null)?.let { runCatching { JSONObject(it) }.getOrNull() } ?: JSONObject()
        // A missing or unparseable object reads as no statuses.
        json.keys().asSequence().associateWith { json.optString(it) }
    }

    fun setStatus(account: String, item: AcademicGrabItem, status: String) = synchronized(lock) {
        val json = JSONObject(statuses(account)).put(item.key, status)
        // Status writes do not bump changes, so screens watching the counter see them only on
        // their next read.
        prefs.edit().putString(STATUSES + account, json.toString()).commit()
    }

    /**
     * Called only from inside the lock, by add and remove.
     */
    private fun writeItems(account: String, items: List<AcademicGrabItem>) {
        val array = JSONArray()
        items.forEach { array.put(CourseCacheManager.toJson(it.course)) }
        prefs.edit().putString(ITEMS + account, array.toString()).commit()
        changes.value += 1
    }

    companion object {
        /** The store opened last in this process, for code that is handed no context. */
        @Volatile
        var current: AcademicGrabQueueStore? = null
            private set

        /** Counts the changes of the queues and targets in this process, so the screens that show them read them again. */
        val changes = MutableStateFlow(0)

        private const val PREFS = "academic_grab_queue"
        private const val ITEMS = "items_"
        private const val TARGET = "target_"
        private const val STATUSES = "statuses_"
        /**
         * Shared by all instances, so two stores over the same preferences never interleave a
         * read-modify-write.
         */
        private val lock = Any()
    }
}
