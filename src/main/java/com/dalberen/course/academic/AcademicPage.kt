/*
 * Holds one HTTP reply as read by AcademicTransport; callers run requirePage on it before scraping
 * it.
 */
package com.dalberen.course.academic

/**
 * One reply of the academic system: its body [text], the [url] it came from after redirects and
 * its HTTP [code].
 */
data class AcademicPage(
    val text: String,
    val url: String,
    val code: Int
) {
    /**
     * Returns this reply if it is a page of the signed-in session; a login page means the session
     * expired, any other failure that the page is not what the app expects.
     */
    fun requirePage(): AcademicPage {
        // This is checked before the HTTP code, so a login page means an expired session whatever
        // code it came with.
        if (AcademicHtml.isLoginPage(text)) throw AcademicException(AcademicStatus.SESSION_EXPIRED, "登录已失效，请重新登录", null)
        if (code !in 200..299) throw AcademicException(AcademicStatus.PAGE_CHANGED, "教务系统返回 HTTP $code", null)
        return this
    }
}
