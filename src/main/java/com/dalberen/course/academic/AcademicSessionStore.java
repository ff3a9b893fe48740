/*
 * Keeps one AcademicSession for each school id and username pair in a concurrent map, and retires
 * any session that is removed or superseded. session() reuses the stored session while its base
 * URL matches, and replace() always starts a new one. Both run inside ConcurrentHashMap.compute,
 * so checking, retiring and creating a session happen atomically for each key.
 */
package com.dalberen.course.academic;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class AcademicSessionStore {
    private final ConcurrentHashMap<AcademicSessionKey, AcademicSession> sessions = new ConcurrentHashMap<>();
    public static final int $stable = 8;

    // Always retires the stored session and starts a fresh one.
    private static final AcademicSession replace$lambda$2(String baseUrl, AcademicSessionKey key, AcademicSession academicSession) {
        if (academicSession != null) {
            academicSession.retire();
        }
        return new AcademicSession(key, baseUrl);
    }

    // Keeps the stored session while its base URL is unchanged.
    private static final AcademicSession session$lambda$0(String baseUrl, AcademicSessionKey key, AcademicSession academicSession) {
        if (Intrinsics.areEqual(academicSession != null ? academicSession.getBaseUrl() : null, baseUrl)) {
            return academicSession;
        }
        if (academicSession != null) {
            academicSession.retire();
        }
        return new AcademicSession(key, baseUrl);
    }

    /**
     * Returns a new session even when the base URL is unchanged, retiring the previous one first.
     */
    public final AcademicSession replace(String schoolId, String username, String baseUrl) {
        AcademicSessionKey academicSessionKey = new AcademicSessionKey(schoolId, username);
        AcademicSession compute = this.sessions.compute(academicSessionKey,
                (key, existing) -> replace$lambda$2(baseUrl, key, existing));
        return compute;
    }

    public final AcademicSession session(String schoolId, String username, String baseUrl) {
        AcademicSessionKey academicSessionKey = new AcademicSessionKey(schoolId, username);
        AcademicSession compute = this.sessions.compute(academicSessionKey,
                (key, existing) -> session$lambda$0(baseUrl, key, existing));
        return compute;
    }

    /**
     * The session is removed before it is retired, so a retired session is not left reachable
     * through the map.
     */
    public final void invalidate(String schoolId, String username) {
        AcademicSession remove = this.sessions.remove(new AcademicSessionKey(schoolId, username));
        if (remove != null) {
            remove.retire();
        }
    }

    public final void clear() {
        for (AcademicSession academicSession : this.sessions.values()) {
            academicSession.retire();
        }
        this.sessions.clear();
    }
}
