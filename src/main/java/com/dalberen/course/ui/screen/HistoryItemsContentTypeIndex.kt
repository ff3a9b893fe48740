/*
 * Maps a list index to its item's content type by applying contentType to the item at that
 * position.
 */
package com.dalberen.course.ui.screen

import com.dalberen.course.network.SchoolAdaptationItem

internal class HistoryItemsContentTypeIndex(
    private val contentType: (SchoolAdaptationItem) -> Any?,
    private val items: List<SchoolAdaptationItem>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
