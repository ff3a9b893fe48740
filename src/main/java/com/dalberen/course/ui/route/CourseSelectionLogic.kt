/*
 * Builds the selection request from the list's fields plus the course's own fields, sends it
 * through CourseApiClient and turns the reply into an OperationResult. performSelectionSync wraps
 * submit and adds the failure toast.
 */
package com.dalberen.course.ui.route

import android.content.Context
import com.dalberen.course.academic.AcademicJson
import com.dalberen.course.academic.AcademicStatus
import com.dalberen.course.academic.OperationResult
import com.dalberen.course.academic.ZfPaths
import com.dalberen.course.manager.UserManager
import com.dalberen.course.model.Course
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.network.CourseApiClient
import com.dalberen.course.ui.system.GlassToaster

/**
 * Selects teaching classes of ZF's course list with the selection fields of the loaded list
 * ([paramsSnapshot]: the index and display fields) and of each course.
 */
internal class CourseSelectionLogic(
    context: Context,
    private val school: SchoolConfig,
    private val paramsSnapshot: Map<String, String>,
    private val requestAccountKey: String
) {
    /** Selects [course]; a refusal is shown with the academic system's message. Blocks: call off the main thread. */
    fun performSelectionSync(course: Course): Boolean {
        val result = submit(course)
        // The toast appears only if the signed-in account is still the one the request was made
        // for, so a failure from before an account switch stays silent.
        if (result.status != AcademicStatus.SUCCESS && UserManager.getInstance().currentAccountStorageKey == requestAccountKey) {
            GlassToaster.show("选课失败：${result.message}")
        }
        return result.status == AcademicStatus.SUCCESS
    }

    /** Submits the selection of [course]'s teaching class and reads the reply. */
    fun submit(course: Course): OperationResult {
        // A null reply is reported as SESSION_EXPIRED with a fixed hint instead of being parsed.
        val reply = CourseApiClient.getInstance().fetchSelectionPageSync(school, ZfPaths.SELECT, selectionRequestFields(paramsSnapshot, course))
            ?: return OperationResult(AcademicStatus.SESSION_EXPIRED, "选课请求没有结果，请检查网络或重新登录")
        val status = AcademicJson.status(reply, 200)
        // A blank message from the reply is replaced by the status's display name, so the toast
        // never ends with an empty message.
        return OperationResult(status, AcademicJson.message(reply).ifBlank { status.displayName() })
    }
}

/** The fields of ZF's selection of [course]'s teaching class. */
internal fun selectionRequestFields(params: Map<String, String>, course: Course): Map<String, String> =
    courseRequestFields(params, course) + mapOf("jxb_ids" to course.doJxbId.orEmpty(), "qz" to "0")
