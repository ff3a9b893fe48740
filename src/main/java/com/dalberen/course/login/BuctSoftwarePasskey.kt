/*
 * Acts as a software WebAuthn authenticator for the portal. createCredential answers a
 * registration request with a keystore-backed P-256 key and a hand-built "none" attestation. It
 * then stores the credential id, key alias, counter and rp id per username in private preferences.
 * Signing is split: beginAuthentication builds the assertion data and an initialised Signature,
 * and completeAssertion signs, saves the counter and returns the JSON reply. Because each key
 * needs user authentication per use, the Signature must be authorised between the two calls.
 */
package com.dalberen.course.login

import android.content.Context
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64

import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.SecureRandom
import java.security.Signature
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.util.Objects
import java.util.UUID

import org.json.JSONObject

object BuctSoftwarePasskey {
    const val RP_ID = "sidportal.buct.edu.cn"
    const val ORIGIN = "https://sidportal.buct.edu.cn"

    private const val PREFS = "buct_software_passkey"
    private const val KEYSTORE = "AndroidKeyStore"
    private const val KEY_PREFIX = "buct_passkey_"

    /**
     * Thrown for every case where this device has no usable credential for the username: missing
     * entries, an undecodable stored id, an id absent from allowCredentials, or a key gone from
     * the keystore.
     */
    class NotRegisteredException : IllegalStateException("该学号在当前设备上未创建通行密钥")

    /**
     * Carries state from beginAuthentication to completeAssertion. The Signature has already
     * absorbed authenticatorData and the client data hash, so these arrays must reach the reply
     * unchanged for it to verify.
     */
    data class AssertionSession(
        internal val username: String,
        internal val credentialId: ByteArray,
        internal val authenticatorData: ByteArray,
        internal val clientDataJson: ByteArray,
        internal val signCount: Int,
        internal val signature: Signature
    )

    /**
     * The request's rp id (or RP_ID when blank) feeds only the hash and the stored value, while
     * the origin is always ORIGIN. A second call for the same username overwrites the stored
     * entries.
     */
    fun createCredential(context: Context, username: String, requestJson: String): String {
        val options = JSONObject(requestJson)
        val rp = options.optJSONObject("rp")?.optString("id")
        val rpId = if (rp.isNullOrBlank()) RP_ID else rp
        val challenge = options.getString("challenge")
        /**
         * A fresh random 32-byte id. Its length is hard-written below as the two bytes 0, 32, so
         * changing the size means changing that field too.
         */
        val credentialId = ByteArray(32).also { SecureRandom().nextBytes(it) }
        val alias = "$KEY_PREFIX${UUID.randomUUID()}"

        val keyPair = generateKeyPair(alias)
        val publicKey = keyPair.public as ECPublicKey
        val cosePublicKey = encodeCoseEc2Key(publicKey)

        val rpIdHash = sha256(rpId.toByteArray(Charsets.UTF_8))
        /**
         * The layout is a 32-byte rp id hash, 1 flag byte, a zero 4-byte counter, 16 zero bytes, a
         * 2-byte id length, the 32-byte id, then the COSE key. That makes 87 bytes before the key.
         */
        val authenticatorData = ByteArrayOutputStream().apply {
            write(rpIdHash)
            write(0x45) // UP + UV + AT
            write(ByteArray(4)) // signCount
            write(ByteArray(16)) // AAGUID
            write(ByteArray(2).also {
                it[0] = 0
                it[1] = 32
            })
            write(credentialId)
            write(cosePublicKey)
        }.toByteArray()

        val attestationObject = CborWriter().apply {
            writeMapHeader(3)
            writeText("fmt")
            writeText("none")
            writeText("attStmt")
            writeMapHeader(0)
            writeText("authData")
            writeBytes(authenticatorData)
        }.toByteArray()

        /**
         * The challenge is inserted verbatim, so it must already be in the text form the server
         * expects.
         */
        val clientDataJson = """{"type":"webauthn.create","challenge":"$challenge","origin":"$ORIGIN","crossOrigin":false}"""
            .toByteArray(Charsets.UTF_8)

        val response = JSONObject()
            .put("type", "public-key")
            .put("id", b64Url(credentialId))
            .put("response", JSONObject()
                .put("attestationObject", b64Url(attestationObject))
                .put("clientDataJSON", b64Url(clientDataJson)))
            .put("clientExtensionResults", JSONObject())

        prefs(context).edit()
            .putString(credentialKey(username), b64Url(credentialId))
            .putString(aliasKey(username), alias)
            .putInt(signCountKey(username), 0)
            .putString(rpKey(username), rpId)
            .apply()

        return response.toString()
    }

    fun hasCredential(context: Context, username: String): Boolean {
        return prefs(context).contains(credentialKey(username))
    }

