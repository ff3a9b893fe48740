/*
 * Static one-line wrappers around Android platform calls: opening a content URI as an image asset,
 * building a blend-mode color filter, turning force dark off for a View or a WebView's settings,
 * and saving styleable attribute data for a CoordinatorLayout.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.buct.course.R;

import java.io.FileNotFoundException;

public abstract class ViewUtils {
    public static AssetFileDescriptor openImageAsset(ContentResolver cr, Uri uri, Bundle extras)
            throws FileNotFoundException {
        return cr.openTypedAssetFile(uri, "image/*", extras, null);
    }

    public static BlendModeColorFilter createBlendFilter(int color, BlendMode mode) {
        return new BlendModeColorFilter(color, mode);
    }

    /**
     * An intentionally empty method. Calling it has no effect.
     */
    public static void noOp() {
    }

    public static void disableForceDark(View view) {
        view.setForceDarkAllowed(false);
    }

    public static void disableWebForceDark(WebSettings settings) {
        settings.setForceDark(WebSettings.FORCE_DARK_OFF);
    }

    public static void saveStyleableAttributes(CoordinatorLayout layout, Context context,
                                               int[] attrs, AttributeSet attributeSet, TypedArray a) {
        // Always passes coordinatorLayoutStyle as the default style attribute and 0 as the default
        // style resource.
        layout.saveAttributeDataForStyleable(context, attrs, attributeSet, a,
                R.attr.coordinatorLayoutStyle, 0);
    }
}
