/*
 * Checks AcademicCookieJar through OkHttp's CookieJar calls: a later cookie with the same name
 * replaces the earlier one, and loading matches by path. An already expired cookie removes the
 * stored one, and after retire nothing more is kept.
 */
package com.dalberen.course.academic

import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test

class AcademicCookieJarTest {
    private val url = "https://jwglxt.buct.edu.cn/jwglxt/xtgl".toHttpUrl()

    /**
     * The defaults are path / and an expiry of Long.MAX_VALUE, so a cookie lives unless a test
     * passes an earlier expiresAt.
     */
    private fun cookie(name: String, value: String, path: String = "/", expiresAt: Long = Long.MAX_VALUE) =
        Cookie.Builder().name(name).value(value).domain("jwglxt.buct.edu.cn").path(path).expiresAt(expiresAt).build()

    @Test
    fun keepsCookiesAndReturnsThoseMatchingTheUrl() {
        val jar = AcademicCookieJar()
        // The route cookie is kept, but its /other path does not match /jwglxt/xtgl, so it is
        // never returned for url.
        jar.saveFromResponse(url, listOf(cookie("JSESSIONID", "a"), cookie("route", "r", path = "/other")))
        jar.saveFromResponse(url, listOf(cookie("JSESSIONID", "b")))
        assertEquals(listOf("JSESSIONID=b"), jar.loadForRequest(url).map { "${it.name}=${it.value}" })
    }

    @Test
    fun expiredCookieDeletesAndRetireEmptiesForGood() {
        val jar = AcademicCookieJar()
        jar.saveFromResponse(url, listOf(cookie("JSESSIONID", "a")))
        // An expiry 1 ms after the epoch is already past, so this deletes the stored JSESSIONID
        // rather than adding a cookie.
        jar.saveFromResponse(url, listOf(cookie("JSESSIONID", "gone", expiresAt = 1L)))
        assertEquals(emptyList<Cookie>(), jar.loadForRequest(url))
        jar.retire()
        jar.saveFromResponse(url, listOf(cookie("JSESSIONID", "c")))
        assertEquals(emptyList<Cookie>(), jar.loadForRequest(url))
    }
}
