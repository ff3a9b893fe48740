/*
 * Provides handlers on two named background HandlerThreads, one for capture work and one for label
 * overlay work. The instance methods post and postOverlay queue an action on the matching lazily
 * obtained handler. The static dispatchAction and dispatchOverlayAction methods run the action at
 * once on the calling thread. Each createCaptureHandler or createOverlayHandler call starts a new
 * thread of its own.
 */
package com.dalberen.course.ui.system.glass;

import android.os.Handler;
import android.os.HandlerThread;

import unnamed.Function0;
import unnamed.LazyValue;
import unnamed.LazyValueHolder;
import unnamed.SelectorFunction;
import unnamed.SelectorRunnable;

/**
 * Runs capture work and label overlay work on two separate background handler threads,
 * so overlay work does not delay capture work.
 */
public final class GlassLensCaptureDispatcher {
    public static final GlassLensCaptureDispatcher INSTANCE = new GlassLensCaptureDispatcher();
    public static final int $stable = 8;

    private static final LazyValue handler$delegate;
    private static final LazyValue overlayHandler$delegate;

    static {
        // Each delegate is read through getValue in getHandler or getOverlayHandler.
        SelectorFunction captureInitializer = new SelectorFunction((byte) 19);
        handler$delegate = new LazyValueHolder(captureInitializer);
        SelectorFunction overlayInitializer = new SelectorFunction((byte) 20);
        overlayHandler$delegate = new LazyValueHolder(overlayInitializer);
    }

    private GlassLensCaptureDispatcher() {
    }

    public static void dispatchOverlayAction(Function0 action) {
        runOverlayPost(action);
    }

    public static void dispatchAction(Function0 action) {
        runPost(action);
    }

    public static Handler createCaptureHandler() {
        return newCaptureHandler();
    }

    public static Handler createOverlayHandler() {
        return newOverlayHandler();
    }

    private static final Handler newCaptureHandler() {
        // The thread must be started before getLooper, or no looper exists for the Handler.
        HandlerThread thread = new HandlerThread("GlassLensCapture");
        thread.start();
        return new Handler(thread.getLooper());
    }

    private static final void runPost(Function0 action) {
        action.invoke();
    }

    public final void post(Function0 action) {
        // getClass throws NullPointerException for a null action before anything is queued.
        action.getClass();
        // The action runs later on the capture thread, in the order it was posted.
        getHandler().post(new SelectorRunnable(action, (byte) 7));
    }

    private static final Handler newOverlayHandler() {
        HandlerThread thread = new HandlerThread("GlassLensLabels");
        thread.start();
        return new Handler(thread.getLooper());
    }

    private static final void runOverlayPost(Function0 action) {
        action.invoke();
    }

    public final void postOverlay(Function0 action) {
        action.getClass();
        getOverlayHandler().post(new SelectorRunnable(action, (byte) 8));
    }

    private final Handler getHandler() {
        Object value = handler$delegate.getValue();
        return (Handler) value;
    }

    private final Handler getOverlayHandler() {
        Object value = overlayHandler$delegate.getValue();
        return (Handler) value;
    }
}
