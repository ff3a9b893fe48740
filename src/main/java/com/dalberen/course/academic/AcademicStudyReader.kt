/*
 * Is implemented by adapters that can read study records, such as QzAcademicAdapter, and is used
 * through AcademicStudyBridge.
 */
package com.dalberen.course.academic

/**
 * Reads the student's own records of an academic system: the current term and a term's timetable
 * (as `{"kbList": [...]}` JSON, whatever the system's own format).
 */
interface AcademicStudyReader {
    suspend fun currentTerm(): AcademicTerm

    suspend fun timetable(term: AcademicTerm): String
}
