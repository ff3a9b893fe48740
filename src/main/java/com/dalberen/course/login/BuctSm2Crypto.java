package com.dalberen.course.login;

import android.util.Base64;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;

import unnamed.ConstructorMarker;
import unnamed.CurveIdentifier;
import unnamed.CurveParameters;
import unnamed.CurveParametersHolder;
import unnamed.CurvePoint;
import unnamed.EllipticCurve;
import unnamed.Failures;
import unnamed.LazyValue;
import unnamed.NamedCurveRegistry;
import unnamed.PointMultiplier;
import unnamed.ResultFailure;
import unnamed.ResultValues;
import unnamed.Sm3Hash;
import unnamed.StringConcat;
import unnamed.StringKeys;
import unnamed.SyncLazy;
import unnamed.TaggedInitializer;
import unnamed.TextCharsets;

/**
 * SM2 加密（曲线 sm2p256v1）。
 * <p>
 * C1 = k*G，(x2, y2) = k*P，C2 = M XOR KDF(x2||y2)，C3 = SM3(x2||M||y2)；
 * 密文 = Base64(C1X||C1Y || C3 || C2)。
 */
public final class BuctSm2Crypto {

    public static final class CryptoException extends Exception {
        public static final int $stable = 8;

        public CryptoException(String message, Throwable cause, int mask, ConstructorMarker marker) {
            this(message, (mask & 2) != 0 ? null : cause);
        }

        public CryptoException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    private static final String CURVE_NAME = "sm2p256v1";

    private static final LazyValue curveParamsDelegate =
            new SyncLazy(new TaggedInitializer((byte) 22));

    private static final LazyValue randomDelegate =
            new SyncLazy(new TaggedInitializer((byte) 23));

    public static final int $stable = 8;

    public static final BuctSm2Crypto INSTANCE = new BuctSm2Crypto();

    private BuctSm2Crypto() {
    }

    public static SecureRandom provideRandom() {
        return createSecureRandom();
    }

    public static CurveParameters provideCurveParams() {
        return createCurveParams();
    }

    private CurveParameters getCurveParams() {
        return (CurveParameters) curveParamsDelegate.getValue();
    }

    private SecureRandom getRandom() {
        return (SecureRandom) randomDelegate.getValue();
    }

    private static final CurveParameters createCurveParams() {
        CurveIdentifier name = (CurveIdentifier) NamedCurveRegistry.identifiersByName.get(StringKeys.normalize(CURVE_NAME));
        if (name != null) {
            CurveParametersHolder curve = (CurveParametersHolder) NamedCurveRegistry.holdersByIdentifier.get((Object) name);
            if (curve != null) {
                synchronized (curve) {
                    CurveParameters params = curve.parameters;
                    if (params == null) {
                        params = curve.create();
                        curve.parameters = params;
                    }
                    return params;
                }
            }
        }

        return null;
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
            decoded = Base64.decode(publicKeyBase64, 2);
        } catch (Throwable e) {
            decoded = new ResultFailure(e);
        }

