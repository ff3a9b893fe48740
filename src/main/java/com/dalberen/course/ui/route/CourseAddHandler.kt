/*
 * Returns a callback that forwards each course it receives, along with the captured account, queue
 * and school, to add.
 */
package com.dalberen.course.ui.route

import com.dalberen.course.academic.AcademicGrabQueueStore
import com.dalberen.course.model.Course
import com.dalberen.course.model.SchoolConfig

internal fun courseAddHandler(
    account: String,
    queue: AcademicGrabQueueStore,
    school: SchoolConfig
): (Course) -> Unit = { course ->
    add(account, queue, school, course)
}
