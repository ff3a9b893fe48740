/*
 * Pairs a course with its integer match score; equality and hashing use both values.
 */
package com.dalberen.course.service

import com.dalberen.course.model.Course

data class MatchResult(val course: Course, val score: Int)
