/*
 * Sends GET and JSON POST requests to the app's backend. Each call moves to the IO dispatcher and
 * gives back the response body only on success. The base URL is read again on every call, so a
 * change to the system property takes effect on the next request.
 */
package com.dalberen.course.network

import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * HTTP access to the app's backend at [SchoolServiceEndpoints.BASE_URL]. The system property
 * `course.backend.url` points it at another host (the stub backend on a test machine).
 */
object SchoolServiceClient {
    private const val BASE_URL_PROPERTY = "course.backend.url"
    private val JSON = "application/json; charset=utf-8".toMediaType()

    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    /** The backend's base URL, without a trailing slash. */
    val baseUrl: String
        get() = (System.getProperty(BASE_URL_PROPERTY) ?: SchoolServiceEndpoints.BASE_URL).trimEnd('/')

    suspend fun get(path: String): String = call(Request.Builder().url(baseUrl + path).get().build())

    suspend fun post(path: String, json: String): String =
        call(Request.Builder().url(baseUrl + path).post(json.toRequestBody(JSON)).build())

    /**
     * The blocking OkHttp call runs on the IO dispatcher, so get and post can be awaited from
     * coroutines on the main thread.
     */
    private suspend fun call(request: Request): String = withContext(Dispatchers.IO) {
        client.newCall(request).execute().use { response ->
            val body = response.body?.string().orEmpty()
            // A non-2xx reply becomes an IOException with the status code and at most the first
            // 200 characters of the body. Callers only ever receive bodies of successful replies.
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}: ${body.take(200)}")
            body
        }
    }
}
