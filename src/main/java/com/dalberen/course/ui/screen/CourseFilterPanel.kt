/*
 * Draws each filter category as a title over a sideways-scrolling row of chips, with an optional
 * status line above them. The caller owns the selection: each chip reads its state from [selected]
 * by its category's field and reports taps through [onSelect]. Nothing changes on screen until the
 * caller passes in an updated map.
 */
package com.dalberen.course.ui.screen

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dalberen.course.utils.CourseParser

/**
 * The course list's filters: per filter its options as chips, one chosen at most ([selected]:
 * field to value); tapping the chosen one again clears it. While the filters load, or when they
 * failed ([message]), that is shown with a retry.
 */
@Composable
fun CourseFilterPanel(
    categories: List<CourseParser.FilterCategory>,
    selected: Map<String, String>,
    onSelect: (String, String?) -> Unit,
    isLoading: Boolean,
    message: String,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier.fillMaxWidth().padding(horizontal = 12.dp)) {
        // Loading takes priority, so a non-empty message stays hidden while [isLoading] is true.
        // When both are off, no status line is drawn, and the categories below are drawn in every
        // case.
        when {
            isLoading -> Text("正在加载筛选条件…", style = MaterialTheme.typography.bodySmall)
            message.isNotEmpty() -> Row {
                Text(message, style = MaterialTheme.typography.bodySmall, modifier = Modifier.weight(1f))
                TextButton(onClick = onRetry) { Text("重试") }
            }
        }
        categories.forEach { category ->
            Text(category.title, style = MaterialTheme.typography.labelLarge)
            // Each category's row remembers its own scroll state, so one long option list scrolls
            // without moving the others.
            Row(Modifier.horizontalScroll(rememberScrollState())) {
                category.options.forEach { (value, label) ->
                    val chosen = selected[category.field] == value
                    FilterChip(
                        selected = chosen,
                        onClick = { onSelect(category.field, if (chosen) null else value) },
                        label = { Text(label) },
                        modifier = Modifier.padding(end = 6.dp)
                    )
                }
            }
        }
    }
}
