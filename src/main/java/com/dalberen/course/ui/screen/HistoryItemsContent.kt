/*
 * Lazy-list item content that renders the adaptation at index i as an AdaptationHistoryCard; the
 * scope is unused and an out-of-range index throws.
 */
package com.dalberen.course.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dalberen.course.network.SchoolAdaptationItem

internal class HistoryItemsContent(
    private val items: List<SchoolAdaptationItem>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        AdaptationHistoryCard(item = items[i])
    }
}
