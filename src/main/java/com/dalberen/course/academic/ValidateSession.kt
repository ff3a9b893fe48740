/*
 * Checks the stored session by loading the home page and then the round data list. It returns
 * SESSION_EXPIRED on a login page, or the parse error's status if the list has no valid data.
 */
package com.dalberen.course.academic

import org.jsoup.Jsoup as HtmlParser

internal suspend fun QzAcademicAdapter.validateSession(): LoginResult {
    val home = transport.get(transport.appUrl("framework/xsMainV_new.htmlx?t1=1"))
    if (AcademicHtml.isLoginPage(home.text)) return LoginResult(AcademicStatus.SESSION_EXPIRED)
    val data = transport.get(transport.appUrl("xsxk/xklc_list_data?xkmc="), referer = home.url, ajax = true)
    try {
        AcademicJson.objects(data.text, "data")
    } catch (error: AcademicException) {
        return LoginResult(error.status, message = error.message.orEmpty())
    }
    val lookup = HtmlParser.parse(home.text, home.url)
    val (name, identity) = parseName(lookup)
    // Keeps the earlier username when the page gives no identity, so a blank never overwrites it.
    val username = identity.ifBlank { session.username }
    if (username.isNotBlank()) session.username = username
    return LoginResult(AcademicStatus.SUCCESS, name, username)
}
