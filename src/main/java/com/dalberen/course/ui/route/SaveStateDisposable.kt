package com.dalberen.course.ui.route

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.dalberen.course.ui.screen.GrabQueueItemStatus

/**
 * 在释放时保存抢课路由可组合项的状态并清理资源。
 *
 * 此 disposable 确保抢课路由可组合项离开组合时状态被保存。
 * 它注销 receiver 并保存当前状态。
 *
 * @param context 用于 receiver 注销的上下文
 * @param receiver 要注销的广播接收器
 * @param isDemoMode 指示是否以演示模式运行
 * @param prefs 用于数据持久化的共享偏好
 * @param queueItemStatusesDelegate 队列项状态的委托
 * @param accountStorageKey 用于存储隔离的账户标识符
 * @param intervalDelegate 抢课间隔的委托
 * @param maxRetryDelegate 最大重试计数的委托
 * @param courseKeywordsDelegate 课程关键词的委托
 * @param scheduledDateTimeDelegate 预约时间的委托
 * @param isScheduledModeDelegate 指示是否为预约模式的委托
 * @param hasScheduledTaskDelegate 指示是否存在预约任务的委托
 * @param scheduledTaskInfoDelegate 预约任务信息的委托
 * @param logTextDelegate 显示消息日志的委托
 * @param isParallelModeDelegate 指示是否为并行模式的委托
 * @param isExactModeGlobalDelegate 指示是否为精准模式的委托
 */
internal class SaveStateDisposable(
    private val context: Context,
    private val receiver: GrabProRouteReceiver,
    private val isDemoMode: Boolean,
    private val prefs: android.content.SharedPreferences,
    private val queueItemStatusesDelegate: MutableState<Map<String, GrabQueueItemStatus>>,
    private val accountStorageKey: String,
    private val intervalDelegate: MutableState<Int>,
    private val maxRetryDelegate: MutableState<Int>,
    private val courseKeywordsDelegate: MutableState<String>,
    private val scheduledDateTimeDelegate: MutableState<String>,
    private val isScheduledModeDelegate: MutableState<Boolean>,
    private val hasScheduledTaskDelegate: MutableState<Boolean>,
    private val scheduledTaskInfoDelegate: MutableState<String>,
    private val logTextDelegate: MutableState<String>,
    private val isParallelModeDelegate: MutableState<Boolean>,
    private val isExactModeGlobalDelegate: MutableState<Boolean>
) : DisposableEffectResult {

    override fun dispose() {
        // unregisterReceiver throws if the receiver is not registered, for example on a second
        // dispose. The exception is ignored so the save below still runs.
        try {
            context.unregisterReceiver(receiver)
        } catch (e: Exception) {}

        // Unregistering first means no later broadcast can change the statuses after they are
        // saved. The queue statuses, settings, schedule fields and log are all saved under this
        // account's key.
        saveState(isDemoMode, prefs, queueItemStatusesDelegate, accountStorageKey, intervalDelegate, maxRetryDelegate, courseKeywordsDelegate, scheduledDateTimeDelegate, isScheduledModeDelegate, hasScheduledTaskDelegate, scheduledTaskInfoDelegate, logTextDelegate, isParallelModeDelegate, isExactModeGlobalDelegate)
    }
}