    /**
     * Returns a session whose Signature is initialised but not yet used. A request without
     * challenge fails with JSONException, and every missing local piece ends as
     * NotRegisteredException.
     */
    @Throws(java.io.IOException::class, java.security.InvalidKeyException::class, java.security.KeyStoreException::class, java.security.NoSuchAlgorithmException::class, java.security.SignatureException::class, java.security.UnrecoverableKeyException::class, java.security.cert.CertificateException::class, org.json.JSONException::class)
    fun beginAuthentication(context: Context, username: String, requestJson: String): AssertionSession {
        val prefs = prefs(context)
        val storedCredentialId = prefs.getString(credentialKey(username), null)
            ?: throw NotRegisteredException()
        val alias = prefs.getString(aliasKey(username), null)
            ?: throw NotRegisteredException()
        val credentialId = try {
            Base64.decode(storedCredentialId, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        } catch (e: Exception) {
            throw NotRegisteredException()
        }
        val request = JSONObject(requestJson)
        val rpId = request.optString("rpId").let { if (it.isBlank()) RP_ID else it }
        val challenge = request.getString("challenge")
        val allowCredentials = request.optJSONArray("allowCredentials")
        // The stored unpadded URL-safe base64 text is compared as a plain string, so the same
        // bytes in another encoding do not match. A missing list allows the stored credential.
        if (allowCredentials != null) {
            var allowed = false
            for (i in 0 until allowCredentials.length()) {
                if (allowCredentials.getJSONObject(i).optString("id") == storedCredentialId) {
                    allowed = true
                    break
                }
            }
            if (!allowed) {
                throw NotRegisteredException()
            }
        }

        // A key deleted from the keystore, for example by clearCredential, makes getKey return
        // null.
        val keyStore = KeyStore.getInstance(KEYSTORE).apply { load(null) }
        val privateKey = keyStore.getKey(alias, null) as? PrivateKey
            ?: throw NotRegisteredException()
        val clientDataJson = """
            {"type":"webauthn.get","challenge":"$challenge","origin":"$ORIGIN","crossOrigin":false}
        """.trimIndent().toByteArray(Charsets.UTF_8)

        // The counter is raised here but saved only in completeAssertion, so an abandoned session
        // does not advance it. For example, a stored 4 gives 5, written big-endian as 00 00 00 05.
        val nextSignCount = prefs.getInt(signCountKey(username), 0) + 1
        // This gives 37 bytes: the rp id hash, the flag byte and the counter, with no attested
        // data.
        val authenticatorData = ByteArrayOutputStream().apply {
            write(sha256(rpId.toByteArray(Charsets.UTF_8)))
            write(0x05) // UP + UV
            write(byteArrayOf(
                ((nextSignCount ushr 24) and 0xff).toByte(),
                ((nextSignCount ushr 16) and 0xff).toByte(),
                ((nextSignCount ushr 8) and 0xff).toByte(),
                (nextSignCount and 0xff).toByte()
            ))
        }.toByteArray()

        // The signed message is authenticatorData followed by the SHA-256 of the exact
        // clientDataJson bytes that are later returned.
        val signature = Signature.getInstance("SHA256withECDSA").apply {
            initSign(privateKey)
            update(authenticatorData)
            update(sha256(clientDataJson))
        }

        return AssertionSession(
            username = username,
            credentialId = Objects.requireNonNull(credentialId),
            authenticatorData = Objects.requireNonNull(authenticatorData),
            clientDataJson = clientDataJson,
            signCount = nextSignCount,
            signature = signature
        )
    }

    /**
     * sign() runs before the counter is written, so a signing failure, such as an unauthorised
     * Signature, leaves the stored counter unchanged.
     */
    fun completeAssertion(context: Context, session: AssertionSession): String {
        val signature = session.signature.sign()
        prefs(context).edit()
            .putInt(signCountKey(session.username), session.signCount)
            .apply()

        return JSONObject()
            .put("type", "public-key")
            .put("id", b64Url(session.credentialId))
            .put("response", JSONObject()
                .put("authenticatorData", b64Url(session.authenticatorData))
                .put("clientDataJSON", b64Url(session.clientDataJson))
                .put("signature", b64Url(signature))
                .put("userHandle", JSONObject.NULL))
            .put("clientExtensionResults", JSONObject())
            .toString()
    }

    /**
     * runCatching swallows keystore errors so the stored entries are still removed. Afterwards
     * hasCredential returns false.
     */
    fun clearCredential(context: Context, username: String) {
        val prefs = prefs(context)
        val alias = prefs.getString(aliasKey(username), null)
        if (!alias.isNullOrBlank()) {
            runCatching {
                KeyStore.getInstance(KEYSTORE).apply { load(null) }.deleteEntry(alias)
            }
        }
        prefs.edit()
            .remove(credentialKey(username))
            .remove(aliasKey(username))
            .remove(signCountKey(username))
            .remove(rpKey(username))
            .apply()
    }

    /**
     * Creates a P-256 signing key that needs user authentication on every use. From API 30 this is
     * a timeout of 0 with strong biometric or device credential; earlier versions use a validity
     * of -1. New biometric enrolment does not invalidate the key.
     */
    private fun generateKeyPair(alias: String): KeyPair {
        val builder = KeyGenParameterSpec.Builder(
            alias,
            KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY
        )
            .setAlgorithmParameterSpec(ECGenParameterSpec("secp256r1"))
            .setDigests(KeyProperties.DIGEST_SHA256)
            .setUserAuthenticationRequired(true)
            .setInvalidatedByBiometricEnrollment(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            builder.setUserAuthenticationParameters(
                0,
                KeyProperties.AUTH_BIOMETRIC_STRONG or KeyProperties.AUTH_DEVICE_CREDENTIAL
            )
        } else {
            builder.setUserAuthenticationValidityDurationSeconds(-1)
        }
        val generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, KEYSTORE)
        generator.initialize(builder.build())
        return generator.generateKeyPair()
    }

