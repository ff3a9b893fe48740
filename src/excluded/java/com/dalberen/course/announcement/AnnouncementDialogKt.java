/*
 * Shows an announcement in a system dialog whose colours and icon depend on the announcement's
 * type. AnnouncementDialog picks an accent colour, a background colour and an icon. It then passes
 * SystemDialog several composable lambdas built from the announcement, onClose and those choices;
 * one of them draws the icon surface through invokeIconSurface. Each private body first asks the
 * composer through W whether to run, and either emits its UI or calls Z(). The public invoke*
 * methods at the end only forward to these private bodies.
 */
package com.dalberen.course.announcement;

import com.dalberen.course.ui.system.LiquidButtonStyle;
import com.dalberen.course.ui.system.LiquidComponentsKt;
import com.dalberen.course.ui.system.SystemUiKt;

import unnamed.Alignment;
import unnamed.AnnouncementAction;
import unnamed.AnnouncementColors;
import unnamed.AnnouncementDialogUpdate;
import unnamed.AnnouncementLambda;
import unnamed.ArgbColors;
import unnamed.BoxPolicies;
import unnamed.ButtonInteractions;
import unnamed.Clickable;
import unnamed.Color2;
import unnamed.ColorScheme;
import unnamed.ColumnScope;
import unnamed.ComposableLambdaKt;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.ContentScope;
import unnamed.CornerShapes;
import unnamed.FontWeightValue;
import unnamed.Function0;
import unnamed.Function2;
import unnamed.Icon;
import unnamed.IconImage;
import unnamed.IconsKt;
import unnamed.LocalColors;
import unnamed.LocalValues;
import unnamed.Markdown;
import unnamed.MarkdownKt;
import unnamed.MeasurePolicy;
import unnamed.Modifier;
import unnamed.ModifierCompanion;
import unnamed.ModifierMaterializer;
import unnamed.NodeUpdater;
import unnamed.PaddingModifier;
import unnamed.PainterDefaults;
import unnamed.RecomposeScopeImplKt;
import unnamed.RestartScope;
import unnamed.ScheduleFocusEffect;
import unnamed.SizeModifier;
import unnamed.Surface;
import unnamed.TextAlignment;
import unnamed.TextUnits;
import unnamed.Texts;
import unnamed.TintedLambda;
import unnamed.UiNodeSetters;
import unnamed.Unit;

