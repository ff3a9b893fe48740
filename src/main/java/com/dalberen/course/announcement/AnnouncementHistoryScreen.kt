/*
 * Loads announcements once when the screen enters composition: a fresh fetch, or, on any
 * exception, the cached list plus an error line. items stays null while loading, which shows the
 * spinner. An empty list shows the error or an empty note. Otherwise a LazyColumn shows one dated
 * section per announcement, each rendered with AnnouncementBody.
 */
package com.dalberen.course.announcement

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dalberen.course.ui.system.GlassLoadingState
import com.dalberen.course.ui.system.GlassPageScaffold
import com.dalberen.course.ui.system.InsetGroupedSection
import com.dalberen.course.ui.system.pagePadding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * All announcements, newest first, each with its date and body. Shows the last fetched list when
 * the backend can't be reached.
 */
@Composable
fun AnnouncementHistoryScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    var items by remember { mutableStateOf<List<AnnouncementManager.Announcement>?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    // Keyed on Unit, the load runs once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit) {
        // A successful fetch also refreshes the cache. A failed one falls back to cached, which is
        // empty when nothing was stored or the stored body can't be parsed.
        items = try {
            AnnouncementManager.fetch(context)
        } catch (e: Exception) {
            error = "无法获取最新公告：${e.message}"
            AnnouncementManager.cached(context)
        }
    }
    GlassPageScaffold(title = "公告历史", onBack = onBack) { padding ->
        val list = items
        when {
            list == null -> GlassLoadingState(modifier = Modifier.padding(padding))
            // With no items, the fetch error, if any, takes the place of the empty note.
            list.isEmpty() -> Text(
                error ?: "暂无公告",
                modifier = Modifier.padding(padding).padding(pagePadding),
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            else -> LazyColumn(
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = pagePadding, end = pagePadding, top = padding.calculateTopPadding() + 8.dp, bottom = padding.calculateBottomPadding() + 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // When the cached list is shown after a failed fetch, the error appears above it
                // as the first item.
                if (error != null) item { Text(error!!, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
                // Items are keyed by id, so ids must be unique within the list.
                items(list, key = { it.id }) { announcement ->
                    InsetGroupedSection(header = formatDate(announcement.publishedAt)) {
                        Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            Text(announcement.title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                            AnnouncementBody(announcement)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Formats epoch milliseconds in the device's default time zone. A publishedAt missing from the
 * JSON parses as 0 and shows as the epoch start.
 */
private fun formatDate(millis: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(millis))
