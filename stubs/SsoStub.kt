/*
 * Stand-in for the schools' single sign-on servers (统一身份认证), for tests and local runs: one
 * small HTTP server on 127.0.0.1 that serves the logins of BUCT's sidportal and of the ZJUT and
 * Dalberen CAS, which one telling by the academic system's callback given as `service`. It hands
 * out login pages with their execution id, password key (SM2 or AES for BUCT, RSA for ZJUT) and
 * captcha, decrypts and checks passwords, issues and checks SMS codes (login codes and BUCT's
 * second step), registers passkeys and checks their assertions (ECDSA P-256 signatures), and
 * issues CAS tickets, which the academic stand-in (AcademicStub) redeems to open the student's
 * session. Accounts, codes, tickets and credentials live in memory; every reply is computed from
 * them and the request.
 * Point the app at it with the system property SsoHosts.BASE_URL_PROPERTY = [SsoStub.baseUrl]
 * (and the academic system with SchoolConfig.BASE_URL_PROPERTY = AcademicStub.baseUrl).
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.math.BigInteger
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.AlgorithmParameters
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.Signature
import java.security.interfaces.RSAPublicKey
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECParameterSpec
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.bouncycastle.asn1.gm.GMNamedCurves
import org.bouncycastle.crypto.engines.SM2Engine
import org.bouncycastle.crypto.generators.ECKeyPairGenerator
import org.bouncycastle.crypto.params.ECDomainParameters
import org.bouncycastle.crypto.params.ECKeyGenerationParameters
import org.bouncycastle.crypto.params.ECPrivateKeyParameters
import org.bouncycastle.crypto.params.ECPublicKeyParameters
import org.json.JSONArray
import org.json.JSONObject

class SsoStub(private val academic: AcademicStub) : AutoCloseable {
    /** One account of the sign-on; [secondFactor] accounts must also give an SMS code (BUCT). */
    class Account(val id: String, var password: String, val secondFactor: Boolean) {
        @Volatile
        var failures = 0
        val passkeys = mutableListOf<Passkey>()
    }

    class Passkey(val id: String, val key: java.security.PublicKey, var signCount: Long)

    private class Session(val id: String) {
        var execution = ""
        var captcha = ""
        var secondFactor: Account? = null
        var secondCaptcha = ""
        var secondCaptchaPassed = false
    }

    private class Challenge(val account: Account, val challenge: String, val session: String, val token: String)

    private class Reply(val code: Int, val type: String, val body: String, val location: String? = null, val cookies: List<String> = emptyList())

    private val accounts = listOf(Account("2023001", "Sso@2023", false), Account("2023002", "Sso@2024", true)).associateBy { it.id }
    private val sessions = ConcurrentHashMap<String, Session>()
    private val portalLogins = ConcurrentHashMap<String, Account>()
    private val safeContexts = ConcurrentHashMap<String, Account>()
    private val tickets = ConcurrentHashMap<String, Pair<Account, String>>()
    private val smsCodes = ConcurrentHashMap<String, String>()
    private val registrations = ConcurrentHashMap<String, Challenge>()
    private val assertions = ConcurrentHashMap<String, Challenge>()
    private val random = SecureRandom()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    private val sm2Domain = GMNamedCurves.getByName("sm2p256v1").let { ECDomainParameters(it.curve, it.g, it.n) }
    private val sm2Keys = ECKeyPairGenerator().apply { init(ECKeyGenerationParameters(sm2Domain, random)) }.generateKeyPair()
    private val aesKey = ByteArray(16).also(random::nextBytes)
    private val rsaKeys = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()

    /** The password encryption BUCT's login page asks for: "sm2" or "aes". */
    @Volatile
    var passwordCrypto = "sm2"

    /** The captcha last drawn, for tests that read it as a person would. */
    @Volatile
    var lastCaptcha = ""
        private set

    val baseUrl: String
        get() = "http://127.0.0.1:${server.address.port}/"

    fun start(): SsoStub = apply {
        academic.ssoTickets = ::redeem
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/") { exchange ->
            try {
                serve(exchange)
            } finally {
                exchange.close()
            }
        }
        server.start()
    }

    override fun close() {
        server.stop(0)
    }

    /** The SMS code last sent to the phone of [account]. */
    fun smsCode(account: String): String? = smsCodes[account]

    fun passkeys(account: String): Int = accounts.getValue(account).passkeys.size

    /** The student a ticket was issued to, for the academic system's [service]; each ticket works once. */
    private fun redeem(ticket: String, service: String): String? =
        tickets.remove(ticket)?.takeIf { it.second == service }?.first?.id

    private fun serve(exchange: HttpExchange) {
        val body = if (exchange.requestMethod == "POST") exchange.requestBody.readBytes().decodeToString() else ""
        val json = exchange.requestHeaders.getFirst("Content-Type").orEmpty().startsWith("application/json")
        val params = form(exchange.requestURI.rawQuery) + if (json) emptyMap() else form(body)
        val cookies = exchange.requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }
            .associate { it.substringBefore('=').trim() to it.substringAfter('=', "").trim() }
        val fresh = mutableListOf<String>()
        val session = cookies["SESSION"]?.let(sessions::get) ?: Session(UUID.randomUUID().toString()).also {
            sessions[it.id] = it
            fresh += "SESSION=${it.id}; Path=/; HttpOnly"
        }
        val reply = synchronized(this) {
            route(exchange.requestURI.path, exchange.requestMethod, params, if (json) JSONObject(body) else null, session, cookies)
        }
        (fresh + reply.cookies).forEach { exchange.responseHeaders.add("Set-Cookie", it) }
        reply.location?.let { exchange.responseHeaders.add("Location", it) }
        exchange.responseHeaders.add("Content-Type", reply.type)
        val bytes = if (reply.type == "image/png") Base64.getDecoder().decode(reply.body) else reply.body.toByteArray()
        exchange.sendResponseHeaders(reply.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    private fun route(path: String, method: String, params: Map<String, String>, json: JSONObject?, session: Session, cookies: Map<String, String>): Reply {
        val portal = cookies["TGC"]?.let(portalLogins::get)
        return when (path) {
            "/cas/login", "/login" -> when {
                method == "POST" -> login(params, session)
                portal != null -> signedIn(portal, params["service"])
                else -> loginPage(session, params["service"], "", "")
            }
            "/cas/captcha" -> png { session.captcha = it }
            "/cas/publicKey" -> (rsaKeys.public as RSAPublicKey).let {
                json(JSONObject().put("modulus", it.modulus.toString(16)).put("exponent", it.publicExponent.toString(16)))
            }
            "/cas/home" -> if (portal == null) redirect("/cas/login") else html("<h2>统一身份认证 个人中心</h2><p>${portal.id}</p>")
            "/cas/secondAuth/captcha" -> if (session.secondFactor == null) status(403) else png { session.secondCaptcha = it }
            "/cas/secondAuth/send" -> sendSecondCode(params, session)
            "/cas/secondAuth/verify" -> verifySecondCode(params, session)
            "/cas/sms/send" -> sendLoginCode(params, session)
            "/safecenter/context" -> if (portal == null) status(401) else {
                val context = UUID.randomUUID().toString().also { safeContexts[it] = portal }
                Reply(200, JSON, JSONObject().put("code", 0).toString(), cookies = listOf("SAFE_CTX=$context; Path=/; HttpOnly"))
            }
            "/webauthn/register/options" -> registerOptions(params, portal, cookies["SAFE_CTX"]?.let(safeContexts::get))
            "/webauthn/register/finish" -> registerFinish(json ?: JSONObject(), portal)
            "/webauthn/authenticate/options" -> assertionOptions(params, session)
            "/webauthn/authenticate/finish" -> assertionFinish(json ?: JSONObject(), session)
            else -> status(404)
        }
    }

    // ---- password, SMS code and second step ----

    /** Which school's login a `service` belongs to: BUCT's sidportal unless it is ZJUT's or Dalberen's. */
    private fun school(service: String?): String = when {
        service == null -> BUCT
        service.contains("/sso/zfiotlogin") -> ZJUT
        service.contains("/sso/jasiglogin") -> DALBEREN
        else -> BUCT
    }

    private fun loginPage(session: Session, service: String?, errorCode: String, message: String): Reply {
        session.execution = UUID.randomUUID().toString()
        val account = accounts.values.any { it.failures > 0 }
        val key = if (passwordCrypto == "aes") base64(aesKey) else base64((sm2Keys.public as ECPublicKeyParameters).q.getEncoded(false))
        val captcha = if (account) """<img id="captchaImg" src="/cas/captcha"/><input name="captcha"/>""" else ""
        return html(
            """<h2>统一身份认证</h2><form id="fm1" method="post" action="?service=${service.orEmpty()}">
            <input name="username"/><input type="password" name="password"/>$captcha
            <input type="hidden" name="execution" value="${session.execution}"/>
            <input type="hidden" id="pwdEncryptType" value="${if (school(service) == BUCT) passwordCrypto else ""}"/>
            <input type="hidden" id="pwdEncryptKey" value="${if (school(service) == BUCT) key else ""}"/>
            <input type="hidden" id="captchaRequired" value="$account"/>
            <input type="hidden" id="errorCode" value="$errorCode"/><span id="errorMsg">$message</span><div id="msg">$message</div></form>"""
        )
    }

    private fun login(params: Map<String, String>, session: Session): Reply {
        val service = params["service"]
        if (params["execution"] != session.execution) return loginPage(session, service, "expired", "登录页已过期，请刷新")
        val account = accounts[params["username"]] ?: return loginPage(session, service, "bad_credentials", "用户名或密码错误")
        if (params["loginType"] == "sms") {
            if (params["smsCode"].isNullOrEmpty() || smsCodes[account.id] != params["smsCode"]) {
                return loginPage(session, service, "sms_invalid", "短信验证码错误或已失效")
            }
            smsCodes.remove(account.id)
            return signedIn(account, service, portalCookie(account))
        }
        if (account.failures > 0) {
            val answer = params["captcha"].orEmpty()
            val expected = session.captcha
            session.captcha = ""
            if (answer.isEmpty()) return loginPage(session, service, "captcha_required", "请输入验证码")
            if (expected.isEmpty() || answer != expected) return loginPage(session, service, "captcha_invalid", "验证码错误")
        }
        if (account.failures >= MAX_FAILURES) return loginPage(session, service, "locked", "账号已锁定，请稍后再试")
        if (decrypt(school(service), params["password"].orEmpty()) != account.password) {
            account.failures++
            return loginPage(session, service, "bad_credentials", "用户名或密码错误，还可尝试 ${MAX_FAILURES - account.failures} 次")
        }
        account.failures = 0
        if (account.secondFactor && school(service) == BUCT) {
            session.secondFactor = account
            return loginPage(session, service, "second_auth", "请完成短信二次验证")
        }
        return signedIn(account, service, portalCookie(account))
    }

    /** The password as the school's form sends it: SM2 or AES (BUCT), RSA in hex (ZJUT), as typed (Dalberen). */
    private fun decrypt(school: String, password: String): String? = runCatching {
        when (school) {
            ZJUT -> Cipher.getInstance("RSA/ECB/PKCS1Padding").run {
                init(Cipher.DECRYPT_MODE, rsaKeys.private)
                doFinal(BigInteger(password, 16).toByteArray().let { if (it.size > 128) it.copyOfRange(it.size - 128, it.size) else it })
            }.decodeToString()
            DALBEREN -> password
            else -> if (passwordCrypto == "aes") {
                Cipher.getInstance("AES/ECB/PKCS5Padding").run {
                    init(Cipher.DECRYPT_MODE, SecretKeySpec(aesKey, "AES"))
                    doFinal(Base64.getDecoder().decode(password))
                }.decodeToString()
            } else {
                // The client sends C1C3C2 without the point's 0x04 byte.
                val cipher = byteArrayOf(4) + Base64.getDecoder().decode(password)
                SM2Engine(SM2Engine.Mode.C1C3C2).apply { init(false, sm2Keys.private as ECPrivateKeyParameters) }
                    .processBlock(cipher, 0, cipher.size).decodeToString()
            }
        }
    }.getOrNull()

    private fun sendSecondCode(params: Map<String, String>, session: Session): Reply {
        val account = session.secondFactor ?: return json(JSONObject().put("code", 2).put("msg", "请先登录"))
        val expected = session.secondCaptcha
        session.secondCaptcha = ""
        if (expected.isEmpty() || params["captcha"] != expected) return json(JSONObject().put("code", 1).put("msg", "图形验证码错误"))
        session.secondCaptchaPassed = true
        return json(JSONObject().put("code", 0).put("countdown", issueCode(account)))
    }

    private fun verifySecondCode(params: Map<String, String>, session: Session): Reply {
        val account = session.secondFactor?.takeIf { session.secondCaptchaPassed } ?: return json(JSONObject().put("code", 2).put("msg", "请先获取短信验证码"))
        if (params["smsCode"].isNullOrEmpty() || smsCodes[account.id] != params["smsCode"]) {
            return json(JSONObject().put("code", 3).put("msg", "短信验证码错误"))
        }
        smsCodes.remove(account.id)
        session.secondFactor = null
        return signedIn(account, params["service"], portalCookie(account))
    }

    private fun sendLoginCode(params: Map<String, String>, session: Session): Reply {
        val expected = session.captcha
        if (params["captcha"].isNullOrEmpty()) return json(JSONObject().put("code", 1).put("msg", "请输入图形验证码"))
        session.captcha = ""
        if (expected.isEmpty() || params["captcha"] != expected) return json(JSONObject().put("code", 2).put("msg", "图形验证码错误"))
        val account = accounts[params["username"]] ?: return json(JSONObject().put("code", 4).put("msg", "该学号未绑定手机"))
        return json(JSONObject().put("code", 0).put("countdown", issueCode(account)))
    }

    /** Sends a fresh six-digit code to the account's phone; gives the wait before the next one. */
    private fun issueCode(account: Account): Int {
        smsCodes[account.id] = (1..6).map { random.nextInt(10) }.joinToString("")
        return 60
    }

    private fun portalCookie(account: Account): String {
        val tgc = "TGT-" + UUID.randomUUID()
        portalLogins[tgc] = account
        return "TGC=$tgc; Path=/; HttpOnly"
    }

    /** A signed-in portal session goes on to the service with a ticket, or to the portal's home. */
    private fun signedIn(account: Account, service: String?, cookie: String? = null): Reply {
        val cookies = listOfNotNull(cookie)
        if (service.isNullOrEmpty()) return Reply(302, HTML, "", "/cas/home", cookies)
        val ticket = "ST-" + UUID.randomUUID()
        tickets[ticket] = account to service
        return Reply(302, HTML, "", service + (if (service.contains('?')) "&" else "?") + "ticket=$ticket", cookies)
    }

    // ---- passkeys ----

    private fun registerOptions(params: Map<String, String>, portal: Account?, context: Account?): Reply {
        if (portal == null || context != portal || params["username"] != portal.id) return error(401, "请先登录统一身份认证")
        val request = UUID.randomUUID().toString()
        val challenge = Challenge(portal, b64Url(ByteArray(32).also(random::nextBytes)), "", UUID.randomUUID().toString())
        registrations[request] = challenge
        val options = JSONObject()
            .put("rp", JSONObject().put("id", RP_ID).put("name", "统一身份认证"))
            .put("user", JSONObject().put("id", b64Url(portal.id.toByteArray())).put("name", portal.id).put("displayName", params["nickname"].orEmpty()))
            .put("challenge", challenge.challenge)
            .put("pubKeyCredParams", JSONArray().put(JSONObject().put("type", "public-key").put("alg", -7)))
        return json(JSONObject().put("code", 0).put("requestId", request).put("publicKey", options)
            .put("finishUrl", "/webauthn/register/finish").put("sessionToken", challenge.token))
    }

    private fun registerFinish(body: JSONObject, portal: Account?): Reply {
        val challenge = registrations.remove(body.optString("requestId")) ?: return error(400, "创建请求已失效")
        if (portal != challenge.account || body.optString("sessionToken") != challenge.token) return error(401, "请先登录统一身份认证")
        val credential = body.getJSONObject("credential")
        val response = credential.getJSONObject("response")
        checkClientData(response.getString("clientDataJSON"), "webauthn.create", challenge.challenge)?.let { return error(400, it) }
        val attestation = Cbor(b64UrlDecode(response.getString("attestationObject"))).read() as Map<*, *>
        val authData = attestation["authData"] as ByteArray
        if (!authData.copyOfRange(0, 32).contentEquals(sha256(RP_ID.toByteArray()))) return error(400, "RP 不符")
        if (authData[32].toInt() and 0x41 != 0x41) return error(400, "凭据数据缺失")
        val idLength = ((authData[53].toInt() and 0xff) shl 8) or (authData[54].toInt() and 0xff)
        val id = authData.copyOfRange(55, 55 + idLength)
        if (b64Url(id) != credential.getString("id")) return error(400, "凭据编号不符")
        val cose = Cbor(authData.copyOfRange(55 + idLength, authData.size)).read() as Map<*, *>
        if (cose[1L] != 2L || cose[3L] != -7L || cose[-1L] != 1L) return error(400, "只支持 ES256 密钥")
        val spec = AlgorithmParameters.getInstance("EC").apply { init(ECGenParameterSpec("secp256r1")) }.getParameterSpec(ECParameterSpec::class.java)
        val point = ECPoint(BigInteger(1, cose[-2L] as ByteArray), BigInteger(1, cose[-3L] as ByteArray))
        val key = KeyFactory.getInstance("EC").generatePublic(ECPublicKeySpec(point, spec))
        challenge.account.passkeys += Passkey(b64Url(id), key, 0)
        return json(JSONObject().put("code", 0))
    }

    private fun assertionOptions(params: Map<String, String>, session: Session): Reply {
        val account = accounts[params["username"]]?.takeIf { it.passkeys.isNotEmpty() } ?: return error(6, "该账号未创建通行密钥")
        val request = UUID.randomUUID().toString()
        val challenge = Challenge(account, b64Url(ByteArray(32).also(random::nextBytes)), session.id, "")
        assertions[request] = challenge
        val allowed = JSONArray().apply { account.passkeys.forEach { put(JSONObject().put("type", "public-key").put("id", it.id)) } }
        return json(JSONObject().put("code", 0).put("requestId", request)
            .put("publicKey", JSONObject().put("rpId", RP_ID).put("challenge", challenge.challenge).put("allowCredentials", allowed)))
    }

    private fun assertionFinish(body: JSONObject, session: Session): Reply {
        val challenge = assertions.remove(body.optString("requestId"))?.takeIf { it.session == session.id } ?: return error(400, "登录请求已失效")
        val credential = body.getJSONObject("credential")
        val passkey = challenge.account.passkeys.firstOrNull { it.id == credential.optString("id") } ?: return error(400, "通行密钥未注册")
        val response = credential.getJSONObject("response")
        checkClientData(response.getString("clientDataJSON"), "webauthn.get", challenge.challenge)?.let { return error(400, it) }
        val authData = b64UrlDecode(response.getString("authenticatorData"))
        if (!authData.copyOfRange(0, 32).contentEquals(sha256(RP_ID.toByteArray())) || authData[32].toInt() and 1 == 0) return error(400, "认证数据无效")
        val count = BigInteger(1, authData.copyOfRange(33, 37)).toLong()
        val valid = Signature.getInstance("SHA256withECDSA").run {
            initVerify(passkey.key)
            update(authData)
            update(sha256(b64UrlDecode(response.getString("clientDataJSON"))))
            verify(b64UrlDecode(response.getString("signature")))
        }
        if (!valid) return error(400, "通行密钥签名无效")
        // A new passkey is stored with a count of 0, so an authenticator that always reports 0
        // fails this check at its first sign-in. The WebAuthn standard skips the counter
        // comparison when both the stored count and the reported count are 0.
        if (count <= passkey.signCount) return error(400, "通行密钥计数异常")
        passkey.signCount = count
        return Reply(200, JSON, JSONObject().put("code", 0).toString(), cookies = listOf(portalCookie(challenge.account)))
    }

    /** Null when the client data is of [type], for [challenge], from the portal's origin; else what is wrong. */
    private fun checkClientData(encoded: String, type: String, challenge: String): String? {
        val data = JSONObject(b64UrlDecode(encoded).decodeToString())
        return when {
            data.optString("type") != type -> "客户端数据类型不符"
            data.optString("challenge") != challenge -> "挑战不符"
            data.optString("origin") != "https://$RP_ID" -> "来源不符"
            else -> null
        }
    }

    /** A reader of the CBOR that the authenticator writes: maps, byte and text strings, integers. */
    private class Cbor(private val bytes: ByteArray) {
        private var position = 0

        fun read(): Any {
            val head = bytes[position++].toInt() and 0xff
            val argument = when (val info = head and 0x1f) {
                in 0..23 -> info.toLong()
                24 -> next(1)
                25 -> next(2)
                26 -> next(4)
                else -> throw IllegalArgumentException("CBOR argument $info")
            }
            return when (head shr 5) {
                0 -> argument
                1 -> -1 - argument
                2 -> bytes.copyOfRange(position, position + argument.toInt()).also { position += argument.toInt() }
                3 -> bytes.copyOfRange(position, position + argument.toInt()).decodeToString().also { position += argument.toInt() }
                5 -> (0 until argument).associate { read() to read() }
                else -> throw IllegalArgumentException("CBOR type ${head shr 5}")
            }
        }

        private fun next(count: Int): Long = (0 until count).fold(0L) { value, _ -> (value shl 8) or (bytes[position++].toLong() and 0xff) }
    }

    // ---- replies ----

    private fun png(remember: (String) -> Unit): Reply {
        val digits = (1..4).map { random.nextInt(10) }.joinToString("")
        remember(digits)
        lastCaptcha = digits
        return Reply(200, "image/png", base64(captchaPng(digits)))
    }

    private fun html(body: String) = Reply(200, HTML, "<html><body>$body</body></html>")

    private fun json(value: JSONObject) = Reply(200, JSON, value.toString())

    private fun error(code: Int, message: String) = json(JSONObject().put("code", code).put("msg", message))

    private fun redirect(location: String) = Reply(302, HTML, "", location)

    private fun status(code: Int) = Reply(code, HTML, "")

    private fun form(text: String?): Map<String, String> = text.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }

    private fun sha256(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes)

    private fun base64(bytes: ByteArray) = Base64.getEncoder().encodeToString(bytes)

    private fun b64Url(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

    private fun b64UrlDecode(text: String) = Base64.getUrlDecoder().decode(text)

    private companion object {
        private const val BUCT = "buct"
        private const val ZJUT = "zjut"
        private const val DALBEREN = "dalberen"
        private const val RP_ID = "sidportal.buct.edu.cn"
        private const val MAX_FAILURES = 5
        private const val HTML = "text/html;charset=utf-8"
        private const val JSON = "application/json;charset=utf-8"
    }
}
