/*
 * Holds one student's cookie jar with the academic system, together with an epoch number. seed and
 * cookieHeader move cookies in and out as header text. startEpoch gives the session a new number
 * after a login, so data read before that login can be told apart.
 */
package com.dalberen.course.academic

import com.dalberen.course.manager.SessionToken
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.util.concurrent.atomic.AtomicLong

/**
 * The cookies of one student's session with one academic system at [baseUrl]. [token] is the
 * app session the cookies were taken from, and [epoch] tells this session apart from every other
 * one and from its own state before a login, so pages read in another session can be recognised.
 */
class AcademicSession @JvmOverloads constructor(
    val key: AcademicSessionKey,
    val baseUrl: String,
    val cookies: AcademicCookieJar = AcademicCookieJar()
) {
    var username: String = key.username
    var token: SessionToken? = null
    /**
     * The number is drawn from a counter shared by all sessions, so no two sessions or epochs get
     * the same number.
     */
    var epoch: Long = epochs.incrementAndGet()
        private set

    fun retire() {
        cookies.retire()
    }

    /** Takes the cookies of a Cookie header ("a=1; b=2") as the session's own. */
    fun seed(cookieHeader: String) {
        val url = baseUrl.toHttpUrl()
        val seeded = cookieHeader.split(';').mapNotNull { pair ->
            val name = pair.substringBefore('=').trim()
            // Pieces without '=' or with an empty name are dropped: "a=1; b; =2" seeds only a, and
            // "a=b=c" gives a the value "b=c".
            if (name.isEmpty() || !pair.contains('=')) return@mapNotNull null
            Cookie.Builder().name(name).value(pair.substringAfter('=').trim()).hostOnlyDomain(url.host).path("/").build()
        }
        cookies.saveFromResponse(url, seeded)
    }

    fun cookieHeader(): String =
        cookies.loadForRequest(baseUrl.toHttpUrl()).joinToString("; ") { "${it.name}=${it.value}" }

    /** Marks a fresh login: pages read earlier belong to another epoch. */
    fun startEpoch() {
        epoch = epochs.incrementAndGet()
    }

    private companion object {
        private val epochs = AtomicLong()
    }
}
