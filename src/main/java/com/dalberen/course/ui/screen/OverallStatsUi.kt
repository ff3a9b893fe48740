package com.dalberen.course.ui.screen

/**
 * 成绩统计数据类
 */
data class OverallStatsUi(
    val gpa: String,
    val credits: String,
    val courseCount: Int,
    val excellent: Int,
    val good: Int,
    val medium: Int,
    val pass: Int,
    val notGraded: Int = 0
)
