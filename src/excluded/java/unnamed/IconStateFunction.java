/*
 * Two composable icon bodies behind one Function2: kind 0 renders an animated state icon and kind
 * 1 a glass icon chip. The composer arrives as the first argument and the change flags as a boxed
 * Integer in the second.
 */
package unnamed;

import com.dalberen.course.ui.system.AnimatedStateIconKt;
import com.dalberen.course.ui.system.AppSymbolSpec;
import com.dalberen.course.ui.system.GlassKitKt;

/** Multiplexed Function2. */
public final class IconStateFunction implements Function2 {
    public final byte kind;
    public final Object symbol;
    /**
     * Holds minTouchTarget when kind is 1.
     */
    public final float size;
    /**
     * Holds tint when kind is 0.
     */
    public final long color;
    public final CoroutineContextElement modifier;
    /**
     * Carries n for kind 0 and glassMaterial for kind 1; mods carries defaults for both.
     */
    public final int bf;
    public final int mods;
    public IconStateFunction(AppSymbolSpec icon, float size, long tint, CoroutineContextElement modifier, int n, int defaults){ this.kind = 0; this.symbol = icon; this.size = size; this.color = tint; this.modifier = modifier; this.bf = n; this.mods = defaults; }
    public IconStateFunction(GlassSymbol symbol, long color, CoroutineContextElement modifier, float minTouchTarget, int glassMaterial, int defaults){ this.kind = 1; this.symbol = symbol; this.color = color; this.modifier = modifier; this.size = minTouchTarget; this.bf = glassMaterial; this.mods = defaults; }
    @Override
    public final Object invoke(Object a, Object b) {
        switch (kind) {
            case 0: { Composer $composer = (Composer) a;
                return AnimatedStateIconKt.renderAnimatedStateIcon((AppSymbolSpec) this.symbol, this.size, this.color, this.modifier, this.bf, this.mods, $composer, ((Integer) b).intValue());
            }
            // Every kind other than 0 is treated as the glass chip.
            default: { Composer $composer2 = (Composer) a;
                return GlassKitKt.GlassIconChipBody((GlassSymbol) this.symbol, this.color, this.modifier, this.size, this.bf, this.mods, $composer2, ((Integer) b).intValue());
            }
        }
    }
}
