/*
 * Coroutine exception handler that acts only on Android API levels 26 and 27. There it looks up
 * Thread's static getUncaughtExceptionPreHandler by reflection, caches the result and passes the
 * exception to the handler that method returns. On other levels, or when the lookup fails or
 * yields no handler, handleException does nothing. The lookup runs on first use, and its result,
 * found or not, is reused afterward.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class UncaughtHandler extends CoroutineContextElementBase implements CoroutineErrorHandler {
    // Holds this until the pre-handler lookup has run, then the found method or null.
    private volatile Object _preHandler = this;

    public UncaughtHandler() {
        super(ContextKeys.exceptionHandlerKey);
    }

    @Override
    public final void handleException(ExecutionContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        int sdk = Build.VERSION.SDK_INT;
        // The upper bound excludes API 28 and later; lower levels are skipped as well.
        if (26 <= sdk && sdk < 28) {
            Object cached = this._preHandler;
            Thread.UncaughtExceptionHandler handler = null;
            Method preHandlerGetter;
            // this is the not-yet-looked-up sentinel; any other value, null included, is a
            // finished lookup.
            if (cached != this) {
                preHandlerGetter = (Method) cached;
            } else {
                try {
                    preHandlerGetter = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    // The method is invoked with a null receiver below, so only a public static
                    // method is accepted.
                    if (!Modifier.isPublic(preHandlerGetter.getModifiers()) || !Modifier.isStatic(preHandlerGetter.getModifiers())) {
                        preHandlerGetter = null;
                    }
                } catch (Throwable lookupError) {
                    // Any lookup failure is cached as null so the reflection is not retried.
                    preHandlerGetter = null;
                }

                // Written to the volatile field so other threads see the result; threads racing
                // past the sentinel each repeat the lookup and store the same outcome.
                this._preHandler = preHandlerGetter;
            }

            Object preHandler;
            if (preHandlerGetter != null) {
                // Errors from the invocation reach the caller as IllegalAccessException or
                // InvocationTargetException.
                preHandler = preHandlerGetter.invoke(null);
            } else {
                preHandler = null;
            }

            // A result of any other type, or null, is ignored.
            if (preHandler instanceof Thread.UncaughtExceptionHandler) {
                handler = (Thread.UncaughtExceptionHandler) preHandler;
            }

            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), exception);
            }

        }
    }
}
