/*
 * Connects one login attempt to an OkHttp Callback. IO failures are logged and routed to a custom
 * handler or to the manager's fail. Late responses for an already completed attempt are closed and
 * dropped.
 */
package com.dalberen.course.login

import android.util.Log
import java.io.IOException
import okhttp3.Callback
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response

class NoRedirectCallback(
    private val request: Request,
    private val attempt: BuctSsoLoginManager.LoginAttempt,
    private val onFailure: (() -> Unit)?,
    private val manager: BuctSsoLoginManager,
    private val onResponse: (Response) -> Unit
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Log.e("BuctSso", "buct cas request failed: " + request.url, e)
        if (attempt.completed.get()) return
        // The manager's fail runs only when no onFailure lambda was passed, because invoking a
        // non-null lambda yields Unit.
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
            // The handler may throw before closing the response, so it is closed here to avoid
            // leaking the connection.
            response.close()
            manager.fail(attempt, "处理统一认证响应失败")
        }
    }
}
