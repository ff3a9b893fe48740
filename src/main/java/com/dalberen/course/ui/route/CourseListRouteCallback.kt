/*
 * Handles the HTTP reply to a course-list index request and spreads its results across Compose
 * state. onFailure and onResponse first check the request's ticket with isCurrentRequest, and each
 * companion post helper repeats that check, so a reply or callback whose ticket fails it changes
 * no state. On success the body text is read once and used twice on an IO coroutine: first to
 * build filter categories under the ticket's session, then by CourseListLogicHelper. Its five
 * callbacks deliver the final course list, errors, partial lists, display parameters and category
 * tabs. Every state write goes through runOnUiThreadForAccount together with the ticket and
 * account key.
 */
package com.dalberen.course.ui.route

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import com.dalberen.course.manager.CourseCacheManager
import com.dalberen.course.manager.SessionRequestGate
import com.dalberen.course.manager.SessionRequestTicket
import com.dalberen.course.model.CourseInfo
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.network.CourseApiClient
import com.dalberen.course.ui.system.GlassToaster
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Holds one request's ticket, its account key and every MutableState it may write. The same
 * instance serves both the failure and the success path, and forceRefresh only decides whether a
 * completion toast appears.
 */
internal class CourseListRouteCallback(
    private val requestAccountKey: String,
    private val requests: SessionRequestGate,
    private val ticket: SessionRequestTicket,
    private val isLoading: MutableState<Boolean>,
    private val isFilterOptionsLoading: MutableState<Boolean>,
    private val filterOptionsMessage: MutableState<String>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val school: SchoolConfig,
    private val filterCategories: MutableState<List<CategoryFilterItem>>,
    private val forceRefresh: Boolean,
    private val allCourses: MutableState<List<CourseInfo>>,
    private val courses: MutableState<List<CourseInfo>>,
    private val displayParams: MutableState<Map<String, String>>,
    private val courseTabs: MutableState<List<CategoryFilterItem>>
) : Callback {

    /**
     * On a transport failure both loading flags are cleared so neither spinner stays on. The
     * filter area gets its retry message, and the exception's message is shown in a toast.
     */
    override fun onFailure(call: Call, e: IOException) {
        if (!isCurrentRequest(requests, ticket)) return
        runOnUiThreadForAccount(ticket, requests, scope, requestAccountKey) {
            isLoading.value = false
            isFilterOptionsLoading.value = false
            filterOptionsMessage.value = "筛选条件加载失败，请下拉刷新重试"
            GlassToaster.show("获取选课参数失败：${e.message}")
        }
    }

    override fun onResponse(call: Call, response: Response) {
        // The body is read before the ticket check, so it is consumed even when the result is then
        // dropped. A missing body becomes an empty string rather than null.
        val responseText = response.body?.string().orEmpty()
        if (!isCurrentRequest(requests, ticket)) return

        // The ticket is checked again inside the coroutine because a newer request may take over
        // between the check above and the coroutine starting.
        scope.launch(Dispatchers.IO) {
            if (!isCurrentRequest(requests, ticket)) return@launch
            val runtimeApiClient = CourseApiClient.getInstance()
            // Filter categories are built inside runWithSession with the ticket's session. Their
            // UI post is issued before the helper is even created, so the filter area does not
            // wait on the course fetch.
            val freshFilterCategories = runtimeApiClient.runWithSession(ticket.session) {
                loadFilterCategories(school, responseText)
            }
            runOnUiThreadForAccount(ticket, requests, scope, requestAccountKey) {
                applyFilterCategories(freshFilterCategories, filterCategories, isFilterOptionsLoading, filterOptionsMessage)
            }

            // Each callback handed to the helper leads to a companion method that rechecks the
            // ticket before touching state. The final list goes to saveCoursesAndRefresh and
            // partial lists go to postCourseProgress.
            val helper = CourseListLogicHelper(
                context,
                school,
                ticket.session,
                // Lets the helper stop once a newer request has replaced this one
                object : CourseListLogicHelper.RequestGuard {
                    override fun isActive(): Boolean = isCurrentRequest(requests, ticket)
                },
                { fetchedCourses: List<CourseInfo> ->
                    saveCoursesAndRefresh(context, requestAccountKey, requests, ticket, forceRefresh, allCourses, courses, isLoading, scope, fetchedCourses)
                },
                { errorMessage: String ->
                    postErrorMessage(requestAccountKey, requests, ticket, isLoading, scope, errorMessage)
                },
                { currentCourses: List<CourseInfo>, current: Int, total: Int ->
                    postCourseProgress(requestAccountKey, requests, ticket, allCourses, courses, scope, currentCourses, current, total)
                },
                { params: Map<String, String> ->
                    postDisplayParams(requestAccountKey, requests, ticket, displayParams, scope, params)
                },
                { categories: List<CategoryFilterItem> ->
                    postCategoryUpdate(requestAccountKey, requests, ticket, courseTabs, scope, categories)
                }
            )
            // The same response text used for the filter categories is parsed again here, this
            // time for the index parameters of the course fetch.
            helper.parseIndexParamsAndFetch(responseText)
        }
    }

    /**
     * These helpers receive every state holder as an argument and read no instance fields.
     */
    companion object {
        private fun applyFilterCategories(
            freshFilterCategories: List<CategoryFilterItem>,
            filterCategories: MutableState<List<CategoryFilterItem>>,
            isFilterOptionsLoading: MutableState<Boolean>,
            filterOptionsMessage: MutableState<String>
        ) {
            filterCategories.value = freshFilterCategories
            isFilterOptionsLoading.value = false
            // An empty category list counts as a failed load. With 0 items the retry message is
            // set, while 4 items clear it to an empty string.
            filterOptionsMessage.value = if (freshFilterCategories.isEmpty()) "筛选条件加载失败，请下拉刷新重试" else ""
        }

        /**
         * Only the main loading flag is cleared here. isFilterOptionsLoading keeps whatever
         * applyFilterCategories or onFailure set.
         */
        private fun showLoadError(isLoading: MutableState<Boolean>, message: String) {
            isLoading.value = false
            GlassToaster.show(message)
        }

        private fun saveCoursesAndRefresh(
            context: Context,
            requestAccountKey: String,
            requests: SessionRequestGate,
            ticket: SessionRequestTicket,
            forceRefresh: Boolean,
            allCourses: MutableState<List<CourseInfo>>,
            courses: MutableState<List<CourseInfo>>,
            isLoading: MutableState<Boolean>,
            scope: CoroutineScope,
            fetchedCourses: List<CourseInfo>
        ) {
            if (!isCurrentRequest(requests, ticket)) return
            // The cache is written on the calling thread, keyed by the account key, and only if
            // the ticket is still current. This happens before the UI block is handed off.
            CourseCacheManager.saveCourses(context, fetchedCourses, requestAccountKey)
            runOnUiThreadForAccount(
                ticket,
                requests,
                scope,
                requestAccountKey
            ) {
                allCourses.value = fetchedCourses
                courses.value = fetchedCourses
                isLoading.value = false
                // The completion toast appears only for a forced refresh; for example, 37 fetched
                // courses show a count of 37. Normal loads finish without a toast.
                if (forceRefresh) {
                    GlassToaster.show("刷新完成：${fetchedCourses.size} 门课程")
                }
            }
        }

        private fun postErrorMessage(
            requestAccountKey: String,
            requests: SessionRequestGate,
            ticket: SessionRequestTicket,
            isLoading: MutableState<Boolean>,
            scope: CoroutineScope,
            message: String
        ) {
            if (!isCurrentRequest(requests, ticket)) return
            runOnUiThreadForAccount(
                ticket,
                requests,
                scope,
                requestAccountKey
            ) {
                showLoadError(isLoading, message)
            }
        }

        private fun postCourseProgress(
            requestAccountKey: String,
            requests: SessionRequestGate,
            ticket: SessionRequestTicket,
            allCourses: MutableState<List<CourseInfo>>,
            courses: MutableState<List<CourseInfo>>,
            scope: CoroutineScope,
            currentCourses: List<CourseInfo>,
            current: Int,
            total: Int
        ) {
            if (!isCurrentRequest(requests, ticket)) return
            runOnUiThreadForAccount(
                ticket,
                requests,
                scope,
                requestAccountKey
            ) {
                // Both lists are replaced with the list the helper passes, not appended to.
                // current and total feed only the log line, for example 2/5.
                allCourses.value = currentCourses
                courses.value = currentCourses
                Log.d("CourseListRoute", "📊 渐进加载: $current/$total 分类完成，已获取 ${currentCourses.size} 门课程")
            }
        }

        private fun postDisplayParams(
            requestAccountKey: String,
            requests: SessionRequestGate,
            ticket: SessionRequestTicket,
            displayParams: MutableState<Map<String, String>>,
            scope: CoroutineScope,
            params: Map<String, String>
        ) {
            if (!isCurrentRequest(requests, ticket)) return
            runOnUiThreadForAccount(
                ticket,
                requests,
                scope,
                requestAccountKey
            ) {
                applyDisplayParams(params, displayParams)
            }
        }

        private fun applyDisplayParams(params: Map<String, String>, displayParams: MutableState<Map<String, String>>) {
            // The whole map is replaced. The log line reads bklx_id, which prints as null when
            // that key is absent.
            displayParams.value = params
            Log.d("CourseListRoute", "✅ 更新 displayParams: ${params.size} 个参数, bklx_id=${params["bklx_id"]}")
        }

        private fun postCategoryUpdate(
            requestAccountKey: String,
            requests: SessionRequestGate,
            ticket: SessionRequestTicket,
            courseTabs: MutableState<List<CategoryFilterItem>>,
            scope: CoroutineScope,
            categories: List<CategoryFilterItem>
        ) {
            if (!isCurrentRequest(requests, ticket)) return
            runOnUiThreadForAccount(
                ticket,
                requests,
                scope,
                requestAccountKey
            ) {
                applyCategoryTabs(categories, courseTabs)
            }
        }

        private fun applyCategoryTabs(categories: List<CategoryFilterItem>, courseTabs: MutableState<List<CategoryFilterItem>>) {
            // The tab list is replaced wholesale, so an empty list leaves no tabs.
            courseTabs.value = categories
            Log.d("CourseListRoute", "✅ 更新选课分类入口: ${categories.size} 个")
        }

        private fun loadFilterCategories(
            school: SchoolConfig,
            responseText: String
        ): List<CategoryFilterItem> {
            // This thin wrapper lets onResponse call a companion member inside runWithSession.
            return loadFilterCategoriesFromRuntimeSource(school, responseText)
        }
    }
}
