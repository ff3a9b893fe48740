/*
 * Runs the smart-mode step: it parses the full course list from the reply, scores every course
 * against the target name and teacher, and copies the top scorer's selection identifiers into
 * targetCourse. On a match it posts fetchSelectionDetails with that mutated targetCourse, so the
 * caller's Course object carries the result forward. A network error, an empty list, no scoring
 * course or any exception in between logs the problem and calls scheduleNextAttempt.
 */
package com.dalberen.course.service

import android.util.Log
import com.dalberen.course.model.Course
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.utils.CourseNameKit
import com.dalberen.course.utils.CourseParser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * 智能模式：获取全部课程列表后，在本地按名称（及教师）匹配目标课程的回调。
 */
class SmartModeMatchCallback(
    private val service: GrabService,
    private val targetName: String,
    private val targetCourse: Course,
    private val school: SchoolConfig
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        service.broadcastLog("失败：获取课程列表出错：${e.message}")
        service.scheduleNextAttempt()
    }

    override fun onResponse(call: Call, response: Response) {
        // A missing body becomes an empty string, so a parse error falls into the catch below and
        // an empty list reaches the check below; both schedule the next attempt.
        val body = response.body?.string() ?: ""
        try {
            val list = CourseParser.parseCourseListFromJson(body)
            android.util.Log.d("GrabService", "🔄 智能模式: 获取到 ${list.size} 门课程，开始本地匹配...")
            service.broadcastLog("获取到 ${list.size} 门课程")
            
            if (list.isEmpty()) {
                service.broadcastLog("失败：课程列表为空")
                service.scheduleNextAttempt()
                return
            }
            
            // === 智能模式：本地匹配逻辑 ===
            val targetNameNorm = CourseNameKit.normalizeBrackets(targetName).lowercase()
            // The teacher is lowercased but not bracket-normalized, unlike the names.
            val targetTeacher = targetCourse.teacher?.lowercase() ?: ""
            val targetTime = targetCourse.time?.lowercase() ?: ""
            
            // 调试：打印前5门课程名称
            android.util.Log.d("GrabService", "🔍 部分课程名预览: ${list.take(5).map { it.name }}")
            
            // 对每门课计算匹配分数
            val scoredCourses = list.mapNotNull { course ->
                val courseName = course.name ?: ""
                val courseNameNorm = CourseNameKit.normalizeBrackets(courseName).lowercase()
                
                var score = 0
                
                // 1. 课程名匹配（核心）
                if (courseNameNorm == targetNameNorm) {
                    // 完全匹配
                    score = 1000
                } else if (courseNameNorm.contains(targetNameNorm)) {
                    // 包含匹配
                    score = 100
                } else if (targetNameNorm.contains(courseNameNorm) && courseNameNorm.isNotEmpty()) {
                    // 反向包含
                    score = 80
                } else {
                    // 模糊匹配：拆分关键词
                    val keywords = targetNameNorm.split("（", "(", "）", ")", " ", "、")
                        .filter { it.length >= 2 }
                    // Keywords come from splitting the normalized target on full- and half-width
                    // brackets, spaces and 、, keeping pieces of two or more characters. For
                    // example, target "data structure" against course "data mining" fails both
                    // containment tests, matches the keyword "data", and scores 50 + 1*10 = 60.
                    val matches = keywords.count { kw -> courseNameNorm.contains(kw) }
                    if (matches > 0) {
                        // This tier grows with the count, so three matching keywords reach 80 and
                        // tie the reverse-containment tier, and five reach 100.
                        score = 50 + matches * 10
                    }
                }
                
                // 2. 教师匹配（加分项）
                if (score > 0 && targetTeacher.isNotEmpty()) {
                    val courseTeacher = course.teacher?.lowercase() ?: ""
                    // An empty course teacher always passes, because targetTeacher contains the
                    // empty string, so any course without a teacher gets the bonus once a target
                    // teacher is set.
                    if (courseTeacher.contains(targetTeacher) || targetTeacher.contains(courseTeacher)) {
                        score += 20
                    }
                }
                
                // sortedByDescending is stable, so among equal scores the course listed first in
                // the reply comes out at first().
                if (score > 0) SmartMatchResult(course, score) else null
            }.sortedByDescending { it.score }
            
            android.util.Log.d("GrabService", "🔍 匹配结果: 找到 ${scoredCourses.size} 门候选课程")
            if (scoredCourses.isNotEmpty()) {
                val top3 = scoredCourses.take(3).map { "${it.course.name}(${it.score}分)" }
                android.util.Log.d("GrabService", "🔍 前3名: $top3")
            }
            
            if (scoredCourses.isEmpty()) {
                service.broadcastLog("失败：未找到课程：$targetName")
                service.scheduleNextAttempt()
                return
            }
            
            // 取匹配分数最高的课程
            val matched = scoredCourses.first().course
            android.util.Log.d("GrabService", "✅ 智能模式匹配: ${matched.name} (${scoredCourses.first().score}分) | courseId=${matched.courseId}")
            service.broadcastLog("成功：匹配到：${matched.name} (${scoredCourses.first().score}分)")
            
            // 合并匹配到的课程信息到 targetCourse，并关闭精确匹配
            targetCourse.courseId = matched.courseId
            targetCourse.kklxdm = matched.kklxdm
            targetCourse._xkkz_id = matched._xkkz_id
            targetCourse._rwlx = matched._rwlx
            targetCourse._xklc = matched._xklc
            targetCourse.zyh_id = matched.zyh_id
            targetCourse.njdm_id = matched.njdm_id
            targetCourse.useExactMatch = false
            
            // 通过 handler 继续获取选课详情
            service.handler.post { service.fetchSelectionDetails(school, targetCourse) }
        } catch (e: Exception) {
            // This catches failures in parsing, scoring and the field copies; the
            // fetchSelectionDetails call runs later on the handler, outside this try.
            Log.e("GrabService", "智能模式解析失败: ${e.message}")
            service.broadcastLog("失败：无法解析课程列表")
            service.scheduleNextAttempt()
        }
    }
}
