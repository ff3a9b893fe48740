/*
 * Wraps the request/ticket pair as a no-argument predicate, so code expecting () -> Boolean can
 * ask whether this request is still current.
 */
package com.dalberen.course.ui.route

import com.dalberen.course.manager.SessionRequestGate
import com.dalberen.course.manager.SessionRequestTicket

internal class CourseListRouteCurrentRequestCheck(
    private val requests: SessionRequestGate,
    private val ticket: SessionRequestTicket
) : () -> Boolean {
    override fun invoke(): Boolean = isCurrentRequest(requests, ticket)
}
