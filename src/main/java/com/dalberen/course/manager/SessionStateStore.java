/*
 * Holds the current session token and an expired flag in one StateFlow, starting from token
 * "default" at generation 0, not expired. replace issues a fresh token one generation higher and
 * clears the flag; expire marks the current token expired once. Observers follow changes through
 * the read-only state view, while getToken and isCurrent read its latest value.
 */
package com.dalberen.course.manager;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SessionStateStore {
    public static final int $stable = 8;
    private final MutableStateFlow mutableState;
    private final StateFlow state;

    public SessionStateStore() {
        MutableStateFlow mutableStateOf;
        mutableStateOf = StateFlowKt.MutableStateFlow(new SessionState(new SessionToken("default", 0L), false));
        this.mutableState = mutableStateOf;
        this.state = FlowKt.asStateFlow(mutableStateOf);
    }

    public final synchronized boolean expire(SessionToken sessionToken) {
        sessionToken.getClass();
        // Expiry applies only to the current, not yet expired token, so a stale token or a
        // repeated call returns false and leaves the state alone.
        if (isCurrent(sessionToken) && !((SessionState) this.state.getValue()).getExpired()) {
            MutableStateFlow mutableStateValue = this.mutableState;
            mutableStateValue.setValue(new SessionState(sessionToken, true));
            return true;
        }
        return false;
    }

    public final StateFlow getState() {
        return this.state;
    }

    public final SessionToken getToken() {
        return ((SessionState) this.state.getValue()).getToken();
    }

    public final boolean isCurrent(SessionToken sessionToken) {
        // A null token is never current; otherwise the match is by equals against the latest
        // token.
        return sessionToken != null && Intrinsics.areEqual(getToken(), sessionToken);
    }

    public final synchronized SessionToken replace(String value) {
        SessionToken sessionToken;
        value.getClass();
        // Generations count up from the current one, e.g. default at 0, then 1 and 2 after two
        // replace calls.
        sessionToken = new SessionToken(value, getToken().getGeneration() + 1);
        MutableStateFlow mutableStateValue = this.mutableState;
        mutableStateValue.setValue(new SessionState(sessionToken, false));
        return sessionToken;
    }
}
