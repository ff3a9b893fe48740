/*
 * Sends GET and POST requests for one session. Every path is resolved against the session's
 * baseUrl, and any resolved URL that AcademicUrlPolicy does not allow for the base's scheme and
 * host and port is refused. send returns the reply whatever its HTTP code, leaving the caller to
 * judge it with requirePage or AcademicJson. bytes instead throws when the code is not a success.
 */
package com.dalberen.course.academic

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * HTTP for one [AcademicSession]: its cookie jar, and only URLs on the academic system's own host,
 * since page content names many of the URLs followed.
 */
class AcademicTransport(private val session: AcademicSession) {
    private val base: HttpUrl = session.baseUrl.toHttpUrl()
    /**
     * The client is derived from the shared client, so the timeouts are the same for every session
     * while each session gets its own cookie jar.
     */
    private val client: OkHttpClient = sharedClient.newBuilder().cookieJar(session.cookies).build()

    /** The absolute URL of a path of the academic system. */
    fun appUrl(path: String): String = resolve(path).toString()

    suspend fun get(url: String, referer: String? = null, ajax: Boolean = false): AcademicPage =
        send(url, "GET", emptyMap(), referer, ajax)

    suspend fun post(url: String, fields: Map<String, String>, referer: String? = null, ajax: Boolean = false): AcademicPage =
        send(url, "POST", fields, referer, ajax)

    /** Sends [fields] in the query string for GET and as a form body otherwise. */
    suspend fun send(url: String, method: String, fields: Map<String, String>, referer: String?, ajax: Boolean): AcademicPage {
        val request = request(url, method, fields, referer, ajax)
        // The call blocks, so it runs on the IO dispatcher. The page's url is the final one after
        // redirects, and a missing body reads as empty text.
        return withContext(Dispatchers.IO) {
            client.newCall(request).execute().use { response ->
                AcademicPage(response.body?.string().orEmpty(), response.request.url.toString(), response.code)
            }
        }
    }

    suspend fun bytes(url: String, referer: String? = null): ByteArray {
        val request = request(url, "GET", emptyMap(), referer, false)
        return withContext(Dispatchers.IO) {
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw AcademicException(AcademicStatus.PAGE_CHANGED, "教务系统返回 HTTP ${response.code}", null)
                response.body?.bytes() ?: ByteArray(0)
            }
        }
    }

    /**
     * Every request is built here, so the resolve check covers get, post, send and bytes alike.
     */
    private fun request(url: String, method: String, fields: Map<String, String>, referer: String?, ajax: Boolean): Request {
        val target = resolve(url)
        val builder = Request.Builder()
        if (method.equals("GET", ignoreCase = true)) {
            val withQuery = target.newBuilder()
            // GET fields are appended to the URL's existing query, so a path that already carries
            // parameters keeps them.
            fields.forEach { (name, value) -> withQuery.addQueryParameter(name, value) }
            builder.url(withQuery.build()).get()
        } else {
            val form = FormBody.Builder()
            fields.forEach { (name, value) -> form.add(name, value) }
            builder.url(target).post(form.build())
        }
        if (referer != null) builder.header("Referer", referer)
        if (ajax) builder.header("X-Requested-With", "XMLHttpRequest")
        return builder.build()
    }

    private fun resolve(url: String): HttpUrl {
        val resolved = base.resolve(url)
            ?: throw AcademicException(AcademicStatus.PAGE_CHANGED, "教务页面地址无效：$url", null)
        // HttpUrl always reports a port, using 443 for https and 80 for http when none is written,
        // so this entry always has both parts.
        val allowed = listOf("${base.host}:${base.port}")
        if (!AcademicUrlPolicy.INSTANCE.isAllowed(resolved.toString(), base.scheme, allowed)) {
            throw AcademicException(AcademicStatus.PAGE_CHANGED, "教务页面指向了站外地址", null)
        }
        return resolved
    }

    private companion object {
        /**
         * This client is shared by every transport; connecting may take up to 15 seconds and each
         * read up to 20 seconds.
         */
        private val sharedClient = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
    }
}
