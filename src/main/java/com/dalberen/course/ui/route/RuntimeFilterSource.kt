/*
 * Immutable record of the names, parameter, URL and field keys for a runtime filter.
 */
package com.dalberen.course.ui.route

internal data class RuntimeFilterSource(
    val switchName: String,
    val name: String,
    val paramName: String,
    val url: String,
    val keyField: String,
    val labelField: String,
)
