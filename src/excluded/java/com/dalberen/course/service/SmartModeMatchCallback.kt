/*
 * Handles the reply to one parallel worker's course-list request: it parses the list, scores each
 * course against targetName and the task's teacher, and copies the best course's selection
 * identifiers into task.course. A match posts fetchSelectionDetails to the service's handler for
 * the same school and task. A network error, no scoring course or a parse exception each log with
 * the worker id and call scheduleParallelTaskRetry instead.
 */
package com.dalberen.course.service

import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.service.GrabService.GrabTaskContext
import com.dalberen.course.utils.CourseNameKit
import com.dalberen.course.utils.CourseParser
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class SmartModeMatchCallback(private val service: GrabService, private val task: GrabTaskContext, private val school: SchoolConfig, private val targetName: String) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        service.broadcastLog("线程 ${task.workerId} 获取课程列表失败：${e.message}")
        service.scheduleParallelTaskRetry(school, task)
    }

    override fun onResponse(call: Call, response: Response) {
        val body = response.body?.string().orEmpty()
        try {
            val courses = CourseParser.parseCourseListFromJson(body)

            // 模糊匹配课程名称
            val matchedCourse = courses.mapNotNull { course ->
                val courseName = CourseNameKit.normalizeBrackets(course.name.orEmpty()).lowercase()
                // The target is normalized inside the loop, so it is recomputed for each course;
                // both sides go through normalizeBrackets and lowercase so that bracket style and
                // letter case do not matter.
                val target = CourseNameKit.normalizeBrackets(targetName).lowercase()
                val score = when {
                    courseName == target -> 1000  // 完全匹配最高分
                    courseName.contains(target) -> 100  // 目标包含在课程名中
                    // Without isNotEmpty, a course with no name would score 80, because every
                    // string contains the empty string.
                    target.contains(courseName) && courseName.isNotEmpty() -> 80  // 课程名包含在目标中
                    else -> 0
                }

                // 如果有教师信息，也考虑教师匹配
                val teacherMatch = if (score > 0) {
                    val teacher = task.course.teacher?.lowercase().orEmpty()
                    val courseTeacher = course.teacher?.lowercase().orEmpty()
                    // A blank course teacher passes this test, since teacher.contains("") is true.
                    teacher.isNotEmpty() && (courseTeacher.contains(teacher) || teacher.contains(courseTeacher))
                } else false

                // The 20-point teacher bonus cannot beat a higher name tier: 100+20=120 still
                // loses to 1000, and 80+20=100 only ties a plain containment match, where
                // maxByOrNull keeps the first pair it reached.
                val finalScore = if (teacherMatch) score + 20 else score
                if (finalScore > 0) finalScore to course else null
            }.maxByOrNull { it.first }?.second

            if (matchedCourse != null) {
                // 将匹配的课程信息复制到任务上下文
                task.course.courseId = matchedCourse.courseId
                task.course.kklxdm = matchedCourse.kklxdm
                task.course._xkkz_id = matchedCourse._xkkz_id
                task.course._rwlx = matchedCourse._rwlx
                task.course._xklc = matchedCourse._xklc
                task.course.zyh_id = matchedCourse.zyh_id
                task.course.njdm_id = matchedCourse.njdm_id
                // 已完成智能匹配，选课时不再使用精确匹配
                task.course.useExactMatch = false

                service.broadcastLog("线程 ${task.workerId} 匹配到：${matchedCourse.name}")
                service.handler.post { service.fetchSelectionDetails(school, task) }
            } else {
                service.broadcastLog("线程 ${task.workerId} 未找到课程：$targetName")
                service.scheduleParallelTaskRetry(school, task)
            }
        } catch (e: Exception) {
            service.broadcastLog("线程 ${task.workerId} 解析课程列表失败")
            service.scheduleParallelTaskRetry(school, task)
        }
    }
}
