/*
 * Pairs a Course with the account whose queue holds it, reading the queue key, id and name from
 * the course on every access.
 */
package com.dalberen.course.academic

import com.dalberen.course.model.Course

/**
 * One teaching class waiting in [account]'s grabbing queue, or the account's single target: the
 * [course] with every field its selection submits.
 */
class AcademicGrabItem(
    val account: String,
    val course: Course
) {
    /** The queue entry's key: one entry per teaching class. */
    val key: String
        get() = course.queueStatusKey

    /**
     * Empty when the course has no id, so callers never see null.
     */
    val stableCourseId: String
        get() = course.courseId.orEmpty()

    val courseName: String
        get() = course.name.orEmpty()
}
