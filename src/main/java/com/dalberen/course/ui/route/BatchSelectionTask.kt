/*
 * Runs the batch selection callback on the chosen courses, then calls exitMultiSelectMode with the
 * shared mode flag and selected-id states, in that order.
 */
package com.dalberen.course.ui.route

import androidx.compose.runtime.MutableState
import com.dalberen.course.model.Course

/**
 * 处理批量选课
 */
internal suspend fun batchSelectionTask(
    performBatchSelection: (List<Course>) -> Unit,
    selected: List<Course>,
    isMultiSelectModeDelegate: MutableState<Boolean>,
    selectedClassIdsDelegate: MutableState<Set<String>>
) {
    performBatchSelection(selected)
    exitMultiSelectMode(isMultiSelectModeDelegate, selectedClassIdsDelegate)
}
