/*
 * Loads a student's overall grades from an HTML page and publishes them to Compose state in
 * several passes. onResponse parses the page with Jsoup and posts a summary first: the official
 * GPA, credits and failed count. It then fetches per-semester grades one after another through
 * GradesLogic.fetchGradesDetailsRecursive. When those results arrive, onAllSemesterResults
 * publishes and saves them, then fetches the all-semester list and merges it in by course name.
 * Finally it enriches details and republishes. Every state write goes through
 * runOnUiThreadForAccount with the same ticket, and the companion helpers hold the repeated flag
 * updates.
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
import com.dalberen.course.ui.screen.OverallStatsUi
import com.dalberen.course.ui.system.GlassToaster
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.jsoup.Jsoup

/**
 * Each MutableState is written only from blocks handed to runOnUiThreadForAccount. The ticket is
 * also checked directly through requests.isCurrent.
 */
internal class OverallGradesCallback(
    private val ticket: SessionRequestTicket,
    private val overallIsLoadingDelegate: MutableState<Boolean>,
    private val requests: SessionRequestGate,
    private val school: SchoolConfig,
    private val officialOverallGpaDelegate: MutableState<String>,
    private val overallStatsDelegate: MutableState<OverallStatsUi?>,
    private val overallLoadedDelegate: MutableState<Boolean>,
    private val context: Context,
    private val overallGradesDelegate: MutableState<List<GradeItemUi>>,
    private val isDemoMode: Boolean,
    private val semestersDelegate: MutableState<List<SemesterOptionUi>>,
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // A transport failure clears the loading flag but leaves the loaded flag untouched.
        runOnUiThreadForAccount(requests, ticket) { showFetchError(e, overallIsLoadingDelegate) }
    }

    override fun onResponse(call: Call, response: Response) {
        // A missing body becomes an empty string, so the later parsing steps always get a non-null
        // string.
        val html = response.body?.string().orEmpty()
        // A login page ends the load without setting the loaded flag. It also reports the ticket's
        // session to CourseApiClient as an expired cookie.
        if (isLoginPageHtml(html)) {
            runOnUiThreadForAccount(requests, ticket) { stopOverallLoading(overallIsLoadingDelegate) }
            CourseApiClient.getInstance().notifyCookieExpired(ticket.session)
            return
        }

        val doc = Jsoup.parse(html, "")
        // The summary comes from the first page and is posted before any per-semester request.
        // Placeholder stats therefore show while the slower fetches run.
        val (officialGpa, creditsGained, failedCount) = GradesLogic.extractSummaryInfo(doc, html)
        runOnUiThreadForAccount(requests, ticket) {
            setOfficialOverallGpa(officialOverallGpaDelegate, officialGpa)
            setOverallStatsFromSummary(officialGpa, creditsGained, failedCount, overallStatsDelegate)
        }
        val xnxqjdIds = GradesLogic.extractXfyqjdIds(doc, html)

        // These hidden-input values feed every per-semester request. A missing input yields an
        // empty string rather than aborting.
        val xh = doc.selectFirst("input[name=xh_id]")?.attr("value").orEmpty()
        val cjlrxn = doc.selectFirst("input[name=cjlrxn]")?.attr("value").orEmpty()
        val cjlrxq = doc.selectFirst("input[name=cjlrxq]")?.attr("value").orEmpty()

        // With no ids there is nothing to fetch, so the load is marked finished and the overall
        // grade list keeps its previous value.
        if (xnxqjdIds.isEmpty()) {
            runOnUiThreadForAccount(requests, ticket) {
                finishOverallLoad(overallIsLoadingDelegate, overallLoadedDelegate)
            }
            return
        }

        val config = school
        val ids = xnxqjdIds.toList()
        val allGrades = ArrayList<GradeItemUi>()
        // This is passed as a predicate so the recursive fetch can check the ticket again at each
        // step, not just once here.
        val isOverallRequestCurrent = {
            isTicketCurrent(requests, ticket)
        }

        // Receives the combined list once the recursive fetch completes. Stats are recomputed from
        // this list together with the summary values taken from the first page.
        fun onAllSemesterResults(list: List<GradeItemUi>) {
            Log.d("GradesRoute", "OVERALL_ONCOMPLETE size=${list.size} isCurrent=${requests.isCurrent(ticket)}")
            runOnUiThreadForAccount(requests, ticket) {
                setOverallLoading(overallIsLoadingDelegate, false)
                setOverallGrades(overallGradesDelegate, list)
                setOverallLoaded(overallLoadedDelegate, true)
                setOverallStats(
                    overallStatsDelegate,
                    GradesLogic.calculateStats(list, officialGpa, creditsGained, failedCount)
                )
                saveOverallLocal(
                    context,
                    list
                )
                // Replace matched courses with the entries from the all-semester grade list
                fetchAllSemestersGrades(semestersDelegate, config) { semList ->
                    if (semList.isEmpty()) {
                        // No all-semester data: fetch details for the overall list instead
                        fetchOverallGradeDetails(
                            isDemoMode,
                            overallGradesDelegate,
                            context,
                            config
                        )
                        return@fetchAllSemestersGrades
                    }

                    // associateBy keeps the last entry for a repeated course name.
                    val jobIdMap = semList.associateBy { it.courseName }
                    // Example: list [A, B] and semList holding A' gives merged [A', B]. A matched
                    // grade is replaced by the all-semester entry, and unmatched grades stay as
                    // they were.
                    val merged = list.map { grade ->
                        val match = jobIdMap[grade.courseName]
                        if (match != null) match.copy(
                            grade = match.grade,
                            gpa = match.gpa,
                            year = match.year,
                            term = match.term,
                            jxbId = match.jxbId,
                            jobId = match.jobId,
                            detail = match.detail
                        ) else grade
                    }.toMutableList()
                    Log.d(
                        "GradesRoute",
                        "ALLSEM_MERGED: ${semList.size} merged=${merged.size}"
                    )

                    runOnUiThreadForAccount(requests, ticket) {
                        setOverallGrades(overallGradesDelegate, merged)
                        setOverallStats(
                            overallStatsDelegate,
                            GradesLogic.calculateStats(merged, officialGpa, creditsGained, failedCount)
                        )
                        saveOverallLocal(
                            context,
                            merged
                        )
                    }
                    // merged is the same mutable list handed to enrichDetails, so this callback
                    // republishes and re-saves its contents as they stand when enrichDetails calls
                    // back.
                    enrichDetails(config, merged) {
                        runOnUiThreadForAccount(requests, ticket) {
                            setOverallGrades(overallGradesDelegate, merged)
                            setOverallStats(
                                overallStatsDelegate,
                                GradesLogic.calculateStats(merged, officialGpa, creditsGained, failedCount)
                            )
                            saveOverallLocal(
                                context,
                                merged
                            )
                        }
                    }
                }
            }
        }

        // Starts at index 0 with an empty allGrades accumulator, which the recursion fills before
        // calling onAllSemesterResults.
        GradesLogic.fetchGradesDetailsRecursive(
            config,
            ids,
            0,
            xh,
            cjlrxn,
            cjlrxq,
            allGrades,
            isOverallRequestCurrent,
            ::onAllSemesterResults,
        )
    }

    private companion object {
        fun showFetchError(e: IOException, overallIsLoadingDelegate: MutableState<Boolean>) {
            setOverallLoading(overallIsLoadingDelegate, false)
            // The toast shows the exception message after a fixed prefix, and the message may be
            // null.
            GlassToaster.show("获取参数失败：" + e.message)
        }

        fun isTicketCurrent(requests: SessionRequestGate, ticket: SessionRequestTicket): Boolean =
            requests.isCurrent(ticket)

        fun stopOverallLoading(overallIsLoadingDelegate: MutableState<Boolean>) {
            setOverallLoading(overallIsLoadingDelegate, false)
        }

        /**
         * Used only when the page yields no ids, so loaded becomes true with no new grades.
         */
        fun finishOverallLoad(
            overallIsLoadingDelegate: MutableState<Boolean>,
            overallLoadedDelegate: MutableState<Boolean>,
        ) {
            setOverallLoading(overallIsLoadingDelegate, false)
            setOverallLoaded(overallLoadedDelegate, true)
        }

        /**
         * Fills the placeholder stats from the summary before any grades are known: the official
         * GPA, creditsGained as text, and zero for every count.
         */
        fun setOverallStatsFromSummary(
            officialGpa: String,
            creditsGained: Double,
            failedCount: Int,
            overallStatsDelegate: MutableState<OverallStatsUi?>,
        ) {
            // Example: creditsGained 24.0 becomes the text "24.0" through Double.toString.
            setOverallStats(
                overallStatsDelegate,
                OverallStatsUi(
                    gpa = officialGpa,
                    credits = creditsGained.toString(),
                    courseCount = 0,
                    excellent = 0,
                    good = 0,
                    medium = 0,
                    pass = 0,
                )
            )
        }
    }
}
