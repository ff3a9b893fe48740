package com.dalberen.course.ui.route

/** One term the grades screen can show: [id] as "2024-2025-2", [label] for the chooser. */
data class SemesterOptionUi(
    val id: String,
    val label: String
)

/**
 * One exam from the exam-info reply: the course, its time and room (empty when the reply had
 * none yet), the seat, the exam's name and the teacher. [jxbId] is the course's teaching class.
 */
data class AppExam(
    val courseName: String,
    val time: String,
    val location: String,
    val seat: String,
    val examName: String,
    val teacher: String,
    val jxbId: String
)

/** One exam's time and room from the exam-time reply, for the course of teaching class [jxbId]. */
data class ExamTime(
    val courseName: String,
    val time: String,
    val location: String,
    val jxbId: String
)
