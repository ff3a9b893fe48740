/*
 * Repeats a select call through a replaceable adapter and turns exceptions into results, so every
 * attempt goes through GrabRunPolicy. A page-changed result triggers one fresh look-up of the
 * class, and an expired session triggers one call to recoverSession. Only a Waiting event leads to
 * another round, which starts after the policy's delay.
 */
package com.dalberen.course.academic

import java.io.IOException
import kotlinx.coroutines.delay

/**
 * Grabs one queued teaching class over an academic system's [adapter]: submits its selection
 * again and again, [GrabRunPolicy.intervalMs] apart, until it is selected, the policy gives up, an
 * outcome needs the user, or [keepGoing] says stop. An expired session is handed to
 * [recoverSession], which renews it (and gives the runner a new adapter) or says it cannot; a
 * class listed in an earlier session is looked up again in the current one.
 */
class ProtocolGrabRunner(
    adapter: AcademicProtocolAdapter,
    private val keepGoing: () -> Boolean,
    private val recoverSession: suspend () -> Boolean
) {
    /**
     * Volatile because replaceAdapter may run on another thread while a run reads the adapter.
     */
    @Volatile
    private var adapter: AcademicProtocolAdapter = adapter

    /** Continues on [adapter], built over a renewed session. */
    fun replaceAdapter(adapter: AcademicProtocolAdapter) {
        this.adapter = adapter
    }

    suspend fun runUntilDone(item: AcademicGrabItem, policy: GrabRunPolicy, onEvent: (GrabRunEvent) -> Unit) {
        var target = AcademicCourseBridge.targetOf(item.course)
        var number = 0
        // When keepGoing turns false, the loop ends without reporting any event.
        while (keepGoing()) {
            number++
            onEvent(GrabRunEvent.Attempt(number))
            var result = submit(target)
            // If the look-up finds nothing, the PAGE_CHANGED result stands and the policy pauses
            // the run.
            if (result.status == AcademicStatus.PAGE_CHANGED) {
                lookUp(item)?.let {
                    target = it
                    result = submit(target)
                }
            }
            if (result.status == AcademicStatus.SESSION_EXPIRED) {
                // A renewed session retries at once, without the delay, and the failed attempt
                // still counts toward maxAttempts because number has already grown.
                if (recoverSession()) continue
                onEvent(GrabRunEvent.Paused(result.status, result.message.ifBlank { result.status.displayName() }))
                return
            }
            val event = policy.eventFor(result, number)
            onEvent(event)
            if (event !is GrabRunEvent.Waiting) return
            delay(policy.intervalMs)
        }
    }

    private suspend fun submit(target: SelectionTarget): OperationResult = try {
        adapter.select(target)
    } catch (error: AcademicException) {
        OperationResult(error.status, error.message.orEmpty())
    } catch (error: IOException) {
        // A reply that never came is tried again like a refusal.
        OperationResult(AcademicStatus.REJECTED, "网络连接失败：${error.message.orEmpty()}")
    }

    /** The queued class as the current session lists it, or null when it is no longer on offer. */
    private suspend fun lookUp(item: AcademicGrabItem): SelectionTarget? = try {
        // The adapter is read once, so the whole look-up uses one adapter even if it is replaced
        // midway.
        val adapter = adapter
        // The category is the part of the scope parameter before '|', or _xkkz_id when there is no
        // scope parameter.
        val category = item.course.completeParams[SCOPE]?.substringBefore('|') ?: item.course._xkkz_id.orEmpty()
        val context = adapter.loadCourseContext()
        val offer = adapter.listCourses(context, CourseQuery(category)).firstOrNull { it.id == item.course.courseId }
        val section = offer?.let { adapter.listSections(it).firstOrNull { section -> section.id == item.course.classId } }
        if (offer == null || section == null) null else SelectionTarget(offer, section, confirmed = true)
    } catch (_: AcademicException) {
        null
    } catch (_: IOException) {
        null
    }

    private companion object {
        private const val SCOPE = "academic_scope_id"
    }
}
