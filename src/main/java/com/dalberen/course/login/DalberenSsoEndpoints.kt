package com.dalberen.course.login

import unnamed.HttpUrl
import unnamed.HttpUrlBuilder

data class DalberenSsoEndpoints(
    val ssoLogin: HttpUrl,
    val teachingService: HttpUrl,
    val teachingBase: HttpUrl,
    val enforceHttps: Boolean = true
) {
    companion object {
        /**
         * All three production endpoints use https; teachingService sits under the teachingBase
         * host.
         */
        fun production(): DalberenSsoEndpoints = DalberenSsoEndpoints(
            ssoLogin = HttpUrlBuilder().parse(null, "https://sso1.dalberen.edu.cn/login").build(),
            teachingService = HttpUrlBuilder().parse(null, "https://newjwc.dalberen.edu.cn/sso/jasiglogin/jwglxt").build(),
            teachingBase = HttpUrlBuilder().parse(null, "https://newjwc.dalberen.edu.cn/").build()
        )
    }
}
