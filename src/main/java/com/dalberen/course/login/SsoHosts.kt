package com.dalberen.course.login

import com.dalberen.course.model.SchoolConfig
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Where the single sign-on endpoints point: the schools' own hosts, unless the system property
 * [BASE_URL_PROPERTY] names a stand-in login server (on this machine, stubs/SsoStub.kt), which then
 * serves the login of every school. The academic systems behind the logins follow
 * [SchoolConfig.BASE_URL_PROPERTY], as the academic layer does.
 */
object SsoHosts {
    const val BASE_URL_PROPERTY = "course.sso.baseUrl"

    /** True while the logins go to a stand-in server rather than the schools' own. */
    val standIn: Boolean
        get() = !System.getProperty(BASE_URL_PROPERTY).isNullOrBlank()

    fun sso(url: HttpUrl): HttpUrl = rebase(url, System.getProperty(BASE_URL_PROPERTY))

    fun academic(url: HttpUrl): HttpUrl = rebase(url, System.getProperty(SchoolConfig.BASE_URL_PROPERTY))

    /** [url] with the scheme, host and port of [base]; its path and query stay. */
    private fun rebase(url: HttpUrl, base: String?): HttpUrl {
        if (base.isNullOrBlank()) return url
        val root = base.toHttpUrl()
        return url.newBuilder().scheme(root.scheme).host(root.host).port(root.port).build()
    }
}
