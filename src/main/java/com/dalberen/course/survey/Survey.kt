package com.dalberen.course.survey

/** A survey the backend offers: a page at [url]. */
data class Survey(
    val id: String,
    val title: String,
    val description: String,
    val url: String
)

/**
 * What this device keeps about one survey for an account: favourite and filled-in marks, and when
 * it was last opened (null once the browsing history is cleared).
 */
data class SurveySavedData(
    val id: String,
    val favorite: Boolean = false,
    val filled: Boolean = false,
    val viewedAt: Long? = null
)
