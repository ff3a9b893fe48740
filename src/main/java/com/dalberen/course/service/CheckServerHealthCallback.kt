/*
 * Times one server health probe from startTime and reports a ServerHealthCheckResult to the caller
 * on the service's handler. Elapsed time is checked first, so any reply or failure at or over
 * pingTimeoutMs reports Slow. Otherwise a 2xx or 3xx status counts as Healthy, and anything else,
 * including a network error, counts as Failed.
 */
package com.dalberen.course.service

import android.os.SystemClock
import android.util.Log
import com.dalberen.course.service.GrabService.ServerHealthCheckResult
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class CheckServerHealthCallback(private val startTime: Long, private val service: GrabService, private val callback: (ServerHealthCheckResult) -> Unit) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        val elapsed = SystemClock.elapsedRealtime() - startTime
        // Falls back to the exception's simple class name when the message is null or blank, so
        // Failed always has a detail.
        val detail = e.message?.takeIf {
            it.isNotBlank()
        } ?: e.javaClass.simpleName
        Log.w("GrabService", "Server health check failed: $detail (${elapsed}ms)")
        service.handler.post {
            callback(
                if (elapsed >= service.pingTimeoutMs) ServerHealthCheckResult.Slow(elapsed)
                else ServerHealthCheckResult.Failed(elapsed, detail)
            )
        }
    }

    override fun onResponse(call: Call, response: Response) {
        val elapsed = SystemClock.elapsedRealtime() - startTime
        val code = response.code
        val healthy = response.isSuccessful
        // Only the status is needed, so the response is closed here, before the result is posted.
        response.close()
        service.handler.post {
            callback(
                if (elapsed >= service.pingTimeoutMs) ServerHealthCheckResult.Slow(elapsed)
                else if (healthy || code in 300..399) ServerHealthCheckResult.Healthy(elapsed)
                else ServerHealthCheckResult.Failed(elapsed, "HTTP $code")
            )
        }
    }
}
