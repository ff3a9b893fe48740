package com.dalberen.course.model

/**
 * The course list's older name for [Course].
 */
typealias CourseInfo = Course
