/*
 * Lists the student's selected courses as cards, each with a drop button that opens a confirmation
 * dialog before calling onDrop. The remembered confirm value links the two parts. A tap only
 * stores the course. The dialog below the column then shows whenever that value is non-null. The
 * buttons stay disabled while dropping is true, and the progress bar covers both loading and
 * dropping.
 */
package com.dalberen.course.ui.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.dalberen.course.model.Course

/**
 * The courses the student has selected, each with a drop button that asks first; [dropping]
 * holds the buttons back while a drop runs.
 */
@Composable
fun SelectedCoursesScreen(
    courses: List<Course>,
    isLoading: Boolean,
    message: String,
    dropping: Boolean,
    onDrop: (Course) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The course waiting to be confirmed, or null when no dialog is open. It is remembered state,
    // so it survives recomposition but is not saved across configuration changes.
    var confirm by remember { mutableStateOf<Course?>(null) }
    Column(modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack) { Text("返回") }
            Text("已选课程", style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
        }
        // One bar serves two kinds of work: it shows while the list loads and while a drop is in
        // progress.
        if (isLoading || dropping) LinearProgressIndicator(Modifier.fillMaxWidth())
        Box(Modifier.weight(1f).fillMaxWidth()) {
            if (courses.isEmpty()) {
                // A non-empty message always wins. Otherwise the text depends on isLoading: an
                // empty list with an empty message shows "正在加载…" while loading and "还没有已选课程"
                // after.
                Text(message.ifEmpty { if (isLoading) "正在加载…" else "还没有已选课程" }, modifier = Modifier.align(Alignment.Center))
            } else {
                LazyColumn(Modifier.fillMaxSize()) {
                    // Rows are keyed by queueStatusKey, so each row's state follows its course
                    // when the list changes. LazyColumn rejects duplicate keys, so no two courses
                    // in the list may share one.
                    items(courses, key = { it.queueStatusKey }) { course ->
                        Card(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)) {
                            Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                                Column(Modifier.weight(1f)) {
                                    // The name, teacher and time are nullable, so orEmpty prints a
                                    // blank instead of "null".
                                    Text(course.name.orEmpty(), style = MaterialTheme.typography.titleMedium)
                                    Text("${course.teacher.orEmpty()} · ${course.time.orEmpty()}", style = MaterialTheme.typography.bodySmall)
                                }
                                // A tap only stores the course for the dialog. Disabling the
                                // button while dropping stops a second drop from being asked for
                                // before the first one finishes.
                                TextButton(
                                    onClick = { confirm = course },
                                    enabled = !dropping,
                                    modifier = Modifier.semantics { contentDescription = "退课 ${course.name.orEmpty()}" }
                                ) { Text("退课") }
                            }
                        }
                    }
                }
            }
        }
    }
    // Confirming clears confirm before calling onDrop, so the dialog closes and onDrop runs once
    // for each confirmation. Dismissing, or tapping 取消, clears it without dropping anything.
    confirm?.let { course ->
        AlertDialog(
            onDismissRequest = { confirm = null },
            title = { Text("确认退课") },
            text = { Text("退选 ${course.name.orEmpty()}？") },
            confirmButton = {
                TextButton(onClick = {
                    confirm = null
                    onDrop(course)
                }) { Text("确定退课") }
            },
            dismissButton = { TextButton(onClick = { confirm = null }) { Text("取消") } }
        )
    }
}
