/*
 * Shows the grab page as one vertically scrolling column: run state and counters, a fading task
 * menu, the target course, the queued courses with their statuses, caller settings, and the log.
 * The menu's open state, animation and deferred action all live in [controls]. A LaunchedEffect
 * drives the animation toward open or closed whenever the expanded flag changes, and runs any
 * pending action only after a collapse finishes.
 */
package com.dalberen.course.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import com.dalberen.course.model.Course
import com.dalberen.course.ui.system.TaskControlsState
import com.dalberen.course.ui.system.TaskQuickAction

/**
 * The grab page: counters and state, the task menu ([actions] behind [controls]), the target
 * course, the queue with each course's [statuses], [settings] and the log.
 */
@Composable
fun GrabQueueScreen(
    queue: List<Course>,
    statuses: Map<String, GrabQueueItemStatus>,
    target: Course?,
    isRunning: Boolean,
    successCount: Int,
    failCount: Int,
    retryCount: Int,
    log: String,
    actions: List<TaskQuickAction>,
    controls: TaskControlsState,
    onRemove: (Course) -> Unit,
    settings: @Composable () -> Unit,
    modifier: Modifier = Modifier
) {
    // The effect restarts on each change of expanded. If the menu reopens mid-collapse, the
    // running effect is cancelled and the pending action waits for a later completed collapse. The
    // action is cleared before it is invoked, so it runs at most once.
    LaunchedEffect(controls.expanded) {
        controls.`animation$app_release`.animateTo(if (controls.expanded) 1f else 0f)
        if (!controls.expanded) {
            val action = controls.`pendingAction$app_release`
            controls.`pendingAction$app_release` = null
            action?.invoke()
        }
    }
    Column(modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("抢课", style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
            // Closing goes through close(), while opening only sets the flag. The effect above
            // reacts to either change.
            Button(onClick = { if (controls.expanded) controls.close() else controls.expanded = true }) {
                Text(if (controls.expanded) "收起" else "任务")
            }
        }
        Text(
            "${if (isRunning) "运行中" else "未运行"} · 成功 $successCount · 失败 $failCount · 尝试 $retryCount",
            style = MaterialTheme.typography.bodyMedium
        )
        // The menu stays composed after expanded turns false for as long as progress is above
        // zero, with alpha equal to progress. This lets it fade out instead of vanishing.
        if (controls.expanded || controls.progress > 0f) {
            Column(Modifier.graphicsLayer { alpha = controls.progress }) {
                actions.forEach { action ->
                    TextButton(
                        onClick = { controls.`select$app_release` { action.onClick() } },
                        enabled = action.enabled
                    ) {
                        Icon(action.icon.image, contentDescription = null)
                        Text(action.caption, modifier = Modifier.padding(start = 8.dp))
                    }
                }
            }
        }
        Text("目标课程", style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(top = 12.dp))
        // With no target, a hint points to the list page. Otherwise the label shows exact or smart
        // matching according to useExactMatch.
        Text(
            target?.let { "${it.name} · ${it.teacher.orEmpty()} · ${if (it.useExactMatch) "精确" else "智能匹配"}" } ?: "未设置（在选课页点“目标”或“智能”）",
            style = MaterialTheme.typography.bodyMedium
        )
        Text("抢课队列（${queue.size}）", style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(top = 12.dp))
        if (queue.isEmpty()) Text("队列为空（在选课页点“入队”添加）", style = MaterialTheme.typography.bodyMedium)
        // A plain Column composes every queued course at once, so a long queue lengthens this
        // scrolling page.
        queue.forEach { course ->
            Card(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(course.name.orEmpty(), style = MaterialTheme.typography.titleSmall)
                        Text("${course.teacher.orEmpty()} · ${course.time.orEmpty()}", style = MaterialTheme.typography.bodySmall)
                    }
                    // A course with no status entry under its queueStatusKey shows as waiting.
                    Text((statuses[course.queueStatusKey] ?: GrabQueueItemStatus.WAITING).label, style = MaterialTheme.typography.labelLarge)
                    // Removal is disabled while the task runs, so the queue only changes when
                    // stopped.
                    OutlinedButton(onClick = { onRemove(course) }, enabled = !isRunning, modifier = Modifier.padding(start = 8.dp)) { Text("移除") }
                }
            }
        }
        settings()
        Text("日志", style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(top = 12.dp))
        // An empty log shows a placeholder, and the minimum height keeps the area visible either
        // way.
        Text(log.ifEmpty { "暂无日志" }, style = MaterialTheme.typography.bodySmall, modifier = Modifier.heightIn(min = 48.dp))
    }
}
