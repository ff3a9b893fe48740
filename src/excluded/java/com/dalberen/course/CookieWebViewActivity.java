/*
 * Shows a Compose screen that produces a cookie string and returns it to the caller as an activity
 * result. onCreate reads a keyword from the launching intent, falling back to a fixed default, and
 * sets content that wraps the screen in CourseSelectorTheme. The screen content gets the keyword
 * plus two remembered callbacks. Delivering a cookie finishes with result code -1 and the cookie
 * under EXTRA_COOKIE_RESULT. Cancelling finishes with RESULT_CANCELED and no data. The base
 * context is always replaced by the one AppThemeCoordinator wraps.
 */
package com.dalberen.course;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalberen.course.manager.AppThemeCoordinator;
import com.dalberen.course.ui.theme.ThemeKt;

import unnamed.ComposeContent;
import unnamed.ComposeHost;
import unnamed.ComposableLambdas;
import unnamed.BaseComposeActivity;
import unnamed.CancelHandler;
import unnamed.ComposerSlots;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.ContentLambda;
import unnamed.CookieResultHandler;
import unnamed.DefaultConstructorMarker;
import unnamed.Function0;
import unnamed.Function1;
import unnamed.Unit;

public final class CookieWebViewActivity extends BaseComposeActivity {

    /**
     * Key under which the cookie string is put on the result intent; callers read it back with the
     * same key.
     */
    public static final String EXTRA_COOKIE_RESULT = "cookie_result";

    /**
     * Key of the optional launch-intent extra read in onCreate; when it is absent, the fixed
     * default keyword is used instead.
     */
    public static final String EXTRA_SEARCH_KEYWORD = "search_keyword";

    public static final int $stable;
    public static final Companion Companion = new Companion(null);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String stringExtra = getIntent().getStringExtra(EXTRA_SEARCH_KEYWORD);
        // Only a missing extra (null) falls back to the default; an empty string is passed through
        // unchanged.
        String str = stringExtra == null ? "\u6559\u52a1\u7cfb\u7edf" : stringExtra;
        ComposeHost.setContent(this, new ComposeContent(-25535037, true, new ContentLambda(str, this, (byte) 0)));
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The activity is built on the coordinator's wrapped context rather than newBase itself,
        // so its resources follow whatever that wrapper applies.
        super.attachBaseContext(AppThemeCoordinator.INSTANCE.wrapContext(newBase));
    }

    /**
     * Reached from the cancel callback; sets the result before finish() so the caller sees
     * RESULT_CANCELED with no data intent.
     */
    private final void closeWithCancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    static {
        $stable = 8;
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}

    }

    // Static entry points used by the generated lambda classes.
    public static Unit screenContent(String str, CookieWebViewActivity cookieWebViewActivity, Composer composer, int i) {
        return cookieWebScreenContent$lambda$1(str, cookieWebViewActivity, composer, i);
    }

    public static Unit themedContent(String str, CookieWebViewActivity cookieWebViewActivity, Composer composer, int i) {
        return themedContent$lambda$0(str, cookieWebViewActivity, composer, i);
    }

    public static Unit deliverCookie(CookieWebViewActivity cookieWebViewActivity, String cookie) {
        return cookieResultHandler$lambda$2(cookieWebViewActivity, cookie);
    }

    public static Unit cancel(CookieWebViewActivity cookieWebViewActivity) {
        return cancelHandler$lambda$3(cookieWebViewActivity);
    }

    /**
     * If the composer check on the low bits of i passes, the content is rendered inside
     * CourseSelectorTheme, with the inner content remembered under a fixed key. Otherwise
     * skipToGroupEnd keeps the previous output. For example, i = 2 gives (i & 3) != 2 as false.
     */
    private static final Unit themedContent$lambda$0(String str, CookieWebViewActivity cookieWebViewActivity, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.W(i & 1, (i & 3) != 2)) {
            ThemeKt.CourseSelectorTheme(null, false, ComposableLambdas.rememberLambda(921108133, new ContentLambda(str, cookieWebViewActivity, (byte) 1), composerImpl), composerImpl, 384, 3);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit cookieWebScreenContent$lambda$1(String str, CookieWebViewActivity cookieWebViewActivity, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.W(i & 1, (i & 3) != 2)) {
            // The handler is rebuilt only when the composer reports a different activity instance
            // or the slot is still EMPTY, so recompositions reuse the same callback object.
            boolean zChanged = composerImpl.changed(cookieWebViewActivity);
            Object objRememberedValue = composerImpl.rememberedValue();
            if (zChanged || objRememberedValue == ComposerSlots.EMPTY) {
                objRememberedValue = new CookieResultHandler(cookieWebViewActivity, (byte) 11);
                composerImpl.updateRememberedValue(objRememberedValue);
            }
            Function1 function1 = (Function1) objRememberedValue;
            boolean zChanged2 = composerImpl.changed(cookieWebViewActivity);
            Object objRememberedValue2 = composerImpl.rememberedValue();
            // The same remember pattern applies to the cancel handler, using a slot of its own
            // that follows the cookie handler's slot; reordering these reads would swap which
            // value each slot holds.
            if (zChanged2 || objRememberedValue2 == ComposerSlots.EMPTY) {
                objRememberedValue2 = new CancelHandler(cookieWebViewActivity, (byte) 10);
                composerImpl.updateRememberedValue(objRememberedValue2);
            }

            CookieWebViewActivityKt.CookieWebViewScreen(str, function1, (Function0) objRememberedValue2, composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit cookieResultHandler$lambda$2(CookieWebViewActivity cookieWebViewActivity, String cookie) {
        // -1 is the value of Activity.RESULT_OK; setResult must come before finish() for the
        // result to reach the caller.
        Intent intentPutExtra = new Intent().putExtra(EXTRA_COOKIE_RESULT, cookie);
        cookieWebViewActivity.setResult(-1, intentPutExtra);
        cookieWebViewActivity.finish();
        return Unit.INSTANCE;
    }

    private static final Unit cancelHandler$lambda$3(CookieWebViewActivity cookieWebViewActivity) {
        cookieWebViewActivity.closeWithCancel();
        return Unit.INSTANCE;
    }
}
