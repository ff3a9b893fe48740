/*
 * Bundles four read-only values: name, time, loc and an Int bgRes.
 */
package com.dalberen.course.widget

/**
 * As a data class, equals, hashCode and copy use all four fields.
 */
data class DayCard(
    val name: String,
    val time: String,
    val loc: String,
    val bgRes: Int,
)
