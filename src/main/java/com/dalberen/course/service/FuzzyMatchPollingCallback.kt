/*
 * Polls for the teaching classes of one target course and hands any class whose enrollment changed
 * to the service for selection. Each response either schedules another poll on the service's
 * handler or, once a change is seen, leaves fuzzy mode and starts selection. Selection runs in
 * parallel when several classes changed and parallel mode is on. Failures, empty replies and parse
 * errors all reschedule, so polling continues until a change is found. Shared state (poll count,
 * snapshots, mode flags, target course) lives on the GrabService.
 */
package com.dalberen.course.service

import android.util.Log

import com.dalberen.course.model.Course
import com.dalberen.course.model.SchoolConfig

import java.io.IOException

import org.json.JSONArray

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class FuzzyMatchPollingCallback(private val service: GrabService, private val targetCourseName: String, private val school: SchoolConfig, private val targetCourseId: String) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Log.e("GrabService", "模糊匹配获取详情失败: ${e.message}")
        // A network failure retries after the normal interval instead of ending the loop.
        service.handler.postDelayed({
            service.startFuzzyMatchPolling()
        }, service.interval)
    }

    override fun onResponse(call: Call, response: Response) {
        // A missing body becomes an empty string, which fails JSON parsing below and so reaches
        // the catch-block retry.
        val body = response.body?.string() ?: ""
        Log.d("GrabService", "模糊匹配响应: ${body.take(200)}")
        
        // 服务器返回 "0" 或 "null" 表示无法获取课程详情
        if (body.trim().toString() == "0" || body.trim().toString() == "null") {
            Log.w("GrabService", "模糊匹配: 服务器返回 '$body'，课程可能不在当前选课批次内")
            service.broadcastLog("注意：无法获取课程详情，可能不在当前选课批次")
            // Waits twice the interval here, backing off while the course cannot be read.
            service.handler.postDelayed({
                service.startFuzzyMatchPolling()
            }, service.interval * 2)
            return
        }
        try {
            val jsonArray = JSONArray(body)
            // 首次有数据时，输出找到的数量
            if (service.fuzzyMatchPollingCount == 1) {
                service.broadcastLog("发现 ${jsonArray.length()} 个教学班")
            }
            val availableCourses = mutableListOf<Course>()
            for (i in 0 until jsonArray.length()) {
                val obj = jsonArray.getJSONObject(i)
                val classId = obj.optString("jxb_id", "")
                val doJxbId = obj.optString("do_jxb_id", "")
                val selected = obj.optInt("yxzrs", 0)
                val capacity = obj.optInt("jxbrl", 0)
                val teacher = obj.optString("jsxm", "")
                val time = obj.optString("sksj", "")

                // classId 为空的条目跳过
                if (classId.isEmpty()) continue
                
                // 直接解析，不检查课程ID
                if (service.updateServiceFuzzySnapshotAndCheckChange(classId, selected, capacity)) {
                    val course = Course().apply {
                        // 使用目标课程的名称和ID，而不是JSON返回的结果
                        name = targetCourseName  
                        courseId = targetCourseId
                        this.classId = classId
                        this.doJxbId = doJxbId
                        this.teacher = teacher
                        this.time = time
                        this.capacity = capacity
                        this.selected = selected
                        // 标记为精确匹配
                        this.useExactMatch = true
                    }
                    availableCourses.add(course)
                    service.broadcastLog("检测到 $targetCourseName [$teacher] 有人退课")
                    // For example, capacity 60 with 58 selected gives 2; if selected exceeds
                    // capacity the logged figure is negative.
                    val remaining = capacity - selected
                    service.broadcastLog("人数变化，剩余 $remaining 个名额，立即抢课")
                }
            }
            // Both branches return without rescheduling, so this callback stops the poll loop once
            // any class changed.
            if (availableCourses.isNotEmpty()) {
                // 发现可用课程，切换回精确模式
                service.isFuzzyMatchMode = false
                // 根据并行模式标志选择处理方式
                if (service.isParallelMode && availableCourses.size > 1) {
                    // 并行模式：使用并行抢课
                    service.startParallelCourseTasks(availableCourses, "fuzzy", "模糊候选抢课")
                    return
                } else {
                    // 采用第一个命中的课程继续选课
                    val course = availableCourses.first()
                    // When only one class changed or parallel mode is off, only the first changed
                    // class is selected; the others found in this response are not used.
                    service.targetCourse = course
                    service.executeFuzzyMatchSelection(school, course)
                    return
                }
            }
            // No class changed, so poll again after the normal interval.
            service.handler.postDelayed({
                service.startFuzzyMatchPolling()
            }, service.interval)
        } catch (e: Exception) {
            // Any exception while parsing or handling the array, such as a non-array body, retries
            // at the normal interval.
            Log.e("GrabService", "模糊匹配解析失败: ${e.message}")
            service.handler.postDelayed({
                service.startFuzzyMatchPolling()
            }, service.interval)
        }
    }
}
