/*
 * Pins the QZ encodings of LoginEncoding by rebuilding the expected strings with java.util.Base64.
 * It also pins the two RSA helpers of AcademicCrypto by decrypting their output with the private
 * half of a freshly generated key.
 */
package com.dalberen.course.academic

import java.security.KeyPairGenerator
import java.security.interfaces.RSAPublicKey
import java.util.Base64
import javax.crypto.Cipher
import org.junit.Assert.assertEquals
import org.junit.Test

class AcademicCryptoTest {
    private fun b64(text: String) = Base64.getEncoder().encodeToString(text.toByteArray())

    @Test
    fun qzNewInterleavesSaltAfterEachDigitsCharacter() {
        val plain = "${b64("2021")}%%%${b64("pw")}%%%${b64(" ")}"
        // Each digit gives the number of salt characters placed after the plain character at the
        // same index. With digits 21 and salt XYZ, XY follows character 0, Z follows character 1,
        // and the rest is unchanged.
        val encoded = LoginEncoding.INSTANCE.qzNew("2021", "pw", "XYZ", "21")
        assertEquals(plain[0] + "XY" + plain[1] + "Z" + plain.substring(2), encoded)
    }

    @Test
    fun qzOldShiftStopsAfterTwentyCharactersAndOldBase64Joins() {
        val user = "a".repeat(25)
        // Only the first 20 user characters take salt, one each here. So 25 a's give aS twenty
        // times plus five bare a's, and the password follows %%% without encoding.
        val shifted = LoginEncoding.INSTANCE.qzOldShift(user, "p", "S".repeat(30), "1".repeat(30))
        assertEquals("aS".repeat(20) + "a".repeat(5) + "%%%p", shifted)
        assertEquals("${b64("u")}%%%${b64("p")}", LoginEncoding.INSTANCE.qzOldBase64("u", "p"))
    }

    @Test
    fun rsaOutputsDecryptWithTheMatchingPrivateKey() {
        val pair = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()
        val key = pair.public as RSAPublicKey
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, pair.private) }
        // BigInteger.toByteArray is two's-complement big-endian, so a modulus with its top bit set
        // gains a leading zero byte.
        val modulus = Base64.getEncoder().encodeToString(key.modulus.toByteArray())
        val exponent = Base64.getEncoder().encodeToString(key.publicExponent.toByteArray())
        val fromBase64 = AcademicCrypto.INSTANCE.rsaBase64(modulus, exponent, "密码1")
        assertEquals("密码1", String(cipher.doFinal(Base64.getDecoder().decode(fromBase64))))
        val fromHex = AcademicCrypto.INSTANCE.rsaHex(key.modulus.toString(16), key.publicExponent.toString(16), "secret")
        assertEquals("secret", String(cipher.doFinal(fromHex.chunked(2).map { it.toInt(16).toByte() }.toByteArray())))
        // A 1024-bit key gives 128 cipher bytes, which are written as 256 hex characters.
        assertEquals(256, fromHex.length)
    }
}
