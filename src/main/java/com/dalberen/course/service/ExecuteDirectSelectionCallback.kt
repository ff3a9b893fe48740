/*
 * Handles the reply to one direct course-selection request and keeps resubmitting through
 * executeDirectSelection every 500 ms until it succeeds. Success is read from a JSON flag of "1",
 * or from success words when the body is not JSON. Each failure raises failCount. Success raises
 * successCount, updates the notification, clears the fuzzy-match target and stops grabbing. The
 * retryCount shown against 10 is only read here.
 */
package com.dalberen.course.service

import android.util.Log
import com.dalberen.course.model.Course
import com.dalberen.course.model.SchoolConfig
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject

class ExecuteDirectSelectionCallback(private val service: GrabService, private val school: SchoolConfig, private val course: Course) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        service.failCount++
        service.broadcastLog("注意：请求出错：${e.message} [${service.retryCount}/10]")
        service.handler.postDelayed({ retrySelectionAfterFailure(school, service, course) }, 500)
    }

    override fun onResponse(call: Call, response: Response) {
        val body = response.body?.string().orEmpty()
        var success = false
        var msg = "选课失败"
        try {
            val json = JSONObject(body)
            val flag = json.optString("flag", "")
            // Any other flag, including a missing one that defaults to empty, is a failure; the
            // message comes from msg, then message, then the fixed default.
            if (flag == "1") {
                success = true
                msg = "选课成功"
            } else {
                msg = json.optString("msg", json.optString("message", "选课失败"))
            }
        } catch (_: Exception) {
            // Plain-text fallback: a body containing 成功 is a success, one containing 人数已满 stays a
            // failure with a retry message, and anything else keeps the default text.
            if (body.contains("成功") || body.contains("选课成功")) {
                success = true
                msg = "选课成功"
            } else if (body.contains("人数已满")) {
                msg = "人数已满，继续重试"
            }
        }

        // An exception from the service calls below is counted as another failure and retried in
        // the same way as a rejected selection.
        try {
            if (success) {
                service.successCount++
                service.broadcastLog("成功：模糊匹配已选上 ${course.name}")
                service.updateNotification("抢课成功：${course.name}")
                service.clearServiceFuzzyMatchTarget()
                service.stopGrabbing(success = true)
            } else {
                service.failCount++
                service.broadcastLog("失败：$msg [${service.retryCount}/10]")
                // The three retry helpers make the same call; they differ only in which path
                // scheduled them.
                service.handler.postDelayed({ retrySelectionAfterResponse(school, service, course) }, 500)
            }
        } catch (e: Exception) {
            service.failCount++
            Log.e("GrabService", "解析选课响应失败: ${e.message}")
            service.handler.postDelayed({ retrySelectionAfterParse(school, service, course) }, 500)
        }
    }

    private companion object {
        // 重新提交当前课程的选课请求
        private fun retrySelectionAfterResponse(school: SchoolConfig, service: GrabService, course: Course) {
            service.executeDirectSelection(school, course)
        }

        private fun retrySelectionAfterFailure(school: SchoolConfig, service: GrabService, course: Course) {
            service.executeDirectSelection(school, course)
        }

        private fun retrySelectionAfterParse(school: SchoolConfig, service: GrabService, course: Course) {
            service.executeDirectSelection(school, course)
        }
    }
}
