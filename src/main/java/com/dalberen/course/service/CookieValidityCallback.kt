/*
 * Checks whether the login session still works by loading a page and looking for a student name in
 * it, then reports true or false through callback on the service's handler. Each outcome first
 * checks sessions.isCurrent, so a result for a replaced token is dropped and callback may never
 * run. A network failure counts as still valid. An invalid page goes to SessionRenewer when
 * renewal is possible; otherwise it calls handleCookieInvalid and reports false.
 */
package com.dalberen.course.service

import android.util.Log
import com.dalberen.course.manager.SessionStateStore
import com.dalberen.course.manager.SessionToken
import com.dalberen.course.utils.CourseParser
import com.dalberen.course.utils.SessionRecoveryResult
import com.dalberen.course.utils.SessionRenewer
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class CookieValidityCallback(private val service: GrabService, private val sessions: SessionStateStore, private val expected: SessionToken, private val callback: (Boolean) -> Unit) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Log.w("GrabService", "Cookie validity check failed (network error): ${e.message}")
        // 网络错误时不清除登录状态，按仍有效处理
        service.handler.post { invokeFailureCallback(sessions, expected, callback) }
    }

    override fun onResponse(call: Call, response: Response) {
        val html = response.body?.string().orEmpty()
        response.close()
        val studentName = CourseParser.parseStudentName(html)
        // The parsed name is the only test of validity; the HTTP status is never looked at.
        val valid = !studentName.isNullOrEmpty()
        service.handler.post callback@{
            if (!sessions.isCurrent(expected)) return@callback
            if (valid) {
                Log.i("GrabService", "Cookie 有效，学生姓名: $studentName")
                callback(true)
            } else {
                Log.w("GrabService", "Cookie 已失效，尝试静默续期")
                if (SessionRenewer.canRenew()) {
                    service.broadcastLog("注意：登录状态已失效，正在自动续期")
                    // Here callback is not called directly; it waits for the renewal result.
                    SessionRenewer.request(expected) { result -> handleRecoveryResult(sessions, service, callback, expected, result) }
                } else {
                    service.handleCookieInvalid()
                    callback(false)
                }
            }
        }
    }

    private companion object {
        // 请求失败时安全调用回调，先检查会话是否仍有效
        private fun invokeFailureCallback(sessions: SessionStateStore, token: SessionToken, callback: (Boolean) -> Unit) {
            if (sessions.isCurrent(token)) {
                callback(true)
            }
        }

        private fun handleRecoveryResult(sessions: SessionStateStore, service: GrabService, callback: (Boolean) -> Unit, token: SessionToken, result: SessionRecoveryResult) {
            // Recovery is checked against the token in the result rather than the original token,
            // because a renewal makes that new token current.
            if (result is SessionRecoveryResult.Recovered && sessions.isCurrent(result.token)) {
                service.broadcastLog("成功：登录状态已恢复，继续执行")
                callback(true)
            } else {
                // Any other result, or a NeedsLogin whose token is no longer current, leaves
                // callback uncalled.
                if (result is SessionRecoveryResult.NeedsLogin && sessions.isCurrent(token)) {
                    service.handleCookieInvalid()
                    callback(false)
                }
            }
        }
    }
}
