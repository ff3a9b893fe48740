/*
 * Android view that keeps one composable in an observable state slot and renders it from a(); an
 * empty slot renders nothing. The view asks to create its composition on attach only after
 * setContent has run. setContent stores the new composable and, when the view is already attached
 * or has a view context, calls d() at once.
 */
package unnamed;

import android.content.Context;

public final class ComposeContentView extends k0 {
    public final mu2 content = kb3.v(null);
    public boolean shouldCreateComposition;

    public ComposeContentView(Context context) {
        super(context);
    }

    public static void getShouldCreateCompositionOnAttachedToWindow$annotations() {
    }

    @Override
    public final void a(ma0 composer, int i) {
        ub1 composerImpl = (ub1) composer;
        composerImpl.h0(420213850);
        // The caller's flags are merged with 4 or 2 from what i(this) reports about this view. W
        // then decides from bit 0 and whether the low two bits differ from 2.
        int i2 = (composerImpl.i(this) ? 4 : 2) | i;
        if (composerImpl.W(i2 & 1, (i2 & 3) != 2)) {
            xa1 composable = (xa1) this.content.getValue();
            if (composable == null) {
                // The null and non-null paths use different f0 keys before the shared r(false)
                // below.
                composerImpl.f0(-1238823553);
            } else {
                composerImpl.f0(98585282);
                composable.invoke(composerImpl, 0);
            }
            composerImpl.r(false);
        } else {
            composerImpl.Z();
        }
        d43 scope = composerImpl.v();
        if (scope != null) {
            // When v() returns a scope, its d field gets a j0 holding this view and the caller's
            // i. With no scope nothing is stored.
            scope.d = new j0(this, i, (byte) 3);
        }
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return ComposeContentView.class.getName();
    }

    @Override
    public boolean getShouldCreateCompositionOnAttachedToWindow() {
        return this.shouldCreateComposition;
    }

    public final void setContent(xa1 composable) {
        this.shouldCreateComposition = true;
        this.content.setValue(composable);
        // Before attach and with no view context, only the flag and the state slot change here.
        if (isAttachedToWindow() || getComposeViewContext$ui() != null) {
            d();
        }
    }
}
