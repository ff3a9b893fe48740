/*
 * Builds glass-styled interface pieces (chips, loading badges, bars, a text field, a
 * pull-to-refresh wrapper and grouped rows and sections) on a composer passed in as $composer.
 * Each public builder first packs every argument's change state and its $default bit into an int
 * named dirty. It resolves omitted arguments and emits nodes only when composer.W returns true,
 * and finally stores on the scope from composer.v a lambda that calls the matching restart method.
 * glassSurfaceColor and glassBorderColor turn the wallpaper foreground flag, the high-contrast and
 * glass-effect settings and the dark-theme check into the fill and border shared by the chips,
 * field and section. The loading state and the pull-refresh indicator reuse GlassLoadingIndicator,
 * grouped rows reuse GlassIconChip, and the small public static methods at the end only forward to
 * the private lambda bodies.
 */
package com.dalberen.course.ui.system;

import com.dalberen.course.manager.AppearanceSettingsManager;
import com.dalberen.course.ui.theme.ColorKt;
import com.dalberen.course.ui.theme.MotionProfile;
import com.dalberen.course.ui.theme.MotionSpring;

import java.util.Iterator;
import java.util.List;

import unnamed.aa3;
import unnamed.ad4;
import unnamed.am0;
import unnamed.aw0;
import unnamed.ba3;
import unnamed.bd3;
import unnamed.bj3;
import unnamed.bx1;
import unnamed.c9;
import unnamed.cp1;
import unnamed.cq3;
import unnamed.cx1;
import unnamed.d43;
import unnamed.db;
import unnamed.dc4;
import unnamed.dh2;
import unnamed.dt3;
import unnamed.ea0;
import unnamed.eb0;
import unnamed.eb4;
import unnamed.eq3;
import unnamed.es;
import unnamed.fa0;
import unnamed.ft;
import unnamed.fu0;
import unnamed.gh2;
import unnamed.gt;
import unnamed.gw2;
import unnamed.h;
import unnamed.h23;
import unnamed.h70;
import unnamed.ha1;
import unnamed.i23;
import unnamed.i70;
import unnamed.ig0;
import unnamed.im;
import unnamed.iz1;
import unnamed.ja1;
import unnamed.jw;
import unnamed.k70;
import unnamed.kb3;
import unnamed.km;
import unnamed.kn3;
import unnamed.kw1;
import unnamed.l34;
import unnamed.la0;
import unnamed.ma0;
import unnamed.md0;
import unnamed.mg0;
import unnamed.mp2;
import unnamed.mv0;
import unnamed.n24;
import unnamed.nr1;
import unnamed.nu1;
import unnamed.nw;
import unnamed.oe2;
import unnamed.ou1;
import unnamed.p60;
import unnamed.pa3;
import unnamed.pi3;
import unnamed.qa3;
import unnamed.qf;
import unnamed.qh4;
import unnamed.qp1;
import unnamed.qv3;
import unnamed.r71;
import unnamed.sb4;
import unnamed.sg0;
import unnamed.t92;
import unnamed.tn3;
import unnamed.ub1;
import unnamed.ub4;
import unnamed.ui1;
import unnamed.v13;
import unnamed.ve2;
import unnamed.vs3;
import unnamed.vv0;
import unnamed.vy3;
import unnamed.we;
import unnamed.wr3;
import unnamed.x60;
import unnamed.x9;
import unnamed.xa1;
import unnamed.xi3;
import unnamed.xk0;
import unnamed.xt2;
import unnamed.y80;
import unnamed.ya1;
import unnamed.z60;
import unnamed.zi2;
import unnamed.zi3;
import unnamed.zj2;
import unnamed.zl2;

/**
 * Glass-styled building blocks: icon chips, loading indicators, progress bars,
 * text fields, pull-to-refresh and inset grouped rows and sections.
 */
public final class GlassKitKt {
    /**
     * Shape built by ba3.b with 24; InsetGroupedSection is its only user, passing it to the clip,
     * the fill and the border of the card so all three share one outline.
     */
    private static final aa3 GlassCardShape = ba3.b(24.0F);
    /**
     * Shape built by ba3.b with 16; GlassTextField is its only user, for the field's clip and for
     * its focus-driven border, so changing it reshapes every text field.
     */
    private static final aa3 GlassRowShape = ba3.b(16.0F);

