/*
 * Binds an OkHttp Callback to one login attempt. Network errors and exceptions thrown by the
 * response handler both end in the manager's fail. Responses that arrive after the attempt has
 * completed are closed without being handled.
 */
package com.dalberen.course.login

import android.util.Log
import java.io.IOException
import okhttp3.Callback
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response

class ExecuteCallback(
    private val request: Request,
    private val attempt: BuctSsoLoginManager.LoginAttempt,
    private val onFailure: (() -> Unit)?,
    private val manager: BuctSsoLoginManager,
    private val onResponse: (Response) -> Unit
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Log.e("BuctSso", "buct login request failed: " + request.url, e)
        if (attempt.completed.get()) return
        // When onFailure is given, it runs instead of fail; invoke returns Unit, never null, so
        // the elvis fallback runs only when onFailure is null.
        onFailure?.invoke() ?: manager.fail(attempt, "网络连接失败，请检查网络后重试")
    }

    override fun onResponse(call: Call, response: Response) {
        if (attempt.completed.get()) {
            response.close()
            return
        }
        try {
            onResponse(response)
        } catch (_: Exception) {
            // Closing here releases the connection when the handler threw before closing the body
            // itself.
            response.close()
            manager.fail(attempt, "处理统一认证响应失败")
        }
    }
}
