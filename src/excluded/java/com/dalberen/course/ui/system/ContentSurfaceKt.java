/*
 * Builds a modifier that lays a translucent fill under content in the given shape, then draws a
 * thin light line across its top edge. frostedContentSurface resolves a backdrop and an
 * appearance, derives a fill colour from that appearance and the accessibility mode, and picks one
 * of two paths. With a supported backdrop it builds a backdrop surface from remembered lambdas.
 * Otherwise it uses a plain background. The private lambda bodies at the end supply the drawing,
 * and the public static methods forward to them.
 */
package com.dalberen.course.ui.system;

import unnamed.BackdropModifiers;
import unnamed.BackdropSource;
import unnamed.BackgroundModifiers;
import unnamed.BooleanLambda;
import unnamed.ClipModifiers;
import unnamed.ColorFactory;
import unnamed.ColorUtils;
import unnamed.ComposerSentinels;
import unnamed.CompositionLocalKey;
import unnamed.ConstantLambda;
import unnamed.ContentDrawingScope;
import unnamed.DrawModifiers;
import unnamed.DrawingScope;
import unnamed.EffectScope;
import unnamed.EffectScopeImpl;
import unnamed.EmptyMarker;
import unnamed.EmptyModifier;
import unnamed.IndexedLambda;
import unnamed.LayoutDrawingScope;
import unnamed.LongLambda;
import unnamed.NoArgFunction;
import unnamed.ObjectLambda;
import unnamed.OverlayLayer;
import unnamed.PlacementSpec;
import unnamed.ShapeSpec;
import unnamed.SingleArgFunction;
import unnamed.SurfaceShape;
import unnamed.UiComposer;
import unnamed.UiComposerImpl;
import unnamed.UiModifier;
import unnamed.VoidResult;

