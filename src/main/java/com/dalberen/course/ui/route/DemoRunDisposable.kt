package com.dalberen.course.ui.route

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

/**
 * 在释放时清理抢课路由可组合项的资源。
 *
 * 此 disposable 在路由可组合项离开组合时取消正在进行的演示任务，
 * 并将运行状态置为 false。
 *
 * @param demoRunJobDelegate 用于访问当前演示运行任务的委托
 * @param isRunningDelegate 用于更新运行状态的委托
 */
internal class DemoRunDisposable(
    private val demoRunJobDelegate: MutableState<Job?>,
    private val isRunningDelegate: MutableState<Boolean>
) : DisposableEffectResult {

    override fun dispose() {
        // Cancelling a null job does nothing. The running flag is still set to false, so the UI
        // never stays in a running state after leaving.
        demoRunJobDelegate.value?.cancel()
        isRunningDelegate.value = false
    }
}
