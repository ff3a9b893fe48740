package com.dalberen.course.ui.screen

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dalberen.course.schedule.CourseReminder
import com.dalberen.course.schedule.ReminderAvailability
import com.dalberen.course.schedule.ReminderStatus
import com.dalberen.course.schedule.ScheduleReminderScheduler
import com.dalberen.course.schedule.scheduleConflicts
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

private val ReminderLeadChoices = listOf(5, 10, 15, 30)
private val NextReminderFormat = DateTimeFormatter.ofPattern("M月d日 HH:mm")

/**
 * The detail state of [course] among the timetable's [courses]: the courses it clashes with and
 * where its reminder stands ([reminder] and [status] as the reminder scheduler has them).
 */
fun courseDetailState(
    course: ScheduleCourseUi,
    courses: List<ScheduleCourseUi>,
    reminder: CourseReminder?,
    status: ReminderStatus?,
    sourceCenterX: Float? = null,
): CourseDetailUiState = CourseDetailUiState(
    course = course,
    conflicts = scheduleConflicts(course.record(), courses.map { it.record() }),
    reminderEnabled = reminder?.enabled ?: false,
    leadMinutes = reminder?.leadMinutes ?: 15,
    sourceCenterX = sourceCenterX,
).withStatus(status)

/** Turns the course's reminder on or off with [leadMinutes] through [scheduler]; the state it then has. */
fun CourseDetailUiState.withReminder(
    scheduler: ScheduleReminderScheduler,
    enabled: Boolean,
    leadMinutes: Int = this.leadMinutes,
): CourseDetailUiState =
    copy(reminderEnabled = enabled, leadMinutes = leadMinutes)
        .withStatus(scheduler.setReminder(course.id, enabled, leadMinutes))

/** The reminder part of the state for [status]; a course the scheduler doesn't hold can't have a reminder. */
private fun CourseDetailUiState.withStatus(status: ReminderStatus?): CourseDetailUiState {
    val availability = status?.availability
    return copy(
        reminderAvailable = availability != null && availability != ReminderAvailability.InactiveAccount,
        reminderDescription = when (availability) {
            null -> "课表未同步，暂不能提醒"
            ReminderAvailability.Off -> "未开启"
            ReminderAvailability.NeedsPermission -> "需要通知权限"
            ReminderAvailability.NeedsTime -> "缺少开学日期或节次时间"
            ReminderAvailability.InvalidWeeks -> "周次无法识别"
            ReminderAvailability.NoUpcoming -> "本学期没有后续课程"
            ReminderAvailability.InactiveAccount -> "当前账号不可用"
            ReminderAvailability.Scheduled -> "下次提醒 " + NextReminderFormat.format(
                Instant.ofEpochMilli(status.next!!.triggerAt).atZone(ZoneId.systemDefault())
            )
        },
        needsPermission = availability == ReminderAvailability.NeedsPermission,
        needsTime = availability == ReminderAvailability.NeedsTime,
        invalidWeeks = availability == ReminderAvailability.InvalidWeeks,
    )
}

/** The course's weekday and periods, as `周二 第5-6节`. */
internal fun ScheduleCourseUi.meetingText(): String {
    val weekday = "一二三四五六日".getOrNull(day - 1)?.let { "周$it" } ?: ""
    val periods = if (endPeriod > startPeriod) "第$startPeriod-${endPeriod}节" else "第${startPeriod}节"
    return "$weekday $periods"
}

/** The course sheet of the timetable, as a bottom sheet over it. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScheduleCourseSheet(
    state: CourseDetailUiState,
    onStateChange: (CourseDetailUiState) -> Unit,
    onDismiss: () -> Unit,
) {
    ModalBottomSheet(onDismissRequest = onDismiss) {
        ScheduleCourseSheetContent(state, onStateChange)
    }
}

/**
 * What the course sheet shows: the course's time, place and teacher, its clashes, and the reminder
 * switch with the lead time, which set the reminder through [ScheduleReminderScheduler].
 */
@Composable
fun ScheduleCourseSheetContent(
    state: CourseDetailUiState,
    onStateChange: (CourseDetailUiState) -> Unit,
) {
    val context = LocalContext.current
    val course = state.course
    // A reminder turned on without the notification permission asks for it; a grant plans the reminder.
    val notificationPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) onStateChange(state.withReminder(ScheduleReminderScheduler.get(context), true))
    }
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(course.name, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.SemiBold)
        Text("${course.meetingText()} · ${course.weeks}", style = MaterialTheme.typography.bodyMedium)
        listOf(course.location, course.teacher).filter { it.isNotBlank() }.takeIf { it.isNotEmpty() }?.let {
            Text(it.joinToString(" · "), style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        state.conflicts.forEach { conflict ->
            Text(
                "与「${conflict.otherName}」时间冲突：第${conflict.startPeriod}-${conflict.endPeriod}节，" +
                    conflict.weeks.joinToString(",") + "周",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.error,
            )
        }
        HorizontalDivider()
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text("上课提醒", style = MaterialTheme.typography.titleSmall)
                Text(
                    state.reminderDescription,
                    modifier = Modifier.testTag("course-reminder-description"),
                    style = MaterialTheme.typography.bodySmall,
                    color = if (state.needsPermission || state.needsTime || state.invalidWeeks) {
                        MaterialTheme.colorScheme.error
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    },
                )
            }
            Switch(
                checked = state.reminderEnabled,
                enabled = state.reminderAvailable,
                modifier = Modifier.testTag("course-reminder-switch"),
                onCheckedChange = {
                    onStateChange(state.withReminder(ScheduleReminderScheduler.get(context), it))
                    if (it && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
                    ) {
                        notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
                    }
                },
            )
        }
        if (state.reminderEnabled) {
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                ReminderLeadChoices.forEach { minutes ->
                    FilterChip(
                        selected = state.leadMinutes == minutes,
                        onClick = { onStateChange(state.withReminder(ScheduleReminderScheduler.get(context), true, minutes)) },
                        label = { Text("提前${minutes}分钟") },
                    )
                }
            }
        }
    }
}
