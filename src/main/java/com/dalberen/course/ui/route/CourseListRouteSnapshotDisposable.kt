/*
 * When the effect is disposed, stores the latest course-list snapshot in the in-memory cache under
 * the route's account key, but only if the can-cache flag reads true at that moment.
 */
package com.dalberen.course.ui.route

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State

internal class CourseListRouteSnapshotDisposable(
    private val routeAccountKey: String,
    private val canCacheSnapshotDelegate: State<Boolean>,
    private val latestSnapshotForCacheDelegate: State<CourseListRouteCachedSnapshot>
) : DisposableEffectResult {
    override fun dispose() {
        val canCache = readCanCacheSnapshot(canCacheSnapshotDelegate)
        if (canCache) {
            CourseListRouteMemoryCache.put(
                routeAccountKey,
                readLatestSnapshot(latestSnapshotForCacheDelegate)
            )
        }
    }
}
