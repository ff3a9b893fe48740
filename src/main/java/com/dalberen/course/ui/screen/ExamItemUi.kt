/*
 * Groups six text fields of one exam entry into a value-compared data class.
 */
package com.dalberen.course.ui.screen

data class ExamItemUi(
    val courseName: String,
    val examTime: String,
    val location: String,
    val seatNumber: String,
    val examName: String,
    val teacher: String
)
