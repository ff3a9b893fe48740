/*
 * Runs a list of selections in order through a caller-supplied function and tallies the outcome,
 * stopping at the first status that blocksFurtherSelections reports.
 */
package com.dalberen.course.academic

import com.dalberen.course.model.Course

/**
 * Outcome of a batch: how many selections were [attempted] and [succeeded], and whether the
 * batch [stopped] early with the [message] that stopped it.
 */
data class AcademicBatchResult(
    val attempted: Int,
    val succeeded: Int,
    val stopped: Boolean,
    val message: String
)

/**
 * Selects [courses] one after another; an outcome that would fail every further selection the
 * same way (expired session, closed round, ...) stops the batch.
 */
suspend fun runAcademicBatch(courses: List<Course>, select: suspend (Course) -> OperationResult): AcademicBatchResult {
    var attempted = 0
    var succeeded = 0
    for (course in courses) {
        val result = select(course)
        attempted++
        if (result.status == AcademicStatus.SUCCESS) succeeded++
        if (blocksFurtherSelections(result.status)) {
            // The stopping course counts as attempted. Example: with three courses where the
            // second returns a blocking status, the result has attempted 2 and stopped true. A
            // blank message falls back to the status's display name.
            return AcademicBatchResult(attempted, succeeded, true, result.message.ifBlank { result.status.displayName() })
        }
    }
    return AcademicBatchResult(attempted, succeeded, false, "")
}
