/*
 * Fetches selection details for the teaching classes of one course with a single request built
 * from the first class, then copies the returned JSON entries into the Course objects in place.
 * Entries are paired with classes by index when the counts match and by ID otherwise. Completion
 * is reported through onComplete on the main dispatcher, except when the bound session no longer
 * matches the account; in that case the function returns without calling it.
 */
package com.dalberen.course.ui.route

import android.util.Log
import com.dalberen.course.manager.SessionToken
import com.dalberen.course.model.Course
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.network.CourseApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

internal suspend fun fetchDetailsForClasses(
    requestAccountKey: String,
    classesList: List<Course>,
    school: SchoolConfig,
    boundSession: SessionToken,
    courseParamsDelegate: androidx.compose.runtime.MutableState<Map<String, String>>,
    displayParamsDelegate: androidx.compose.runtime.MutableState<Map<String, String>>,
    onComplete: (Boolean) -> Unit
) {
    // Returning here, or at the check after the network call, skips onComplete entirely, so
    // callers cannot rely on it firing once the account has switched.
    if (!isCurrentAccount(boundSession, requestAccountKey)) return
    var detailsLoaded = false
    try {
        // An empty class list sends no request and reports false through notifyDetailsLoaded.
        val first = classesList.firstOrNull()
        if (first != null) {
            val body = buildDetailsRequestBody(courseParamsDelegate, displayParamsDelegate, first)

            Log.d("CourseListRoute", "请求详情, kch_id=${first.courseId}, 共${classesList.size}个教学班")
            val json = CourseApiClient.getInstance().fetchCourseSelectionDetailsSync(school, body)
            if (!isCurrentAccount(boundSession, requestAccountKey)) return
            if (json != null && json.isNotEmpty()) {
                Log.d("CourseListRoute", "详情响应长度: ${json.length}")
                try {
                    val jsonArray = JSONArray(json)
                    Log.d("CourseListRoute", "响应包含 ${jsonArray.length()} 个教学班, 需更新 ${classesList.size} 个")
                    // For example, three classes and a three-element array pair class i with entry
                    // i, so this branch depends on the server returning entries in the same order.
                    if (jsonArray.length() == classesList.size) {
                        Log.d("CourseListRoute", "✅ 数量匹配，使用索引对应")
                        classesList.forEachIndexed { i, course ->
                            updateCourseFromJson(course, jsonArray.getJSONObject(i))
                        }
                    } else {
                        Log.d("CourseListRoute", "⚠️ 数量不匹配，尝试ID匹配")
                        // Counts differ, so pair each class with the first entry whose id matches
                        classesList.forEach { course ->
                            val doJxbId = course.doJxbId ?: ""
                            val jxbId = course.classId ?: ""
                            for (j in 0 until jsonArray.length()) {
                                val obj = jsonArray.getJSONObject(j)
                                val objDoJxbId = obj.optString("do_jxb_id", "")
                                val objJxbId = obj.optString("jxb_id", "")
                                if ((doJxbId.isNotEmpty() && objDoJxbId == doJxbId) ||
                                    (jxbId.isNotEmpty() && objJxbId == jxbId) ||
                                    (jxbId.isNotEmpty() && objDoJxbId == jxbId)) {
                                    updateCourseFromJson(course, obj)
                                    break
                                }
                            }
                        }
                    }
                    // True for any non-empty array, even when the ID pass matched no class.
                    detailsLoaded = jsonArray.length() > 0
                } catch (e: Exception) {
                    // A malformed array is logged and swallowed, so completion still goes through
                    // the success path, with false.
                    Log.e("CourseListRoute", "解析JSON失败: ${e.message}")
                }
            } else {
                Log.e("CourseListRoute", "响应为空，无法获取详情")
            }
        }
        withContext(Dispatchers.Main) {
            notifyDetailsLoaded(requestAccountKey, detailsLoaded, onComplete, boundSession)
        }
    } catch (e: Exception) {
        // Reached by exceptions from building the body or from the network call, which are routed
        // to the error task instead of the success task.
        Log.e("CourseListRoute", "获取详情失败: ${e.message}")
        withContext(Dispatchers.Main) {
            notifyDetailsFailed(requestAccountKey, e, onComplete, boundSession)
        }
    }
}

private suspend fun notifyDetailsLoaded(
    requestAccountKey: String,
    detailsLoaded: Boolean,
    onComplete: (Boolean) -> Unit,
    boundSession: SessionToken?
) {
    fetchDetailsSuccessTask(requestAccountKey, detailsLoaded, onComplete, boundSession)
}

private suspend fun notifyDetailsFailed(
    requestAccountKey: String,
    e: Exception,
    onComplete: (Boolean) -> Unit,
    boundSession: SessionToken?
) {
    fetchDetailsErrorTask(requestAccountKey, e, onComplete, boundSession)
}
