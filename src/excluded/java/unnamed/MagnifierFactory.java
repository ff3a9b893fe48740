/*
 * Singleton factory that builds magnifiers from the platform Magnifier class and reports platform
 * support.
 */
package unnamed;

import android.view.View;
import android.widget.Magnifier;

public final class MagnifierFactory implements MagnifierFactoryApi {
    public static final MagnifierFactory INSTANCE = new MagnifierFactory();

    @Override
    public final MagnifierHandle create(View view, boolean useTextDefault, long size, float cornerRadius, float elevation, boolean clippingEnabled, DisplayDensity density, float initialZoom) {
        // Only the view is used. Size, corner radius, elevation, density, zoom and both flags are
        // not read, and the platform Magnifier is wrapped in a MagnifierImpl.
        return new MagnifierImpl(new Magnifier(view));
    }

    @Override
    public final boolean isPlatformSupported() {
        return false;
    }
}
