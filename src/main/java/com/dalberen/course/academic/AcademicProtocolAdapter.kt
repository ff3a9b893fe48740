/*
 * Declares the operations the app performs against an academic system. The usual order is login
 * (or validateSession), then loadCourseContext, listCourses and listSections, then select or drop
 * on a SelectionTarget built from their results.
 */
package com.dalberen.course.academic

/**
 * One implementation per academic system; every call is a suspending network operation.
 */
interface AcademicProtocolAdapter {
    suspend fun drop(target: SelectionTarget): OperationResult

    suspend fun listCourses(context: CourseContext, query: CourseQuery): List<CourseOffer>

    suspend fun listSections(offer: CourseOffer): List<CourseSection>

    suspend fun loadCourseContext(): CourseContext

    /**
     * Establishes the remote session that the other calls rely on.
     */
    suspend fun login(credentials: Credentials): LoginResult

    suspend fun select(target: SelectionTarget): SelectionResult

    suspend fun selected(context: CourseContext): List<Map<String, String>>

    suspend fun validateSession(): LoginResult
}