    /** Rounded square chip filled with a color, showing a white icon. */
    public static final void GlassIconChip_N8B1yIo(qp1 icon, long containerColor, gh2 modifier, float size, ma0 $composer,
            int $changed, int $default) {
        // getClass() here works as a null check: a null icon throws NullPointerException before
        // composer.h0 is reached, so no group is started for a call that cannot draw.
        icon.getClass();
        ub1 composer = (ub1) $composer;
        composer.h0(420752803);
        int dirty;
        // Each parameter owns a three-bit slot in dirty starting at bit 1: icon in 0xe,
        // containerColor in 0x70, modifier in 0x380, size in 0x1c00. The tests use the slot's two
        // low bits (6, 0x30, 0x180, 0xc00); when the caller left them clear, the slot receives the
        // larger or smaller value depending on the composer check, otherwise the caller's bits are
        // kept as they are.
        if (($changed & 6) == 0) {
            dirty = (composer.g(icon) ? 4 : 2) | $changed;
        } else {
            dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            dirty |= composer.f(containerColor) ? 32 : 16;
        }
        // Bit 4 of $default marks an omitted modifier: its slot is forced to 0x180 so it never
        // counts as changed, and the real default dh2.a is substituted later, only inside the
        // composing branch.
        int modifierDefault = $default & 4;
        gh2 chipModifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            chipModifier = modifier;
        } else if (($changed & 0x180) == 0) {
            chipModifier = modifier;
            dirty |= composer.g(modifier) ? 256 : 128;
        } else {
            chipModifier = modifier;
        }
        // Bit 8 of $default marks an omitted size; the slot is forced to 0xc00 and the value 30 is
        // assigned only inside the composing branch, so the restart lambda captures the resolved
        // 30 in that case.
        int sizeDefault = $default & 8;
        if (sizeDefault != 0) {
            dirty |= 0xc00;
        } else if (($changed & 0xc00) == 0) {
            dirty |= composer.d(size) ? 2048 : 1024;
        }
        // The second argument is false only when bit 0 of dirty is clear and every slot has its
        // low bit set: 0x493 keeps bits 0, 1, 4, 7 and 10, and 1170 is 0x492. Example: dirty 0x492
        // (all four slots report 2) takes the else branch to composer.Z; dirty 0x494, where icon's
        // slot is 4, makes the comparison true and the chip is built.
        if (composer.W(dirty & 1, (dirty & 0x493) != 1170)) {
            dh2 empty = dh2.a;
            if (modifierDefault != 0) {
                chipModifier = empty;
            }
            if (sizeDefault != 0) {
                size = 30.0F;
            }
            // The chain gives tn3.l the size, ou1.n a ba3.b shape whose radius is 0.27 × size, and
            // ad4.m the container color with oe2.i. For the default size 30 the radius is 8.1; for
            // a size of 40 it is 10.8, so corners scale with the chip.
            gh2 boxModifier = ad4.m(ou1.n(tn3.l(chipModifier, size), ba3.b(0.27F * size)), containerColor, oe2.i);
            ve2 measurePolicy = jw.c(aw0.o, false);
            int compositeKeyHash = Long.hashCode(composer.T);
            gw2 localMap = composer.m();
            gh2 materializedModifier = oe2.H(composer, boxModifier);
            fa0.c.getClass();
            eb0 nodeFactory = ea0.b;
            composer.j0();
            // composer.S chooses between composer.l with the node factory and composer.s0; after
            // either call the bd3 writes follow in a fixed order (measure policy, local map from
            // m(), key hash from composer.T, the bd3.E step, then the materialized modifier), and
            // every builder in this file repeats that same order.
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.s0();
            }
            bd3.J(composer, ea0.g, measurePolicy);
            bd3.J(composer, ea0.f, localMap);
            Integer keyHash = compositeKeyHash;
            bd3.J(composer, ea0.j, keyHash);
            bd3.E(composer, ea0.k);
            bd3.J(composer, ea0.d, materializedModifier);
            long tint = p60.f;
            // The icon is drawn at 0.62 × size (18.6 for the default 30) in p60.f. dirty & 0xe
            // forwards the icon's own slot bits as slot 0 of cp1.a, and 0xc30 sets fixed bits for
            // the arguments this call hard-codes.
            cp1.a(icon, null, tn3.l(empty, 0.62F * size), tint, composer, dirty & 0xe | 0xc30, 0);
            composer.r(true);
        } else {
            composer.Z();
        }
        // composer.v may return null, in which case nothing is registered. Otherwise scope.d
        // receives a lambda that calls restartGlassIconChip with the resolved modifier and size
        // plus the original $changed and $default, so omitted arguments are resolved again each
        // time that lambda runs.
        d43 scope = composer.v();
        if (scope != null) {
            gh2 restartModifier = chipModifier;
            float restartSize = size;
            scope.d = (restartComposer, force) -> restartGlassIconChip(icon, containerColor, restartModifier, restartSize,
                    $changed, $default, (ma0) restartComposer, (Integer) force);
        }
    }

    /**
     * Body behind restartGlassIconChip: it passes $changed | 1 through sg0.Z, so bit 0 is set and
     * the dirty & 1 argument to W is 1 on the restarted call.
     */
    private static final dc4 GlassIconChip_N8B1yIo$lambda$3(qp1 icon, long containerColor, gh2 modifier, float size,
            int $changed, int $default, ma0 $composer, int $force) {
        GlassIconChip_N8B1yIo(icon, containerColor, modifier, size, $composer, sg0.Z($changed | 1), $default);
        return dc4.a;
    }

    /** Circular glass badge with a rotating gradient arc; the arc stays still when reduced motion is on. */
    public static final void GlassLoadingIndicator_9IZ8Weo(gh2 modifier, float size, long color, ma0 $composer,
            int $changed, int $default) {
        int dirty = $changed;
        ub1 composer = (ub1) $composer;
        composer.h0(1828242887);
        // Slots here: modifier in bits 1 to 3 (tested with 6), size in 4 to 6 (0x30), color in 7
        // to 9 (0x180). Bit 1 of $default marks modifier, bit 2 size and bit 4 color as omitted.
        int modifierDefault = $default & 1;
        gh2 indicatorModifier;
        if (modifierDefault != 0) {
            dirty = $changed | 6;
            indicatorModifier = modifier;
        } else if (($changed & 6) == 0) {
            indicatorModifier = modifier;
            dirty = (composer.g(modifier) ? 4 : 2) | $changed;
        } else {
            indicatorModifier = modifier;
        }
        int sizeDefault = $default & 2;
        if (sizeDefault != 0) {
            dirty |= 0x30;
        } else if (($changed & 0x30) == 0) {
            dirty |= composer.d(size) ? 32 : 16;
        }
        // Color has no early default branch. When the caller left its bits clear, 256 is set only
        // if bit 4 of $default is clear and composer.f returns true, otherwise 128. An omitted
        // color therefore starts at 128, and its whole slot is cleared with ~0x380 once the theme
        // color is filled in further down.
        if (($changed & 0x180) == 0) {
            int colorFlag;
            if (($default & 4) == 0 && composer.f(color)) {
                colorFlag = 256;
            } else {
                colorFlag = 128;
            }
            dirty |= colorFlag;
        }
        // Three slots, so the mask is 0x93 (bits 0, 1, 4, 7) and 146 is 0x92: the badge is rebuilt
        // unless bit 0 is clear and modifier, size and color all report 2 or 6.
        if (composer.W(dirty & 1, (dirty & 0x93) != 146)) {
            composer.b0();
            gh2 empty = dh2.a;
            // Between b0 and s the defaults are settled. With bit 0 of $changed set and
            // composer.D() false, the passed values stand and only an omitted color's slot is
            // cleared. Otherwise each omitted argument is replaced: dh2.a, size 44, and
            // ColorKt.getNeuPrimary for the color.
            if (($changed & 1) != 0 && !composer.D()) {
                composer.Z();
                if (($default & 4) != 0) {
                    dirty &= ~0x380;
                }
            } else {
                if (modifierDefault != 0) {
                    indicatorModifier = empty;
                }
                if (sizeDefault != 0) {
                    size = 44.0F;
                }
                if (($default & 4) != 0) {
                    color = ColorKt.getNeuPrimary(composer, 0);
                    dirty &= ~0x380;
                }
            }
            composer.s();
            float rotation;
            // With reduced motion the angle is the constant 0, so no rotation state is read.
            // Otherwise xk0.B with "glassLoading" and xk0.e produce a state running from 0 to 360
            // labelled "glassLoadingRotation", with timing from ou1.V(900, …) wrapped by ou1.H;
            // its float is read through lambda$27. Each branch has its own f0 key and its own
            // r(false).
            if (GlassMaterialKt.rememberGlassAccessibilityMode(composer, 0).getReduceMotion()) {
                composer.f0(703793271);
                composer.r(false);
                rotation = 0.0F;
            } else {
                composer.f0(703812276);
                rotation = GlassLoadingIndicator_9IZ8Weo$lambda$27(xk0.e(xk0.B("glassLoading", composer, 0), 0.0F, 360.0F,
                        ou1.H(ou1.V(900, 0, vv0.c, 2), 6), "glassLoadingRotation", composer, 29112, 0));
                composer.r(false);
            }
            // usesDarkForeground selects the badge fill: p60.b(0.55, p60.f) when true, otherwise
            // p60.b(0.5, …) on the packed constant given to nu1.d. The same flag also drives
            // glassBorderColor, so fill and border switch together.
            boolean usesDarkForeground = ((WallpaperAppearanceColors) composer.k(WallpaperAppearanceKt.getLocalWallpaperAppearanceColors()))
                    .getUsesDarkForeground();
            gh2 sizedModifier = tn3.l(indicatorModifier, size);
            aa3 circle = ba3.a;
            // The badge is clipped to the circle ba3.a, filled, and then passed to x9.g with width
            // 0.5, glassBorderColor and the same circle, so the border follows the round outline
            // and reacts to high contrast.
            gh2 badgeModifier = x9.g(ad4.m(ou1.n(sizedModifier, circle),
                    usesDarkForeground ? p60.b(0.55F, p60.f) : p60.b(0.5F, nu1.d(4280032286L)), oe2.i), 0.5F,
                    glassBorderColor(composer, 0), circle);
            ve2 measurePolicy = jw.c(aw0.o, false);
            int compositeKeyHash = Long.hashCode(composer.T);
            gw2 localMap = composer.m();
            gh2 materializedModifier = oe2.H(composer, badgeModifier);
            fa0.c.getClass();
            eb0 nodeFactory = ea0.b;
            composer.j0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.s0();
            }
            bd3.J(composer, ea0.g, measurePolicy);
            bd3.J(composer, ea0.f, localMap);
            Integer keyHash = compositeKeyHash;
            bd3.J(composer, ea0.j, keyHash);
            bd3.E(composer, ea0.k);
            bd3.J(composer, ea0.d, materializedModifier);
            // The arc box is half the badge: size × 0.5, which is 22 for the default 44 and 20 for
            // the 40 used by the pull-refresh indicator.
            gh2 arcModifier = tn3.l(empty, size * 0.5F);
            // The layer block is cached through composer.R and composer.p0 and rebuilt only when
            // composer.d reports a new rotation or the slot still holds la0.a. Each new angle
            // therefore yields a block, applied to the arc box by mp2.u, that hands the angle to
            // layer.j.
            boolean rotationChanged = composer.d(rotation);
            Object rotationBlock = composer.R();
            db emptyValue = la0.a;
            if (rotationChanged || rotationBlock == emptyValue) {
                rotationBlock = (ja1) layer -> rotateLoadingIndicator(rotation, (ui1) layer);
                composer.p0(rotationBlock);
            }
            gh2 rotatedModifier = mp2.u(arcModifier, (ja1) rotationBlock);
            // The draw block is rebuilt when color's slot reads 256, or when a test on (slot ^
            // 0x180) passes and composer.f reports a change. Traces: slot 0x100 gives 0x80, not
            // above 256, but the second test matches; slot 0x80 gives 0x100, which fails both; a
            // cleared default slot 0 gives 0x180 (384 > 256), so composer.f decides; a caller's
            // static 0x180 gives 0 and fails both.
            int colorChanged = (dirty & 0x380 ^ 0x180) > 256 && composer.f(color) || (dirty & 0x180) == 256 ? 1 : 0;
            Object drawBlock = composer.R();
            if (colorChanged != 0 || drawBlock == emptyValue) {
                long arcColor = color;
                drawBlock = (ja1) drawScope -> drawLoadingArc(arcColor, (fu0) drawScope);
                composer.p0(drawBlock);
            }
            // mp2.d draws the cached arc block inside the rotated half-size box, so the arc turns
            // with the layer rather than being recomputed for each angle.
            mp2.d(rotatedModifier, (ja1) drawBlock, composer, 0);
            composer.r(true);
        } else {
            composer.Z();
        }
        // The restart lambda captures the resolved modifier, size and color; with $default
        // forwarded unchanged, omitted values are re-resolved on the restarted call anyway.
        d43 scope = composer.v();
        if (scope != null) {
            gh2 restartModifier = indicatorModifier;
            float restartSize = size;
            long restartColor = color;
            scope.d = (restartComposer, force) -> restartGlassLoadingIndicator(restartModifier, restartSize, restartColor,
                    $changed, $default, (ma0) restartComposer, (Integer) force);
        }
    }

    /**
     * Reads the state's value as a Number and returns its float; a value of any other type would
     * throw ClassCastException.
     */
    private static final float GlassLoadingIndicator_9IZ8Weo$lambda$27(wr3 state) {
        return ((Number) state.getValue()).floatValue();
    }

    /**
     * Hands the current angle to layer.j; getClass throws if the layer is null.
     */
    private static final dc4 GlassLoadingIndicator_9IZ8Weo$lambda$32$lambda$29$lambda$28(float rotation, ui1 layer) {
        layer.getClass();
        layer.j(rotation);
        return dc4.a;
    }

    /**
     * Stroke width comes from drawScope.X(2.5F). The brush qv3 has two stops, p60.b(0.0, color)
     * and p60.b(0.9, color), so the arc's own alpha varies from 0 to 0.9 along the gradient.
     * drawScope.Z draws it over drawScope.b() from offset 0L with a dt3 built from 1, 0 and the
     * stroke width.
     */
    private static final dc4 GlassLoadingIndicator_9IZ8Weo$lambda$32$lambda$31$lambda$30(long color, fu0 drawScope) {
        drawScope.getClass();
        float strokeWidth = drawScope.X(2.5F);
        p60[] colors = new p60[2];
        long transparent = p60.b(0.0F, color);
        colors[0] = new p60(transparent);
        long opaque = p60.b(0.9F, color);
        colors[1] = new p60(opaque);
        List colorList = am0.N(colors);
        qv3 brush = new qv3(colorList);
        dt3 stroke = new dt3(1, 0, strokeWidth, 0.0F, 26);
        drawScope.Z(brush, fu0.X0(drawScope.b(), 0L), stroke);
        return dc4.a;
    }

    /**
     * Body behind restartGlassLoadingIndicator; sg0.Z receives $changed | 1, so the restarted call
     * sees bit 0 set.
     */
    private static final dc4 GlassLoadingIndicator_9IZ8Weo$lambda$33(gh2 modifier, float size, long color, int $changed,
            int $default, ma0 $composer, int $force) {
        GlassLoadingIndicator_9IZ8Weo(modifier, size, color, $composer, sg0.Z($changed | 1), $default);
        return dc4.a;
    }

    /** Centered loading indicator with a caption below it. */
    public static final void GlassLoadingState(String text, gh2 modifier, ma0 $composer, int $changed, int $default) {
        ub1 composer = (ub1) $composer;
        composer.h0(-1718475573);
        int textDefault = $default & 1;
        int dirty;
        String caption;
        // Bit 1 of $default marks the caption as omitted: its slot is forced to 6 and the fixed
        // default caption is substituted only inside the composing branch.
        if (textDefault != 0) {
            dirty = $changed | 6;
            caption = text;
        } else if (($changed & 6) == 0) {
            caption = text;
            dirty = $changed | (composer.g(text) ? 4 : 2);
        } else {
            caption = text;
            dirty = $changed;
        }
        int modifierDefault = $default & 2;
        gh2 stateModifier;
        if (modifierDefault != 0) {
            dirty |= 0x30;
            stateModifier = modifier;
        } else if (($changed & 0x30) == 0) {
            stateModifier = modifier;
            dirty |= composer.g(modifier) ? 32 : 16;
        } else {
            stateModifier = modifier;
        }
        // Two slots, so 0x13 keeps bits 0, 1 and 4, and 18 is 0x12: the loading state is rebuilt
        // unless bit 0 is clear and both text and modifier report 2 or 6.
        if (composer.W(dirty & 1, (dirty & 0x13) != 18)) {
            // The default caption replaces text only here. On the other branch caption keeps the
            // passed argument and the restart lambda captures it; because $default goes back
            // unchanged, the default is applied again on the next run.
            caption = textDefault != 0 ? "加载中…" : caption;
            if (modifierDefault != 0) {
                stateModifier = dh2.a;
            }
            // The column fills the width through tn3.d with 1.0 and gets am0.V with 40 and mask 1.
            // It is the only spacing around this state, so callers that want more have to add it
            // through modifier.
            gh2 columnModifier = am0.V(tn3.d(stateModifier, 1.0F), 0.0F, 40.0F, 1);
            ft centerHorizontally = aw0.x;
            // Children are spaced by 14 through km and centered horizontally with aw0.x, so the
            // badge and the caption line up on one axis.
            i70 columnPolicy = h70.a(new km(14.0F, true, new h((byte) 1)), centerHorizontally, composer, 54);
            int compositeKeyHash = Long.hashCode(composer.T);
            gw2 localMap = composer.m();
            gh2 materializedModifier = oe2.H(composer, columnModifier);
            fa0.c.getClass();
            eb0 nodeFactory = ea0.b;
            composer.j0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.s0();
            }
            bd3.J(composer, ea0.g, columnPolicy);
            bd3.J(composer, ea0.f, localMap);
            Integer keyHash = compositeKeyHash;
            bd3.J(composer, ea0.j, keyHash);
            bd3.E(composer, ea0.k);
            bd3.J(composer, ea0.d, materializedModifier);
            // $default 7 sets bits 1, 2 and 4, so modifier, size and color all take the
            // indicator's defaults (dh2.a, 44 and the theme primary); the null, 0.0 and 0L passed
            // here are never read. $changed 0 leaves every slot to be checked.
            GlassLoadingIndicator_9IZ8Weo(null, 0.0F, 0L, composer, 0, 7);
            l34 captionStyle = ((sb4) composer.k(ub4.a)).k;
            // The caption uses the k style from ub4.a's typography and the scheme's s color from
            // z60.a; dirty & 0xe passes only the caption's own slot to n24.b.
            n24.b(caption, null, ((x60) composer.k(z60.a)).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, captionStyle,
                    composer, dirty & 0xe, 0, 131066);
            composer.r(true);
        } else {
            composer.Z();
        }
        d43 scope = composer.v();
        if (scope != null) {
            String restartText = caption;
            gh2 restartModifier = stateModifier;
            scope.d = (restartComposer, force) -> restartGlassLoadingState(restartText, restartModifier, $changed,
                    $default, (ma0) restartComposer, (Integer) force);
        }
    }

    private static final dc4 GlassLoadingState$lambda$35(String text, gh2 modifier, int $changed, int $default,
            ma0 $composer, int $force) {
        GlassLoadingState(text, modifier, $composer, sg0.Z($changed | 1), $default);
        return dc4.a;
    }

    /** Rounded track with an animated gradient fill; progress is clamped to 0..1. */
    public static final void GlassProgressBar_MBs18nI(float progress, gh2 modifier, long color, float height,
            ma0 $composer, int $changed, int $default) {
        int dirty = $changed;
        ub1 composer = (ub1) $composer;
        composer.h0(-1477564722);
        if (($changed & 6) == 0) {
            // Progress is slot 0 and has no default; when the caller left bits 1 and 2 clear it is
            // always checked with composer.d.
            dirty = (composer.d(progress) ? 4 : 2) | $changed;
        }
        int modifierDefault = $default & 2;
        gh2 barModifier;
        if (modifierDefault != 0) {
            dirty |= 0x30;
            barModifier = modifier;
        } else if (($changed & 0x30) == 0) {
            barModifier = modifier;
            dirty |= composer.g(modifier) ? 32 : 16;
        } else {
            barModifier = modifier;
        }
        if (($changed & 0x180) == 0) {
            int colorFlag;
            if (($default & 4) == 0 && composer.f(color)) {
                colorFlag = 256;
            } else {
                colorFlag = 128;
            }
            dirty |= colorFlag;
        }
        int heightDefault = $default & 8;
        if (heightDefault != 0) {
            dirty |= 0xc00;
        } else if (($changed & 0xc00) == 0) {
            dirty |= composer.d(height) ? 2048 : 1024;
        }
        // Four slots (progress, modifier, color, height), so the 0x493 and 1170 comparison works
        // as in GlassIconChip.
        if (composer.W(dirty & 1, (dirty & 0x493) != 1170)) {
            composer.b0();
            gh2 empty = dh2.a;
            // With bit 0 of $changed set and composer.D() false, the passed values stand.
            // Otherwise defaults apply: dh2.a, ColorKt.getNeuPrimary and height 8. Unlike the
            // loading indicator, the color slot is left at the 128 set earlier instead of being
            // cleared.
            if (($changed & 1) != 0 && !composer.D()) {
                composer.Z();
            } else {
                if (modifierDefault != 0) {
                    barModifier = empty;
                }
                if (($default & 4) != 0) {
                    color = ColorKt.getNeuPrimary(composer, 0);
                }
                if (heightDefault != 0) {
                    height = 8.0F;
                }
            }
            composer.s();
            // The target is progress clamped to 0..1 by mg0.q (1.3 becomes 1, -0.2 becomes 0) and
            // animated by qf.b with MotionSpring.liquidSettle under "glassProgress". The fill
            // below reads this animated state, not the raw argument, so a jump from 0.2 to 0.8
            // moves the bar through the spring.
            wr3 animatedProgress = qf.b(mg0.q(progress, 0.0F, 1.0F), MotionSpring.INSTANCE.liquidSettle(), "glassProgress",
                    composer, 3072, 20);
            // Track: full width, height from the parameter, clipped to ba3.a() and filled with
            // p60.b(0.45, p60.f) when the wallpaper uses a dark foreground, otherwise p60.b(0.14,
            // p60.f).
            gh2 trackModifier = ad4.m(ou1.n(tn3.f(tn3.d(barModifier, 1.0F), height), ba3.a()),
                    ((WallpaperAppearanceColors) composer.k(WallpaperAppearanceKt.getLocalWallpaperAppearanceColors()))
                    .getUsesDarkForeground() ? p60.b(0.45F, p60.f) : p60.b(0.14F, p60.f), oe2.i);
            ve2 measurePolicy = jw.c(aw0.k, false);
            int compositeKeyHash = Long.hashCode(composer.T);
            gw2 localMap = composer.m();
            gh2 materializedModifier = oe2.H(composer, trackModifier);
            fa0.c.getClass();
            eb0 nodeFactory = ea0.b;
            composer.j0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.s0();
            }
            bd3.J(composer, ea0.g, measurePolicy);
            bd3.J(composer, ea0.f, localMap);
            Integer keyHash = compositeKeyHash;
            bd3.J(composer, ea0.j, keyHash);
            bd3.E(composer, ea0.k);
            bd3.J(composer, ea0.d, materializedModifier);
            // Skip the fill while it would be practically invisible.
            if (GlassProgressBar_MBs18nI$lambda$11(animatedProgress) > 0.005F) {
                // The width fraction given to tn3.d is the animated value read again, so at 0.5
                // the fill spans half the track and at 0.004 it is not emitted at all. It is
                // clipped to the same ba3.a() shape as the track.
                composer.f0(-842943196);
                gh2 fillModifier = ou1.n(tn3.d(empty, GlassProgressBar_MBs18nI$lambda$11(animatedProgress)).then(tn3.b),
                        ba3.a());
                // The gradient runs from p60.b(0.85, color) to color itself and is turned into a
                // brush by db.s before ad4.l paints it.
                p60[] colors = new p60[2];
                long fadedColor = p60.b(0.85F, color);
                colors[0] = new p60(fadedColor);
                colors[1] = new p60(color);
                jw.a(ad4.l(fillModifier, db.s(am0.N(colors)), null, 6), composer, 0);
            } else {
                composer.f0(-853764242);
            }
            // r(false) is called on both paths after the f0 key of whichever path ran, then
            // r(true) follows once for the track node opened with j0.
            composer.r(false);
            composer.r(true);
        } else {
            composer.Z();
        }
        d43 scope = composer.v();
        if (scope != null) {
            gh2 restartModifier = barModifier;
            long restartColor = color;
            float restartHeight = height;
            // The restart lambda captures the raw progress, not the clamped value, so clamping and
            // animation both run again on restart.
            scope.d = (restartComposer, force) -> restartGlassProgressBar(progress, restartModifier, restartColor,
                    restartHeight, $changed, $default, (ma0) restartComposer, (Integer) force);
        }
    }

    private static final float GlassProgressBar_MBs18nI$lambda$11(wr3 state) {
        return ((Number) state.getValue()).floatValue();
    }

    private static final dc4 GlassProgressBar_MBs18nI$lambda$13(float progress, gh2 modifier, long color, float height,
            int $changed, int $default, ma0 $composer, int $force) {
        GlassProgressBar_MBs18nI(progress, modifier, color, height, $composer, sg0.Z($changed | 1), $default);
        return dc4.a;
    }

    /** Pull-to-refresh container that shows the glass loading indicator as its refresh indicator. */
    public static final void GlassPullRefreshBox(boolean refreshing, ha1 onRefresh, gh2 modifier, ya1 content,
            ma0 $composer, int $changed, int $default) {
        // A null onRefresh or content throws NullPointerException here, before composer.h0.
        onRefresh.getClass();
        content.getClass();
        ub1 composer = (ub1) $composer;
        composer.h0(628830052);
        int dirty;
        if (($changed & 6) == 0) {
            dirty = (composer.h(refreshing) ? 4 : 2) | $changed;
        } else {
            dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            dirty |= composer.i(onRefresh) ? 32 : 16;
        }
        int modifierDefault = $default & 4;
        if (modifierDefault != 0) {
            dirty |= 0x180;
        } else if (($changed & 0x180) == 0) {
            dirty |= composer.g(modifier) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            dirty |= composer.i(content) ? 2048 : 1024;
        }
        gh2 boxModifier;
        if (composer.W(dirty & 1, (dirty & 0x493) != 1170)) {
            // modifier has no early default branch; it becomes dh2.a right here when bit 4 of
            // $default is set.
            boxModifier = modifierDefault != 0 ? dh2.a : modifier;
            Object[] inputs = new Object[0];
            // The factory for the saved state, a t92 built with 22, is created on first
            // composition and then cached through R and p0, so later calls pass the same instance.
            // mg0.W gets an empty inputs array, i23.b and that factory, and its result is cast to
            // i23.
            Object stateFactory = composer.R();
            if (stateFactory == la0.a) {
                stateFactory = new t92((byte) 22);
                composer.p0(stateFactory);
            }
            ha1 initialState = (ha1) stateFactory;
            i23 refreshState = (i23) mg0.W(inputs, i23.b, initialState, composer, 384);
            // ig0.g receives refreshing, onRefresh, the modifier and the state, and as its
            // indicator a lambda keyed -259030915 that calls pullRefreshIndicatorContent with the
            // same state and flag. The flags keep refreshing, onRefresh and modifier bits in place
            // (0xe, 0x70, 0x380), add 0x30000, and shift content's slot from bits 10 to 12 up by 9
            // to bits 19 to 21.
            ig0.g(refreshing, onRefresh, boxModifier, refreshState, null,
                    eb4.L(-259030915, (ya1) (boxScope, indicatorComposer, indicatorChanged) -> pullRefreshIndicatorContent(
                            refreshState, refreshing, (nw) boxScope, (ma0) indicatorComposer, (Integer) indicatorChanged),
                            composer),
                    content, composer,
                    dirty & 0xe | 0x30000 | dirty & 0x70 | dirty & 0x380 | dirty << 9 & 0x380000);
        } else {
            // On this branch boxModifier takes the raw argument, which may be null when it was
            // omitted; the restart lambda forwards it with $default, so dh2.a is substituted again
            // on the restarted call.
            composer.Z();
            boxModifier = modifier;
        }
        d43 scope = composer.v();
        if (scope != null) {
            gh2 restartModifier = boxModifier;
            scope.d = (restartComposer, force) -> restartGlassPullRefreshBox(refreshing, onRefresh, restartModifier, content,
                    $changed, $default, (ma0) restartComposer, (Integer) force);
        }
    }

    private static final dc4 GlassPullRefreshBox$lambda$39(h23 state, boolean refreshing, nw boxScope, ma0 $composer,
            int $changed) {
        boxScope.getClass();
        // boxScope fills slot 0 when the caller left it clear; 0x13 and 18 then test bit 0 and
        // that slot's low bit alongside bit 4.
        if (($changed & 6) == 0) {
            $changed |= ((ub1) $composer).g(boxScope) ? 4 : 2;
        }
        boolean shouldCompose = ($changed & 0x13) != 18;
        int forceFlag = $changed & 1;
        ub1 composer = (ub1) $composer;
        if (composer.W(forceFlag, shouldCompose)) {
            // Pull progress comes from e() on the state's a field, clamped to 0..1 by mg0.q, so
            // overscroll readings above 1 cannot enlarge the badge past full size.
            float pullProgress = mg0.q(((Number) ((i23) state).a.e()).floatValue(), 0.0F, 1.0F);
            // Nothing is emitted when not refreshing and progress is at most 0.01. A pull of 0.005
            // shows no badge, a pull of 0.3 shows a partly scaled one, and an active refresh
            // always shows it.
            if (!refreshing && !(pullProgress > 0.01F)) {
                composer.f0(1246997349);
            } else {
                composer.f0(1266377247);
                // The badge is aligned with aw0.l inside the box scope and offset by am0.X with 10
                // as its second argument and mask 13.
                gh2 indicatorModifier = am0.X(boxScope.a(dh2.a, aw0.l), 0.0F, 10.0F, 0.0F, 0.0F, 13);
                // The non-short-circuit | makes composer.h and composer.d both run on every pass,
                // and the layer block is rebuilt when either refreshing or the progress changed,
                // or nothing is cached yet.
                boolean inputsChanged = composer.h(refreshing) | composer.d(pullProgress);
                Object scaleBlock = composer.R();
                if (inputsChanged || scaleBlock == la0.a) {
                    scaleBlock = (ja1) layer -> scalePullIndicator(pullProgress, refreshing, (ui1) layer);
                    composer.p0(scaleBlock);
                }
                gh2 scaledModifier = mp2.u(indicatorModifier, (ja1) scaleBlock);
                ve2 measurePolicy = jw.c(aw0.k, false);
                int compositeKeyHash = Long.hashCode(composer.T);
                gw2 localMap = composer.m();
                gh2 materializedModifier = oe2.H(composer, scaledModifier);
                fa0.c.getClass();
                eb0 nodeFactory = ea0.b;
                composer.j0();
                if (composer.S) {
                    composer.l(nodeFactory);
                } else {
                    composer.s0();
                }
                bd3.J(composer, ea0.g, measurePolicy);
                bd3.J(composer, ea0.f, localMap);
                Integer keyHash = compositeKeyHash;
                bd3.J(composer, ea0.j, keyHash);
                bd3.E(composer, ea0.k);
                bd3.J(composer, ea0.d, materializedModifier);
                // A 40-unit badge: $default 5 (bits 1 and 4) defaults modifier and color, while
                // $changed 48 (0x30) fills the size slot with fixed bits, so the passed 40 is used
                // instead of 44.
                GlassLoadingIndicator_9IZ8Weo(null, 40.0F, 0L, composer, 48, 5);
                composer.r(true);
            }
            composer.r(false);
        } else {
            composer.Z();
        }
        return dc4.a;
    }

    private static final dc4 GlassPullRefreshBox$lambda$39$lambda$37$lambda$36(boolean refreshing, float pullProgress,
            ui1 layer) {
        layer.getClass();
        // While refreshing, the effective progress is forced to 1, so layer.c receives 1 and the
        // scale is 1.0. Otherwise scale = progress × 0.4 + 0.6: 0 gives 0.6, 0.5 gives 0.8, 1
        // gives 1.0. Both layer.p and layer.w get the same value, so the badge scales evenly.
        if (refreshing) {
            pullProgress = 1.0F;
        }
        layer.c(pullProgress);
        float scale = pullProgress * 0.4F + 0.6F;
        layer.p(scale);
        layer.w(scale);
        return dc4.a;
    }

    private static final dc4 GlassPullRefreshBox$lambda$40(boolean refreshing, ha1 onRefresh, gh2 modifier, ya1 content,
            int $changed, int $default, ma0 $composer, int $force) {
        // Body behind restartGlassPullRefreshBox; sg0.Z receives $changed | 1, so bit 0 is set on
        // the restarted call.
        GlassPullRefreshBox(refreshing, onRefresh, modifier, content, $composer, sg0.Z($changed | 1), $default);
        return dc4.a;
    }

    /** Row of colored segments sized by their weights; segments with a weight of zero or less are skipped. */
    public static final void GlassSegmentedBar_6a0pyJM(List<xt2> segments, gh2 modifier, float height, ma0 $composer,
            int $changed, int $default) {
        int dirty = $changed;
        segments.getClass();
        ub1 composer = (ub1) $composer;
        composer.h0(230248236);
        if (($changed & 6) == 0) {
            // segments is checked with composer.i rather than composer.g, and its slot receives 4
            // or 2 from that result.
            dirty = (composer.i(segments) ? 4 : 2) | $changed;
        }
        int modifierDefault = $default & 2;
        gh2 barModifier;
        if (modifierDefault != 0) {
            dirty |= 0x30;
            barModifier = modifier;
        } else if (($changed & 0x30) == 0) {
            barModifier = modifier;
            dirty |= composer.g(modifier) ? 32 : 16;
        } else {
            barModifier = modifier;
        }
        int heightDefault = $default & 4;
        if (heightDefault != 0) {
            dirty |= 0x180;
        } else if (($changed & 0x180) == 0) {
            dirty |= composer.d(height) ? 256 : 128;
        }
        // Three slots (segments, modifier, height), so the 0x93 and 146 test from the loading
        // indicator applies; the default height is 10.
        if (composer.W(dirty & 1, (dirty & 0x93) != 146)) {
            if (modifierDefault != 0) {
                barModifier = dh2.a;
            }
            if (heightDefault != 0) {
                height = 10.0F;
            }
            // The first pass adds every weight as a double, negatives and zeros included. The
            // float total is raised to 0.0001 when lower, so an empty list or all-zero weights
            // never divide by zero. Example: weights 2, 3, 0 sum to 5, while 3 and -1 sum to 2.
            Iterator<xt2> iterator = segments.iterator();
            double total = 0.0;
            while (iterator.hasNext()) {
                total += (double) ((Number) iterator.next().i).floatValue();
            }
            float totalWeight = (float) total;
            if (totalWeight < 0.0001F) {
                totalWeight = 0.0001F;
            }
            gh2 rowModifier = tn3.f(tn3.d(barModifier, 1.0F), height);
            // Segments sit in a full-width row of the given height, spaced by 3 through km and
            // aligned vertically with aw0.t.
            qa3 rowPolicy = pa3.a(new km(3.0F, true, new h((byte) 1)), aw0.t, composer, 6);
            int compositeKeyHash = Long.hashCode(composer.T);
            gw2 localMap = composer.m();
            gh2 materializedModifier = oe2.H(composer, rowModifier);
            fa0.c.getClass();
            eb0 nodeFactory = ea0.b;
            composer.j0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.s0();
            }
            bd3.J(composer, ea0.g, rowPolicy);
            bd3.J(composer, ea0.f, localMap);
            Integer keyHash = compositeKeyHash;
            bd3.J(composer, ea0.j, keyHash);
            bd3.E(composer, ea0.k);
            bd3.J(composer, ea0.d, materializedModifier);
            composer.f0(1027173678);
            Iterator<xt2> segmentIterator = segments.iterator();
            while (segmentIterator.hasNext()) {
                // f0 with this key and r(false) run once per element on both the skipping path and
                // the drawing path, so the two calls stay paired for every segment.
                composer.f0(1777645622);
                xt2 segment = segmentIterator.next();
                // xt2.i must hold a Number (the weight) and xt2.j a p60 (the color); an element
                // holding other types throws ClassCastException at these casts.
                float weight = ((Number) segment.i).floatValue();
                long segmentColor = ((p60) segment.j).a;
                // Weights of zero or below draw nothing. With weights 2, 3 and 0 two boxes appear,
                // taking 2/5 = 0.4 and 3/5 = 0.6; with 3 and -1 the single box gets 3/2 = 1.5.
                if (weight <= 0.0F) {
                    composer.r(false);
                    continue;
                }
                float fraction = weight / totalWeight;
                if (!(fraction > 0.0)) {
                    nr1.a("invalid weight; must be greater than zero");
                }
                // The fraction is capped at Float.MAX_VALUE before iz1 receives it, so a quotient
                // that overflows the float range, such as 1e38 over 0.0001, is replaced by a
                // finite number. Each box is clipped to ba3.a() and filled with p60.b(0.9, segment
                // color).
                jw.a(ad4.m(ou1.n(new iz1(fraction = fraction > Float.MAX_VALUE ? Float.MAX_VALUE : fraction, true)
                        .then(tn3.b), ba3.a()), p60.b(0.9F, segmentColor), oe2.i), composer, 0);
                composer.r(false);
            }
            // r(false) follows the f0 keyed 1027173678 that opened the loop, and r(true) the row's
            // j0.
            composer.r(false);
            composer.r(true);
        } else {
            composer.Z();
        }
        d43 scope = composer.v();
        if (scope != null) {
            gh2 restartModifier = barModifier;
            float restartHeight = height;
            scope.d = (restartComposer, force) -> restartGlassSegmentedBar(segments, restartModifier, restartHeight,
                    $changed, $default, (ma0) restartComposer, (Integer) force);
        }
    }

    private static final dc4 GlassSegmentedBar_6a0pyJM$lambda$16(List segments, gh2 modifier, float height, int $changed,
            int $default, ma0 $composer, int $force) {
        GlassSegmentedBar_6a0pyJM(segments, modifier, height, $composer, sg0.Z($changed | 1), $default);
        return dc4.a;
    }

    /** Glass chip with an animated value above a small label. */
    public static final void GlassStatChip_ww6aTOc(String value, String label, gh2 modifier, long valueColor,
            ma0 $composer, int $changed, int $default) {
        // Null value or label throws NullPointerException here, before composer.h0.
        value.getClass();
        label.getClass();
        ub1 composer = (ub1) $composer;
        composer.h0(1432171920);
        int dirty;
        if (($changed & 6) == 0) {
            dirty = (composer.g(value) ? 4 : 2) | $changed;
        } else {
            dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            dirty |= composer.g(label) ? 32 : 16;
        }
        int modifierDefault = $default & 4;
        gh2 chipModifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            chipModifier = modifier;
        } else if (($changed & 0x180) == 0) {
            chipModifier = modifier;
            dirty |= composer.g(modifier) ? 256 : 128;
        } else {
            chipModifier = modifier;
        }
        if (($changed & 0xc00) == 0) {
            // valueColor gets 2048 only if it was passed (bit 8 of $default clear) and composer.f
            // returns true, otherwise 1024. An omitted color's slot is cleared with ~0x1c00 once
            // the scheme's q color replaces it.
            dirty |= ($default & 8) == 0 && composer.f(valueColor) ? 2048 : 1024;
        }
        if (composer.W(dirty & 1, (dirty & 0x493) != 1170)) {
            composer.b0();
            // With bit 0 of $changed set and composer.D() false, the passed values stand.
            // Otherwise the modifier defaults to dh2.a and the value color to the scheme's q
            // color.
            if (($changed & 1) != 0 && !composer.D()) {
                composer.Z();
                if (($default & 8) != 0) {
                    dirty &= ~0x1c00;
                }
            } else {
                if (modifierDefault != 0) {
                    chipModifier = dh2.a;
                }
                if (($default & 8) != 0) {
                    valueColor = ((x60) composer.k(z60.a)).q;
                    dirty &= ~0x1c00;
                }
            }
            composer.s();
            // The column is clipped to an 18-radius shape, filled with glassSurfaceColor, bordered
            // at 0.5 in glassBorderColor with a second 18-radius shape, and padded by am0.U with 8
            // and 12.
            gh2 columnModifier = am0.U(x9.g(ad4.m(ou1.n(chipModifier, ba3.b(18.0F)), glassSurfaceColor(composer, 0), oe2.i),
                    0.5F, glassBorderColor(composer, 0), ba3.b(18.0F)), 8.0F, 12.0F);
            ft centerHorizontally = aw0.x;
            // Value and label are stacked with spacing 2 and centered horizontally by aw0.x.
            i70 columnPolicy = h70.a(new km(2.0F, true, new h((byte) 1)), centerHorizontally, composer, 54);
            int compositeKeyHash = Long.hashCode(composer.T);
            gw2 localMap = composer.m();
            gh2 materializedModifier = oe2.H(composer, columnModifier);
            fa0.c.getClass();
            eb0 nodeFactory = ea0.b;
            composer.j0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.s0();
            }
            bd3.J(composer, ea0.g, columnPolicy);
            bd3.J(composer, ea0.f, localMap);
            Integer keyHash = compositeKeyHash;
            bd3.J(composer, ea0.j, keyHash);
            bd3.E(composer, ea0.k);
            bd3.J(composer, ea0.d, materializedModifier);
            mv0 typographyLocal = ub4.a;
            // The value style is the typography's g style copied through l34.b with r71.n; l34.b
            // receives the mask 16777211.
            l34 valueStyle = l34.b(((sb4) composer.k(typographyLocal)).g, 0L, 0L, r71.n, null, 0L, 0L, null, 16777211);
            // dirty >> 3 moves label's slot from bits 4 to 6 down to 1 to 3 and valueColor's from
            // 10 to 12 down to 7 to 9. AnimatedValueText_cf5BqRc thus gets value's bits in slot 0
            // and valueColor's in slot 2, matching its arguments value, null, valueColor; the
            // label's n24.b call gets label's bits through shiftedDirty & 0xe.
            int shiftedDirty = dirty >> 3;
            AnimatedCountKt.AnimatedValueText_cf5BqRc(value, null, valueColor, valueStyle, composer,
                    dirty & 0xe | shiftedDirty & 0x380, 2);
            l34 labelStyle = ((sb4) composer.k(typographyLocal)).o;
            // The label uses the o style and the scheme's s color, with vy3(3) and 2 among its
            // n24.b arguments and fixed flags 24576.
            n24.b(label, null, ((x60) composer.k(z60.a)).s, 0L, null, null, 0L, new vy3(3), 0L, 0, false, 2, 0, labelStyle,
                    composer, shiftedDirty & 0xe, 24576, 113658);
            composer.r(true);
        } else {
            composer.Z();
        }
        d43 scope = composer.v();
        if (scope != null) {
            gh2 restartModifier = chipModifier;
            long restartColor = valueColor;
            scope.d = (restartComposer, force) -> restartGlassStatChip(value, label, restartModifier, restartColor,
                    $changed, $default, (ma0) restartComposer, (Integer) force);
        }
    }

    private static final dc4 GlassStatChip_ww6aTOc$lambda$1(String value, String label, gh2 modifier, long valueColor,
            int $changed, int $default, ma0 $composer, int $force) {
        GlassStatChip_ww6aTOc(value, label, modifier, valueColor, $composer, sg0.Z($changed | 1), $default);
        return dc4.a;
    }

    /** Glass text field whose border follows focus and turns to the error color when isError is set. */
    public static final void GlassTextField_ajgufuY(String value, ja1 onValueChange, gh2 modifier, String placeholder,
            qp1 leadingIcon, xa1 trailingContent, boolean singleLine, boolean enabled, cx1 keyboardOptions,
            qh4 visualTransformation, float minHeight, bx1 keyboardActions, boolean isError, ma0 $composer, int $changed,
            int $changed1, int $default) {
        int dirty = $changed;
        int dirty1 = $changed1;
        // Null value or onValueChange throws NullPointerException here; every other argument may
        // be omitted through $default.
        value.getClass();
        onValueChange.getClass();
        ub1 composer = (ub1) $composer;
        composer.h0(-1175840966);
        if (($changed & 6) == 0) {
            dirty = (composer.g(value) ? 4 : 2) | $changed;
        }
        if (($changed & 0x30) == 0) {
            dirty |= composer.i(onValueChange) ? 32 : 16;
        }
        int modifierDefault = $default & 4;
        gh2 fieldModifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            fieldModifier = modifier;
        } else if (($changed & 0x180) == 0) {
            fieldModifier = modifier;
            dirty |= composer.g(modifier) ? 256 : 128;
        } else {
            fieldModifier = modifier;
        }
        int placeholderDefault = $default & 8;
        if (placeholderDefault != 0) {
            dirty |= 0xc00;
        } else if (($changed & 0xc00) == 0) {
            dirty |= composer.g(placeholder) ? 2048 : 1024;
        }
        int leadingIconDefault = $default & 0x10;
        qp1 icon;
        if (leadingIconDefault != 0) {
            dirty |= 0x6000;
            icon = leadingIcon;
        } else if (($changed & 0x6000) == 0) {
            icon = leadingIcon;
            dirty |= composer.g(leadingIcon) ? 16384 : 8192;
        } else {
            icon = leadingIcon;
        }
        // trailing keeps its slot test inside the else branch, but the effect matches the other
        // parameters: 0x30000 when omitted, otherwise 131072 or 65536 from composer.i.
        int trailingDefault = $default & 0x20;
        xa1 trailing;
        if (trailingDefault != 0) {
            dirty |= 0x30000;
            trailing = trailingContent;
        } else {
            trailing = trailingContent;
            if (($changed & 0x30000) == 0) {
                dirty |= composer.i(trailingContent) ? 131072 : 65536;
            }
        }
        int singleLineDefault = $default & 0x40;
        if (singleLineDefault != 0) {
            dirty |= 0x180000;
        } else if (($changed & 0x180000) == 0) {
            dirty |= composer.h(singleLine) ? 1048576 : 524288;
        }
        int enabledDefault = $default & 0x80;
        if (enabledDefault != 0) {
            dirty |= 0xc00000;
        } else if (($changed & 0xc00000) == 0) {
            dirty |= composer.h(enabled) ? 8388608 : 4194304;
        }
        int keyboardOptionsDefault = $default & 0x100;
        if (keyboardOptionsDefault != 0) {
            dirty |= 0x6000000;
        } else if (($changed & 0x6000000) == 0) {
            dirty |= composer.g(keyboardOptions) ? 67108864 : 33554432;
        }
        int visualTransformationDefault = $default & 0x200;
        if (visualTransformationDefault != 0) {
            dirty |= 0x30000000;
        } else if (($changed & 0x30000000) == 0) {
            dirty |= composer.g(visualTransformation) ? 536870912 : 268435456;
        }
        // minHeight, keyboardActions and isError spill into dirty1, whose slots start again at bit
        // 1 (tested with 6, 0x30, 0x180). The first ten parameters fill dirty up to bit 30.
        int minHeightDefault = $default & 0x400;
        if (minHeightDefault != 0) {
            dirty1 = $changed1 | 6;
        } else if (($changed1 & 6) == 0) {
            dirty1 = $changed1 | (composer.d(minHeight) ? 4 : 2);
        }
        int keyboardActionsDefault = $default & 0x800;
        if (keyboardActionsDefault != 0) {
            dirty1 |= 0x30;
        } else if (($changed1 & 0x30) == 0) {
            dirty1 |= composer.g(keyboardActions) ? 32 : 16;
        }
        int isErrorDefault = $default & 0x1000;
        if (isErrorDefault != 0) {
            dirty1 |= 0x180;
        } else if (($changed1 & 0x180) == 0) {
            dirty1 |= composer.h(isError) ? 256 : 128;
        }
        String placeholderText;
        qp1 iconValue;
        cx1 options;
        bx1 actions;
        boolean singleLineValue;
        qh4 transformation;
        // 0x12492493 keeps bit 0 and the low bit of each of the ten slots, and 306783378 is
        // 0x12492492; dirty1 uses the same 0x93 and 146 test. The field is rebuilt when bit 0 is
        // set or any slot in either int does not report 2 or 6.
        if (composer.W(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirty1 & 0x93) != 146)) {
            if (modifierDefault != 0) {
                fieldModifier = dh2.a;
            }
            // Defaults: empty placeholder, no leading icon or trailing slot, single line, enabled,
            // cx1.c options, zl2.N transformation, minimum height 48, bx1.c actions and no error.
            String resolvedPlaceholder = placeholderDefault != 0 ? "" : placeholder;
            if (leadingIconDefault != 0) {
                icon = null;
            }
            if (trailingDefault != 0) {
                trailing = null;
            }
            if (singleLineDefault != 0) {
                singleLine = true;
            }
            if (enabledDefault != 0) {
                enabled = true;
            }
            if (keyboardOptionsDefault != 0) {
                options = cx1.c;
            } else {
                options = keyboardOptions;
            }
            if (visualTransformationDefault != 0) {
                transformation = zl2.N;
            } else {
                transformation = visualTransformation;
            }
            if (minHeightDefault != 0) {
                minHeight = 48.0F;
            }
            if (keyboardActionsDefault != 0) {
                actions = bx1.c;
            } else {
                actions = keyboardActions;
            }
            if (isErrorDefault != 0) {
                isError = false;
            }
            Object remembered = composer.R();
            db emptyValue = la0.a;
            // The interaction source is whatever composer.R returns, or eq3.e(composer) when that
            // is still la0.a. The same instance goes to mg0.w, which yields the focused state, and
            // to es.a, so the field and the focus-dependent border and icon observe one source.
            zi2 interactionSource = (zi2) (remembered == emptyValue ? eq3.e(composer) : remembered);
            zj2 focused = mg0.w(interactionSource, composer, 6);
            ((WallpaperAppearanceColors) composer.k(WallpaperAppearanceKt.getLocalWallpaperAppearanceColors()))
                    .getUsesDarkForeground();
            boolean reduceMotion = GlassMaterialKt.rememberGlassAccessibilityMode(composer, 0).getReduceMotion();
            // focusTarget is 1 while focused and 0 otherwise. qf.b animates it with ou1.P() under
            // reduced motion and MotionProfile.iconSpring() otherwise, labelled "glassFieldFocus".
            float focusTarget = GlassTextField_ajgufuY$lambda$18(focused) ? 1.0F : 0.0F;
            wr3 focusProgress = qf.b(focusTarget, reduceMotion ? ou1.P() : MotionProfile.INSTANCE.iconSpring(),
                    "glassFieldFocus", composer, 3072, 20);
            aa3 shape = GlassRowShape;
            mv0 colorSchemeLocal = z60.a;
            // Text color is the scheme's q color passed through p60.b with 1.0 when enabled and
            // 0.5 when disabled.
            long textColor = p60.b(enabled ? 1.0F : 0.5F, ((x60) composer.k(colorSchemeLocal)).q);
            GlassMaterialKt.rememberGlassAccessibilityMode(composer, 0).getHighContrast();
            long borderTarget;
            // With isError the border target is the scheme's w color and does not follow focus.
            // Otherwise nu1.y receives glassBorderColor, the scheme's a color and the focus
            // progress clamped to 0..1, which is 0 unfocused and 1 once the focus spring settles.
            if (isError) {
                composer.f0(-406723937);
                borderTarget = ((x60) composer.k(colorSchemeLocal)).w;
                composer.r(false);
            } else {
                composer.f0(-406722560);
                borderTarget = nu1.y(glassBorderColor(composer, 0), ((x60) composer.k(colorSchemeLocal)).a,
                        mg0.q(GlassTextField_ajgufuY$lambda$19(focusProgress), 0.0F, 1.0F));
                composer.r(false);
            }
            // kn3.a animates the border color toward that target with ou1.V(150, …), or ou1.V(0,
            // …) under reduced motion, labelled "field-validation-color".
            wr3 borderColor = kn3.a(borderTarget, ou1.V(reduceMotion ? 0 : 150, 0, null, 6), "field-validation-color",
                    composer, 384, 8);
            // The semantics block is rebuilt only when isError's slot in dirty1 reads 256 (the
            // value chosen when composer.h returned true) or nothing is cached yet. The lambda
            // captures the copy showError, because isError itself is reassigned above.
            int errorChanged = (dirty1 & 0x380) == 256 ? 1 : 0;
            Object semanticsBlock = composer.R();
            if (errorChanged != 0 || semanticsBlock == emptyValue) {
                boolean showError = isError;
                semanticsBlock = (ja1) semantics -> applyValidationSemantics(showError, (bj3) semantics);
                composer.p0(semanticsBlock);
            }
            // The chain runs: pi3.c adds the semantics block with false to the caller's modifier,
            // tn3.g applies minHeight with mask 2, ou1.n clips to GlassRowShape, ad4.m fills with
            // glassSurfaceColor, and x9.g draws the border. Border width is the clamped focus
            // progress + 0.5: 0.5 unfocused, 1.5 focused, 1.0 halfway through the animation.
            gh2 fieldBoxModifier = x9.g(ad4.m(ou1.n(tn3.g(pi3.c(fieldModifier, false, (ja1) semanticsBlock), minHeight,
                    0.0F, 2), shape), glassSurfaceColor(composer, 0), oe2.i),
                    mg0.q(GlassTextField_ajgufuY$lambda$19(focusProgress), 0.0F, 1.0F) + 0.5F,
                    GlassTextField_ajgufuY$lambda$20(borderColor), shape);
            // The text style copies the style read from n24.a with textColor and size kb3.s(15).
            // The cursor brush cq3 uses the theme primary, independent of the error state.
            l34 textStyle = l34.b((l34) composer.k(n24.a), textColor, kb3.s(15), null, null, 0L, 0L, null, 16777212);
            cq3 cursorBrush = new cq3(ColorKt.getNeuPrimary(composer, 0));
            // Java lambdas can capture only effectively final locals; singleLine, icon and the
            // placeholder are reassigned above, so these fresh copies are what the decoration
            // lambda and the restart lambda capture.
            singleLineValue = singleLine;
            iconValue = icon;
            placeholderText = resolvedPlaceholder;
            xa1 trailingSlot = trailing;
            // The decoration lambda, keyed 714265117, calls glassTextFieldDecorationBox with the
            // single-line flag, icon, trailing slot, focused state, current value and placeholder.
            // It therefore sees the latest value on every rebuild and can decide whether the
            // placeholder shows.
            y80 decorationBox = eb4.L(714265117, (ya1) (innerTextField, decorationComposer, decorationChanged) ->
                    glassTextFieldDecorationBox(singleLineValue, iconValue, trailingSlot, focused, value, placeholderText,
                            (xa1) innerTextField, (ma0) decorationComposer, (Integer) decorationChanged), composer);
            // es.a gets value, callback, the built modifier chain, enabled, style, options,
            // actions and single-line mode, the shared interaction source, the cursor brush and
            // the decoration. The flags copy value and onValueChange bits unchanged (dirty & 0x7e)
            // and shift the remaining slots from dirty and dirty1 into the positions this call
            // reads.
            es.a(value, onValueChange, fieldBoxModifier, enabled, textStyle, options, actions, singleLineValue, 0, 0,
                    transformation, null, interactionSource, cursorBrush, decorationBox, composer,
                    dirty1 << 18 & 0x1c00000 | (dirty & 0x7e | dirty >> 12 & 0x1c00 | dirty >> 6 & 0x380000)
                            | dirty << 6 & 0xe000000,
                    dirty >> 24 & 0x70 | 0x30c00, 5648);
        } else {
            // On this branch the locals take back the passed arguments so the restart lambda sees
            // them unchanged; defaults are applied again when it runs, because $default is
            // forwarded as is.
            composer.Z();
            placeholderText = placeholder;
            options = keyboardOptions;
            iconValue = icon;
            singleLineValue = singleLine;
            transformation = visualTransformation;
            actions = keyboardActions;
        }
        d43 scope = composer.v();
        if (scope != null) {
            gh2 restartModifier = fieldModifier;
            String restartPlaceholder = placeholderText;
            qp1 restartIcon = iconValue;
            xa1 restartTrailing = trailing;
            boolean restartSingleLine = singleLineValue;
            boolean restartEnabled = enabled;
            cx1 restartOptions = options;
            qh4 restartTransformation = transformation;
            float restartMinHeight = minHeight;
            bx1 restartActions = actions;
            boolean restartIsError = isError;
            scope.d = (restartComposer, force) -> restartGlassTextField(value, onValueChange, restartModifier,
                    restartPlaceholder, restartIcon, restartTrailing, restartSingleLine, restartEnabled, restartOptions,
                    restartTransformation, restartMinHeight, restartActions, restartIsError, $changed, $changed1,
                    $default, (ma0) restartComposer, (Integer) force);
        }
    }

    /**
     * The state holds a Boolean; the cast unboxes it, so a null value would throw
     * NullPointerException.
     */
    private static final boolean GlassTextField_ajgufuY$lambda$18(wr3 state) {
        return (Boolean) state.getValue();
    }

    private static final float GlassTextField_ajgufuY$lambda$19(wr3 state) {
        return ((Number) state.getValue()).floatValue();
    }

    /**
     * Returns the packed color field a of the animated p60 value, which x9.g uses as the border
     * color.
     */
    private static final long GlassTextField_ajgufuY$lambda$20(wr3 state) {
        return ((p60) state.getValue()).a;
    }

    private static final dc4 GlassTextField_ajgufuY$lambda$22$lambda$21(boolean isError, bj3 semantics) {
        semantics.getClass();
        // Only with isError does semantics.a attach the fixed error description under xi3.M; a
        // valid field adds no semantics entry.
        if (isError) {
            kw1[] properties = zi3.a;
            semantics.a(xi3.M, "请检查输入内容");
        }
        return dc4.a;
    }

    private static final dc4 GlassTextField_ajgufuY$lambda$25(boolean singleLine, qp1 leadingIcon, xa1 trailingContent,
            wr3 focused, String value, String placeholder, xa1 innerTextField, ma0 $composer, int $changed) {
        innerTextField.getClass();
        // innerTextField fills slot 0 through composer.i when the caller left it clear; 0x13 and
        // 18 then test bit 0 and that slot's low bit alongside bit 4.
        if (($changed & 6) == 0) {
            $changed |= ((ub1) $composer).i(innerTextField) ? 4 : 2;
        }
        boolean shouldCompose = ($changed & 0x13) != 18;
        int forceFlag = $changed & 1;
        ub1 composer = (ub1) $composer;
        if (composer.W(forceFlag, shouldCompose)) {
            dh2 empty = dh2.a;
            // The row is padded by am0.U with 14 and 8 and spaces its children by 8. Vertical
            // alignment is aw0.u for a single line and aw0.t otherwise, so multi-line text keeps
            // the icon beside its first line.
            gh2 rowModifier = am0.U(empty, 14.0F, 8.0F);
            gt verticalAlignment = singleLine ? aw0.u : aw0.t;
            qa3 rowPolicy = pa3.a(new km(8.0F, true, new h((byte) 1)), verticalAlignment, composer, 6);
            int compositeKeyHash = Long.hashCode(composer.T);
            gw2 localMap = composer.m();
            gh2 materializedModifier = oe2.H(composer, rowModifier);
            fa0.c.getClass();
            eb0 nodeFactory = ea0.b;
            composer.j0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.s0();
            }
            we setMeasurePolicy = ea0.g;
            bd3.J(composer, setMeasurePolicy, rowPolicy);
            we setLocalMap = ea0.f;
            bd3.J(composer, setLocalMap, localMap);
            Integer keyHash = compositeKeyHash;
            we setCompositeKeyHash = ea0.j;
            bd3.J(composer, setCompositeKeyHash, keyHash);
            c9 applyCompositeKeyHash = ea0.k;
            bd3.E(composer, applyCompositeKeyHash);
            we setModifier = ea0.d;
            bd3.J(composer, setModifier, materializedModifier);
            if (leadingIcon != null) {
                composer.f0(-84033161);
                long iconColor = ((x60) composer.k(z60.a)).s;
                // The leading icon is 18 units in the scheme's s color; focused switches it
                // between IconVisualState.Selected and Idle, so the icon reacts to focus through
                // the same state as the border.
                AnimatedStateIconKt.ActionLineIcon_fWhpE4E(leadingIcon, null, tn3.l(empty, 18.0F), iconColor, 0,
                        GlassTextField_ajgufuY$lambda$18(focused) ? IconVisualState.Selected : IconVisualState.Idle,
                        composer, 432, 16);
            } else {
                composer.f0(-99100215);
            }
            composer.r(false);
            // The middle box takes the remaining width with iz1(1.0, true); its content is aligned
            // with aw0.n for a single line and aw0.k otherwise.
            iz1 weight = new iz1(1.0F, true);
            ve2 boxPolicy = jw.c(singleLine ? aw0.n : aw0.k, false);
            int boxKeyHash = Long.hashCode(composer.T);
            gw2 boxLocalMap = composer.m();
            gh2 boxModifier = oe2.H(composer, weight);
            composer.j0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.s0();
            }
            bd3.J(composer, setMeasurePolicy, boxPolicy);
            bd3.J(composer, setLocalMap, boxLocalMap);
            // eq3.q receives the box's key hash together with both key-hash setters that the outer
            // row passed to bd3.J and bd3.E, and the nested nodes reuse the outer row's node
            // factory and setters.
            eq3.q(boxKeyHash, composer, setCompositeKeyHash, composer, applyCompositeKeyHash);
            bd3.J(composer, setModifier, boxModifier);
            // The placeholder shows only while value is empty and placeholder is non-empty, so the
            // default empty placeholder never draws. It uses p60.b(0.85) on the scheme's s color
            // at size 15, one line when single line and Integer.MAX_VALUE lines otherwise.
            if (value.length() == 0 && placeholder.length() > 0) {
                composer.f0(1372506511);
                l34 placeholderStyle = l34.b((l34) composer.k(n24.a), 0L, kb3.s(15), null, null, 0L, 0L, null, 16777213);
                n24.b(placeholder, null, p60.b(0.85F, ((x60) composer.k(z60.a)).s), 0L, null, null, 0L, null, 0L, 2,
                        false, singleLine ? 1 : Integer.MAX_VALUE, 0, placeholderStyle, composer, 0, 384, 110586);
            } else {
                composer.f0(1356777359);
            }
            composer.r(false);
            // The inner field comes after the placeholder in the same box; eq3.o gets
            // innerTextField's slot bits from $changed & 0xe and true.
            eq3.o($changed & 0xe, innerTextField, composer, true);
            if (trailingContent != null) {
                composer.f0(-1942335133);
                // The trailing slot is invoked with 0 as its flag int, after the weighted box, so
                // it sits at the end of the row.
                trailingContent.invoke(composer, 0);
            } else {
                composer.f0(-99100215);
            }
            composer.r(false);
            composer.r(true);
        } else {
            composer.Z();
        }
        return dc4.a;
    }

    private static final dc4 GlassTextField_ajgufuY$lambda$26(String value, ja1 onValueChange, gh2 modifier,
            String placeholder, qp1 leadingIcon, xa1 trailingContent, boolean singleLine, boolean enabled,
            cx1 keyboardOptions, qh4 visualTransformation, float minHeight, bx1 keyboardActions, boolean isError,
            int $changed, int $changed1, int $default, ma0 $composer, int $force) {
        // Both flag ints go through sg0.Z, but only $changed gets bit 0, because the text field
        // takes its dirty & 1 argument to W from the first int alone.
        GlassTextField_ajgufuY(value, onValueChange, modifier, placeholder, leadingIcon, trailingContent, singleLine,
                enabled, keyboardOptions, visualTransformation, minHeight, keyboardActions, isError, $composer,
                sg0.Z($changed | 1), sg0.Z($changed1), $default);
        return dc4.a;
    }

    /** Row of an inset grouped section: optional icon chip, title, subtitle, trailing slot and bottom divider. */
    public static final void InsetGroupedRow__pzL6y0(String title, gh2 modifier, String subtitle, qp1 icon, long iconColor,
            long titleColor, xa1 trailing, boolean showDivider, boolean enabled, ha1 onClick, ma0 $composer, int $changed,
            int $default) {
        int dirty = $changed;
        // A null title throws NullPointerException here; every other argument can be omitted
        // through $default bits 2 to 0x200.
        title.getClass();
        ub1 composer = (ub1) $composer;
        composer.h0(-2071895539);
        if (($changed & 6) == 0) {
            dirty = (composer.g(title) ? 4 : 2) | $changed;
        }
        int modifierDefault = $default & 2;
        gh2 rowModifier;
        if (modifierDefault != 0) {
            dirty |= 0x30;
            rowModifier = modifier;
        } else if (($changed & 0x30) == 0) {
            rowModifier = modifier;
            dirty |= composer.g(modifier) ? 32 : 16;
        } else {
            rowModifier = modifier;
        }
        int subtitleDefault = $default & 4;
        String subtitleText;
        if (subtitleDefault != 0) {
            dirty |= 0x180;
            subtitleText = subtitle;
        } else if (($changed & 0x180) == 0) {
            subtitleText = subtitle;
            dirty |= composer.g(subtitle) ? 256 : 128;
        } else {
            subtitleText = subtitle;
        }
        int iconDefault = $default & 8;
        qp1 rowIcon;
        if (iconDefault != 0) {
            dirty |= 0xc00;
            rowIcon = icon;
        } else if (($changed & 0xc00) == 0) {
            rowIcon = icon;
            dirty |= composer.g(icon) ? 2048 : 1024;
        } else {
            rowIcon = icon;
        }
        // iconColor gets 16384 only if it was passed (bit 0x10 of $default clear) and composer.f
        // returns true, otherwise 8192. titleColor follows the same rule with 131072 and 65536
        // under bit 0x20. Omitted colors have their slots cleared with ~0xe000 and ~0x70000 once
        // defaults are filled in.
        if (($changed & 0x6000) == 0) {
            int iconColorFlag;
            if (($default & 0x10) == 0 && composer.f(iconColor)) {
                iconColorFlag = 16384;
            } else {
                iconColorFlag = 8192;
            }
            dirty |= iconColorFlag;
        }
        if ((0x30000 & $changed) == 0) {
            int titleColorFlag;
            if (($default & 0x20) == 0 && composer.f(titleColor)) {
                titleColorFlag = 131072;
            } else {
                titleColorFlag = 65536;
            }
            dirty |= titleColorFlag;
        }
        int trailingDefault = $default & 0x40;
        if (trailingDefault != 0) {
            dirty |= 0x180000;
        } else if (($changed & 0x180000) == 0) {
            dirty |= composer.i(trailing) ? 1048576 : 524288;
        }
        int showDividerDefault = $default & 0x80;
        if (showDividerDefault != 0) {
            dirty |= 0xc00000;
        } else if (($changed & 0xc00000) == 0) {
            dirty |= composer.h(showDivider) ? 8388608 : 4194304;
        }
        int enabledDefault = $default & 0x100;
        if (enabledDefault != 0) {
            dirty |= 0x6000000;
        } else if (($changed & 0x6000000) == 0) {
            dirty |= composer.h(enabled) ? 67108864 : 33554432;
        }
        int onClickDefault = $default & 0x200;
        if (onClickDefault != 0) {
            dirty |= 0x30000000;
        } else if (($changed & 0x30000000) == 0) {
            dirty |= composer.i(onClick) ? 536870912 : 268435456;
        }
        xa1 trailingSlot;
        ha1 clickHandler;
        // Ten slots in dirty, so the 0x12492493 and 306783378 comparison from the text field
        // applies here too.
        if (composer.W(dirty & 1, (dirty & 0x12492493) != 306783378)) {
            composer.b0();
            gh2 empty = dh2.a;
            xa1 resolvedTrailing;
            // With bit 0 of $changed set and composer.D() false, the passed values stand and only
            // the defaulted color slots are cleared. Otherwise defaults apply: empty modifier, no
            // subtitle or icon, theme primary icon color, scheme q title color, no trailing,
            // divider shown, enabled and no click handler.
            if (($changed & 1) != 0 && !composer.D()) {
                composer.Z();
                if (($default & 0x10) != 0) {
                    dirty &= ~0xe000;
                }
                resolvedTrailing = trailing;
                dirty = ($default & 0x20) != 0 ? dirty & ~0x70000 : dirty;
                clickHandler = onClick;
            } else {
                if (modifierDefault != 0) {
                    rowModifier = empty;
                }
                if (subtitleDefault != 0) {
                    subtitleText = null;
                }
                if (iconDefault != 0) {
                    rowIcon = null;
                }
                if (($default & 0x10) != 0) {
                    iconColor = ColorKt.getNeuPrimary(composer, 0);
                    dirty &= ~0xe000;
                }
                if (($default & 0x20) != 0) {
                    titleColor = ((x60) composer.k(z60.a)).q;
                    dirty &= ~0x70000;
                }
                resolvedTrailing = trailingDefault != 0 ? null : trailing;
                showDivider = showDividerDefault != 0 ? true : showDivider;
                if (enabledDefault != 0) {
                    enabled = true;
                }
                if (onClickDefault != 0) {
                    clickHandler = null;
                } else {
                    clickHandler = onClick;
                }
            }
            composer.s();
            // The outer column fills the width and stacks the content row above the optional
            // divider, using mp2.c and start alignment aw0.w.
            gh2 columnModifier = tn3.d(rowModifier, 1.0F);
            im verticalArrangement = mp2.c;
            ft startAlignment = aw0.w;
            i70 columnPolicy = h70.a(verticalArrangement, startAlignment, composer, 0);
            int compositeKeyHash = Long.hashCode(composer.T);
            gw2 localMap = composer.m();
            gh2 materializedModifier = oe2.H(composer, columnModifier);
            fa0.c.getClass();
            eb0 nodeFactory = ea0.b;
            composer.j0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.s0();
            }
            we setMeasurePolicy = ea0.g;
            bd3.J(composer, setMeasurePolicy, columnPolicy);
            we setLocalMap = ea0.f;
            bd3.J(composer, setLocalMap, localMap);
            Integer keyHash = compositeKeyHash;
            we setCompositeKeyHash = ea0.j;
            bd3.J(composer, setCompositeKeyHash, keyHash);
            c9 applyCompositeKeyHash = ea0.k;
            bd3.E(composer, applyCompositeKeyHash);
            we setModifier = ea0.d;
            bd3.J(composer, setModifier, materializedModifier);
            // The content row is full width and at least 52 high (tn3.g with mask 2). oe2.l,
            // receiving enabled and the handler, is chained only when clickHandler is non-null;
            // otherwise the bare dh2.a is chained, so rows without onClick get no click handling
            // at all.
            gh2 rowBase = tn3.g(tn3.d(empty, 1.0F), 52.0F, 0.0F, 2);
            gh2 clickModifier;
            if (clickHandler != null) {
                clickModifier = oe2.l(empty, enabled, null, null, clickHandler, 14);
            } else {
                clickModifier = empty;
            }
            // Padding am0.U with 16 and 10 is chained after the click modifier. Children are
            // spaced by 12 and centered vertically with aw0.u.
            gh2 paddedRow = am0.U(rowBase.then(clickModifier), 16.0F, 10.0F);
            gt centerVertically = aw0.u;
            qa3 rowPolicy = pa3.a(new km(12.0F, true, new h((byte) 1)), centerVertically, composer, 54);
            int rowKeyHash = Long.hashCode(composer.T);
            gw2 rowLocalMap = composer.m();
            gh2 rowMaterialized = oe2.H(composer, paddedRow);
            composer.j0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.s0();
            }
            bd3.J(composer, setMeasurePolicy, rowPolicy);
            bd3.J(composer, setLocalMap, rowLocalMap);
            eq3.q(rowKeyHash, composer, setCompositeKeyHash, composer, applyCompositeKeyHash);
            bd3.J(composer, setModifier, rowMaterialized);
            if (rowIcon != null) {
                composer.f0(-1998404400);
                // dirty >> 9 & 0x7e moves icon and iconColor bits from 10 to 15 down to 1 to 6,
                // the chip's first two slots. $default 12 sets bits 4 and 8, so the chip's
                // modifier and size take their defaults and the chip is 30 units.
                GlassIconChip_N8B1yIo(rowIcon, iconColor, null, 0.0F, composer, dirty >> 9 & 0x7e, 12);
            } else {
                composer.f0(-2006566917);
            }
            composer.r(false);
            // The text column takes the remaining width with iz1(1.0, true) and stacks title and
            // subtitle with spacing 2.
            iz1 weight = new iz1(1.0F, true);
            i70 textColumnPolicy = h70.a(new km(2.0F, true, new h((byte) 1)), startAlignment, composer, 6);
            int textKeyHash = Long.hashCode(composer.T);
            gw2 textLocalMap = composer.m();
            gh2 textMaterialized = oe2.H(composer, weight);
            composer.j0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.s0();
            }
            bd3.J(composer, setMeasurePolicy, textColumnPolicy);
            bd3.J(composer, setLocalMap, textLocalMap);
            eq3.q(textKeyHash, composer, setCompositeKeyHash, composer, applyCompositeKeyHash);
            bd3.J(composer, setModifier, textMaterialized);
            mv0 typographyLocal = ub4.a;
            l34 titleStyle = ((sb4) composer.k(typographyLocal)).j;
            // A disabled row dims the title with p60.b(0.45, titleColor); the title allows 2 lines
            // and takes its slot bits from dirty & 0xe.
            long titleTextColor = enabled ? titleColor : p60.b(0.45F, titleColor);
            float dividerInset = 16.0F;
            n24.b(title, null, titleTextColor, 0L, null, null, 0L, null, 0L, 2, false, 2, 0, titleStyle, composer,
                    dirty & 0xe, 24960, 110586);
            // The subtitle is drawn only when non-null and vs3.Y returns false; dirty >> 6 & 0xe
            // moves its slot from bits 7 to 9 down to 1 to 3.
            if (subtitleText != null && !vs3.Y(subtitleText)) {
                composer.f0(-1521126998);
                l34 subtitleStyle = ((sb4) composer.k(typographyLocal)).l;
                n24.b(subtitleText, null, ((x60) composer.k(z60.a)).s, 0L, null, null, 0L, null, 0L, 2, false, 2, 0,
                        subtitleStyle, composer, dirty >> 6 & 0xe, 24960, 110586);
            } else {
                composer.f0(-1529879259);
            }
            composer.r(false);
            composer.r(true);
            if (resolvedTrailing != null) {
                composer.f0(-1997425885);
                mv0 contentColorLocal = md0.a;
                long secondaryColor = ((x60) composer.k(z60.a)).s;
                trailingSlot = resolvedTrailing;
                // The trailing slot runs inside eb4.e, which receives md0.a paired with the
                // scheme's s color; the wrapper is keyed -1339640583 and calls
                // invokeTrailingContent.
                eb4.e(contentColorLocal.a(new p60(secondaryColor)), eb4.L(-1339640583,
                        (xa1) (slotComposer, slotChanged) -> invokeTrailingContent(resolvedTrailing, (ma0) slotComposer,
                                (Integer) slotChanged), composer), composer, 56);
            } else {
                trailingSlot = resolvedTrailing;
                composer.f0(-2006566917);
            }
            composer.r(false);
            composer.r(true);
            if (showDivider) {
                composer.f0(-1514824588);
                long dividerColor = ((x60) composer.k(z60.a)).B;
                // The divider is full width, 0.5 high, and inset by am0.X with 58 when an icon
                // chip is shown or 16 otherwise. 58 equals 16 + 30 + 12: the row's first padding
                // argument, the chip's default size and the row spacing.
                gh2 dividerModifier = tn3.f(am0.X(tn3.d(empty, 1.0F), rowIcon != null ? 58.0F : dividerInset, 0.0F, 0.0F,
                        0.0F, 14), 0.5F);
                // The divider gradient is p60.b(0.45) on the scheme's B color for the first two
                // stops and p60.i for the last, handed to ad4.l through db.s.
                p60[] colors = new p60[3];
                long startColor = p60.b(0.45F, dividerColor);
                colors[0] = new p60(startColor);
                long middleColor = p60.b(0.45F, dividerColor);
                colors[1] = new p60(middleColor);
                long transparent = p60.i;
                colors[2] = new p60(transparent);
                jw.a(ad4.l(dividerModifier, db.s(am0.N(colors)), null, 6), composer, 0);
            } else {
                composer.f0(-1524230081);
            }
            composer.r(false);
            composer.r(true);
        } else {
            // On this branch the handler and trailing slot take the passed arguments back, so the
            // restart lambda forwards them unchanged.
            composer.Z();
            clickHandler = onClick;
            trailingSlot = trailing;
        }
        d43 scope = composer.v();
        if (scope != null) {
            gh2 restartModifier = rowModifier;
            String restartSubtitle = subtitleText;
            qp1 restartIcon = rowIcon;
            long restartIconColor = iconColor;
            long restartTitleColor = titleColor;
            xa1 restartTrailing = trailingSlot;
            boolean restartShowDivider = showDivider;
            boolean restartEnabled = enabled;
            ha1 restartOnClick = clickHandler;
            scope.d = (restartComposer, force) -> restartInsetGroupedRow(title, restartModifier, restartSubtitle,
                    restartIcon, restartIconColor, restartTitleColor, restartTrailing, restartShowDivider,
                    restartEnabled, restartOnClick, $changed, $default, (ma0) restartComposer, (Integer) force);
        }
    }

    private static final dc4 InsetGroupedRow__pzL6y0$lambda$10(String title, gh2 modifier, String subtitle, qp1 icon,
            long iconColor, long titleColor, xa1 trailing, boolean showDivider, boolean enabled, ha1 onClick,
            int $changed, int $default, ma0 $composer, int $force) {
        InsetGroupedRow__pzL6y0(title, modifier, subtitle, icon, iconColor, titleColor, trailing, showDivider, enabled,
                onClick, $composer, sg0.Z($changed | 1), $default);
        return dc4.a;
    }

    private static final dc4 InsetGroupedRow__pzL6y0$lambda$9$lambda$8$lambda$7(xa1 trailing, ma0 $composer,
            int $changed) {
        // This wrapper has no slots of its own, so only bits 0 and 1 are tested (mask 3 against
        // 2); trailing is invoked with flags 0.
        boolean shouldCompose = ($changed & 3) != 2;
        int forceFlag = $changed & 1;
        ub1 composer = (ub1) $composer;
        if (composer.W(forceFlag, shouldCompose)) {
            trailing.invoke(composer, 0);
        } else {
            composer.Z();
        }
        return dc4.a;
    }

    /** Glass card holding grouped rows, with an optional header above and footer below. */
    public static final void InsetGroupedSection(gh2 modifier, String header, String footer, ya1 content, ma0 $composer,
            int $changed, int $default) {
        // A null content throws NullPointerException here; modifier, header and footer may be
        // omitted through $default bits 1, 2 and 4.
        content.getClass();
        ub1 composer = (ub1) $composer;
        composer.h0(1859441999);
        int modifierDefault = $default & 1;
        int dirty;
        gh2 sectionModifier;
        if (modifierDefault != 0) {
            dirty = $changed | 6;
            sectionModifier = modifier;
        } else if (($changed & 6) == 0) {
            sectionModifier = modifier;
            dirty = (composer.g(modifier) ? 4 : 2) | $changed;
        } else {
            sectionModifier = modifier;
            dirty = $changed;
        }
        int headerDefault = $default & 2;
        String headerText;
        if (headerDefault != 0) {
            dirty |= 0x30;
            headerText = header;
        } else if (($changed & 0x30) == 0) {
            headerText = header;
            dirty |= composer.g(header) ? 32 : 16;
        } else {
            headerText = header;
        }
        int footerDefault = $default & 4;
        String footerArgument;
        if (footerDefault != 0) {
            dirty |= 0x180;
            footerArgument = footer;
        } else if (($changed & 0x180) == 0) {
            footerArgument = footer;
            dirty |= composer.g(footer) ? 256 : 128;
        } else {
            footerArgument = footer;
        }
        if (($changed & 0xc00) == 0) {
            dirty |= composer.i(content) ? 2048 : 1024;
        }
        String footerText;
        if (composer.W(dirty & 1, (dirty & 0x493) != 1170)) {
            dh2 empty = dh2.a;
            if (modifierDefault != 0) {
                sectionModifier = empty;
            }
            // footerText starts null and takes the passed footer only when bit 4 of $default is
            // clear; headerText becomes null when bit 2 is set, so omitted header and footer show
            // nothing.
            footerText = null;
            if (headerDefault != 0) {
                headerText = null;
            }
            if (footerDefault == 0) {
                footerText = footerArgument;
            }
            gh2 columnModifier = tn3.d(sectionModifier, 1.0F);
            im verticalArrangement = mp2.c;
            ft startAlignment = aw0.w;
            i70 columnPolicy = h70.a(verticalArrangement, startAlignment, composer, 0);
            int compositeKeyHash = Long.hashCode(composer.T);
            gw2 localMap = composer.m();
            gh2 materializedModifier = oe2.H(composer, columnModifier);
            fa0.c.getClass();
            eb0 nodeFactory = ea0.b;
            composer.j0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.s0();
            }
            we setMeasurePolicy = ea0.g;
            bd3.J(composer, setMeasurePolicy, columnPolicy);
            we setLocalMap = ea0.f;
            bd3.J(composer, setLocalMap, localMap);
            Integer keyHash = compositeKeyHash;
            we setCompositeKeyHash = ea0.j;
            bd3.J(composer, setCompositeKeyHash, keyHash);
            c9 applyCompositeKeyHash = ea0.k;
            bd3.E(composer, applyCompositeKeyHash);
            we setModifier = ea0.d;
            bd3.J(composer, setModifier, materializedModifier);
            // The header is drawn only when non-null and vs3.Y returns false: weight r71.l,
            // p60.b(0.85) on the scheme's s color, placed by am0.X with 18 and 7 and mask 6. Its
            // slot comes from dirty >> 3 & 0xe, with fixed bits 0x180030.
            if (headerText != null && !vs3.Y(headerText)) {
                composer.f0(-923815261);
                l34 headerStyle = ((sb4) composer.k(ub4.a)).n;
                r71 headerWeight = r71.l;
                long headerColor = p60.b(0.85F, ((x60) composer.k(z60.a)).s);
                n24.b(headerText, am0.X(empty, 18.0F, 0.0F, 0.0F, 7.0F, 6), headerColor, 0L, headerWeight, null, 0L, null,
                        0L, 0, false, 0, 0, headerStyle, composer, dirty >> 3 & 0xe | 0x180030, 0, 131000);
            } else {
                composer.f0(-929863299);
            }
            composer.r(false);
            gh2 cardBase = tn3.d(empty, 1.0F);
            aa3 shape = GlassCardShape;
            // The card is full width, clipped to GlassCardShape, filled with glassSurfaceColor and
            // bordered at 0.5 in glassBorderColor; x9.f then receives MotionSpring.liquidSettle as
            // the outermost step of the chain.
            gh2 cardModifier = x9.f(x9.g(ad4.m(ou1.n(cardBase, shape), glassSurfaceColor(composer, 0), oe2.i), 0.5F,
                    glassBorderColor(composer, 0), shape), MotionSpring.INSTANCE.liquidSettle());
            int contentDirty = dirty & 0x1c00;
            i70 cardPolicy = h70.a(verticalArrangement, startAlignment, composer, 0);
            int cardKeyHash = Long.hashCode(composer.T);
            gw2 cardLocalMap = composer.m();
            gh2 cardMaterialized = oe2.H(composer, cardModifier);
            composer.j0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.s0();
            }
            bd3.J(composer, setMeasurePolicy, cardPolicy);
            bd3.J(composer, setLocalMap, cardLocalMap);
            eq3.q(cardKeyHash, composer, setCompositeKeyHash, composer, applyCompositeKeyHash);
            bd3.J(composer, setModifier, cardMaterialized);
            // content receives k70.a as its first argument. Its flags fix slot 0 at 6 and move
            // content's own bits from 10 to 12 down to 4 to 6 (contentDirty >> 6 & 0x70), so
            // content sees its own change state in slot 1.
            Integer contentChanged = contentDirty >> 6 & 0x70 | 6;
            content.invoke(k70.a, composer, contentChanged);
            composer.r(true);
            // The footer follows the same non-null and vs3.Y rule as the header, using p60.b(0.75)
            // on the scheme's s color and am0.X with 18 and 7 and mask 12. Its slot comes from
            // dirty >> 6 & 0xe.
            if (footerText != null && !vs3.Y(footerText)) {
                composer.f0(-923081832);
                l34 footerStyle = ((sb4) composer.k(ub4.a)).l;
                long footerColor = p60.b(0.75F, ((x60) composer.k(z60.a)).s);
                n24.b(footerText, am0.X(empty, 18.0F, 7.0F, 0.0F, 0.0F, 12), footerColor, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, footerStyle, composer, dirty >> 6 & 0xe | 0x30, 0, 131064);
            } else {
                composer.f0(-929863299);
            }
            composer.r(false);
            composer.r(true);
        } else {
            // On this branch footerText takes the passed footer back; headerText already holds it,
            // so the restart lambda forwards both as passed.
            composer.Z();
            footerText = footerArgument;
        }
        d43 scope = composer.v();
        if (scope != null) {
            gh2 restartModifier = sectionModifier;
            String restartHeader = headerText;
            String restartFooter = footerText;
            scope.d = (restartComposer, force) -> restartInsetGroupedSection(restartModifier, restartHeader, restartFooter,
                    content, $changed, $default, (ma0) restartComposer, (Integer) force);
        }
    }

    private static final dc4 InsetGroupedSection$lambda$5(gh2 modifier, String header, String footer, ya1 content,
            int $changed, int $default, ma0 $composer, int $force) {
        InsetGroupedSection(modifier, header, footer, content, $composer, sg0.Z($changed | 1), $default);
        return dc4.a;
    }

    /**
     * The restart methods are the public entry points the stored scope lambdas call; each passes
     * its arguments on unchanged to the private body, which sets bit 0 of $changed.
     */
    public static dc4 restartGlassLoadingIndicator(gh2 modifier, float size, long color, int $changed, int $default,
            ma0 $composer, int $force) {
        return GlassLoadingIndicator_9IZ8Weo$lambda$33(modifier, size, color, $changed, $default, $composer, $force);
    }

    public static dc4 restartGlassStatChip(String value, String label, gh2 modifier, long valueColor, int $changed,
            int $default, ma0 $composer, int $force) {
        return GlassStatChip_ww6aTOc$lambda$1(value, label, modifier, valueColor, $changed, $default, $composer, $force);
    }

    public static dc4 restartGlassIconChip(qp1 icon, long containerColor, gh2 modifier, float size, int $changed,
            int $default, ma0 $composer, int $force) {
        return GlassIconChip_N8B1yIo$lambda$3(icon, containerColor, modifier, size, $changed, $default, $composer, $force);
    }

    public static dc4 restartGlassTextField(String value, ja1 onValueChange, gh2 modifier, String placeholder,
            qp1 leadingIcon, xa1 trailingContent, boolean singleLine, boolean enabled, cx1 keyboardOptions,
            qh4 visualTransformation, float minHeight, bx1 keyboardActions, boolean isError, int $changed, int $changed1,
            int $default, ma0 $composer, int $force) {
        return GlassTextField_ajgufuY$lambda$26(value, onValueChange, modifier, placeholder, leadingIcon, trailingContent,
                singleLine, enabled, keyboardOptions, visualTransformation, minHeight, keyboardActions, isError, $changed,
                $changed1, $default, $composer, $force);
    }

    /**
     * Called from the draw block cached in GlassLoadingIndicator; it gets the arc color captured
     * when that block was built.
     */
    public static dc4 drawLoadingArc(long color, fu0 drawScope) {
        return GlassLoadingIndicator_9IZ8Weo$lambda$32$lambda$31$lambda$30(color, drawScope);
    }

    public static dc4 restartInsetGroupedRow(String title, gh2 modifier, String subtitle, qp1 icon, long iconColor,
            long titleColor, xa1 trailing, boolean showDivider, boolean enabled, ha1 onClick, int $changed, int $default,
            ma0 $composer, int $force) {
        return InsetGroupedRow__pzL6y0$lambda$10(title, modifier, subtitle, icon, iconColor, titleColor, trailing,
                showDivider, enabled, onClick, $changed, $default, $composer, $force);
    }

    public static dc4 restartGlassLoadingState(String text, gh2 modifier, int $changed, int $default, ma0 $composer,
            int $force) {
        return GlassLoadingState$lambda$35(text, modifier, $changed, $default, $composer, $force);
    }

    /** Border color for glass surfaces, depending on wallpaper foreground and high-contrast mode. */
    public static final long glassBorderColor(ma0 $composer, int $changed) {
        // High contrast is read before the wallpaper check, so both branches can use it. Cases:
        // dark foreground with high contrast returns the scheme's A color; dark foreground without
        // it returns p60.b(0.55, p60.f); otherwise p60.b(0.45, p60.f) with high contrast and
        // p60.b(0.12, p60.f) without.
        boolean highContrast = GlassMaterialKt.rememberGlassAccessibilityMode($composer, 0).getHighContrast();
        v13 localWallpaperAppearanceColors = WallpaperAppearanceKt.getLocalWallpaperAppearanceColors();
        ub1 composer = (ub1) $composer;
        if (((WallpaperAppearanceColors) composer.k(localWallpaperAppearanceColors)).getUsesDarkForeground()) {
            composer.f0(1794073910);
            long color;
            if (highContrast) {
                composer.f0(196422315);
                color = ((x60) composer.k(z60.a)).A;
                composer.r(false);
            } else {
                composer.f0(196423127);
                composer.r(false);
                color = p60.b(0.55F, p60.f);
            }
            composer.r(false);
            return color;
        }
        composer.f0(1794182162);
        composer.r(false);
        return p60.b(highContrast ? 0.45F : 0.12F, p60.f);
    }

    /** Fill color for glass surfaces; falls back to the theme surface color when the glass effect is off. */
    public static final long glassSurfaceColor(ma0 $composer, int $changed) {
        // The high-contrast flag and the wallpaper colors are read before the setting check. With
        // AppearanceSettingsManager's glass effect off, the scheme's p color is returned after two
        // r(false) calls that match the outer f0 and the branch f0.
        ub1 composer = (ub1) $composer;
        composer.f0(-1869452663);
        boolean highContrast = GlassMaterialKt.rememberGlassAccessibilityMode(composer, 0).getHighContrast();
        WallpaperAppearanceColors colors = (WallpaperAppearanceColors) composer.k(WallpaperAppearanceKt.getLocalWallpaperAppearanceColors());
        if (!AppearanceSettingsManager.INSTANCE.getGlassEffectEnabled()) {
            composer.f0(-23094063);
            long surface = ((x60) composer.k(z60.a)).p;
            composer.r(false);
            composer.r(false);
            return surface;
        }
        composer.f0(-26570279);
        composer.r(false);
        // Light theme: 0.96 with high contrast, else 0.62 on a dark-foreground wallpaper or 0.9
        // otherwise, all on p60.f. Dark theme: the packed base from nu1.d with 0.96 under high
        // contrast, else max(0.78, p60.c(surface)), so a surface reading of 0.5 still yields 0.78
        // and 0.9 yields 0.9.
        boolean rememberGlassDarkTheme = GlassCompatKt.rememberGlassDarkTheme(composer, 0);
        float alpha = 0.96F;
        long result;
        if (!rememberGlassDarkTheme) {
            long white = p60.f;
            if (!highContrast) {
                if (colors.getUsesDarkForeground()) {
                    alpha = 0.62F;
                } else {
                    alpha = 0.9F;
                }
            }
            result = p60.b(alpha, white);
        } else {
            long darkBase = nu1.d(4279704354L);
            result = p60.b(!highContrast ? Math.max(0.78F, p60.c(colors.getSurface_0d7_KjU())) : alpha, darkBase);
        }
        composer.r(false);
        return result;
    }

    public static dc4 restartInsetGroupedSection(gh2 modifier, String header, String footer, ya1 content, int $changed,
            int $default, ma0 $composer, int $force) {
        return InsetGroupedSection$lambda$5(modifier, header, footer, content, $changed, $default, $composer, $force);
    }

    /**
     * Bridge used by the decoration lambda in GlassTextField; innerTextField is the slot that es.a
     * passes into the decoration.
     */
    public static dc4 glassTextFieldDecorationBox(boolean singleLine, qp1 leadingIcon, xa1 trailingContent, wr3 focused,
            String value, String placeholder, xa1 innerTextField, ma0 $composer, int $changed) {
        return GlassTextField_ajgufuY$lambda$25(singleLine, leadingIcon, trailingContent, focused, value, placeholder,
                innerTextField, $composer, $changed);
    }

    public static dc4 restartGlassProgressBar(float progress, gh2 modifier, long color, float height, int $changed,
            int $default, ma0 $composer, int $force) {
        return GlassProgressBar_MBs18nI$lambda$13(progress, modifier, color, height, $changed, $default, $composer, $force);
    }

    public static dc4 restartGlassPullRefreshBox(boolean refreshing, ha1 onRefresh, gh2 modifier, ya1 content,
            int $changed, int $default, ma0 $composer, int $force) {
        return GlassPullRefreshBox$lambda$40(refreshing, onRefresh, modifier, content, $changed, $default, $composer,
                $force);
    }

    public static dc4 rotateLoadingIndicator(float rotation, ui1 layer) {
        return GlassLoadingIndicator_9IZ8Weo$lambda$32$lambda$29$lambda$28(rotation, layer);
    }

    public static dc4 restartGlassSegmentedBar(List segments, gh2 modifier, float height, int $changed, int $default,
            ma0 $composer, int $force) {
        return GlassSegmentedBar_6a0pyJM$lambda$16(segments, modifier, height, $changed, $default, $composer, $force);
    }

    /**
     * Bridge for the indicator lambda given to ig0.g; the state, typed h23 here, is cast to i23
     * inside the body before its a field is read.
     */
    public static dc4 pullRefreshIndicatorContent(h23 state, boolean refreshing, nw boxScope, ma0 $composer,
            int $changed) {
        return GlassPullRefreshBox$lambda$39(state, refreshing, boxScope, $composer, $changed);
    }

    public static dc4 invokeTrailingContent(xa1 trailing, ma0 $composer, int $changed) {
        return InsetGroupedRow__pzL6y0$lambda$9$lambda$8$lambda$7(trailing, $composer, $changed);
    }

    public static dc4 applyValidationSemantics(boolean isError, bj3 semantics) {
        return GlassTextField_ajgufuY$lambda$22$lambda$21(isError, semantics);
    }

    /**
     * The argument order is swapped on the way through: this method takes pullProgress then
     * refreshing, the body refreshing then pullProgress.
     */
    public static dc4 scalePullIndicator(float pullProgress, boolean refreshing, ui1 layer) {
        return GlassPullRefreshBox$lambda$39$lambda$37$lambda$36(refreshing, pullProgress, layer);
    }
}
