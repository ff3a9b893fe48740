/*
 * Encrypts text under an SM2 public key on the sm2p256v1 curve, using Bouncy Castle point
 * arithmetic and SM3. The result is Base64 of C1's two coordinates, then C3, then C2. The curve
 * parameters and the SecureRandom are built lazily once and shared by every call through INSTANCE.
 * encrypt checks the key, draws a random k and computes k*G and k*P. The helpers pass data to each
 * other as lowercase hex strings, with each coordinate fixed at 32 bytes.
 */
package com.dalberen.course.login;

import android.util.Base64;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;

import java.nio.charset.StandardCharsets;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECMultiplier;
import org.bouncycastle.math.ec.ECPoint;

/**
 * SM2 加密（曲线 sm2p256v1）。
 * <p>
 * C1 = k*G，(x2, y2) = k*P，C2 = M XOR KDF(x2||y2)，C3 = SM3(x2||M||y2)；
 * 密文 = Base64(C1X||C1Y || C3 || C2)。
 */
public final class BuctSm2Crypto {

    public static final class CryptoException extends Exception {
        public static final int $stable = 8;

        /**
         * If bit 2 of mask is set, the cause is dropped. encrypt always passes mask 2, so its
         * exceptions never carry a cause.
         */
        public CryptoException(String message, Throwable cause, int mask, DefaultConstructorMarker marker) {
            this(message, (mask & 2) != 0 ? null : cause);
        }

        public CryptoException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    private static final String CURVE_NAME = "sm2p256v1";

    /**
     * Kotlin's default lazy is synchronized, so threads that call encrypt at the same time share
     * one parameter set and one random source.
     */
    private static final Lazy curveParamsDelegate =
            LazyKt.lazy((Function0<X9ECParameters>) BuctSm2Crypto::provideCurveParams);

    private static final Lazy randomDelegate =
            LazyKt.lazy((Function0<SecureRandom>) BuctSm2Crypto::provideRandom);

    public static final int $stable = 8;

    public static final BuctSm2Crypto INSTANCE = new BuctSm2Crypto();

    private BuctSm2Crypto() {
    }

    public static SecureRandom provideRandom() {
        return createSecureRandom();
    }

    public static X9ECParameters provideCurveParams() {
        return createCurveParams();
    }

    private X9ECParameters getCurveParams() {
        return (X9ECParameters) curveParamsDelegate.getValue();
    }

    private SecureRandom getRandom() {
        return (SecureRandom) randomDelegate.getValue();
    }

    private static final X9ECParameters createCurveParams() {
        return GMNamedCurves.getByName(CURVE_NAME);
    }

    private static final SecureRandom createSecureRandom() {
        return new SecureRandom();
    }

    /**
     * SM2 加密，输出 C1||C3||C2。
     *
     * @param plain 待加密明文
     * @param publicKeyBase64 SM2 公钥点编码的 Base64
     * @return Base64 编码的密文
     */
    public final String encrypt(String plain, String publicKeyBase64) throws CryptoException, IOException {
        Object decoded;
        try {
            // A decoding failure is stored as a Result.Failure rather than thrown, so the
            // instanceof test below can give it a Base64-specific message.
            decoded = Base64.decode(publicKeyBase64, 2);
        } catch (Throwable e) {
            decoded = ResultKt.createFailure(e);
        }

        if (decoded instanceof Result.Failure) {
            throw new CryptoException("SM2 公钥不是有效的 Base64", null, 2, null);
        } else {
            byte[] pubBytes = (byte[]) decoded;
            ECCurve ecParams = getCurveParams().getCurve();

            Object decodedPoint;
            try {
                // decodePoint accepts standard encodings, such as 0x04 followed by 64 coordinate
                // bytes, and throws for bytes that do not give a point on the curve.
                decodedPoint = ecParams.decodePoint(pubBytes);
            } catch (Throwable e) {
                decodedPoint = ResultKt.createFailure(e);
            }

            if (decodedPoint instanceof Result.Failure) {
                throw new CryptoException("SM2 公钥点无效", null, 2, null);
            } else {
                ECPoint point3 = (ECPoint) decodedPoint;
                byte[] plaintext = plain.getBytes(StandardCharsets.UTF_8);

                BigInteger n = getCurveParams().getN();

                // Rejection sampling: for the 256-bit n, values are drawn uniformly in [0, 2^256)
                // until one lies in [1, n-1].
                BigInteger k;
                do {
                    k = new BigInteger(n.bitLength(), getRandom());
                } while (k.signum() <= 0 || k.compareTo(n) >= 0);

                // C1 = k * G
                ECPoint g = getCurveParams().getG();
                ECCurve curve = g.getCurve();

                ECMultiplier multiplier1 = curve.getMultiplier();

                // The loop above makes k positive, so sign1 is 1 and the negate and infinity
                // branches are not reached here.
                int sign1 = k.signum();
                if (sign1 != 0 && !g.isInfinity()) {
                    g = multiplier1.multiply(g, k.abs());
                    if (sign1 <= 0) {
                        g = g.negate();
                    }

                    if (!g.isValid()) {
                        throw new IllegalStateException("Invalid result");
                    }
                } else {
                    g = curve.getInfinity();
                }

                // Normalizing gives affine coordinates, so the x and y read next are the real
                // point coordinates and not projective values.
                g = g.normalize();
                BigInteger i = g.getAffineXCoord().toBigInteger();
                // Each coordinate becomes 64 hex characters. C1 is therefore 64 bytes with no 0x04
                // prefix byte.
                String c1XHex = leftPadHex(i);
                BigInteger c1Y = g.getAffineYCoord().toBigInteger();
                String c1YHex = leftPadHex(c1Y);

                // (x2, y2) = k * P
                ECCurve ec2 = point3.getCurve();
                ECMultiplier multiplier2 = ec2.getMultiplier();

                int sign2 = k.signum();
                ECPoint h2;
                if (sign2 != 0 && !point3.isInfinity()) {
                    h2 = multiplier2.multiply(point3, k.abs());
                    if (sign2 <= 0) {
                        h2 = h2.negate();
                    }

                    if (!h2.isValid()) {
                        throw new IllegalStateException("Invalid result");
                    }
                } else {
                    h2 = ec2.getInfinity();
                }

                h2 = h2.normalize();
                BigInteger x2 = h2.getAffineXCoord().toBigInteger();
                String x2Hex = leftPadHex(x2);
                BigInteger y2 = h2.getAffineYCoord().toBigInteger();
                String y2Hex = leftPadHex(y2);

                // Z = x2||y2 is always 64 bytes, because both halves were padded to 32 bytes.
                byte[] mid1 = hexToBytes(x2Hex);
                byte[] mid2 = hexToBytes(y2Hex);
                int len = mid1.length;
                int len2 = mid2.length;
                byte[] result = Arrays.copyOf(mid1, len + len2);
                System.arraycopy(mid2, 0, result, len, len2);

                // kdf returns exactly plaintext.length bytes, so the XOR loop stays in range.
                // Empty plaintext gives an empty key stream and an empty C2.
                byte[] d = kdf(result, plaintext.length);

                byte[] cipherBytes = new byte[plaintext.length];

                for (int index = 0; index < plaintext.length; index++) {
                    cipherBytes[index] = (byte) (plaintext[index] ^ d[index]);
                }

                // Layout: C1 is 64 bytes, C3 is the 32-byte SM3 of x2||M||y2, and C2 is as long as
                // the plaintext. A 5-byte plaintext gives 101 bytes, which is 136 Base64
                // characters.
                String encrypted = c1XHex + c1YHex
                        + sm3Hex(x2Hex + toHexString(plaintext) + y2Hex)
                        + toHexString(cipherBytes);
                byte[] encryptedBytes = hexToBytes(encrypted);
                String encoded = Base64.encodeToString(encryptedBytes, 2);
                return encoded;
            }
        }
    }

