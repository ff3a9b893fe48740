/*
 * Keeps OkHttp cookies in memory in one list that a lock guards, so saving and loading can run on
 * different threads. saveFromResponse replaces stored cookies that share a name, domain and path,
 * and keeps only unexpired ones. loadForRequest first prunes expired cookies, then returns a
 * copied snapshot of those that match the URL. Once retire has been called, later responses store
 * nothing.
 */
package com.dalberen.course.academic;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.HttpUrl;
import okhttp3.Cookie;
import okhttp3.CookieJar;

public final class AcademicCookieJar implements CookieJar {
    public static final int $stable = 8;
    private final List<Cookie> cookies = new ArrayList<>();
    private final Object lock = new Object();
    /**
     * Only retire sets this and nothing resets it, so a retired jar stays empty even after clear.
     */
    private boolean retired;

    public final void clear() {
        synchronized (this.lock) {
            this.cookies.clear();
        }
    }

    public final void retire() {
        synchronized (this.lock) {
            this.retired = true;
            this.cookies.clear();
        }
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        synchronized (this.lock) {
            if (this.retired) {
                return;
            }
            for (Cookie cookie : cookies) {
                // Replace any stored cookie with the same name, domain and path
                this.cookies.removeIf(current -> isSameCookie(cookie, current));
                // A cookie that has already expired, such as one a server sends to delete itself,
                // removes the stored copy and is not added back.
                if (cookie.expiresAt() > System.currentTimeMillis()) {
                    this.cookies.add(cookie);
                }
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List arrayList;
        synchronized (this.lock) {
            // Drop expired cookies before matching
            this.cookies.removeIf(AcademicCookieJar::isExpired);
            ArrayList arrayList2 = new ArrayList();
            for (Object obj : this.cookies) {
                if (((Cookie) obj).matches(url)) {
                    arrayList2.add(obj);
                }
            }
            // The copy is taken inside the lock, so a caller's list never changes when the shared
            // list is later modified.
            arrayList = CollectionsKt.toList(arrayList2);
        }
        return arrayList;
    }

    public static boolean isExpired(Cookie cookie) {
        return loadForRequest$lambda$6$lambda$4(cookie);
    }

    public static boolean isSameCookie(Cookie cookie, Cookie current) {
        return saveFromResponse$lambda$3$lambda$2$lambda$0(cookie, current);
    }

    private static final boolean loadForRequest$lambda$6$lambda$4(Cookie cookie) {
        return cookie.expiresAt() <= System.currentTimeMillis();
    }

    private static final boolean saveFromResponse$lambda$3$lambda$2$lambda$0(Cookie cookie, Cookie current) {
        return Intrinsics.areEqual(current.name(), cookie.name()) && Intrinsics.areEqual(current.domain(), cookie.domain()) && current.path().equals(cookie.path());
    }
}
