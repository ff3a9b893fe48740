/*
 * One Function1 for two callbacks, chosen by caseIndex. Case 0 treats the argument as a URL and
 * opens it through openUrlWithCookies with the captured context and callback. Any other value
 * passes a Boolean toggle state to SettingsRouteKt.onToggleChanged.
 */
package unnamed;

import android.content.Context;

import com.dalberen.course.CookieWebViewActivityKt;
import com.dalberen.course.ui.route.SettingsRouteKt;

public final class WebViewLinkHandler implements Function1 {
    public final byte caseIndex;
    public final Context context;
    public final Callback callback;

    public WebViewLinkHandler(Context context, Callback callback, byte b) {
        this.caseIndex = b;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                String url = (String) obj;
                return CookieWebViewActivityKt.openUrlWithCookies(this.context, this.callback, url);
            default:
                // The argument is unboxed, so a null argument throws NullPointerException.
                boolean lazyCheck = ((Boolean) obj).booleanValue();
                return SettingsRouteKt.onToggleChanged(this.context, this.callback, lazyCheck);
        }
    }
}
