/*
 * Finishes a course detail fetch only while isCurrentAccount accepts the bound session and account
 * key, toasting a retry prompt on failure and passing the flag to onComplete.
 */
package com.dalberen.course.ui.route

import com.dalberen.course.manager.SessionToken
import com.dalberen.course.ui.system.GlassToaster

/**
 * 处理获取课程详情的结果
 */
internal suspend fun fetchDetailsSuccessTask(
    requestAccountKey: String,
    success: Boolean,
    onComplete: (Boolean) -> Unit,
    boundSession: SessionToken?
) {
    if (!isCurrentAccount(boundSession, requestAccountKey)) return
    if (!success) {
        GlassToaster.show("获取课程详情失败，请重新点击展开")
    }
    onComplete(success)
}
