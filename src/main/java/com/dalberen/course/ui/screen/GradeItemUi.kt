package com.dalberen.course.ui.screen

/**
 * One course's grade as shown on the grades screen; all fields are display strings, empty when
 * the academic system gave none. [year] is the academic year ("2024-2025") and [term] its term
 * number ("2"); [jxbId] is the teaching class the grade belongs to and [jobId] the id the
 * grade-detail request takes when it differs. [detail] and [overallDetail] hold the grade's parts
 * (usual, midterm, final) as read for the semester list and for the transcript.
 */
data class GradeItemUi(
    val courseName: String,
    val grade: String,
    val credit: String = "",
    val gpa: String = "",
    val courseCode: String = "",
    val year: String = "",
    val term: String = "",
    val jxbId: String = "",
    val jobId: String = "",
    val teachingClass: String = "",
    val detail: String = "",
    val overallDetail: String = ""
)
