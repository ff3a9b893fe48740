/*
 * Fetches the detail components for one semester's courses, one request after another, and
 * publishes the result to Compose state. onResponse parses course job ids from the course-list
 * page and copies the given items with their details cleared. A local recursive function walks
 * that copy through a shared index, chaining each detail request from the previous one's callback.
 * When the index passes the end, the list is shown and saved. A failed course-list fetch shows and
 * saves the original items, and a stale ticket stops the chain without touching state.
 */
package com.dalberen.course.ui.route

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import com.dalberen.course.manager.SessionRequestGate
import com.dalberen.course.manager.SessionRequestTicket
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.network.CourseApiClient
import com.dalberen.course.ui.screen.GradeItemUi
import java.io.IOException
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class SemesterGradesCallback(
    private val ticket: SessionRequestTicket,
    private val items: List<GradeItemUi>,
    private val context: Context,
    private val semesterIsLoadingDelegate: MutableState<Boolean>,
    private val semesterGradesDelegate: MutableState<List<GradeItemUi>>,
    private val semesterLoadedDelegate: MutableState<Boolean>,
    private val currentSemesterDelegate: MutableState<String>,
    private val requests: SessionRequestGate,
    private val school: SchoolConfig,
    private val requestSemester: String,
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Log.w("GradesRoute", "Course list fetch failed: " + e.message)
        // Goes through the same steps as a success, but with the original items, whose details
        // were never cleared.
        runOnUiThreadForAccount(requests, ticket) {
            finishSemesterLoadFailed(
                semesterIsLoadingDelegate,
                semesterGradesDelegate,
                items,
                context,
                semesterLoadedDelegate,
                currentSemesterDelegate,
            )
        }
    }

    override fun onResponse(call: Call, response: Response) {
        val html = response.body?.string().orEmpty()
        Log.e("GradesRoute", "COURSE_LIST_RAW: " + html.take(1200))
        // A stale ticket returns before any state change, so the loading flag is left as it was.
        if (!requests.isCurrent(ticket)) return

        val jobIdMap = GradesLogic.parseCourseJobIds(html)
        // Details are cleared up front, so a course whose fetch fails or returns no components
        // ends with an empty detail.
        val base = items.map { it.copy(detail = "") }.toMutableList()
        // A single counter is shared by fetchNextDetail and the nested callbacks. Only one detail
        // request is in flight at a time, so it still points at the current item when a response
        // arrives.
        val index = Ref.IntRef()

        // Fetches the grade components of each course one after another
        fun fetchNextDetail() {
            // This is the only exit that publishes state, and it runs once every item has been
            // visited.
            if (index.element >= base.size) {
                runOnUiThreadForAccount(requests, ticket) {
                    finishSemesterLoad(
                        semesterIsLoadingDelegate,
                        semesterGradesDelegate,
                        base,
                        context,
                        semesterLoadedDelegate,
                        currentSemesterDelegate,
                    )
                }
                return
            }
            val item = base[index.element]
            // The job id is chosen in order: course-list map by course name, then jobId, then
            // jxbId. Example: no map entry, jobId "" and jxbId "X" gives "X".
            val usedJobId = jobIdMap[item.courseName] ?: item.jobId.ifEmpty { item.jxbId }
            // A course without any id is skipped by a direct recursive call, so consecutive skips
            // deepen the stack by one frame each.
            if (usedJobId.isNullOrEmpty()) {
                index.element++
                fetchNextDetail()
                return
            }
            CourseApiClient.getInstance().fetchGradeDetails(
                school,
                requestSemester,
                usedJobId,
                object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        Log.w("GradesRoute", "Detail fetch failed for " + item.courseName + ": " + e.message)
                        // A failed detail request only skips that course, and the chain continues.
                        index.element++
                        fetchNextDetail()
                    }

                    override fun onResponse(call: Call, response: Response) {
                        val body = response.body?.string().orEmpty()
                        Log.e("GradesRoute", "GRADE_DETAIL_RAW[" + index.element + "]: " + body.take(900))
                        // A stale ticket ends the chain here without finishing, so loading and
                        // loaded are not updated.
                        if (!requests.isCurrent(ticket)) return
                        val xml = GradesLogic.parseComponentsXml(body)
                        // Empty parsed components keep the cleared detail.
                        if (xml.isNotEmpty()) {
                            base[index.element] = base[index.element].copy(detail = xml)
                        }
                        index.element++
                        fetchNextDetail()
                    }
                }
            )
        }

        fetchNextDetail()
    }

    private companion object {
        fun finishSemesterLoad(
            semesterIsLoadingDelegate: MutableState<Boolean>,
            semesterGradesDelegate: MutableState<List<GradeItemUi>>,
            grades: List<GradeItemUi>,
            context: Context,
            semesterLoadedDelegate: MutableState<Boolean>,
            currentSemesterDelegate: MutableState<String>,
        ) {
            setSemesterLoading(semesterIsLoadingDelegate, false)
            setSemesterGrades(semesterGradesDelegate, grades)
            setSemesterLoaded(semesterLoadedDelegate, true)
            // The semester key is read from currentSemesterDelegate when this runs, not taken from
            // requestSemester.
            saveGradesLocal(context, getCurrentSemester(currentSemesterDelegate), grades)
        }

        fun finishSemesterLoadFailed(
            semesterIsLoadingDelegate: MutableState<Boolean>,
            semesterGradesDelegate: MutableState<List<GradeItemUi>>,
            grades: List<GradeItemUi>,
            context: Context,
            semesterLoadedDelegate: MutableState<Boolean>,
            currentSemesterDelegate: MutableState<String>,
        ) {
            // These are the same steps as finishSemesterLoad.
            setSemesterLoading(semesterIsLoadingDelegate, false)
            setSemesterGrades(semesterGradesDelegate, grades)
            setSemesterLoaded(semesterLoadedDelegate, true)
            saveGradesLocal(context, getCurrentSemester(currentSemesterDelegate), grades)
        }
    }
}
