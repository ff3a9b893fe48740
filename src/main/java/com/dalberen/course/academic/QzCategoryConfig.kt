package com.dalberen.course.academic

/**
 * Settings for one course category on the academic site: where its list is read, how a selection
 * is submitted and how a drop is sent. Optional fields default to empty or GET.
 */
internal data class QzCategoryConfig(
    val listUrl: String,
    val submitUrl: String,
    val submitMethod: String,
    val queryFields: Map<String, String>,
    val bodyFields: Set<String>,
    val requiresVerification: Boolean,
    val columns: List<String> = emptyList(),
    val submitFields: Map<String, String> = emptyMap(),
    /**
     * Form fields sent with every submit; course and section fields override them.
     */
    val defaults: Map<String, String> = emptyMap(),
    val dropUrl: String = "",
    val dropMethod: String = "GET",
    val dropFields: Map<String, String> = emptyMap()
)
