/*
 * Handles the response to the course-list index page. It scrapes input name/value pairs, derives
 * course tabs, a selection key and filter categories, and publishes them to the Compose state
 * holders through runOnUiThreadForAccount. The ticket is re-checked at several points, so a
 * request that SessionRequestGate no longer treats as current stops early instead of overwriting
 * newer state. When a key is resolved, a second request fetches display parameters, which can
 * therefore arrive after the filters.
 */
package com.dalberen.course.ui.route

import android.util.Log
import androidx.compose.runtime.MutableState
import com.dalberen.course.manager.SessionRequestGate
import com.dalberen.course.manager.SessionRequestTicket
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.network.CourseApiClient
import com.dalberen.course.utils.CourseNameKit
import com.dalberen.course.utils.CourseParser
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import okhttp3.Call
import unnamed.Callback
import okhttp3.Response

internal class CourseListRouteLoadCoursesCallback(
    private val requestAccountKey: String,
    private val requests: SessionRequestGate,
    private val ticket: SessionRequestTicket,
    private val isFilterOptionsLoadingDelegate: MutableState<Boolean>,
    private val filterOptionsMessageDelegate: MutableState<String>,
    private val scope: CoroutineScope,
    private val tmpSchool: SchoolConfig,
    private val courseParamsDelegate: MutableState<Map<String, String>>,
    private val courseTabsDelegate: MutableState<List<String>>,
    private val filterCategoriesDelegate: MutableState<List<CourseParser.FilterCategory>>,
    private val displayParamsDelegate: MutableState<Map<String, String>>
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // A superseded request drops its failure silently, leaving the loading flag and message to
        // the request that replaced it.
        if (!isCurrentRequest(requests, ticket)) return
        runOnUiThreadForAccount(
            ticket,
            requests,
            scope,
            requestAccountKey,
            {
                isFilterOptionsLoadingDelegate.value = false
                filterOptionsMessageDelegate.value = "筛选条件加载失败，请下拉刷新重试"
            }
        )
    }

    override fun onResponse(call: Call, response: Response) {
        // The body is read before the staleness check, so it is consumed even when the result is
        // discarded; a missing body becomes an empty string and yields an empty params map.
        val html = response.body?.string() ?: ""
        if (!isCurrentRequest(requests, ticket)) return
        val params = LinkedHashMap<String, String>()
        // Matches only inputs whose name attribute comes before value. For example, <input
        // name="xkkz_id" value="A1"> stores xkkz_id=A1, and a repeated name keeps its first map
        // position but takes the last value.
        val inputRegex = Regex("""<input[^>]*name="([^"]+)"[^>]*value="([^"]*)"[^>]*>""")
        inputRegex.findAll(html).forEach { m ->
            params[m.groupValues[1]] = m.groupValues[2]
        }
        val courseTabs = parseCourseTabParamsFromIndexHtml(html, params)
        val resolvedXkkz = CourseNameKit.resolveIndexXkkz(params)
        // Prefers firstKklxdm over kklxdm and falls back to fixed defaults when the page omits
        // these fields; zyh_id defaults to empty.
        val kklxdm = params["firstKklxdm"] ?: params["kklxdm"] ?: "10"
        val njdmId = params["njdm_id"] ?: "2024"
        val zyhId = params["zyh_id"] ?: ""

        val filterCategories = CourseParser.parseFilterOptions(html)
        val availableFilters = loadFilterCategoriesFromRuntimeSource(tmpSchool, html, filterCategories)
        // Checked again because filter parsing takes time, during which a newer request can become
        // current.
        if (!isCurrentRequest(requests, ticket)) return

        runOnUiThreadForAccount(
            ticket,
            requests,
            scope,
            requestAccountKey,
            {
                courseParamsDelegate.value = params
                courseTabsDelegate.value = courseTabs
                filterCategoriesDelegate.value = availableFilters
                isFilterOptionsLoadingDelegate.value = false
                // An empty filter list is reported as a load failure even though the page itself
                // arrived.
                filterOptionsMessageDelegate.value =
                    if (availableFilters.isEmpty()) "筛选条件加载失败，请下拉刷新重试" else ""
            }
        )

        // The display-parameter request is skipped entirely when no selection key could be
        // resolved from the inputs.
        if (resolvedXkkz.isNotEmpty() && isCurrentRequest(requests, ticket)) {
            CourseApiClient.getInstance().fetchCourseDisplayParamsWithKey(
                tmpSchool, resolvedXkkz, kklxdm, njdmId, zyhId,
                CourseNameKit.detectXkkzKey(params),
                object : Callback {
                    // A failed display-parameter fetch leaves displayParamsDelegate unchanged and
                    // shows no message.
                    override fun onFailure(call: Call, e: IOException) {}
                    override fun onResponse(call: Call, response: Response) {
                        val respStr = response.body?.string() ?: ""
                        val detailParams = LinkedHashMap<String, String>()
                        val inputRegex2 = Regex("""<input[^>]*name="([^"]+)"[^>]*value="([^"]*)"[^>]*>""")
                        inputRegex2.findAll(respStr).forEach { m ->
                            detailParams[m.groupValues[1]] = m.groupValues[2]
                        }
                        val detailBklx = detailParams["bklx_id"]
                        val detailJgId = detailParams["jg_id"]
                        Log.d("CourseListRoute", "✅ 后台获取 Display 参数: bklx_id=$detailBklx, jg_id=$detailJgId")
                        runOnUiThreadForAccount(ticket, requests, scope, requestAccountKey, { displayParamsDelegate.value = detailParams })
                    }
                }
            )
        }
    }
}