        if (ResultValues.exceptionOrNull(decoded) != null) {
            throw new CryptoException("SM2 公钥不是有效的 Base64", null, 2, null);
        } else {
            byte[] pubBytes = (byte[]) decoded;
            EllipticCurve ecParams = getCurveParams().curve;

            Object decodedPoint;
            try {
                decodedPoint = ecParams.decodePoint(pubBytes);
            } catch (Throwable e) {
                decodedPoint = new ResultFailure(e);
            }

            if (ResultValues.exceptionOrNull(decodedPoint) != null) {
                throw new CryptoException("SM2 公钥点无效", null, 2, null);
            } else {
                CurvePoint point3 = (CurvePoint) decodedPoint;
                byte[] plaintext = plain.getBytes(TextCharsets.TEXT);

                BigInteger n = getCurveParams().order;

                BigInteger k;
                do {
                    k = new BigInteger(n.bitLength(), getRandom());
                } while (k.signum() <= 0 || k.compareTo(n) >= 0);

                // C1 = k * G
                CurvePoint g = getCurveParams().generator.getPoint();
                EllipticCurve curve = g.curve;

                PointMultiplier multiplier1 = curve.multiplier;
                if (multiplier1 == null) {
                    multiplier1 = new PointMultiplier((byte) 28);
                    curve.multiplier = multiplier1;
                }

                int sign1 = k.signum();
                if (sign1 != 0 && !g.isInfinity()) {
                    g = multiplier1.multiply(g, k.abs());
                    if (sign1 <= 0) {
                        g = g.negate();
                    }

                    if (!g.isValid(false, false)) {
                        Failures.raise("Invalid result");
                        return null;
                    }
                } else {
                    g = curve.infinity;
                }

                g = g.normalize();
                g.checkNormalized();
                BigInteger i = g.x.value;
                String c1XHex = leftPadHex(i);
                g.checkNormalized();
                BigInteger c1Y = g.y.value;
                String c1YHex = leftPadHex(c1Y);

                // (x2, y2) = k * P
                EllipticCurve ec2 = point3.curve;
                PointMultiplier multiplier2 = ec2.multiplier;
                if (multiplier2 == null) {
                    multiplier2 = new PointMultiplier((byte) 28);
                    ec2.multiplier = multiplier2;
                }

                int sign2 = k.signum();
                CurvePoint h2;
                if (sign2 != 0 && !point3.isInfinity()) {
                    h2 = multiplier2.multiply(point3, k.abs());
                    if (sign2 <= 0) {
                        h2 = h2.negate();
                    }

                    if (!h2.isValid(false, false)) {
                        Failures.raise("Invalid result");
                        return null;
                    }
                } else {
                    h2 = ec2.infinity;
                }

                h2 = h2.normalize();
                h2.checkNormalized();
                BigInteger x2 = h2.x.value;
                String x2Hex = leftPadHex(x2);
                h2.checkNormalized();
                BigInteger y2 = h2.y.value;
                String y2Hex = leftPadHex(y2);

                byte[] mid1 = hexToBytes(x2Hex);
                byte[] mid2 = hexToBytes(y2Hex);
                int len = mid1.length;
                int len2 = mid2.length;
                byte[] result = Arrays.copyOf(mid1, len + len2);
                System.arraycopy(mid2, 0, result, len, len2);

                byte[] d = kdf(result, plaintext.length);

                byte[] cipherBytes = new byte[plaintext.length];

                for (int index = 0; index < plaintext.length; index++) {
                    cipherBytes[index] = (byte) (plaintext[index] ^ d[index]);
                }

                String encrypted = c1XHex + c1YHex
                        + sm3Hex(StringConcat.concat(x2Hex, toHexString(plaintext), y2Hex))
                        + toHexString(cipherBytes);
                byte[] encryptedBytes = hexToBytes(encrypted);
                String encoded = Base64.encodeToString(encryptedBytes, 2);
                return encoded;
            }
        }
    }

    private final byte[] hexToBytes(String hex) {
        byte[] result = hex.getBytes(TextCharsets.HEX_TEXT);
        byte[] out = new byte[result.length / 2];
        int i = 0;

        for (int count = out.length; i < count; ++i) {
            int start = i * 2;
            int end = start + 2;
            out[i] = (byte) Integer.parseInt(hex.substring(start, end), 16);
        }

        return out;
    }

    private final String sm3Hex(String hex) throws IOException {
        Sm3Hash sm3 = new Sm3Hash();

        byte[] data = hexToBytes(hex);
        sm3.update(data, data.length);

        byte[] result = new byte[32];
        sm3.finish(result);

        return toHexString(result);
    }

    private final byte[] kdf(byte[] zBytes, int klen) {
        Sm3Hash digest = new Sm3Hash();
        byte[] ct = new byte[klen];
        int ctr = 1;
        int offset = 0;

        while (offset < klen) {
            digest.reset();
            digest.update(zBytes, zBytes.length);
            byte[] ctrBytes = new byte[]{(byte) (ctr >>> 24), (byte) (ctr >>> 16), (byte) (ctr >>> 8), (byte) ctr};
            digest.update(ctrBytes, 4);
            byte[] hash = new byte[32];
            digest.finish(hash);

            int chunkLen = Math.min(32, klen - offset);
            System.arraycopy(hash, 0, ct, offset, chunkLen);
            offset += chunkLen;
            ctr++;
        }
        return ct;
    }

    private final String leftPadHex(BigInteger bi) throws IOException {
        byte[] src = bi.toByteArray();
        byte[] dst = new byte[32];
        int copyLen = Math.min(src.length, 32);
        System.arraycopy(src, src.length - copyLen, dst, 32 - copyLen, copyLen);
        return toHexString(dst);
    }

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
        return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(value)}, 1));
    }
}