    // COSE_Key map: kty = EC2, alg = ES256, crv = P-256, x, y
    private fun encodeCoseEc2Key(publicKey: ECPublicKey): ByteArray {
        val x = publicKey.w.affineX.toFixed32()
        val y = publicKey.w.affineY.toFixed32()
        // Writes five pairs in the order of the comment above. Negative labels use CborWriter's
        // negative form, so -7 becomes the single byte 0x26.
        return CborWriter().apply {
            writeMapHeader(5)
            writeInt(1)
            writeInt(2)
            writeInt(3)
            writeInt(-7)
            writeInt(-1)
            writeInt(1)
            writeInt(-2)
            writeBytes(x)
            writeInt(-3)
            writeBytes(y)
        }.toByteArray()
    }

    /**
     * BigInteger.toByteArray may add a leading sign byte, giving 33 bytes that are trimmed from
     * the front. It may also be shorter when high bytes are zero, and then it is left-padded; for
     * example, a 31-byte value is copied to offset 1.
     */
    private fun BigInteger.toFixed32(): ByteArray {
        val src = toByteArray()
        return when {
            src.size == 32 -> src
            src.size > 32 -> src.copyOfRange(src.size - 32, src.size)
            else -> ByteArray(32 - src.size + src.size).also {
                System.arraycopy(src, 0, it, 32 - src.size, src.size)
            }
        }
    }

    private fun sha256(bytes: ByteArray): ByteArray {
        return MessageDigest.getInstance("SHA-256").digest(bytes)
    }

    private fun b64Url(bytes: ByteArray): String {
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }

    /**
     * Every entry is keyed by a username suffix, so each username holds at most one credential on
     * this device.
     */
    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private fun credentialKey(username: String) = "credential_id_$username"
    private fun aliasKey(username: String) = "key_alias_$username"
    private fun signCountKey(username: String) = "sign_count_$username"
    private fun rpKey(username: String) = "rp_id_$username"

    /**
     * Writes only the CBOR pieces used here into one growing buffer: integers, byte strings, text
     * strings and map headers. Callers must write map entries themselves, in key then value order.
     */
    class CborWriter {
        private val out = ByteArrayOutputStream()

        fun writeInt(value: Int) {
            // Negative values use major type 1 with -1 - value, so -1 becomes 0 and -3 becomes 2.
            if (value >= 0) writeHead(0, value.toLong()) else writeHead(1, -1L - value)
        }

        fun writeBytes(value: ByteArray) {
            writeHead(2, value.size.toLong())
            out.write(value)
        }

        fun writeText(value: String) {
            val bytes = value.toByteArray(Charsets.UTF_8)
            writeHead(3, bytes.size.toLong())
            out.write(bytes)
        }

        fun writeMapHeader(size: Int) {
            writeHead(5, size.toLong())
        }

        fun toByteArray(): ByteArray = out.toByteArray()

        /**
         * The major type fills the top three bits. Values under 24 fit in the low five bits;
         * otherwise 24, 25 or 26 marks a following 1, 2 or 4 byte big-endian value. A 32-byte
         * string therefore starts 0x58 0x20, and a 3-entry map header is 0xA3.
         */
        private fun writeHead(majorType: Int, value: Long) {
            val major = majorType shl 5
            when {
                value < 24 -> out.write(major or value.toInt())
                value < 0x100 -> {
                    out.write(major or 24)
                    out.write(value.toInt())
                }
                value < 0x10000 -> {
                    out.write(major or 25)
                    out.write(((value ushr 8) and 0xff).toInt())
                    out.write((value and 0xff).toInt())
                }
                else -> {
                    out.write(major or 26)
                    out.write(((value ushr 24) and 0xff).toInt())
                    out.write(((value ushr 16) and 0xff).toInt())
                    out.write(((value ushr 8) and 0xff).toInt())
                    out.write((value and 0xff).toInt())
                }
            }
        }
    }
}
