package com.dalberen.course.ui.screen

import com.dalberen.course.network.SchoolAdaptationItem

/** Maps a list index to the key of the item at that position. */
internal class HistoryItemsKeyIndex(
    private val key: (SchoolAdaptationItem) -> Any,
    private val items: List<SchoolAdaptationItem>
) : (Int) -> Any {
    /**
     * Throws if the index is outside the captured list.
     */
    override fun invoke(p1: Int): Any = key(items[p1])
}
