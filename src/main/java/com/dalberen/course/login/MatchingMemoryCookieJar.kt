package com.dalberen.course.login

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * The single sign-on's cookies, in memory only: a login walks several hosts (the portal, the
 * academic system's callback), and each request gets the cookies whose domain and path match its
 * URL. A cookie replaces the stored one of the same name, domain and path; one that arrives
 * already expired deletes it.
 */
class MatchingMemoryCookieJar : CookieJar {
    /** One stored cookie; [cookie] keeps its domain, path and expiry. */
    class StoredCookie(val cookie: Cookie)

    private val stored = mutableListOf<StoredCookie>()

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        for (cookie in cookies) {
            stored.removeIf { matchesStoredCookie(cookie.name, cookie.domain, it) && it.cookie.path == cookie.path }
            if (cookie.expiresAt > System.currentTimeMillis()) stored += StoredCookie(cookie)
        }
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        stored.removeIf { it.cookie.expiresAt <= System.currentTimeMillis() }
        return stored.filter { it.cookie.matches(url) }.map { it.cookie }
    }

    /** The cookies a request to [url] carries, as one Cookie header; empty when there are none. */
    fun cookieHeader(url: HttpUrl): String = loadForRequest(url).joinToString("; ") { "${it.name}=${it.value}" }

    /** The value of the cookie [name] that a request to [url] carries. */
    @Synchronized
    fun value(url: HttpUrl, name: String): String? = stored.firstOrNull { it.cookie.name == name && it.cookie.matches(url) }?.cookie?.value

    @Synchronized
    fun clear() {
        stored.clear()
    }

    private companion object {
        /** Whether [stored] is the cookie [name] of [domain]. */
        private fun matchesStoredCookie(name: String, domain: String, stored: StoredCookie): Boolean =
            stored.cookie.name == name && stored.cookie.domain == domain
    }
}
