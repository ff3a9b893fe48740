/*
 * Pairs one term's schedule JSON with the current term and a flag for whether it was read from
 * cache.
 */
package com.dalberen.course.schedule

import com.dalberen.course.academic.AcademicTerm

data class CachedSchedule(
    val currentTerm: AcademicTerm,
    val term: AcademicTerm,
    val json: String,
    val fromCache: Boolean
)
