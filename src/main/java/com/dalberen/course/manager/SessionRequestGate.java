/*
 * Tracks the newest request per channel so that late responses can be recognised as stale. begin
 * issues a ticket bound to the current session token and records it as that channel's latest.
 * isCurrent accepts a ticket only while its session is still current in SessionStateStore and no
 * newer ticket, cancel or cancelAll has displaced it. All methods synchronize on the gate.
 */
package com.dalberen.course.manager;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class SessionRequestGate {
    public static final int $stable = 8;
    private final Map<String, SessionRequestTicket> latest = new LinkedHashMap();
    private long sequence;
    private final SessionStateStore sessions;

    public SessionRequestGate(SessionStateStore sessionStateStore) {
        sessionStateStore.getClass();
        this.sessions = sessionStateStore;
    }

    public final synchronized SessionRequestTicket begin(String channel) {
        SessionRequestTicket sessionRequestTicket;
        channel.getClass();
        // The pre-incremented sequence gives every ticket from this gate its own number, starting
        // at 1; e.g. two begin("sync") calls yield 1 then 2, and only the second stays current.
        sessionRequestTicket = new SessionRequestTicket(this.sessions.getToken(), channel, ++this.sequence);
        this.latest.put(channel, sessionRequestTicket);
        return sessionRequestTicket;
    }

    public final synchronized void cancel(String channel) {
        channel.getClass();
        this.latest.remove(channel);
    }

    public final synchronized void cancelAll() {
        this.latest.clear();
    }

    public final synchronized boolean isCurrent(SessionRequestTicket sessionRequestTicket) {
        sessionRequestTicket.getClass();
        return this.sessions.isCurrent(sessionRequestTicket.getSession()) && Intrinsics.areEqual(this.latest.get(sessionRequestTicket.getChannel()), sessionRequestTicket);
    }

    public final synchronized boolean isCurrent(String channel) {
        SessionRequestTicket sessionRequestTicket;
        channel.getClass();
        sessionRequestTicket = this.latest.get(channel);
        // A channel with no recorded ticket is never current.
        return sessionRequestTicket != null ? isCurrent(sessionRequestTicket) : false;
    }
}
