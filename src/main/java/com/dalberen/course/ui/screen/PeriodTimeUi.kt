/*
 * Pairs a period number with its start and end times as strings.
 */
package com.dalberen.course.ui.screen

data class PeriodTimeUi(
    val period: Int,
    val startTime: String,
    val endTime: String
)
