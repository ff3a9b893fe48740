/*
 * Wraps an OkHttp callback so that results of calls made under a session that is no longer current
 * never reach the delegate. On each result it first checks the request's SessionToken tag against
 * the SessionStateStore, and an untagged request always passes. An accepted result goes to the
 * inSession function with the token and a thunk that forwards to the delegate. That function
 * therefore decides whether the delegate runs and when, while the default runs it at once.
 */
package com.dalberen.course.network;

import com.dalberen.course.manager.SessionStateStore;
import com.dalberen.course.manager.SessionToken;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class SessionBoundCallback implements Callback {
    public static final int $stable = 8;
    private final Callback delegate;
    /**
     * Receives the request's token, which is null when the request is untagged, and a thunk that
     * calls the delegate; the delegate runs only if this function invokes that thunk.
     */
    private final Function2 inSession;
    private final SessionStateStore sessions;

    public SessionBoundCallback(SessionStateStore sessions, Callback delegate, Function2 inSession) {
        this.sessions = sessions;
        this.delegate = delegate;
        this.inSession = inSession;
    }

    // Falls back to the default in-session action when bit 2 of the mask is set.
    public SessionBoundCallback(SessionStateStore sessionStateStore, Callback responseCallback, Function2 function2, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // With bit 2 set, any function2 argument is ignored; for example, a mask of 4 or 6 picks
        // the default, while 0 or 1 keeps function2.
        this(sessionStateStore, responseCallback, (i & 4) != 0 ? (Function2) (token, action) -> invokeWithToken((SessionToken) token, (Function0) action) : function2);
    }

    /**
     * The default in-session action ignores the token and runs the thunk at once on the caller's
     * thread.
     */
    private static final Unit _init_$lambda$0(SessionToken token, Function0 ha) {
        ha.invoke();
        return Unit.INSTANCE;
    }

    public static Unit invokeWithToken(SessionToken $token, Function0 ha) {
        return _init_$lambda$0($token, ha);
    }

    /**
     * Static bridges that let the lambdas built in onFailure and onResponse reach the private
     * lambda bodies.
     */
    public static Unit dispatchFailure(SessionBoundCallback callback, Call call, IOException e) {
        return onFailure$lambda$1(callback, call, e);
    }

    public static Unit dispatchResponse(SessionBoundCallback callback, Call call, Response response) {
        return onResponse$lambda$2(callback, call, response);
    }

    // Calls tagged with a session token that is no longer current are not delivered.
    private final boolean accepts(Call call) {
        // Reads the SessionToken tag off the request.
        SessionToken sessionToken = SessionToken.class.cast(call.request().tag(SessionToken.class));
        if (sessionToken != null) {
            return this.sessions.isCurrent(sessionToken);
        }
        // With no tag the call is not bound to any session, so it is delivered.
        return true;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A rejected failure is dropped, and the delegate's onFailure is not called for it.
        if (accepts(call)) {
            Function2 function2 = this.inSession;
            SessionToken sessionToken = SessionToken.class.cast(call.request().tag(SessionToken.class));
            function2.invoke(sessionToken, (Function0) () -> dispatchFailure(this, call, e));
        }
    }

    private static final Unit onFailure$lambda$1(SessionBoundCallback callback, Call call, IOException iOException) {
        callback.delegate.onFailure(call, iOException);
        return Unit.INSTANCE;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (!accepts(call)) {
            // The response is closed here because no delegate will consume it, and OkHttp expects
            // every response to be closed by whoever holds it.
            response.close();
            return;
        }
        Function2 function2 = this.inSession;
        SessionToken sessionToken = SessionToken.class.cast(call.request().tag(SessionToken.class));
        // On this accepted path this class does not close the response; that is left to the
        // delegate once the thunk runs.
        function2.invoke(sessionToken, (Function0) () -> dispatchResponse(this, call, response));
    }

    private static final Unit onResponse$lambda$2(SessionBoundCallback callback, Call call, Response response) {
        try {
        callback.delegate.onResponse(call, response);
        } catch (IOException e) {
            // Passed on unchecked, as Kotlin does, so OkHttp still sees the delegate's IOException.
            throw SessionBoundCallback.<RuntimeException>sneakyThrow(e);
        }
        return Unit.INSTANCE;
    }

    /**
     * T is inferred as RuntimeException at the call site, so the compiler needs no throws clause,
     * while the exception keeps its real type at runtime.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