public final class ContentSurfaceKt {
    /**
     * Bit 2 of $default takes the backdrop from the LocalAppBackdrop composition local, and bit 4
     * takes a remembered wallpaper-region appearance; otherwise the passed arguments are used. The
     * changed flags let the composer skip comparing the shape argument.
     */
    public static final UiModifier frostedContentSurface(
            final UiModifier modifier,
            final SurfaceShape contentModifier,
            BackdropSource backdrop,
            WallpaperAppearanceColors appearance,
            UiComposer composer,
            int changed,
            int $default
    ) {
        BackdropSource frostedBackdrop;
        if (($default & 2) != 0) {
            CompositionLocalKey localAppBackdrop = GlassCompatKt.getLocalAppBackdrop();
            frostedBackdrop = (BackdropSource) ((UiComposerImpl) composer).consume(localAppBackdrop);
        } else {
            frostedBackdrop = backdrop;
        }
        WallpaperAppearanceColors contentAppearance;
        if (($default & 4) != 0) {
            contentAppearance = WallpaperAppearanceKt.rememberWallpaperRegionAppearance(
                    null,
                    false,
                    composer,
                    0,
                    3
            );
        } else {
            contentAppearance = appearance;
        }
        GlassAccessibilityMode accessibilityMode = GlassMaterialKt.rememberGlassAccessibilityMode(composer, 0);
        // Whether foreground content is dark decides the fill's minimum alpha, its base colour and
        // the top line's strength.
        boolean darkContent = contentAppearance.getUsesDarkForeground();
        float minimumFill = darkContent ? 0.42f : 0.58f;
        float fillAlpha;
        // High contrast forces a near-opaque fill. Otherwise the surface's own alpha is clamped
        // between the minimum and 0.88: dark content with surface alpha 0.3 gives max(0.42, 0.3) =
        // 0.42, and light content with alpha 0.95 gives min(0.95, 0.88) = 0.88.
        if (accessibilityMode.getHighContrast()) {
            fillAlpha = 0.96f;
        } else {
            fillAlpha = Math.min(
                    Math.max(
                            minimumFill,
                            ColorUtils.getAlpha(contentAppearance.getSurface_0d7_KjU())
                    ),
                    0.88f
            );
        }
        // Dark content gets a LIGHT fill; light content gets the fixed ARGB constant. Both take
        // the alpha computed above.
        long fillColor = ColorUtils.copy(
                fillAlpha,
                darkContent ? ColorUtils.LIGHT : ColorFactory.fromArgb(4279704354L)
        );
        EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
        EmptyMarker empty = ComposerSentinels.EMPTY;
        UiModifier contentModifier2;
        // The backdrop path needs both a backdrop and platform support. A missing backdrop falls
        // back to the plain background.
        if ((frostedBackdrop != null) && GlassCompatKt.isBackdropSupported()) {
            UiComposerImpl $composer = (UiComposerImpl) composer;
            // Each branch opens a group with its own key, so switching branches never reuses the
            // other branch's remembered slots.
            $composer.startReplaceableGroup(1336427036);
            // The flags under mask 112 describe the shape argument. For some flag states the
            // composer compares the shape itself, and a value of 32 under mask 48 counts as
            // changed, so the draw lambda is rebuilt only for a new shape.
            boolean shapeChanged = ((changed & 112) ^ 48) > 32 && $composer.changed(contentModifier) || (changed & 48) == 32;
            // Remembered values are read back by position, so these reads must run in the same
            // order on every composition.
            Object rememberedDraw = $composer.rememberedValue();
            if (shapeChanged || rememberedDraw == empty) {
                rememberedDraw = new ObjectLambda(contentModifier, (byte) 0);
                $composer.updateRememberedValue(rememberedDraw);
            }
            NoArgFunction onDraw = (NoArgFunction) rememberedDraw;
            Object rememberedShape = $composer.rememberedValue();
            // This lambda and the three after it capture nothing, so each is created once and kept
            // for the life of the slot.
            if (rememberedShape == empty) {
                rememberedShape = new IndexedLambda((byte) 29);
                $composer.updateRememberedValue(rememberedShape);
            }
            SingleArgFunction onShape = (SingleArgFunction) rememberedShape;
            Object rememberedPlacement = $composer.rememberedValue();
            if (rememberedPlacement == empty) {
                rememberedPlacement = new ConstantLambda((byte) 8);
                $composer.updateRememberedValue(rememberedPlacement);
            }
            NoArgFunction onPlacement = (NoArgFunction) rememberedPlacement;
            Object rememberedOverlay = $composer.rememberedValue();
            if (rememberedOverlay == empty) {
                rememberedOverlay = new ConstantLambda((byte) 9);
                $composer.updateRememberedValue(rememberedOverlay);
            }
            NoArgFunction onOverlay = (NoArgFunction) rememberedOverlay;
            Object rememberedFill = $composer.rememberedValue();
            if (rememberedFill == empty) {
                rememberedFill = new ConstantLambda((byte) 10);
                $composer.updateRememberedValue(rememberedFill);
            }
            NoArgFunction onFill = (NoArgFunction) rememberedFill;
            // The tint lambda captures the fill colour and is rebuilt whenever that colour
            // changes.
            boolean fillChanged = $composer.changed(fillColor);
            Object rememberedTint = $composer.rememberedValue();
            if (fillChanged || rememberedTint == empty) {
                rememberedTint = new LongLambda(fillColor, (byte) 6);
                $composer.updateRememberedValue(rememberedTint);
            }
            contentModifier2 = BackdropModifiers.createBackdropSurface(
                    emptyModifier,
                    frostedBackdrop,
                    onDraw,
                    onShape,
                    onPlacement,
                    onOverlay,
                    onFill,
                    null,
                    null,
                    (SingleArgFunction) rememberedTint,
                    3008
            );
            $composer.endReplaceableGroup(false);
        } else {
            UiComposerImpl $composer = (UiComposerImpl) composer;
            $composer.startReplaceableGroup(597309123);
            // This group is empty but still balances the group structure of the backdrop branch.
            $composer.endReplaceableGroup(false);
            // Without a backdrop, the fill is painted as a flat background in the same shape.
            contentModifier2 = BackgroundModifiers.backgroundModifier(
                    emptyModifier,
                    fillColor,
                    contentModifier
            );
        }
        // The caller's modifier is combined with the shape through scheduleFocus before the fill
        // modifier is chained.
        UiModifier combined = ClipModifiers.scheduleFocus(modifier, contentModifier).then(contentModifier2);
        UiComposerImpl $composer = (UiComposerImpl) composer;
        // The overlay lambda captures only darkContent, so it is rebuilt only when that flag
        // flips.
        boolean overlayChanged = $composer.changed(darkContent);
        Object material2 = $composer.rememberedValue();
        if (overlayChanged || material2 == empty) {
            material2 = new BooleanLambda((byte) 1, darkContent);
            $composer.updateRememberedValue(material2);
        }
        return DrawModifiers.withOverlay(
                combined,
                (SingleArgFunction) material2
        );
    }

