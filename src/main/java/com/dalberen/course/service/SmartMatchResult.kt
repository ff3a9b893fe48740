/*
 * Pairs a course with its smart-mode score; toString prints it under the label MatchResult.
 */
package com.dalberen.course.service

import com.dalberen.course.model.Course

data class SmartMatchResult(val course: Course, val score: Int) {
    override fun toString(): String = "MatchResult(course=$course, score=$score)"
}
