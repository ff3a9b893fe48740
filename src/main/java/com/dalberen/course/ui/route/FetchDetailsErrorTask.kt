/*
 * Reports a failed course detail fetch with a toast showing the exception message and completes
 * with false, only while isCurrentAccount accepts this request.
 */
package com.dalberen.course.ui.route

import com.dalberen.course.manager.SessionToken
import com.dalberen.course.ui.system.GlassToaster

/**
 * 处理获取课程详情失败的情况
 */
internal suspend fun fetchDetailsErrorTask(
    requestAccountKey: String,
    e: Exception,
    onComplete: (Boolean) -> Unit,
    boundSession: SessionToken?
) {
    if (!isCurrentAccount(boundSession, requestAccountKey)) return
    GlassToaster.show("网络错误：${e.message}")
    onComplete(false)
}
