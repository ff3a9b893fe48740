/*
 * Three zero-argument builders over one captured WallpaperState: kind 0 builds the settings, kind
 * 1 the preview and any other kind the header, each reading the state only when invoked.
 */
package unnamed;

import com.dalberen.course.ui.screen.WallpaperSettingsDialogKt;

/** Multiplexed Function0. */
public final class WallpaperSettingsFunction implements Function0 {
    public final byte kind;
    public final WallpaperState config;
    public WallpaperSettingsFunction(WallpaperState state, byte kind){ this.kind = kind; this.config = state; }
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return WallpaperSettingsDialogKt.buildWallpaperSettings(this.config);
            case 1: return WallpaperSettingsDialogKt.buildWallpaperPreview(this.config);
            default: return WallpaperSettingsDialogKt.buildWallpaperHeader(this.config);
        }
    }
}
