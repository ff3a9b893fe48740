package com.dalberen.course.manager;

import unnamed.StateFactory;
import unnamed.ReadOnlyState;
import unnamed.MutableStateValue;
import unnamed.ReadableState;
import unnamed.ScheduleFocusEffect;
import unnamed.StateHolder;

/**
 * Holds the session token in observable state; each replacement bumps the generation so older
 * tokens stop matching.
 */
public final class SessionStateStore {
    public static final int $stable = 8;
    private final StateHolder mutableState;
    private final ReadableState state;

    public SessionStateStore() {
        StateHolder mutableStateOf;
        // Starts with the "default" token at generation 0, not expired.
        mutableStateOf = StateFactory.mutableStateOf(new SessionState(new SessionToken("default", 0L), false, 2, null));
        this.mutableState = mutableStateOf;
        this.state = new ReadOnlyState((MutableStateValue) mutableStateOf);
    }

    public final synchronized boolean expire(SessionToken sessionToken) {
        sessionToken.getClass();
        // Only the live token can be expired, and only once; a second call returns false.
        if (isCurrent(sessionToken) && !((SessionState) this.state.getValue()).getExpired()) {
            MutableStateValue mutableStateValue = (MutableStateValue) this.mutableState;
            mutableStateValue.set(null, new SessionState(sessionToken, true));
            return true;
        }
        return false;
    }

    public final ReadableState getState() {
        return this.state;
    }

    public final SessionToken getToken() {
        return ((SessionState) this.state.getValue()).getToken();
    }

    public final boolean isCurrent(SessionToken sessionToken) {
        // Equality covers value and generation, so a token replaced with the same value still
        // differs from its predecessor.
        return sessionToken != null && ScheduleFocusEffect.areEqual(getToken(), sessionToken);
    }

    public final synchronized SessionToken replace(String value) {
        SessionToken sessionToken;
        value.getClass();
        // Generation increases by one per replace, e.g. 0 becomes 1 on the first login.
        sessionToken = new SessionToken(value, getToken().getGeneration() + 1);
        MutableStateValue mutableStateValue = (MutableStateValue) this.mutableState;
        mutableStateValue.set(null, new SessionState(sessionToken, false, 2, null));
        return sessionToken;
    }
}