public final class AnnouncementDialogKt {
    public static final void AnnouncementDialog(final AnnouncementManager.Announcement announcement, final Function0 onClose, Composer composer, final int changed) {
        int i;
        ComposerImpl $composer = (ComposerImpl) composer;
        $composer.h0(-2074883721);
        // Bits 1–2 of changed describe the announcement. If the caller left them at zero, the
        // composer is asked and 4 (changed) or 2 (unchanged) is merged in.
        if ((changed & 6) == 0) {
            i = changed | ($composer.g(announcement) ? 4 : 2);
        } else {
            i = changed;
        }
        // Same scheme for onClose in bits 4–5: 32 if changed, 16 if not. No else branch is needed
        // because i already starts as changed.
        if ((changed & 48) == 0) {
            i |= $composer.i(onClose) ? 32 : 16;
        }
        // 19 masks bit 0 and the "unchanged" flags of both parameters. For example, i & 19 == 18
        // only when both are marked unchanged (2 | 16) and bit 0 is clear, the one case where the
        // body may be skipped.
        if (($composer.W(i & 1, (i & 19) != 18))) {
            // Only the exact strings "warning" and "important" select their own sets; any other
            // type falls through to the third set.
            String type = announcement.getType();
            // Accent colour, background colour and icon chosen by announcement type
            AnnouncementColors announcementColors = ScheduleFocusEffect.areEqual(type, "warning") ? new AnnouncementColors(new Color2(ArgbColors.fromArgb(4294940672L)), new Color2(ArgbColors.fromArgb(4294964192L)), IconsKt.warningIcon()) : ScheduleFocusEffect.areEqual(type, "important") ? new AnnouncementColors(new Color2(ArgbColors.fromArgb(4294198070L)), new Color2(ArgbColors.fromArgb(4294962158L)), ScheduleFocusEffect.importantIcon()) : new AnnouncementColors(new Color2(ArgbColors.fromArgb(4280391411L)), new Color2(ArgbColors.fromArgb(4293128957L)), PainterDefaults.defaultPainter());
            // The colour record holds the accent first and the background second. The circle is
            // filled from second, and the icon and close-button tint come from first.
            final long containerColor = ((Color2) announcementColors.second).value;
            final long contentColor = ((Color2) announcementColors.first).value;
            final IconImage icon = (IconImage) announcementColors.third;
            // i >> 3 & 14 moves onClose's bits 4–5 into the slot for SystemDialog's first
            // argument, which is onClose. For example, i = 36 (announcement changed, onClose
            // changed) gives 36 >> 3 = 4, and 4 & 14 = 4.
            SystemUiKt.SystemDialog(onClose, null, false, ComposableLambdaKt.L(-397986146, new TintedLambda(onClose, contentColor, (byte) 1), $composer), null, ComposableLambdaKt.L(-942858720, (Function2) (obj, obj2) -> invokeIconSurface(containerColor, icon, contentColor, (Composer) obj, (Integer) obj2), $composer), ComposableLambdaKt.L(-1215295007, new AnnouncementLambda(announcement, (byte) 2), $composer), null, ComposableLambdaKt.L(-1625836301, new AnnouncementAction(announcement, (byte) 1), $composer), $composer, i >> 3 & 14 | 102435840, 150);
        } else {
            // Skip branch: nothing is emitted, and Z() is called instead.
            $composer.Z();
        }
        // The update block is stored only when v() returns a scope. It captures the original
        // changed rather than i, so a restart recomputes the parameter flags.
        RestartScope restartScope = $composer.v();
        if (restartScope != null) {
            restartScope.updateBlock = new AnnouncementDialogUpdate(announcement, onClose, changed, (byte) 0);
        }
    }

