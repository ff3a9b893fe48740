/*
 * Captures every input of the glass capsule navigation bar content in final fields and replays
 * them as one call to CapsuleNavigationBarKt.Content. invoke adds the three values it receives: a
 * draw scope, a composer and boxed change flags. The call passes fields in the constructor's
 * parameter order, not the order they are declared here. Any new value must therefore go into the
 * constructor, the field set and the call in matching positions.
 */
package unnamed;

import android.os.Handler;

import com.dalberen.course.ui.system.CapsuleNavigationBarKt;
import com.dalberen.course.ui.system.GlassAccessibilityMode;
import com.dalberen.course.ui.system.GlassMaterialSpec;
import com.dalberen.course.ui.system.NavigationIconPlayback;
import com.dalberen.course.ui.system.glass.GlassLensAnchor;
import com.dalberen.course.ui.theme.NavigationMotionState;

import java.util.List;

public final class GlassNavigationBarContent implements Function3 {

    public final boolean enabled;
    public final boolean selected;
    public final boolean visible;
    public final float width;
    public final List items;
    public final float alpha;
    public final float startX;
    public final float startY;
    public final float scale;
    public final Function1 callback;
    public final Callback onClick;
    public final Callback onLongClick;
    public final NavigationIconPlayback iconPlayback;
    public final GlassPaint offsetA;
    public final GlassPaint offsetB;
    public final Handler handler;
    public final GlassMaterialSpec materialSpec;
    public final GlassMaterialSpec secondarySpec;
    public final GlassLensAnchor lensAnchor;
    public final NavigationMotionState motionState;
    public final boolean pressed;
    public final GlassAccessibilityMode accessibilityMode;
    public final GlassSurface shadowColor;
    public final GlassSurface lens;
    public final int tintColor;
    public final int elevation;
    public final long durationMillis;
    public final long timeMillis;
    /**
     * The caller's array reference is stored directly, so writes to its elements after
     * construction are seen by the next invoke.
     */
    public final float[] matrix;

    /**
     * Parameters arrive in exactly the order Content expects them: tintColor first, the two click
     * callbacks last.
     */
    public GlassNavigationBarContent(int tintColor, GlassAccessibilityMode accessibilityMode, int elevation,
                              GlassSurface shadowColor, boolean enabled, GlassMaterialSpec materialSpec,
                              float alpha, boolean pressed, long animationDuration,
                              float startX, float startY, GlassPaint offsetA,
                              GlassLensAnchor lensAnchor, float[] matrix, NavigationMotionState motionState,
                              List items, NavigationIconPlayback iconPlayback, Handler handler,
                              GlassPaint offsetB, float width, long timeMillis,
                              GlassMaterialSpec secondarySpec, TintedGlassSurface lens, boolean selected,
                              float scale, Function1 callback, boolean visible,
                              Callback onClick, Callback onLongClick) {
        this.tintColor = tintColor;
        this.accessibilityMode = accessibilityMode;
        this.elevation = elevation;
        this.shadowColor = shadowColor;
        this.enabled = enabled;
        this.materialSpec = materialSpec;
        this.alpha = alpha;
        this.pressed = pressed;
        // animationDuration is kept as durationMillis and passed back in the same position.
        this.durationMillis = animationDuration;
        this.startX = startX;
        this.startY = startY;
        this.offsetA = offsetA;
        this.lensAnchor = lensAnchor;
        this.matrix = matrix;
        this.motionState = motionState;
        this.items = items;
        this.iconPlayback = iconPlayback;
        this.handler = handler;
        this.offsetB = offsetB;
        this.width = width;
        this.timeMillis = timeMillis;
        this.secondarySpec = secondarySpec;
        // lens arrives as a TintedGlassSurface but is held and passed as a GlassSurface.
        this.lens = lens;
        this.selected = selected;
        this.scale = scale;
        this.callback = callback;
        this.visible = visible;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
    }

@Override
public Object invoke(Object scope, Object composer, Object changed) {
    GlassDrawScope drawScope = (GlassDrawScope) scope;
    Composer composer2 = (Composer) composer;
    // Unboxing throws NullPointerException if the flags argument is null.
    int changedFlags = (Integer) changed;
    return CapsuleNavigationBarKt.Content(
         this.tintColor, this.accessibilityMode, this.elevation,
         this.shadowColor, this.enabled, this.materialSpec,
         this.alpha, this.pressed, this.durationMillis,
         this.startX, this.startY, this.offsetA,
         this.lensAnchor, this.matrix, this.motionState,
         this.items, this.iconPlayback, this.handler,
         this.offsetB, this.width, this.timeMillis,
         this.secondarySpec, this.lens, this.selected,
         this.scale, this.callback, this.visible,
         this.onClick, this.onLongClick, drawScope, composer2, changedFlags
      );
}
}