    /**
     * The input must be hex of even length. Integer division ignores an odd trailing digit. Pairs
     * such as "ff" parse to 255, which the cast stores as -1.
     */
    private final byte[] hexToBytes(String hex) {
        byte[] result = hex.getBytes(StandardCharsets.US_ASCII);
        byte[] out = new byte[result.length / 2];
        int i = 0;

        for (int count = out.length; i < count; ++i) {
            int start = i * 2;
            int end = start + 2;
            out[i] = (byte) Integer.parseInt(hex.substring(start, end), 16);
        }

        return out;
    }

    /**
     * The hex argument is turned back into bytes before hashing. The 32-byte digest comes back as
     * 64 hex characters.
     */
    private final String sm3Hex(String hex) throws IOException {
        SM3Digest sm3 = new SM3Digest();

        byte[] data = hexToBytes(hex);
        sm3.update(data, 0, data.length);

        byte[] result = new byte[32];
        sm3.doFinal(result, 0);

        return toHexString(result);
    }

    /**
     * Each round hashes Z followed by a 32-bit big-endian counter that starts at 1, and the
     * digests are joined. For klen 40, counter 1 gives bytes 0–31 and counter 2 gives the first 8
     * bytes of its hash.
     */
    private final byte[] kdf(byte[] zBytes, int klen) {
        SM3Digest digest = new SM3Digest();
        byte[] ct = new byte[klen];
        int ctr = 1;
        int offset = 0;

        while (offset < klen) {
            digest.reset();
            digest.update(zBytes, 0, zBytes.length);
            byte[] ctrBytes = new byte[]{(byte) (ctr >>> 24), (byte) (ctr >>> 16), (byte) (ctr >>> 8), (byte) ctr};
            digest.update(ctrBytes, 0, 4);
            byte[] hash = new byte[32];
            digest.doFinal(hash, 0);

            // Only the last round can be shorter than 32 bytes, and it is cut to the bytes still
            // needed.
            int chunkLen = Math.min(32, klen - offset);
            System.arraycopy(hash, 0, ct, offset, chunkLen);
            offset += chunkLen;
            ctr++;
        }
        return ct;
    }

    /**
     * toByteArray is two's-complement big-endian. A value with its top bit set gets a leading 0x00
     * and is 33 bytes long, and taking the last 32 bytes drops it. Shorter values are zero-filled
     * on the left to reach 32 bytes.
     */
    private final String leftPadHex(BigInteger bi) throws IOException {
        byte[] src = bi.toByteArray();
        byte[] dst = new byte[32];
        int copyLen = Math.min(src.length, 32);
        System.arraycopy(src, src.length - copyLen, dst, 32 - copyLen, copyLen);
        return toHexString(dst);
    }

    /**
     * The output has exactly two lowercase digits per byte. The separator and suffix strings are
     * empty, so the digits run together.
     */
    private final String toHexString(byte[] bytes) throws IOException {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        byte[] source = bytes;
        int index = 0;
        int length = bytes.length;

        while (index < length) {
            byte value = source[index];
            ++index;
            if (!first) {
                sb.append("");
            }
            sb.append(formatByte(value));
            first = false;
        }

        sb.append("");
        return sb.toString();
    }

    private static final CharSequence formatByte(byte value) {
        // For a Byte, %02x prints the unsigned value, so -1 gives "ff" and 10 gives "0a".
        return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(value)}, 1));
    }
}
