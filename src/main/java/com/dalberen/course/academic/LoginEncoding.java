/*
 * Builds login strings from a username and a password. Parts are Base64-encoded from UTF-8 and
 * joined with "%%%", and the salted forms interleave characters of a salt string according to the
 * digits of keyLength.
 */
package com.dalberen.course.academic;

import kotlin.text.StringsKt;
import okio.ByteString;

public final class LoginEncoding {
    public static final LoginEncoding INSTANCE = new LoginEncoding();
    public static final int $stable = 0;

    private LoginEncoding() {
    }

    private final String b64(String str) {
        return ByteString.encodeUtf8(str).base64();
    }

    // After each of the first `limit` characters of `text`, inserts as many characters of `filler`
    // as the matching digit in `digits` says (1-9, otherwise none).
    private final String insert(String text, String filler, String digits, int limit) {
        int length = filler.length() + text.length();
        StringBuilder sb = new StringBuilder(length);
        int textLength = text.length();
        // With text "abc", filler "XYZ" and digits "21", the loop yields "aXYbZc", and any filler
        // left when the loop stops is discarded.
        for (int index = 0; index < textLength; index++) {
            if (index < limit && index < digits.length()) {
                int digit = Character.digit(digits.charAt(index), 10);
                int count = 0;
                if (1 <= digit && digit < 10) {
                    count = digit;
                }
                char charAt = text.charAt(index);
                sb.append(charAt).append(StringsKt.take(filler, count));
                filler = StringsKt.drop(filler, count);
            } else {
                sb.append(text.substring(index));
                break;
            }
        }
        return sb.toString();
    }

    public final String qzNew(String username, String password, String salt, String keyLength) {
        // The third part is the Base64 of one space, and only the first 55 characters of the
        // joined string receive salt.
        return insert(b64(username) + "%%%" + b64(password) + "%%%" + b64(" "), salt, keyLength, 55);
    }

    public final String qzOldBase64(String username, String password) {
        return b64(username) + "%%%" + b64(password);
    }

    public final String qzOldShift(String username, String password, String salt, String keyLength) {
        // Here the username and password are joined as plain text rather than Base64, and salt
        // goes only after the first 20 characters.
        return insert(username + "%%%" + password, salt, keyLength, 20);
    }
}
