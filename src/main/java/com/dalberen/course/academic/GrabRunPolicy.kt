/*
 * Turns each attempt's outcome into the next step of a grab run.
 */
package com.dalberen.course.academic

/**
 * How a queued course is grabbed: [intervalMs] between attempts the academic system refused
 * (class full, time conflict, ...), at most [maxAttempts] attempts (0: until the queue stops).
 */
data class GrabRunPolicy(
    val intervalMs: Long,
    val maxAttempts: Int
) {
    /**
     * What attempt [number] ending in [result] means for the run: done on success, paused on an
     * outcome that concerns the whole session or round, exhausted after the last allowed attempt,
     * otherwise another attempt after [intervalMs].
     */
    fun eventFor(result: OperationResult, number: Int): GrabRunEvent = when {
        result.status == AcademicStatus.SUCCESS -> GrabRunEvent.Success
        // Blocking outcomes are tested before the attempt limit, so a blocking outcome pauses the
        // run even on the last attempt.
        blocksFurtherSelections(result.status) -> GrabRunEvent.Paused(result.status, result.message.ifBlank { result.status.displayName() })
        // With maxAttempts 3, attempt 2 waits and attempt 3 exhausts; 0 never falls in the range,
        // so those runs have no limit.
        maxAttempts in 1..number -> GrabRunEvent.Exhausted
        else -> GrabRunEvent.Waiting(result.message.ifBlank { result.status.displayName() })
    }
}
