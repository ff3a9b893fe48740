package unnamed;

import android.hardware.fingerprint.FingerprintManager;

/**
 * 指纹验证回调
 */
public final class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {
}
