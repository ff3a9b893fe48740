/*
 * Keeps one course-list snapshot per account key in a map that lasts as long as the process; a
 * later put for the same key replaces the earlier snapshot, and an entry leaves only through
 * remove.
 */
package com.dalberen.course.ui.route

import com.dalberen.course.model.Course

/**
 * What the course list showed when it was left: reopening the tab within the app's run shows it
 * again at once instead of loading the list anew.
 */
internal data class CourseListRouteCachedSnapshot(
    val courses: List<Course>,
    val courseParams: Map<String, String>,
    val displayParams: Map<String, String>,
    val courseTabs: List<CategoryFilterItem>,
    val filterCategories: List<CategoryFilterItem>
)

/** The last snapshot of the course list per account, for this run of the app only. */
internal object CourseListRouteMemoryCache {
    private val snapshots = HashMap<String, CourseListRouteCachedSnapshot>()

    @Synchronized
    fun put(accountKey: String, snapshot: CourseListRouteCachedSnapshot) {
        snapshots[accountKey] = snapshot
    }

    @Synchronized
    fun get(accountKey: String): CourseListRouteCachedSnapshot? = snapshots[accountKey]

    @Synchronized
    fun remove(accountKey: String) {
        snapshots.remove(accountKey)
    }
}
