/*
 * Watches the lens freshness version and invalidates the anchor's background on each change; if
 * either argument is null, it returns at once and observes nothing.
 */
package com.dalberen.course.ui.system

import androidx.compose.runtime.snapshotFlow
import com.dalberen.course.ui.system.glass.GlassLensAnchor
import com.dalberen.course.ui.system.glass.GlassLensFreshness
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

private suspend fun observeLensFreshness(
    lensAnchor: GlassLensAnchor?,
    lensFreshness: GlassLensFreshness?
) {
    if (lensAnchor == null) return
    if (lensFreshness == null) return

    snapshotFlow { lensFreshness.version }
        .collectLatest {
            // Invalidate right away, then once more after a short delay
            lensAnchor.invalidateBackground()
            // collectLatest cancels this wait when a newer version arrives, so only the latest
            // change gets the second invalidation.
            delay(140)
            lensAnchor.invalidateBackground()
        }
}
