/*
 * Runnable whose byte kind picks one of 17 jobs, each casting target to the type it needs. The
 * caller must pair target and kind, or run() throws ClassCastException. Most kinds make one call
 * on a view, fragment, layout manager or behavior. Kind 1 drives an auto-scroll by reposting
 * itself each animation frame until stopped. Kind 9 hands out a pending value taken from a locked
 * slot. Kind 12 drains a task runner and resubmits itself to an executor when a task throws.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView$SearchAutoComplete;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.buct.course.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;

public final class UiRunnableTask implements Runnable {
    public final byte kind;
    public final Object target;

    public UiRunnableTask(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                j9 view = (j9) this.target;
                // Removing this runnable first drops any copy still queued on the view, so the
                // event is resent once per run.
                view.removeCallbacks(this);
                MotionEvent motionEvent = view.E0;
                if (motionEvent != null) {
                    int actionMasked = motionEvent.getActionMasked();
                    // resend the last event unless the pointer has gone up or left
                    if (actionMasked != 10 && actionMasked != 1) {
                        // MotionEvent action codes: hover exit (10) and up (1) stop here. Hover
                        // enter (9) and hover move (7) are resent as hover move (7), and anything
                        // else as move (2).
                        view.M(motionEvent, actionMasked != 7 && actionMasked != 9 ? 2 : 7, view.F0, false);
                    }
                }
                return;
            case 1:
                v72 autoScroller = (v72) this.target;
                vu0 targetView = autoScroller.k;
                sp scroller = autoScroller.i;
                // v is the running flag; when it is false the task ends without reposting.
                if (autoScroller.v) {
                    // On the first frame after t is set, the scroller's times restart at now, so
                    // later elapsed values count from here.
                    if (autoScroller.t) {
                        autoScroller.t = false;
                        long startTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.e = startTime;
                        scroller.g = -1;
                        scroller.f = startTime;
                        scroller.h = 0.5f;
                    }
                    // The run stops once g is set and g plus i has passed, or when e() returns
                    // false. Clearing v means no further repost.
                    if ((scroller.g > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i) || !autoScroller.e()) {
                        autoScroller.v = false;
                    } else {
                        // When u is set, the target view gets one ACTION_CANCEL (3) event before
                        // the first scroll step, and the event is recycled after use.
                        if (autoScroller.u) {
                            autoScroller.u = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            targetView.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        if (scroller.f == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long now = AnimationUtils.currentAnimationTimeMillis();
                        float progress = scroller.a(now);
                        long elapsed = now - scroller.f;
                        scroller.f = now;
                        // The factor 4p - 4p² peaks at p = 0.5: elapsed 16, progress 0.5 and d 10
                        // give 16 * 1 * 10 = 160, while progress 1 gives 0. The cast truncates
                        // toward zero.
                        int delta = (int) (elapsed * (progress * 4.0f + -4.0f * progress * progress) * scroller.d);
                        autoScroller.x.scrollListBy(delta);
                        WeakHashMap weakHashMap = pf4.a;
                        // Reposting on the next animation frame keeps scrolling until a stop
                        // condition clears v.
                        targetView.postOnAnimation(this);
                    }
                }
                return;
            case 2:
                xv settleTask = (xv) this.target;
                settleTask.c = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) settleTask.e;
                tf4 dragHelper = bottomSheetBehavior.M;
                // While the drag helper's f() returns true, settling goes on through settleTask.a
                // with the same b. Otherwise D(b) is applied only if the behavior's L is still 2.
                if (dragHelper == null || !dragHelper.f()) {
                    if (bottomSheetBehavior.L == 2) {
                        bottomSheetBehavior.D(settleTask.b);
                    }
                } else {
                    settleTask.a(settleTask.b);
                }
                return;
            case 3:
                androidx.fragment.app.g dialogFragment = (androidx.fragment.app.g) this.target;
                dialogFragment.mOnDismissListener.onDismiss(dialogFragment.mDialog);
                return;
            // t is cleared before drawableStateChanged, so the state recomputed there no longer
            // sees it.
            case 4:
                ((vu0) this.target).t = null;
                ((vu0) this.target).drawableStateChanged();
                return;
            case 5:
                e21 fastScroller = (e21) this.target;
                ValueAnimator valueAnimator = fastScroller.z;
                byte state = fastScroller.A;
                // Only A = 1 and A = 2 start the fade, and 1 also cancels the running animator
                // first; any other value returns. A becomes 3 and the animator runs from its
                // current value down to 0 over 500 ms.
                if (state == 1) {
                    valueAnimator.cancel();
                } else if (state != 2) {
                    return;
                }
                fastScroller.A = 3;
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                fastScroller.z.setFloatValues(floatValue, 0.0f);
                fastScroller.z.setDuration(500L);
                fastScroller.z.start();
                return;
            case 6:
                e31 fragment = (e31) this.target;
                Context context = fragment.getContext();
                // Without a context the string resource can't be read, so the reset is skipped
                // with a warning.
                if (context == null) {
                    Log.w("FingerprintFragment", "Not resetting the dialog. Context is null.");
                    return;
                }
                fragment.k.b(1);
                gu viewModel = fragment.k;
                String string = context.getString(R.string.fingerprint_dialog_touch_sensor);
                // x is created on first use, so gu.d always receives a non-null bj2.
                if (viewModel.x == null) {
                    viewModel.x = new bj2();
                }
                gu.d(viewModel.x, string);
                return;
            case 7:
                ((androidx.fragment.app.f) this.target).d();
                return;
            case 8:
                ((androidx.fragment.app.u) this.target).x(true);
                return;
            case 9:
                // The value is read and replaced by the shared c82.k marker while the lock is
                // held, and e() runs after the lock is released.
                Object lock = ((c82) this.target).a;
                Object pendingValue;
                synchronized (lock) {
                    pendingValue = ((c82) this.target).f;
                    c82 holder = (c82) this.target;
                    holder.f = c82.k;
                }
                ((c82) this.target).e(pendingValue);
                return;
            case 10:
                SearchView$SearchAutoComplete autoComplete = (SearchView$SearchAutoComplete) this.target;
                // n makes the keyboard request one-shot: the input method is asked to show once,
                // then the flag is cleared.
                if (autoComplete.n) {
                    ((InputMethodManager) autoComplete.getContext().getSystemService("input_method")).showSoftInput(autoComplete, 0);
                    autoComplete.n = false;
                    return;
                }
                return;
            case 11:
                ((StaggeredGridLayoutManager) this.target).A0();
                return;
            case 12:
                // run queued tasks until none is left
                while (true) {
                    ny3 runner = (ny3) this.target;
                    iy3 task;
                    // Only fetching the next task holds the runner's monitor; the task itself runs
                    // outside it.
                    synchronized (runner) {
                        task = runner.b();
                    }
                    if (task != null) {
                        my3 queue = task.c;
                        boolean isLoggable = ny3.i.isLoggable(Level.FINE);
                        long startNanos;
                        // startNanos is measured only when FINE logging is on; otherwise the -1 is
                        // never read.
                        if (isLoggable) {
                            startNanos = System.nanoTime();
                            wb3.k(task, queue, "starting");
                        } else {
                            startNanos = -1;
                        }
                        try {
                            runner.e(task);
                        } catch (Throwable th) {
                            try {
                                // let another thread continue the loop before rethrowing
                                ((ThreadPoolExecutor) runner.a.i).execute(this);
                                throw th;
                            } finally {
                                // The failure and its duration are logged before the throwable
                                // leaves run().
                                if (isLoggable) {
                                    wb3.k(task, queue, "failed a run in ".concat(wb3.f(System.nanoTime() - startNanos)));
                                }
                            }
                        }
                        // A successful run is logged with its duration, then the loop fetches the
                        // next task.
                        if (isLoggable) {
                            wb3.k(task, queue, "finished run in ".concat(wb3.f(System.nanoTime() - startNanos)));
                        }
                    } else {
                        return;
                    }
                }
            case 13:
                View endIconView = ((TextInputLayout) this.target).k.o;
                // performClick runs the end icon's click, and jumpDrawablesToCurrentState then
                // skips its drawable transition animations.
                endIconView.performClick();
                endIconView.jumpDrawablesToCurrentState();
                return;
            case 14:
                ((Toolbar) this.target).v();
                return;
            case 15:
                b84 actionBar = (b84) this.target;
                Window.Callback callback = actionBar.b;
                Menu menu = actionBar.p();
                // When the menu is an lf2, w() here and v() in the finally block bracket the
                // rebuild; for other menus both calls are skipped.
                lf2 menuBuilder = menu instanceof lf2 ? (lf2) menu : null;
                if (menuBuilder != null) {
                    menuBuilder.w();
                }
                try {
                    menu.clear();
                    // Panel 0 is rebuilt by clearing it and asking the callback to create and
                    // prepare it. If either call returns false the menu is left empty.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                    return;
                } finally {
                    if (menuBuilder != null) {
                        menuBuilder.v();
                    }
                }
            // Kind 16 and any other unlisted value call n(0) on a tf4 target.
            default:
                ((tf4) this.target).n(0);
                return;
        }
    }
}
