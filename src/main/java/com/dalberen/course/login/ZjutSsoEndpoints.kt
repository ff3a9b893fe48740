/*
 * Groups three parsed HttpUrl values, a single sign-on login address, a teaching service address
 * and a teaching base, with one fixed production set.
 */
package com.dalberen.course.login

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

data class ZjutSsoEndpoints(
    val ssoLogin: HttpUrl,
    val teachingService: HttpUrl,
    val teachingBase: HttpUrl
) {
    companion object {
        /**
         * toHttpUrl throws IllegalArgumentException on a malformed literal.
         */
        fun production(): ZjutSsoEndpoints {
            return ZjutSsoEndpoints(
                ssoLogin = "https://oauth.zjut.edu.cn/cas/login".toHttpUrl(),
                teachingService = "https://www.gdjw.zjut.edu.cn/sso/zfiotlogin".toHttpUrl(),
                teachingBase = "https://www.gdjw.zjut.edu.cn/".toHttpUrl()
            )
        }
    }
}
