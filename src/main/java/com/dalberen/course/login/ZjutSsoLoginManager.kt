package com.dalberen.course.login

import com.dalberen.course.academic.AcademicCrypto
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Password login through ZJUT's CAS ([ZjutSsoEndpoints]) to its ZF academic system. The password
 * goes RSA-encrypted (hex) with the key that the CAS publishes for the login page.
 */
class ZjutSsoLoginManager(private val endpoints: () -> ZjutSsoEndpoints = ::resolved) : CasSsoLoginManager() {
    override val ssoLogin: HttpUrl
        get() = endpoints().ssoLogin
    override val teachingService: HttpUrl
        get() = endpoints().teachingService
    override val teachingBase: HttpUrl
        get() = endpoints().teachingBase

    override fun encodePassword(password: String, client: OkHttpClient): String {
        val url = ssoLogin.resolve(PUBLIC_KEY_PATH)!!
        val key = client.newCall(Request.Builder().url(url).build()).execute().use { reply ->
            runCatching { JSONObject(reply.body?.string().orEmpty()) }.getOrNull()
        } ?: throw IOException("统一认证没有给出密钥")
        return AcademicCrypto.INSTANCE.rsaHex(key.optString("modulus"), key.optString("exponent"), password)
    }

    private companion object {
        private const val PUBLIC_KEY_PATH = "/cas/publicKey"

        /** The production endpoints, or those of the stand-in server when [SsoHosts] names one. */
        private fun resolved(): ZjutSsoEndpoints = ZjutSsoEndpoints.production().let {
            ZjutSsoEndpoints(SsoHosts.sso(it.ssoLogin), SsoHosts.academic(it.teachingService), SsoHosts.academic(it.teachingBase))
        }
    }
}