    /**
     * Draws the close button and wires onClose to it.
     */
    private static final Unit AnnouncementDialog$closeButtonLambda(Function0 onClose, long contentColor, Composer composer, int changed) {
        ComposerImpl $composer = (ComposerImpl) composer;
        if ($composer.W(changed & 1, (changed & 3) != 2)) {
            // The button fills the width at a height of 52, uses the SolidTinted style and is
            // tinted with the accent colour. Its label is the shared lambda held by
            // ComposableSingletons$AnnouncementDialogKt.
            LiquidComponentsKt.LiquidButton_a95LmZQ(onClose, null, SizeModifier.height(SizeModifier.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), 52.0f), false, false, LiquidButtonStyle.SolidTinted, new ButtonInteractions(), contentColor, 0L, 0.0f, 0.0f, ComposableSingletons$AnnouncementDialogKt.INSTANCE.getLambda$348924969$app_release(), $composer, 1769856, 48, 1818);
        } else {
            $composer.Z();
        }
        return Unit.a;
    }

    /**
     * Draws a 72 × 72 circle filled with the background colour, with the icon content inside it.
     */
    private static final Unit AnnouncementDialog$iconSurface(long containerColor, IconImage icon, long contentColor, Composer composer, int changed) {
        ComposerImpl $composer = (ComposerImpl) composer;
        if ($composer.W(changed & 1, (changed & 3) != 2)) {
            // The icon is drawn by a separate lambda built from icon and contentColor, so the
            // Surface only supplies the circle and its fill.
            Surface.render(SizeModifier.size(ModifierCompanion.INSTANCE, 72.0f), CornerShapes.circle, containerColor, 0L, 0.0f, 4.0f, null, ComposableLambdaKt.L(1688897979, new TintedLambda(icon, contentColor, (byte) 2), $composer), $composer, 12779526, 88);
        } else {
            $composer.Z();
        }
        return Unit.a;
    }

    private static final Unit AnnouncementDialog$iconContent(IconImage icon, long contentColor, Composer composer, int changed) {
        ComposerImpl $composer = (ComposerImpl) composer;
        if ($composer.W(changed & 1, (changed & 3) != 2)) {
            // Box layout node that centres the icon
            MeasurePolicy measurePolicy = BoxPolicies.measurePolicy(Alignment.o, false);
            // The compound key T is hashed here and later stored on the node, so the node can be
            // matched to its place in the composition.
            int hashCode = Long.hashCode($composer.T);
            LocalValues localValues = $composer.m();
            Modifier modifier = ModifierMaterializer.materialize($composer, SizeModifier.fillMaxSize);
            // j0 opens the node. S is true while inserting, so a new node is created from the
            // factory; otherwise s0 reuses the existing one. The r(true) below must close this
            // node.
            $composer.j0();
            if ($composer.S) {
                $composer.l(UiNodeSetters.factory);
            } else {
                $composer.s0();
            }
            // Measure policy, locals, key hash and modifier are all set before any child is
            // emitted, so the icon below lands inside this box.
            NodeUpdater.set($composer, UiNodeSetters.setMeasurePolicy, measurePolicy);
            NodeUpdater.set($composer, UiNodeSetters.setLocals, localValues);
            NodeUpdater.set($composer, UiNodeSetters.setKeyHash, Integer.valueOf(hashCode));
            NodeUpdater.update($composer, UiNodeSetters.applyKeyHash);
            NodeUpdater.set($composer, UiNodeSetters.setModifier, modifier);
            // A 36-unit icon, half the circle's width, tinted with the accent colour.
            Icon.render(icon, null, SizeModifier.size(ModifierCompanion.INSTANCE, 36.0f), contentColor, $composer, 432, 0);
            $composer.r(true);
        } else {
            $composer.Z();
        }
        return Unit.a;
    }

    /**
     * Draws the title at 22 sp with the title weight, using colour q from the current colour
     * scheme.
     */
    private static final Unit AnnouncementDialog$titleLambda(AnnouncementManager.Announcement $announcement, Composer composer, int changed) {
        ComposerImpl $composer = (ComposerImpl) composer;
        if ($composer.W(changed & 1, (changed & 3) != 2)) {
            Texts.text($announcement.getTitle(), null, ((ColorScheme) $composer.k(LocalColors.scheme)).q, TextUnits.sp(22), FontWeightValue.titleWeight, null, TextUnits.fractionalSp(0.5d), new TextAlignment(3), 0L, 0, false, 0, 0, null, $composer, 102260736, 0, 260778);
        } else {
            $composer.Z();
        }
        return Unit.a;
    }

    /**
     * Draws the announcement body inside a box whose height is capped and that scrolls.
     */
    private static final Unit AnnouncementDialog$bodyLambda(AnnouncementManager.Announcement announcement, ContentScope scope, Composer composer, int changed) {
        ComposerImpl $composer = (ComposerImpl) composer;
        if ($composer.W(changed & 1, (changed & 17) != 16)) {
            // Height is limited to the range 0–280. Together with verticalScroll and a remembered
            // scroll state, long content scrolls inside that cap instead of making the dialog
            // taller.
            Modifier maxHeight = SizeModifier.heightIn(SizeModifier.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), 0.0f, 280.0f, 1);
            Modifier nestedScroll = Clickable.verticalScroll(maxHeight, Clickable.rememberScrollState($composer), true);
            // Scrollable box layout node holding the announcement text
            MeasurePolicy measurePolicy = BoxPolicies.measurePolicy(Alignment.k, false);
            int hashCode = Long.hashCode($composer.T);
            LocalValues localValues = $composer.m();
            // The scrolling modifier is materialized against this composer before the node is
            // opened, so the box itself is the scroll container.
            Modifier modifier = ModifierMaterializer.materialize($composer, nestedScroll);
            $composer.j0();
            if ($composer.S) {
                $composer.l(UiNodeSetters.factory);
            } else {
                $composer.s0();
            }
            NodeUpdater.set($composer, UiNodeSetters.setMeasurePolicy, measurePolicy);
            NodeUpdater.set($composer, UiNodeSetters.setLocals, localValues);
            NodeUpdater.set($composer, UiNodeSetters.setKeyHash, Integer.valueOf(hashCode));
            NodeUpdater.update($composer, UiNodeSetters.applyKeyHash);
            NodeUpdater.set($composer, UiNodeSetters.setModifier, modifier);
            // Only the exact content type "markdown" takes the Markdown path; every other value is
            // shown as plain text. The two branches open groups with different keys, so changing
            // the type replaces the group's contents instead of reusing them.
            if (ScheduleFocusEffect.areEqual(announcement.getContentType(), "markdown")) {
                $composer.f0(-1111630288);
                // The Markdown content is built from the announcement and gets the same width and
                // padding as the plain-text branch.
                MarkdownKt.Markdown(PaddingModifier.padding(SizeModifier.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), 4.0f, 0.0f, 2), ComposableLambdaKt.L(615362271, new AnnouncementAction(announcement, (byte) 0), $composer), $composer, 390);
                $composer.r(false);
            } else {
                $composer.f0(-1111340810);
                String content = announcement.getContent();
                long s = TextUnits.sp(16);
                long s2 = ((ColorScheme) $composer.k(LocalColors.scheme)).s;
                long s3 = TextUnits.sp(26);
                // Plain text is drawn at 16 sp in scheme colour s, with a second size of 26 sp,
                // across the full width.
                Texts.text(content, PaddingModifier.padding(SizeModifier.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), 4.0f, 0.0f, 2), s2, s, null, null, 0L, new TextAlignment(5), s3, 0, false, 0, 0, null, $composer, 24624, 48, 259048);
                $composer.r(false);
            }
            // Closes the scrolling box node opened by j0.
            $composer.r(true);
        } else {
            $composer.Z();
        }
        return Unit.a;
    }

    /**
     * Renders announcement.getContent() as Markdown inside the given column scope.
     */
    private static final Unit AnnouncementDialog$contentLambda(AnnouncementManager.Announcement $announcement, ColumnScope columnScope, Composer composer, int changed) {
        // Same flag scheme as AnnouncementDialog, applied to the column scope: 4 if changed, 2 if
        // not.
        if ((changed & 6) == 0) {
            changed |= ((ComposerImpl) composer).g(columnScope) ? 4 : 2;
        }
        ComposerImpl $composer = (ComposerImpl) composer;
        if ($composer.W(changed & 1, (changed & 19) != 18)) {
            // changed & 14 passes on only the column scope's bits, since the scope is also
            // Markdown.render's first argument.
            Markdown.render(columnScope, $announcement.getContent(), null, $composer, changed & 14);
        } else {
            $composer.Z();
        }
        return Unit.a;
    }

    /**
     * Re-enters AnnouncementDialog with the saved flags plus bit 0, which is the bit the skip
     * check tests first.
     */
    private static final Unit AnnouncementDialog$invokeLambda(AnnouncementManager.Announcement $announcement, Function0 $onClose, int $changed, Composer composer, int i) {
        AnnouncementDialog($announcement, $onClose, composer, RecomposeScopeImplKt.Z($changed | 1));
        return Unit.a;
    }

    public static Unit invokeMarkdownContent(AnnouncementManager.Announcement announcement, ColumnScope columnScope, Composer composer, int changed) {
        return AnnouncementDialog$contentLambda(announcement, columnScope, composer, changed);
    }

    public static Unit invokeRestart(AnnouncementManager.Announcement announcement, Function0 onClose, int changed, Composer composer, int i) {
        return AnnouncementDialog$invokeLambda(announcement, onClose, changed, composer, i);
    }

    public static Unit invokeCloseButton(Function0 onClose, long contentColor, Composer composer, int changed) {
        return AnnouncementDialog$closeButtonLambda(onClose, contentColor, composer, changed);
    }

    public static Unit invokeIconSurface(long containerColor, IconImage icon, long contentColor, Composer composer, int changed) {
        return AnnouncementDialog$iconSurface(containerColor, icon, contentColor, composer, changed);
    }

    public static Unit invokeBody(AnnouncementManager.Announcement announcement, ContentScope scope, Composer composer, int changed) {
        return AnnouncementDialog$bodyLambda(announcement, scope, composer, changed);
    }

    public static Unit invokeIconContent(IconImage icon, long contentColor, Composer composer, int changed) {
        return AnnouncementDialog$iconContent(icon, contentColor, composer, changed);
    }

    public static Unit invokeTitle(AnnouncementManager.Announcement announcement, Composer composer, int changed) {
        return AnnouncementDialog$titleLambda(announcement, composer, changed);
    }
}
