/*
 * Describes one school the app can sign in to. baseUrl turns its address into the form every
 * request path is appended to.
 */
package com.dalberen.course.model

/**
 * One school the app can sign in to: its academic system kind ([academicSystem] holds an
 * `AcademicSystem` id) and the address of that system. [usesSso] marks schools whose login goes
 * through the school's single sign-on rather than the academic system's own password form.
 */
data class SchoolConfig(
    val id: String,
    val name: String,
    @JvmField val academicSystem: String,
    val academicUrl: String,
    val usesSso: Boolean = false
) {
    /**
     * The academic system's base URL, always ending in "/". The system property
     * [BASE_URL_PROPERTY], when set, replaces the school's own host (a local stand-in server).
     */
    val baseUrl: String
        get() {
            // A blank property value counts as unset, so the school's own academicUrl is used.
            val url = System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() } ?: academicUrl
            // The trailing slash lets callers append a relative path directly. Without it, an
            // academicUrl with no final slash would run into the appended path.
            return if (url.endsWith("/")) url else "$url/"
        }

    companion object {
        const val BASE_URL_PROPERTY = "course.academic.baseUrl"
    }
}
