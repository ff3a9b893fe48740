package com.dalberen.course.login

import com.dalberen.course.academic.Credentials
import com.dalberen.course.model.SchoolConfig
import com.dalberen.course.utils.SessionRenewer
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * The schools the login screen offers, each signing in through its single sign-on to a ZF
 * academic system, the login gateway of each, and their login without the user, with which
 * [SessionRenewer] renews an expired session ([install]).
 */
object SsoLogins {
    val BUCT = SchoolConfig("buct", "北京化工大学", "zf", "https://jwglxt.buct.edu.cn/", usesSso = true)
    val ZJUT = SchoolConfig("zjut", "浙江工业大学", "zf", "https://www.gdjw.zjut.edu.cn/", usesSso = true)
    val DALBEREN = SchoolConfig("dalberen", "Dalberen 大学", "zf", "https://newjwc.dalberen.edu.cn/", usesSso = true)

    val schools: List<SchoolConfig> = listOf(BUCT, ZJUT, DALBEREN)

    /** A new login gateway for [school]. */
    fun gateway(school: SchoolConfig): PasswordLoginGateway = when (school.id) {
        ZJUT.id -> ZjutSsoLoginManager()
        DALBEREN.id -> DalberenSsoLoginManager()
        else -> BuctSsoLoginManager()
    }

    fun install() {
        SessionRenewer.ssoLogin = object : SessionRenewer.SsoLogin {
            override suspend fun login(school: SchoolConfig, credentials: Credentials): String? = signIn(school, credentials)
        }
    }

    /**
     * Signs in with stored [credentials]: the academic system's Cookie header, or null when the
     * school wants the user (a captcha, a second factor, a refused password). A failure to reach
     * the school throws IOException.
     */
    suspend fun signIn(school: SchoolConfig, credentials: Credentials): String? {
        val gateway = gateway(school)
        if (gateway is CasSsoLoginManager) return withContext(Dispatchers.IO) { gateway.signIn(credentials.username, credentials.password) }
        return suspendCancellableCoroutine { continuation ->
            // The first answer settles the login; a captcha may follow its own rejection.
            fun settle(cookie: String?, error: String? = null) {
                if (!continuation.isActive) return
                if (error == null) continuation.resume(cookie) else continuation.resumeWithException(IOException(error))
            }
            gateway.login(school, credentials.username, credentials.password, object : PasswordLoginCallback {
                override fun onSuccess(cookie: String) = settle(cookie)

                override fun onCaptchaRequired(captchaImage: ByteArray) = settle(null)

                override fun onInvalidCredentials() = settle(null)

                override fun onCaptchaInvalid() = settle(null)

                // Only a network failure may pass with another try; a refusal needs the user.
                override fun onError(msg: String) = settle(null, msg.takeIf { it == BuctSsoLoginManager.NETWORK_FAILURE })

                override fun onSecondaryCaptchaRequired(captchaImage: ByteArray) = settle(null)
            })
        }
    }
}
