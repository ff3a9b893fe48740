/*
 * Decides whether a URL may be contacted by matching it against a collection of allowed origins. A
 * URL passes only if its scheme is http or https, its host is non-blank, it has no user info, it
 * uses https when protocol is "https", and its host, scheme and effective port equal those of some
 * allowed entry.
 */
package com.dalberen.course.academic;

import java.net.URI;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AcademicUrlPolicy {
    public static final AcademicUrlPolicy INSTANCE = new AcademicUrlPolicy();
    public static final int $stable = 0;

    private AcademicUrlPolicy() {
    }

    public final boolean isAllowed(String url, String protocol, Collection<String> allowed) {
        try {
            URI uri = new URI(url);
            boolean matched = false;
            if (SetsKt.setOf(new String[]{"http", "https"}).contains(uri.getScheme())) {
                String host = uri.getHost();
                if (host != null && !StringsKt.isBlank(host)) {
                    if (uri.getUserInfo() == null && (!protocol.equals("https") || Intrinsics.areEqual(uri.getScheme(), "https"))) {
                        int port;
                        if (uri.getPort() == -1) {
                            port = Intrinsics.areEqual(uri.getScheme(), "https") ? 443 : 80;
                        } else {
                            port = uri.getPort();
                        }
                        // An empty allow list rejects every URL.
                        if (!allowed.isEmpty()) {
                            Iterator<String> it = allowed.iterator();
                            while (it.hasNext()) {
                                String next = it.next();
                                // Entries without a scheme take the scheme of the checked URL.
                                URI uri2 = new URI(!StringsKt.contains(next, "://", false) ? uri.getScheme() + "://" + next : next);
                                int allowedPort = uri2.getPort();
                                if (allowedPort == -1) {
                                    allowedPort = "https".equalsIgnoreCase(uri2.getScheme()) ? 443 : 80;
                                }
                                String host2 = uri2.getHost();
                                // Host and scheme comparison ignores case; port must match exactly.
                                if (host2 != null && host2.equalsIgnoreCase(uri.getHost()) && uri.getScheme().equalsIgnoreCase(uri2.getScheme()) && port == allowedPort) {
                                    matched = true;
                                    break;
                                }
                            }
                            return matched;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }
}