    public static VoidResult drawFrostLayer(EffectScope $this$drawWithContent) {
        return frostedContentSurface$lambda$3$lambda$2($this$drawWithContent);
    }

    public static OverlayLayer nullOverlay() {
        return frostedContentSurface$lambda$5$lambda$4();
    }

    public static VoidResult drawFrostTint(boolean usesDarkForeground, ContentDrawingScope $this$drawBehind) {
        return frostedContentSurface$lambda$13$lambda$12(usesDarkForeground, $this$drawBehind);
    }

    public static SurfaceShape identityModifier(SurfaceShape baseModifier) {
        return frostedContentSurface$lambda$1$lambda$0(baseModifier);
    }

    public static PlacementSpec nullPlacement() {
        return frostedContentSurface$lambda$7$lambda$6();
    }

    public static ShapeSpec nullShape() {
        return frostedContentSurface$lambda$9$lambda$8();
    }

    public static VoidResult fillBackground(long fillColor, DrawingScope $this$drawRect) {
        return frostedContentSurface$lambda$11$lambda$10(fillColor, $this$drawRect);
    }

    private static final SurfaceShape frostedContentSurface$lambda$1$lambda$0(SurfaceShape baseModifier) {
        return baseModifier;
    }

    /**
     * Draws a rectangle in the fill colour; the other arguments are left to the flag value 126.
     */
    private static final VoidResult frostedContentSurface$lambda$11$lambda$10(long fillColor, DrawingScope $this$drawRect) {
        DrawingScope.drawRect($this$drawRect, fillColor, 0L, 0L, 0.0F, 126);
        return VoidResult.INSTANCE;
    }

    private static final VoidResult frostedContentSurface$lambda$13$lambda$12(boolean usesDarkForeground,
            ContentDrawingScope $this$drawBehind) {
        // The content is drawn first, so the line sits on top of it.
        LayoutDrawingScope drawScope = (LayoutDrawingScope) $this$drawBehind;
        drawScope.drawContent();
        // The line is LIGHT at 0.3 alpha over dark foregrounds and 0.1 over light ones.
        long dimColor = ColorUtils.copy(usesDarkForeground ? 0.3F : 0.1F, ColorUtils.LIGHT);
        float startX = drawScope.toPx(16.0F);
        float startY = drawScope.toPx(0.5F);
        // Offsets are packed as two floats in one long: x in the high bits, y in the low bits.
        long start = (long) Float.floatToRawIntBits(startX) << 32 | Float.floatToRawIntBits(startY) & 0xffffffffL;
        // Canvas width comes from the high 32 bits of the packed size. The line is inset 16 dp on
        // each side, 0.5 dp down and 0.5 dp thick: at density 2 on a 360 px canvas it runs from x
        // 32 to x 328 at y 1.
        float endX = Float.intBitsToFloat((int) (drawScope.canvasScope.getSize() >> 32)) - drawScope.toPx(16.0F);
        float endY = drawScope.toPx(0.5F);
        DrawingScope.drawShadow($this$drawBehind, dimColor, start,
                (long) Float.floatToRawIntBits(endX) << 32 | 0xffffffffL & Float.floatToRawIntBits(endY),
                drawScope.toPx(0.5F), 0, 0.0F, 496);
        return VoidResult.INSTANCE;
    }

    private static final VoidResult frostedContentSurface$lambda$3$lambda$2(EffectScope $this$drawWithContent) {
        // The glass layer radius is 20 dp in pixels, for example 60 px at density 3.
        BackdropModifiers.drawGlassLayer(
                ((EffectScopeImpl) $this$drawWithContent).density * 20.0F,
                $this$drawWithContent
        );
        return VoidResult.INSTANCE;
    }

    /**
     * The overlay, placement and shape options all return null.
     */
    private static final OverlayLayer frostedContentSurface$lambda$5$lambda$4() {
        return null;
    }

    private static final PlacementSpec frostedContentSurface$lambda$7$lambda$6() {
        return null;
    }

    private static final ShapeSpec frostedContentSurface$lambda$9$lambda$8() {
        return null;
    }
}
