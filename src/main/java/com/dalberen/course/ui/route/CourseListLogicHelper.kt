/*
 * Loads the course list of a ZF selection index page, one course category (tab) at a time. It
 * first checks the page: a login page renews the session, and a page with no tabs ends the load
 * with an error. Each tab then makes two requests in order: its display page, and then its course
 * list built from the index fields, the display fields and the page range. Every tab's rows are
 * added to one growing list, which is reported after each tab and once more at the end. The first
 * error, or the guard going inactive, ends the whole load.
 */
package com.dalberen.course.ui.route

import android.content.Context
import com.dalberen.course.academic.AcademicHtml
import com.dalberen.course.academic.ZfPaths
import com.dalberen.course.manager.SessionToken
import com.dalberen.course.model.CourseInfo
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.network.CourseApiClient
import com.dalberen.course.utils.CourseParser

/**
 * Loads ZF's course list from the selection index page: every course category (tab) of the page
 * in turn, its display fields, then its courses, one row per teaching class. The list is reported
 * as it grows ([onProgress]) and when complete ([onCourses]); requests go out in [session] and stop
 * as soon as [guard] says a newer load replaced this one.
 */
internal class CourseListLogicHelper(
    context: Context,
    private val school: SchoolConfig,
    private val session: SessionToken,
    private val guard: RequestGuard,
    private val onCourses: (List<CourseInfo>) -> Unit,
    private val onError: (String) -> Unit,
    private val onProgress: (List<CourseInfo>, Int, Int) -> Unit,
    private val onDisplayParams: (Map<String, String>) -> Unit,
    private val onCategories: (List<CategoryFilterItem>) -> Unit
) {
    /** Whether the load is still the one the screen waits for. */
    interface RequestGuard {
        /**
         * Asked before each tab and again before the final list is reported, so a replaced load
         * stops between requests but never in the middle of one.
         */
        fun isActive(): Boolean
    }

    /**
     * The tab requests run one after another on the calling flow of runWithSession. The callbacks
     * are called from there, so callers that touch UI state have to move to the main thread
     * themselves.
     */
    fun parseIndexParamsAndFetch(indexHtml: String) {
        if (AcademicHtml.isLoginPage(indexHtml)) {
            // The session is renewed when it can be; the screen loads again in the new one.
            CourseApiClient.getInstance().notifyCookieExpired(session)
            onError("登录已失效，正在重新登录")
            return
        }
        // These index-page fields go into every tab's list request, beneath that tab's display
        // fields.
        val params = CourseParser.parseCourseParams(indexHtml)
        val tabs = parseCourseTabParamsFromIndexHtml(indexHtml, params)
        if (tabs.isEmpty()) {
            onError("当前不在选课时间")
            return
        }
        // One filter per tab. Its only option maps the tab's xkkz_id to the tab name, so later
        // filtering matches on that field.
        onCategories(tabs.map { tab -> CategoryFilterItem(tab["name"].orEmpty(), XKKZ, mapOf(tab[XKKZ].orEmpty() to tab["name"].orEmpty())) })
        val client = CourseApiClient.getInstance()
        val courses = mutableListOf<CourseInfo>()
        client.runWithSession(session) {
            tabs.forEachIndexed { index, tab ->
                if (!guard.isActive()) return@runWithSession
                // Only the four category fields go to the display page. The tab's "name" is left
                // out.
                val category = tab.filterKeys { it in CATEGORY_FIELDS }
                val display = client.fetchSelectionPageSync(school, ZfPaths.SELECTION_DISPLAY, category)
                    ?.let { CourseParser.parseCourseParams(it) + category }
                // The maps are merged left to right, and later maps win. PAGE always sets the
                // range, and the display fields override the index fields.
                val list = display?.let { client.fetchSelectionPageSync(school, ZfPaths.COURSE_LIST, params + it + PAGE) }
                // A failed tab ends the load. Tabs finished before it have already been reported
                // through onProgress.
                if (display == null || list == null) {
                    onError("课程列表加载失败，请下拉刷新重试")
                    return@runWithSession
                }
                // Only the first tab's display fields reach the screen.
                if (index == 0) onDisplayParams(display)
                try {
                    courses += CourseParser.parseCourseListFromJson(list)
                } catch (error: Exception) {
                    onError("课程列表无法识别：${error.message.orEmpty()}")
                    return@runWithSession
                }
                // A copy is reported so that later additions do not change a list already handed
                // out. With 3 tabs, the second report is (courses so far, 2, 3).
                onProgress(courses.toList(), index + 1, tabs.size)
            }
            if (guard.isActive()) onCourses(courses.toList())
        }
    }

    private companion object {
        private const val XKKZ = "xkkz_id"
        private val CATEGORY_FIELDS = setOf("xkkz_id", "kklxdm", "njdm_id", "zyh_id")
        private val PAGE = mapOf("kspage" to "1", "jspage" to "1000")
    }
}
