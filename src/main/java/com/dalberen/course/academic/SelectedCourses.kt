/*
 * Reads selected courses by round, falling back to the menu page on null.
 */
package com.dalberen.course.academic

internal suspend fun QzAcademicAdapter.selected(context: CourseContext): List<Map<String, String>> {
    check(context)
    return selectedInRounds(context) ?: selectedFromMenu("framework/xsMainV.htmlx")
}
