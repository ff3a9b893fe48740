/*
 * Lays out the course list page from top to bottom: caller-supplied header, search field, optional
 * progress bar, the grouped list, and the bottom bar. The list rows are keyed and typed through
 * CourseListItemKey and CourseListItemContentType, and each row is drawn by the caller's
 * [itemContent] from its index. CourseGroupItem is the card for one group. It filters out entries
 * without a teaching class, identifies each class by its queueStatusKey, and switches between
 * per-class action buttons and checkbox selection depending on multi-select mode.
 */
package com.dalberen.course.ui.screen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.dalberen.course.model.Course

/**
 * The course list: [header] (search row, actions, filters), a search field, the courses grouped
 * per course ([groups], drawn by [itemContent]) and [bottomBar] (multi-select actions).
 */
@Composable
internal fun CourseListScreen(
    groups: List<Pair<Pair<String, String>, List<Course>>>,
    itemContent: CourseListItemContent,
    isLoading: Boolean,
    emptyText: String,
    query: String,
    onQueryChange: (String) -> Unit,
    header: @Composable () -> Unit,
    bottomBar: @Composable () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier.fillMaxSize()) {
        header()
        OutlinedTextField(
            value = query,
            onValueChange = onQueryChange,
            placeholder = { Text("搜索课程名、教师或课程号") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)
        )
        // The bar sits above the list area, so the empty text or the list still shows while
        // loading.
        if (isLoading) LinearProgressIndicator(Modifier.fillMaxWidth())
        // weight(1f) gives the list area the height left after the header, field and bar, which
        // keeps [bottomBar] pinned at the bottom.
        Box(Modifier.weight(1f).fillMaxWidth()) {
            if (groups.isEmpty()) {
                Text(emptyText, modifier = Modifier.align(Alignment.Center))
            } else {
                LazyColumn(Modifier.fillMaxSize()) {
                    // The extractor casts each group to a Pair and takes the first part of its key
                    // pair. Compose rejects duplicate keys, so that value must be unique across
                    // groups.
                    val groupKey = CourseListItemKey({ item -> ((item as Pair<*, *>).first as Pair<*, *>).first }, groups)
                    // A group whose key comes back null falls back to its index. An Int index
                    // never equals a String key, so the fallback cannot clash with string keys.
                    // Every row shares the constant content type "course_group", so rows can be
                    // reused for one another. [itemContent] receives the item scope and the index,
                    // and the caller maps the index to its group.
                    items(
                        count = groups.size,
                        key = { index -> groupKey(index) ?: index },
                        contentType = CourseListItemContentType({ "course_group" }, groups),
                        itemContent = { index -> itemContent(this, index) }
                    )
                }
            }
        }
        bottomBar()
    }
}

/**
 * One course of the list: its name and class count; expanded, each teaching class with its
 * teacher, time and seats and what can be done with it. A long press on a class starts
 * multi-select; in multi-select a tap checks it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun CourseGroupItem(
    classId: String,
    courseName: String,
    courses: List<Course>,
    isExpanded: Boolean,
    isLoading: Boolean,
    isDetailsReady: Boolean,
    onExpandClick: () -> Unit,
    isMultiSelectMode: Boolean,
    selectedClassIds: Set<String>,
    onToggleSelection: (String, Boolean) -> Unit,
    onEnterMultiSelect: (String) -> Unit,
    onCourseClick: (String) -> Unit,
    onAutoGrab: (String) -> Unit,
    onAddToQueue: (String) -> Unit,
    onSetTargetCourse: (String) -> Unit,
    onSetFuzzyMatchTarget: (String, String, String, String) -> Unit,
    showTargetAction: Boolean,
    modifier: Modifier = Modifier
) {
    // Only entries with a non-null classId count as teaching classes. For example, three entries
    // with one lacking a classId give "X · 2 个教学班" and two rows when expanded.
    val classes = courses.filter { it.classId != null }
    Card(modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)) {
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(courseName, style = MaterialTheme.typography.titleMedium)
                Text(
                    if (classes.isEmpty()) classId else "$classId · ${classes.size} 个教学班",
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // The button stays disabled until details are ready and while they load. Its label
            // checks loading first, then expanded.
            TextButton(onClick = onExpandClick, enabled = isDetailsReady && !isLoading) {
                Text(if (isLoading) "加载中…" else if (isExpanded) "收起" else "展开")
            }
        }
        if (isExpanded) {
            // An expanded group with no classes shows a placeholder instead of an empty area.
            if (classes.isEmpty()) Text("暂无教学班", modifier = Modifier.padding(12.dp))
            classes.forEach { course ->
                val key = course.queueStatusKey
                val checked = key in selectedClassIds
                // In multi-select a tap flips the check, and outside it a tap does nothing. A long
                // press only starts multi-select, so a long press during multi-select is ignored.
                Column(
                    Modifier.fillMaxWidth()
                        .combinedClickable(
                            onClick = { if (isMultiSelectMode) onToggleSelection(key, !checked) },
                            onLongClick = { if (!isMultiSelectMode) onEnterMultiSelect(key) }
                        )
                        .padding(horizontal = 12.dp, vertical = 6.dp)
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The checkbox and the row tap both report the new checked state through
                        // the same callback.
                        if (isMultiSelectMode) Checkbox(checked = checked, onCheckedChange = { onToggleSelection(key, it) })
                        Column(Modifier.weight(1f)) {
                            Text("${course.teacher.orEmpty()} · ${course.time.orEmpty()}", style = MaterialTheme.typography.bodyMedium)
                            Text("教学班 ${course.classId} · 已选 ${course.selected}/${course.capacity}", style = MaterialTheme.typography.bodySmall)
                        }
                    }
                    // Per-class actions are hidden in multi-select, leaving the checkbox as the
                    // only control.
                    if (!isMultiSelectMode) {
                        Row {
                            // Choosing is disabled for a class already marked selected, and its
                            // label switches to "已选".
                            TextButton(
                                onClick = { onCourseClick(key) },
                                enabled = !course.isSelected,
                                modifier = Modifier.semantics { contentDescription = "选课 ${course.classId}" }
                            ) { Text(if (course.isSelected) "已选" else "选课") }
                            TextButton(onClick = { onAutoGrab(key) }) { Text("抢课") }
                            TextButton(
                                onClick = { onAddToQueue(key) },
                                modifier = Modifier.semantics { contentDescription = "入队 ${course.classId}" }
                            ) { Text("入队") }
                            if (showTargetAction) {
                                TextButton(onClick = { onSetTargetCourse(key) }) { Text("目标") }
                                // The smart target gets the course's name, course id, teacher and
                                // time, with nulls turned into empty strings, rather than the
                                // class key.
                                TextButton(onClick = {
                                    onSetFuzzyMatchTarget(course.name.orEmpty(), course.courseId.orEmpty(), course.teacher.orEmpty(), course.time.orEmpty())
                                }) { Text("智能") }
                            }
                        }
                    }
                }
            }
        }
    }
}
