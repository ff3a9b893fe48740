/*
 * Encrypts a password with AES in ECB mode with PKCS5 padding, taking the key as Base64 and
 * returning the ciphertext as single-line Base64. Each failing step becomes a CryptoException with
 * its own message. Anything else, such as a bad key length rejected by init, leaves through the
 * outer catch unchanged.
 */
package com.dalberen.course.login;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import java.nio.charset.StandardCharsets;

/**
 * 统一认证密码加密：AES/ECB/PKCS5Padding，密钥与结果均为 Base64。
 */
public final class BuctAesCrypto {

    public static final int $stable = 0;

    private BuctAesCrypto() {
    }

    public static final BuctAesCrypto INSTANCE = new BuctAesCrypto();

    public static final class CryptoException extends Exception {
        public static final int $stable = 8;

        public CryptoException(String message) {
            super(message);
        }
    }

    public final String encrypt(String base64Key, String plain) throws CryptoException {
        try {
            byte[] keyBytes;
            try {
                // Flag 2 is Base64.NO_WRAP, and malformed Base64 makes decode throw, which is
                // reported as a key format error.
                keyBytes = Base64.decode(base64Key, 2);
            } catch (Exception e) {
                throw new CryptoException("统一认证密钥格式无效");
            }

            // This is checked before SecretKeySpec is built, because SecretKeySpec rejects an
            // empty key array with its own exception.
            if (keyBytes.length == 0) {
                throw new CryptoException("统一认证密钥为空");
            } else {
                SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");

                Cipher cipher;
                try {
                    cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                } catch (Exception e) {
                    throw new CryptoException("AES 初始化失败");
                }

                // Mode 1 is Cipher.ENCRYPT_MODE. A key that is not 16, 24 or 32 bytes fails here
                // with InvalidKeyException, not with a CryptoException.
                cipher.init(1, keySpec);

                byte[] encrypted;
                try {
                    byte[] plainBytes = plain.getBytes(StandardCharsets.UTF_8);
                    encrypted = cipher.doFinal(plainBytes);
                } catch (Exception e) {
                    throw new CryptoException("密码加密失败");
                }

                // PKCS5 pads up to whole 16-byte blocks, so a 5-byte password gives 16 bytes,
                // which encode to 24 characters.
                String result = Base64.encodeToString(encrypted, 2);
                return result;
            }
        } catch (Throwable thrown) {
            // A CryptoException thrown above is caught here too and passes out unchanged, so
            // callers see the original exception.
            throw sneakyThrow(thrown);
        }
    }

    // 将未声明的受检异常（如 cipher.init 的异常）原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
