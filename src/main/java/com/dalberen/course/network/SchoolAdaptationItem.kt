package com.dalberen.course.network

/**
 * One adaptation request as the backend reports it: its status, when it was sent and the
 * author's reply, if any.
 */
data class SchoolAdaptationItem(
    val requestId: String,
    val schoolName: String,
    val status: AdaptationStatus,
    val createdAt: Long,
    val reply: String?
)
