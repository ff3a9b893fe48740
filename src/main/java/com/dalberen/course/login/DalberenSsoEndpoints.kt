/*
 * Holds the sign-on login URL, the teaching-service URL and the teaching base URL, plus an HTTPS
 * flag that defaults to true; production() supplies the standard set.
 */
package com.dalberen.course.login

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

data class DalberenSsoEndpoints(
    val ssoLogin: HttpUrl,
    val teachingService: HttpUrl,
    val teachingBase: HttpUrl,
    val enforceHttps: Boolean = true
) {
    companion object {
        /**
         * toHttpUrl throws IllegalArgumentException on a malformed literal, so a bad edit fails
         * when this is called.
         */
        fun production(): DalberenSsoEndpoints = DalberenSsoEndpoints(
            ssoLogin = "https://sso1.dalberen.edu.cn/login".toHttpUrl(),
            teachingService = "https://newjwc.dalberen.edu.cn/sso/jasiglogin/jwglxt".toHttpUrl(),
            teachingBase = "https://newjwc.dalberen.edu.cn/".toHttpUrl()
        )
    }
}
