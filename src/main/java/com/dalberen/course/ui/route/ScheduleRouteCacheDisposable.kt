/*
 * Compose dispose hook that stores the latest route snapshot, possibly null, in the memory cache
 * under the account key when caching is allowed.
 */
package com.dalberen.course.ui.route

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State

internal class ScheduleRouteCacheDisposable(
    private val routeAccountKey: String,
    private val canCacheSnapshot: State<Boolean>,
    private val latestSnapshotForCache: State<ScheduleRouteSnapshot?>,
) : DisposableEffectResult {
    override fun dispose() {
        // Both State values are read at dispose time.
        if (canCacheSnapshot.value) {
            ScheduleRouteMemoryCache.put(
                accountKey = routeAccountKey,
                snapshot = latestSnapshotForCache.value,
            )
        }
    }
}
