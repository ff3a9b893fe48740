/*
 * Encrypts a string with an RSA public key built from a modulus and an exponent, using PKCS#1 v1.5
 * padding, and returns the ciphertext as text. rsaBase64 takes the key parts as Base64 and returns
 * Base64. rsaHex takes them as hexadecimal and returns lowercase hex. Both build an
 * RSAPublicKeySpec and pass it, with an encoder function, to the shared rsa method, which encrypts
 * the UTF-8 bytes of the source.
 */
package com.dalberen.course.academic;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;

import java.nio.charset.StandardCharsets;

import kotlin.jvm.functions.Function1;
import okio.ByteString;

public final class AcademicCrypto {

    public static final AcademicCrypto INSTANCE = new AcademicCrypto();
    public static final int $stable = 0;

    private AcademicCrypto() {
    }

    public static String hexEncode(byte[] bytes) {
        return rsaHex$lambda$2(bytes);
    }

    public static String base64Encode(byte[] bytes) {
        return rsaBase64$lambda$0(bytes);
    }

    private final String rsa(RSAPublicKeySpec spec, String source, Function1 encode) {
        try {
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(spec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE. With PKCS1 padding the UTF-8 source must fit in the
            // key size minus 11 bytes, for example 117 bytes for a 1024-bit key.
            cipher.init(1, publicKey);
            byte[] bytes = source.getBytes(StandardCharsets.UTF_8);
            byte[] encrypted = cipher.doFinal(bytes);
            return (String) encode.invoke(encrypted);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private static final String rsaBase64$lambda$0(byte[] bytes) {
        byte[] copy = Arrays.copyOf(bytes, bytes.length);
        return ByteString.of(Arrays.copyOf(copy, copy.length)).base64();
    }

    private static final String rsaHex$lambda$2(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        sb.append("");
        int count = 0;
        for (byte b : bytes) {
            if (++count > 1) {
                sb.append("");
            }
            sb.append(rsaHex$lambda$2$lambda$1(b));
        }
        sb.append("");
        return sb.toString();
    }

    private static final CharSequence rsaHex$lambda$2$lambda$1(byte b) {
        // Masking with 255 turns the signed byte into 0..255, so byte -1 prints as ff and byte 10
        // prints as 0a.
        return String.format("%02x", Arrays.copyOf(new Object[]{Integer.valueOf(b & 255)}, 1));
    }

    public final String rsaBase64(String modulus, String exponent, String source) {
        ByteString decodedModulus = ByteString.decodeBase64(modulus);
        byte[] modulusBytes;
        if (decodedModulus != null) {
            byte[] data = decodedModulus.toByteArray();
            modulusBytes = Arrays.copyOf(data, data.length);
        } else {
            // Base64 that cannot be decoded gives an empty array, which the BigInteger constructor
            // below reads as zero.
            modulusBytes = new byte[0];
        }
        // Signum 1 reads the bytes as unsigned, so a modulus whose first byte is 0x80 or above
        // stays positive.
        BigInteger modulusValue = new BigInteger(1, modulusBytes);
        ByteString decodedExponent = ByteString.decodeBase64(exponent);
        byte[] exponentBytes;
        if (decodedExponent != null) {
            byte[] data = decodedExponent.toByteArray();
            exponentBytes = Arrays.copyOf(data, data.length);
        } else {
            exponentBytes = new byte[0];
        }
        BigInteger exponentValue = new BigInteger(1, exponentBytes);
        return rsa(new RSAPublicKeySpec(modulusValue, exponentValue), source, (Function1<byte[], String>) AcademicCrypto::base64Encode);
    }

    public final String rsaHex(String modulus, String exponent, String source) {
        return rsa(new RSAPublicKeySpec(new BigInteger(modulus, 16), new BigInteger(exponent, 16)), source, (Function1<byte[], String>) AcademicCrypto::hexEncode);
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
