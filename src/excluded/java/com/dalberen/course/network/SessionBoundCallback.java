package com.dalberen.course.network;

import com.dalberen.course.manager.SessionStateStore;
import com.dalberen.course.manager.SessionToken;

import java.io.IOException;

import unnamed.Call;
import unnamed.DefaultConstructorMarker;
import unnamed.DefaultSessionAction;
import unnamed.Function0;
import unnamed.Function2;
import unnamed.RealCall;
import unnamed.Response;
import unnamed.ResponseCallback;
import unnamed.SharedLambda;
import unnamed.Unit;

/**
 * Wraps a callback so results of requests from a superseded session never reach the delegate.
 */
public final class SessionBoundCallback implements ResponseCallback {
    public static final int $stable = 8;
    private final ResponseCallback delegate;
    private final Function2 inSession;
    private final SessionStateStore sessions;

    public SessionBoundCallback(SessionStateStore sessions, ResponseCallback delegate, Function2 inSession) {
        this.sessions = sessions;
        this.delegate = delegate;
        this.inSession = inSession;
    }

    // Falls back to the default in-session action when bit 2 of the mask is set.
    public SessionBoundCallback(SessionStateStore sessionStateStore, ResponseCallback responseCallback, Function2 function2, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of the mask selects the default in-session action in place of the passed function.
        this(sessionStateStore, responseCallback, (i & 4) != 0 ? new DefaultSessionAction((byte) 12) : function2);
    }

    private static final Unit _init_$lambda$0(SessionToken token, Function0 ha) {
        ha.invoke();
        return Unit.INSTANCE;
    }

    /**
     * Runs the given action regardless of the token; the token argument is ignored.
     */
    public static Unit invokeWithToken(SessionToken $token, Function0 ha) {
        return _init_$lambda$0($token, ha);
    }

    public static Unit dispatchFailure(SessionBoundCallback callback, Call call, IOException e) {
        return onFailure$lambda$1(callback, call, e);
    }

    public static Unit dispatchResponse(SessionBoundCallback callback, Call call, Response response) {
        return onResponse$lambda$2(callback, call, response);
    }

    // Calls tagged with a session token that is no longer current are not delivered.
    private final boolean accepts(Call call) {
        // Reads the SessionToken tag off the request; assumes every call is a RealCall, otherwise
        // the cast throws.
        SessionToken sessionToken = SessionToken.class.cast(((RealCall) call).request.tags.get(SessionToken.class));
        if (sessionToken != null) {
            return this.sessions.isCurrent(sessionToken);
        }
        // Untagged calls are not session-bound and are always delivered.
        return true;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A stale failure is dropped silently, so the delegate sees neither success nor failure
        // for that call.
        if (accepts(call)) {
            Function2 function2 = this.inSession;
            SessionToken sessionToken = SessionToken.class.cast(((RealCall) call).request.tags.get(SessionToken.class));
            // Delegation is routed through inSession with the call's token (possibly null),
            // letting it decide how and whether the delegate runs.
            function2.invoke(sessionToken, new SharedLambda(this, call, e, (byte) 19));
        }
    }

    private static final Unit onFailure$lambda$1(SessionBoundCallback callback, Call call, IOException iOException) {
        callback.delegate.onFailure(call, iOException);
        return Unit.INSTANCE;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Rejected responses must still be closed here, since no delegate will ever own and
        // release the body.
        if (!accepts(call)) {
            response.close();
            return;
        }
        Function2 function2 = this.inSession;
        SessionToken sessionToken = SessionToken.class.cast(((RealCall) call).request.tags.get(SessionToken.class));
        // From here the delegate, via inSession, owns the response and is responsible for closing
        // it.
        function2.invoke(sessionToken, new SharedLambda(this, call, response, (byte) 18));
    }

    private static final Unit onResponse$lambda$2(SessionBoundCallback callback, Call call, Response response) {
        callback.delegate.onResponse(call, response);
        return Unit.INSTANCE;
    }
}
