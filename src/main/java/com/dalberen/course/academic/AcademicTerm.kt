/*
 * Converts between a term and its id text; the second year in the id is derived as year + 1 rather
 * than stored.
 */
package com.dalberen.course.academic

/**
 * One term of the academic year: [id] is "2025-2026-1", [year] the year it starts in and
 * [term] its number within the year.
 */
data class AcademicTerm(
    val year: Int,
    val term: Int
) {
    val id: String
        get() = "$year-${year + 1}-$term"

    companion object {
        /** Reads an [id] such as "2025-2026-1"; null for any other text. */
        fun parse(id: String): AcademicTerm? {
            val parts = id.trim().split('-').map { it.toIntOrNull() }
            val year = parts.getOrNull(0) ?: return null
            val term = parts.getOrNull(2) ?: return null
            // "2025-2026-1" gives AcademicTerm(2025, 1); "2025-2027-1", "2025-2026" and
            // "2025-2026-1-2" give null, as does any part that is not a number.
            return AcademicTerm(year, term).takeIf { parts.size == 3 && parts[1] == year + 1 }
        }
    }
}
