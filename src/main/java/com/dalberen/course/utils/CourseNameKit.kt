/*
 * Normalises course names and reads the selection category from a page's hidden parameters, trying
 * the two field names in a fixed order.
 */
package com.dalberen.course.utils

/**
 * Course names and course-selection keys as the academic system writes them.
 */
object CourseNameKit {
    /**
     * Maps full-width brackets to their ASCII forms, so "Math（I）  A" normalises to "Math(I) A".
     */
    private val widths = mapOf('（' to '(', '）' to ')', '【' to '[', '】' to ']', '［' to '[', '］' to ']')
    /**
     * firstXkkzId is tried before xkkz_id, and a blank value counts as absent; with neither
     * present, the key defaults to xkkz_id.
     */
    private val xkkzKeys = listOf("firstXkkzId", "xkkz_id")

    /** Full-width brackets become ASCII ones and runs of spaces one, so names compare alike. */
    fun normalizeBrackets(name: String): String =
        name.map { widths[it] ?: it }.joinToString("").replace(Regex("\\s+"), " ").trim()

    /** The selection index's first category (xkkz id), empty when the page offers none. */
    fun resolveIndexXkkz(params: Map<String, String>): String =
        xkkzKeys.firstNotNullOfOrNull { key -> params[key]?.takeIf { it.isNotBlank() } }.orEmpty()

    /** The name of the field that carries the category on this page, for requests that send it back. */
    fun detectXkkzKey(params: Map<String, String>): String =
        xkkzKeys.firstOrNull { !params[it].isNullOrBlank() } ?: "xkkz_id"
}
