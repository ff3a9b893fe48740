package com.dalberen.course.login

import okhttp3.HttpUrl
import okhttp3.OkHttpClient

/**
 * Password login through Dalberen's CAS ([DalberenSsoEndpoints]) to its ZF academic system. The
 * form takes the password as typed, so with [DalberenSsoEndpoints.enforceHttps] the login refuses
 * a CAS address that is not https.
 */
class DalberenSsoLoginManager(private val endpoints: () -> DalberenSsoEndpoints = ::resolved) : CasSsoLoginManager() {
    override val ssoLogin: HttpUrl
        get() = endpoints().ssoLogin
    override val teachingService: HttpUrl
        get() = endpoints().teachingService
    override val teachingBase: HttpUrl
        get() = endpoints().teachingBase

    override fun encodePassword(password: String, client: OkHttpClient): String {
        val current = endpoints()
        if (current.enforceHttps && !current.ssoLogin.isHttps) throw IllegalStateException("统一认证地址不是 https，已停止登录")
        return password
    }

    private companion object {
        /** The production endpoints, or those of the stand-in server (plain http) when [SsoHosts] names one. */
        private fun resolved(): DalberenSsoEndpoints = DalberenSsoEndpoints.production().let {
            if (!SsoHosts.standIn) it
            else DalberenSsoEndpoints(SsoHosts.sso(it.ssoLogin), SsoHosts.academic(it.teachingService), SsoHosts.academic(it.teachingBase), enforceHttps = false)
        }
    }
}
