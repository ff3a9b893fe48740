/*
 * Adds one lazy-list row per exam item, wrapping each ExamItemRow in a Box with moduleEntrance(2)
 * applied.
 */
package com.dalberen.course.ui.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import com.dalberen.course.ui.theme.moduleEntrance

internal fun LazyListScope.examScheduleItems(items: List<ExamItemUi>) {
    items(items) { item ->
        Box(modifier = Modifier.moduleEntrance(2)) {
            ExamItemRow(item = item)
        }
    }
}
