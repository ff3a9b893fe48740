/*
 * Decides whether a server's certificate chain is trusted. It asks the platform's default
 * X509TrustManager first; only if that rejects the chain does it check the leaf against one of two
 * bundled intermediate-and-root pairs. The four bundled certificates are parsed once in the
 * constructor from Base64 strings held by BuctCertificates. sslSocketFactory builds a TLS context
 * around this manager for client connections.
 */
package com.dalberen.course.login;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;


/**
 * 校验北化教务证书：系统信任链、GlobalSign 中间证书、ZeroSSL/E46 备链。
 */
public final class BuctTlsTrustManager implements X509TrustManager {
    public static final int $stable = 8;
    private final X509TrustManager systemTrustManager;
    private final X509Certificate gsIntermediate;
    private final X509Certificate gsTrustPoint;
    private final X509Certificate zeroSslIntermediate;
    private final X509Certificate sectigoTrustPoint;

    /**
     * Any failure while parsing the bundled certificates or locating the system trust manager is
     * wrapped in IllegalStateException. Construction therefore either yields every field set or
     * throws.
     */
    public BuctTlsTrustManager() {
        try {
            final CertificateFactory factory = CertificateFactory.getInstance("X.509");
            this.gsIntermediate = loadCert(BuctCertificates.INSTANCE.getINTERMEDIATE_B64(), factory);
            this.gsTrustPoint = loadCert(BuctCertificates.INSTANCE.getROOT_B64(), factory);
            this.zeroSslIntermediate = loadCert(BuctCertificates.INSTANCE.getZEROSSL_INTERMEDIATE_B64(), factory);
            this.sectigoTrustPoint = loadCert(BuctCertificates.INSTANCE.getSECTIGO_E46_B64(), factory);
            this.systemTrustManager = defaultSystemTrustManager();
        } catch (Exception exception) {
            throw new IllegalStateException("\u65e0\u6cd5\u52a0\u8f7d\u5317\u5316\u8bc1\u4e66\u94fe", exception);
        }
    }

    /**
     * Initialising the factory with a null KeyStore loads the platform's default trust store. The
     * first X509TrustManager it offers is returned; if it offers none, the method throws.
     */
    private X509TrustManager defaultSystemTrustManager() throws KeyStoreException, NoSuchAlgorithmException {
        final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        final Iterator<TrustManager> cursor = Arrays.asList(factory.getTrustManagers()).iterator();
        while (cursor.hasNext()) {
            final TrustManager trustManager = (TrustManager) cursor.next();
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        throw new IllegalStateException("\u7cfb\u7edf\u65e0\u9ed8\u8ba4 TrustManager");
    }

    private X509Certificate loadCert(String encoded, CertificateFactory factory) throws CertificateException {
        byte[] der;
        // Decodes the Base64 text into DER bytes and parses them as one X.509 certificate. Bad
        // Base64 raises IllegalArgumentException, and bad DER raises CertificateException.
        der = Base64.decode(encoded, Base64.DEFAULT);
        return (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(Objects.requireNonNull(der)));
    }

    /**
     * Returns true only when cert is signed by intermediate's key, intermediate is signed by
     * trust's key, and both cert and intermediate are within their validity dates. Any
     * GeneralSecurityException, such as a bad signature or an expired date, yields false.
     */
    private boolean verifyChain(X509Certificate cert, X509Certificate intermediate, X509Certificate trust) {
        try {
            cert.verify(intermediate.getPublicKey());
            intermediate.verify(trust.getPublicKey());
            cert.checkValidity();
            intermediate.checkValidity();
            return true;
        } catch (GeneralSecurityException ignored) {
            return false;
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            // A chain the system already trusts is accepted at once, so the bundled pairs are
            // consulted only for chains the platform rejects.
            systemTrustManager.checkServerTrusted(chain, authType);
            return;
        } catch (CertificateException ignored) {
            // fall through to custom chain
        }
        // From here on only the leaf is used; the bundled intermediates stand in for any the
        // server sent.
        final X509Certificate leaf = chain.length == 0 ? null : chain[0];
        if (leaf == null) {
            throw new CertificateException("\u65e0\u670d\u52a1\u5668\u8bc1\u4e66");
        }
        // The pairs are tried in order, and one success is enough. For example, a leaf signed by
        // zeroSslIntermediate fails the first verifyChain and passes the second.
        if (verifyChain(leaf, gsIntermediate, gsTrustPoint) || verifyChain(leaf, zeroSslIntermediate, sectigoTrustPoint)) {
            return;
        }
        throw new CertificateException("\u5317\u5316\u8bc1\u4e66\u6821\u9a8c\u5931\u8d25\uff1a\u672a\u77e5\u8bc1\u4e66\u94fe");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns the system issuers followed by the four bundled certificates in the order of
        // extra. With 140 system issuers the result has 144 entries, and the bundled ones sit at
        // indices 140 to 143.
        final X509Certificate[] base = systemTrustManager.getAcceptedIssuers();
        final X509Certificate[] extra = {gsTrustPoint, gsIntermediate, sectigoTrustPoint, zeroSslIntermediate};
        final int length = base.length;
        final Object[] merged = Arrays.copyOf(base, length + 4);
        System.arraycopy(extra, 0, merged, length, 4);
        return (X509Certificate[]) merged;
    }

    @org.jetbrains.annotations.NotNull()
    public final SSLSocketFactory sslSocketFactory() {
        try {
            final SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{this}, null);
            final SSLSocketFactory factory = context.getSocketFactory();
            return factory;
        } catch (Throwable throwable) {
            // Failures are rethrown as they are rather than wrapped, so callers can receive a
            // checked exception such as NoSuchAlgorithmException even though this method declares
            // none.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates with its own
        // type. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
