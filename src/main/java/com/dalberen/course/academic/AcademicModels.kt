/*
 * Carries the data that flows between the screens and an AcademicProtocolAdapter. A context is
 * loaded first, courses are listed within it and sections within a course, and a SelectionTarget
 * pairs a course with one of its sections for select or drop. The raw maps keep the academic
 * system's own fields, so an adapter can rebuild its requests from them later.
 */
package com.dalberen.course.academic

/**
 * What to list: [category] is the id of a course category of the loaded [CourseContext].
 */
data class CourseQuery(
    val category: String = ""
)

/**
 * The selection round as the academic system set it up for the student: the fields its requests
 * carry ([params]) and the course categories on offer (id to name). [params] holds the "epoch" of
 * the session it was read in.
 */
data class CourseContext(
    val params: Map<String, String>,
    val categories: Map<String, String>
)

/**
 * One course on offer; [raw] keeps every field the academic system gave for it.
 */
data class CourseOffer(
    val id: String,
    val name: String,
    val raw: Map<String, String>
)

/**
 * One teaching class of a [CourseOffer], with its seats: [capacity] in all, [taken] so far.
 */
data class CourseSection(
    val id: String,
    val teacher: String,
    val time: String,
    val capacity: Int,
    val taken: Int,
    val raw: Map<String, String>
)

/**
 * A teaching class to select or drop; [confirmed] says the user confirmed it.
 */
data class SelectionTarget(
    val course: CourseOffer,
    val section: CourseSection,
    val confirmed: Boolean
)

/**
 * Outcome of a select, drop or other operation, with the academic system's message.
 */
data class OperationResult(
    val status: AcademicStatus,
    val message: String
)

/**
 * This is the same type as OperationResult, so select and drop outcomes are handled alike.
 */
typealias SelectionResult = OperationResult

/**
 * Outcome of a login or session check: the student's [name] and student number ([username]).
 */
data class LoginResult(
    val status: AcademicStatus,
    val name: String = "",
    val username: String = "",
    val message: String = ""
)

/**
 * Identifies one academic session: a student of a school.
 */
data class AcademicSessionKey(
    val schoolId: String,
    val username: String
)
