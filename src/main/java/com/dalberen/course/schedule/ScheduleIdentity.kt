package com.dalberen.course.schedule

import java.security.MessageDigest

/**
 * Stable identifiers for schedule data: a text's SHA-256 in lower-case hex, so ids of any length
 * and content become fixed-size keys for preferences and intents.
 */
object ScheduleIdentity {
    fun digest(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString(separator = "") { "%02x".format(it) }
}
