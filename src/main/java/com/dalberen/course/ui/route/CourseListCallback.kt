/*
 * Handles the OkHttp reply for the course list page, turning its HTML into course parameters, tab
 * parameters and filter categories held in the screen's Compose states. Both callbacks first ask
 * the request gate whether their ticket is still current and drop the result if it is not. A
 * successful reply is parsed on Dispatchers.IO, and filter categories are loaded under the
 * ticket's session. The ticket is then checked again, and only after that are all states written
 * together on the UI thread for the bound account. Failures and empty filter results end loading
 * with the same retry message.
 */
package com.dalberen.course.ui.route

import androidx.compose.runtime.MutableState
import com.dalberen.course.manager.SessionRequestGate
import com.dalberen.course.manager.SessionRequestTicket
import com.dalberen.course.manager.SessionToken
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.network.CourseApiClient
import com.dalberen.course.utils.CourseParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * 课程列表屏幕回调类
 */
class CourseListCallback(
    private val requests: SessionRequestGate,
    private val ticket: SessionRequestTicket,
    private val requestAccountKey: String,
    private val isFilterOptionsLoadingDelegate: MutableState<Boolean>,
    private val filterOptionsMessageDelegate: MutableState<String>,
    private val boundSession: SessionToken?,
    private val scope: CoroutineScope,
    private val school: SchoolConfig,
    private val courseParamsDelegate: MutableState<Map<String, String>>,
    private val courseTabsDelegate: MutableState<List<Map<String, String>>>,
    private val filterCategoriesDelegate: MutableState<List<CourseParser.FilterCategory>>
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        // A failure whose ticket is no longer current leaves the loading flag and message
        // untouched.
        if (!requests.isCurrent(ticket)) return
        runOnUiThreadForAccount(boundSession, scope, requestAccountKey) {
            clearFilterLoadingWithError(isFilterOptionsLoadingDelegate, filterOptionsMessageDelegate)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        // The body is read before the ticket check, and a null body becomes an empty string that
        // is parsed like any other.
        val responseHtml = response.body?.string().orEmpty()
        if (!requests.isCurrent(ticket)) return

        scope.launch(Dispatchers.IO) {
            val params = CourseParser.parseCourseParams(responseHtml)
            val tabParams = parseCourseTabParamsFromIndexHtml(responseHtml, params)
            val filterCategoryTemplate = CourseParser.parseFilterOptions(responseHtml)
            val filterCategories = CourseApiClient.getInstance().runWithSession(ticket.session) {
                loadFilterCategories(school, responseHtml, filterCategoryTemplate)
            }
            // Checked again because parsing and loading take time, during which the ticket may
            // stop being current.
            if (!requests.isCurrent(ticket)) return@launch
            runOnUiThreadForAccount(boundSession, scope, requestAccountKey) {
                courseParamsDelegate.value = params
                courseTabsDelegate.value = tabParams
                filterCategoriesDelegate.value = filterCategories
                isFilterOptionsLoadingDelegate.value = false
                // An empty category list counts as failure and shows the same retry message as
                // onFailure.
                filterOptionsMessageDelegate.value = if (filterCategories.isEmpty()) "筛选条件加载失败，请下拉刷新重试" else ""
            }
        }
    }

    companion object {
        /**
         * 清除筛选加载状态并显示错误信息
         */
        private fun clearFilterLoadingWithError(
            isFilterOptionsLoading: MutableState<Boolean>,
            filterOptionsMessage: MutableState<String>
        ) {
            isFilterOptionsLoading.value = false
            filterOptionsMessage.value = "筛选条件加载失败，请下拉刷新重试"
        }

        /**
         * 加载筛选选项
         */
        private fun loadFilterCategories(
            config: SchoolConfig,
            s: String,
            list: List<CourseParser.FilterCategory>
        ): List<CourseParser.FilterCategory> {
            return loadFilterCategoriesFromRuntimeSource(config, s, list)
        }
    }
}
