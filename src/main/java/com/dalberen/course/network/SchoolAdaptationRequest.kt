/*
 * Holds the details of one request: school name, system and SSO URLs, test login, contact and
 * notes; requestId defaults to a fresh random UUID string.
 */
package com.dalberen.course.network

import java.util.UUID

data class SchoolAdaptationRequest(
    val schoolName: String,
    val academicSystemUrl: String,
    val ssoUrl: String,
    val testUsername: String,
    val temporaryPassword: String,
    val contact: String,
    val notes: String,
    val requestId: String = UUID.randomUUID().toString()
)
