/*
 * Checks that BuctSm2Crypto and BuctAesCrypto produce cipher text that the standard algorithms
 * decrypt with the matching key: BouncyCastle for SM2 and the JCE for AES. It also checks that
 * unusable keys raise each class's CryptoException.
 */
package com.dalberen.course.login

import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.bouncycastle.asn1.gm.GMNamedCurves
import org.bouncycastle.crypto.engines.SM2Engine
import org.bouncycastle.crypto.generators.ECKeyPairGenerator
import org.bouncycastle.crypto.params.ECDomainParameters
import org.bouncycastle.crypto.params.ECKeyGenerationParameters
import org.bouncycastle.crypto.params.ECPrivateKeyParameters
import org.bouncycastle.crypto.params.ECPublicKeyParameters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.SecureRandom

@RunWith(RobolectricTestRunner::class)
class LoginCryptoTest {
    @Test
    fun sm2CipherTextDecryptsWithBouncyCastleOnceTheMissingPointByteIsAdded() {
        val curve = GMNamedCurves.getByName("sm2p256v1")
        val domain = ECDomainParameters(curve.curve, curve.g, curve.n)
        val pair = ECKeyPairGenerator().apply { init(ECKeyGenerationParameters(domain, SecureRandom())) }.generateKeyPair()
        // getEncoded(false) gives the uncompressed SEC1 point: 0x04, then X and Y. That point is
        // what encrypt receives, as Base64.
        val point = (pair.public as ECPublicKeyParameters).q.getEncoded(false)
        val cipherText = Base64.getDecoder().decode(
            BuctSm2Crypto.INSTANCE.encrypt("密码Pw1", Base64.getEncoder().encodeToString(point))
        )
        // false selects decryption; C1C3C2 is the part order the cipher text is read in.
        val engine = SM2Engine(SM2Engine.Mode.C1C3C2).apply { init(false, pair.private as ECPrivateKeyParameters) }
        // The cipher text's C1 point comes without its 0x04 marker. So one byte is put in front,
        // and the length grows by one.
        val plain = engine.processBlock(byteArrayOf(4) + cipherText, 0, cipherText.size + 1)
        assertEquals("密码Pw1", String(plain, Charsets.UTF_8))
        // AAAA decodes to three bytes, which cannot be a curve point.
        assertThrows(BuctSm2Crypto.CryptoException::class.java) { BuctSm2Crypto.INSTANCE.encrypt("p", "AAAA") }
    }

    @Test
    fun aesEncryptsWithTheServersKeyAndRefusesAnEmptyOne() {
        val key = ByteArray(16) { it.toByte() }
        val encrypted = BuctAesCrypto.INSTANCE.encrypt(Base64.getEncoder().encodeToString(key), "密码Pw1")
        // Decrypting with ECB and PKCS5 padding under the same 16 bytes shows the mode that
        // encrypt uses.
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding").apply { init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES")) }
        assertEquals("密码Pw1", String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), Charsets.UTF_8))
        assertThrows(BuctAesCrypto.CryptoException::class.java) { BuctAesCrypto.INSTANCE.encrypt("", "p") }
    }
}
