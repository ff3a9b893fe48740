/*
 * Supplies fixed content blocks for a cookie-capture web view screen: a progress bar, header and
 * status icons, two titles, a numbered tutorial list, a login hint row and a login confirmation
 * text. Each block is a ComposableLambdaHolder created when the class loads, kept in a static
 * field and handed out by an accessor on INSTANCE, and a public static bridge forwards to each
 * private body. All bodies except the progress bar check the changed flags with shouldExecute and
 * otherwise call skipToGroupEnd. The tutorial-steps body embeds the hint-row holder by passing
 * _lambda$_1658730006 to Surfaces.surface.
 */
package com.dalberen.course;

import unnamed.Alignments;
import unnamed.AppIcons;
import unnamed.BasicColors;
import unnamed.BoxContentScope;
import unnamed.ColorConversions;
import unnamed.ColorPalette;
import unnamed.ColumnContentScope;
import unnamed.ComposableBodies;
import unnamed.ComposableLambdaHolder;
import unnamed.ComposerBackend;
import unnamed.ComposerHandle;
import unnamed.CompositionLocalKey;
import unnamed.ContentLambda;
import unnamed.EmptyUiModifier;
import unnamed.FilledIconCache;
import unnamed.FontWeights;
import unnamed.IconComposables;
import unnamed.LayoutDefaults;
import unnamed.LocalMap;
import unnamed.ModifierMaterializer;
import unnamed.NodeFactory;
import unnamed.PaddingModifiers;
import unnamed.PathDefaults;
import unnamed.ProgressIndicators;
import unnamed.RoundedShapes;
import unnamed.RowLayouts;
import unnamed.RowPolicy;
import unnamed.ScopedComposableBodies;
import unnamed.ScopedContentLambda;
import unnamed.SizeModifiers;
import unnamed.SolidFill;
import unnamed.Spacers;
import unnamed.Surfaces;
import unnamed.TextComposables;
import unnamed.TextStyleSpec;
import unnamed.ThemeColors;
import unnamed.TypographyLocals;
import unnamed.TypographySet;
import unnamed.UiModifier;
import unnamed.UiNodeSetters;
import unnamed.UnitValue;
import unnamed.Updaters;
import unnamed.VectorImage;
import unnamed.VectorImageBuilder;
import unnamed.VectorPathBuilder;
import unnamed.VectorPaths;
import unnamed.VerticalAlign;

public final class ComposableSingletons$CookieWebViewActivityKt {
    /**
     * Single shared instance; the accessors are instance methods, so callers reach the static
     * holders through it.
     */
    public static final ComposableSingletons$CookieWebViewActivityKt INSTANCE = new ComposableSingletons$CookieWebViewActivityKt();

    /**
     * Box-scoped holder; scoped holders wrap bodies that also receive a layout scope, as
     * ScopedComposableBodies implies.
     */
    private static ScopedContentLambda lambda$1086464164 = new ComposableLambdaHolder(1086464164, false, new ScopedComposableBodies((byte) 8));

    private static ContentLambda lambda$9844504 = new ComposableLambdaHolder(9844504, false, new ComposableBodies((byte) 7));

    private static ContentLambda _lambda$_1928694793 = new ComposableLambdaHolder(-1928694793, false, new ComposableBodies((byte) 8));

    /**
     * The tutorial-steps body passes this holder to Surfaces.surface as the card's content, so it
     * is shown inside that card as well as through its accessor.
     */
    private static ContentLambda _lambda$_1658730006 = new ComposableLambdaHolder(-1658730006, false, new ComposableBodies((byte) 9));

    /**
     * Column-scoped holder; its body takes the ColumnContentScope as its first argument.
     */
    private static ScopedContentLambda _lambda$_2037912539 = new ComposableLambdaHolder(-2037912539, false, new ScopedComposableBodies((byte) 9));

    private static ContentLambda lambda$1121737793 = new ComposableLambdaHolder(1121737793, false, new ComposableBodies((byte) 10));

    private static ContentLambda _lambda$_2093687456 = new ComposableLambdaHolder(-2093687456, false, new ComposableBodies((byte) 11));

    private static ScopedContentLambda lambda$322241038 = new ComposableLambdaHolder(322241038, false, new ScopedComposableBodies((byte) 10));

    /**
     * The public bridges pass the composer and flag word straight to the matching private body and
     * return its UnitValue unchanged.
     */
    public static UnitValue statusIconContent(ComposerHandle composer, int changed) {
        return lambda_1121737793$lambda$6(composer, changed);
    }

    public static UnitValue loginHintContent(ComposerHandle composer, int changed) {
        return lambda__1658730006$lambda$4(composer, changed);
    }

    public static UnitValue tutorialTitleContent(ComposerHandle composer, int changed) {
        return lambda__1928694793$lambda$2(composer, changed);
    }

    public static UnitValue loginStateTitleContent(ComposerHandle composer, int changed) {
        return lambda__2093687456$lambda$7(composer, changed);
    }

    /**
     * The scoped bridges also forward the layout scope, which the bodies accept but do not read.
     */
    public static UnitValue progressBarContent(BoxContentScope boxScope, ComposerHandle composer, int changed) {
        return lambda_1086464164$lambda$0(boxScope, composer, changed);
    }

    public static UnitValue headerIconContent(ComposerHandle composer, int changed) {
        return lambda_9844504$lambda$1(composer, changed);
    }

    public static UnitValue tutorialStepsContent(ColumnContentScope columnScope, ComposerHandle composer, int changed) {
        return lambda__2037912539$lambda$5(columnScope, composer, changed);
    }

    public static UnitValue loginConfirmTextContent(ColumnContentScope columnScope, ComposerHandle composer, int changed) {
        return lambda_322241038$lambda$8(columnScope, composer, changed);
    }

    /**
     * Unlike the other bodies, this one never reads changed and never calls shouldExecute or
     * skipToGroupEnd, so it draws on every call.
     */
    private static final UnitValue lambda_1086464164$lambda$0(BoxContentScope boxScope, ComposerHandle composer, int changed) {
        UiModifier fullWidth = SizeModifiers.fillMaxWidth(EmptyUiModifier.INSTANCE, 1.0F);
        CompositionLocalKey colorsLocal = ThemeColors.localColorScheme;
        // Fills the full width and takes the accent colour from the current colour scheme; the
        // remaining zero arguments are left at their defaults.
        ProgressIndicators.linearProgress(fullWidth, ((ColorPalette) ((ComposerBackend) composer).consume(colorsLocal)).accent, 0L, 0, 0.0F, composer, 6, 28);
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda_1121737793$lambda$6(ComposerHandle composer, int changed) {
        // hasChanges is false only when the two low bits are exactly binary 10: changed=2 gives
        // false, while 0, 1 or 3 give true; forceFlag keeps bit 0 alone.
        boolean hasChanges = (changed & 3) != 2;
        int forceFlag = changed & 1;
        ComposerBackend composerImpl = (ComposerBackend) composer;
        if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
            VectorImage icon = LayoutDefaults.statusIcon();
            // The tint is a fixed ARGB literal rather than a theme colour, so it does not follow
            // the colour scheme the way the header icon does.
            long tint = ColorConversions.fromArgb(4283215696L);
            IconComposables.icon(icon, null, SizeModifiers.size(EmptyUiModifier.INSTANCE, 48.0F), tint, composerImpl, 3504, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda_322241038$lambda$8(ColumnContentScope columnScope, ComposerHandle composer, int changed) {
        // The mask 0x11 tests bits 0 and 4: changed=16 gives false, while 17 or 0 give true.
        boolean hasChanges = (changed & 0x11) != 16;
        int forceFlag = changed & 1;
        ComposerBackend composerImpl = (ComposerBackend) composer;
        if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
            TextStyleSpec bodyStyle = ((TypographySet) composerImpl.consume(TypographyLocals.localTypography)).bodyText;
            // Tells the user to return to the app once logged in to the school's academic account,
            // drawn in bodyTextColor with the bodyText style.
            TextComposables.text("确认已登录学校教务账号后，返回应用完成登录。", null, ((ColorPalette) composerImpl.consume(ThemeColors.localColorScheme)).bodyTextColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composerImpl, 6, 0, 131066);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda_9844504$lambda$1(ComposerHandle composer, int changed) {
        boolean hasChanges = (changed & 3) != 2;
        int forceFlag = changed & 1;
        ComposerBackend composerImpl = (ComposerBackend) composer;
        if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
            VectorImage icon = AppIcons.headerIcon();
            // The header icon's tint comes from the theme accent, so it follows colour-scheme
            // changes.
            long tint = ((ColorPalette) composerImpl.consume(ThemeColors.localColorScheme)).accent;
            IconComposables.icon(icon, null, SizeModifiers.size(EmptyUiModifier.INSTANCE, 48.0F), tint, composerImpl, 432, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda__1658730006$lambda$4(ComposerHandle composer, int changed) {
        // Same two-bit test as the other unscoped bodies: changed=2 skips to the group end unless
        // shouldExecute decides otherwise.
        boolean hasChanges = (changed & 3) != 2;
        int forceFlag = changed & 1;
        ComposerBackend composerImpl = (ComposerBackend) composer;
        if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
            EmptyUiModifier modifier = EmptyUiModifier.INSTANCE;
            // The 12-unit padding wraps the whole row, so both icon and text sit inside it.
            UiModifier paddedModifier = PaddingModifiers.padding(modifier, 12.0F);
            VerticalAlign centerAlignment = Alignments.centerVertically;
            RowPolicy rowPolicy = RowLayouts.rowMeasurePolicy(LayoutDefaults.rowArrangement, centerAlignment, composerImpl, 48);
            // The key hash, local map and materialised modifier are captured here and written onto
            // the row node once it exists.
            int hashCode = Long.hashCode(composerImpl.compoundKeyHash);
            LocalMap localMap = composerImpl.currentLocalMap();
            UiModifier materializedModifier = ModifierMaterializer.materialize(composerImpl, paddedModifier);
            NodeFactory nodeFactory = UiNodeSetters.nodeConstructor;
            // Row node: lightbulb icon followed by the hint text
            composerImpl.startReusableNode();
            // While inserting, a fresh node is built from nodeFactory; otherwise the existing node
            // is reused and the setters below update it.
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            // The setters run after the node is created or reused and before any child is emitted,
            // so the row has its policy, locals, key and modifier before children attach.
            Updaters.set(composerImpl, UiNodeSetters.setMeasurePolicy, rowPolicy);
            Updaters.set(composerImpl, UiNodeSetters.setLocalMap, localMap);
            Integer keyHash = hashCode;
            Updaters.set(composerImpl, UiNodeSetters.setKeyHash, keyHash);
            Updaters.applyUpdate(composerImpl, UiNodeSetters.attachUpdate);
            Updaters.set(composerImpl, UiNodeSetters.setModifier, materializedModifier);
            // The lightbulb image is built only when the shared cache is still null; the first run
            // builds and stores it, and later runs reuse the cached object.
            VectorImage lightbulbIcon = FilledIconCache.lightbulb;
            if (lightbulbIcon == null) {
                // The image is declared in a 24 by 24 viewport, so the path coordinates below fall
                // in that range.
                VectorImageBuilder imageBuilder = new VectorImageBuilder("Filled.Lightbulb", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                int fillType = PathDefaults.defaultFillType;
                SolidFill fill = new SolidFill(BasicColors.defaultIconFill);
                // First subpath, the base: from (9,21) the curve ends at (10,22), the line at
                // (14,22), then (15,21), (15,20), (9,20) and back to (9,21), a bar with rounded
                // lower corners.
                VectorPathBuilder pathBuilder = VectorPaths.startPathAt(9.0F, 21.0F);
                pathBuilder.relativeCurveTo(0.0F, 0.5F, 0.4F, 1.0F, 1.0F, 1.0F);
                pathBuilder.relativeHorizontalLineTo(4.0F);
                pathBuilder.relativeCurveTo(0.6F, 0.0F, 1.0F, -0.5F, 1.0F, -1.0F);
                pathBuilder.relativeVerticalLineTo(-1.0F);
                pathBuilder.lineTo(9.0F, 20.0F);
                pathBuilder.relativeVerticalLineTo(1.0F);
                pathBuilder.close();
                // Second subpath, the bulb: from (12,2) a curve reaches (5,9), then (8,14.7),
                // (8,17), (9,18), (15,18), (16,17), (16,14.7), (19,9) and back to (12,2).
                pathBuilder.moveTo(12.0F, 2.0F);
                pathBuilder.curveTo(8.1F, 2.0F, 5.0F, 5.1F, 5.0F, 9.0F);
                pathBuilder.relativeCurveTo(0.0F, 2.4F, 1.2F, 4.5F, 3.0F, 5.7F);
                pathBuilder.lineTo(8.0F, 17.0F);
                pathBuilder.relativeCurveTo(0.0F, 0.5F, 0.4F, 1.0F, 1.0F, 1.0F);
                pathBuilder.relativeHorizontalLineTo(6.0F);
                pathBuilder.relativeCurveTo(0.6F, 0.0F, 1.0F, -0.5F, 1.0F, -1.0F);
                pathBuilder.relativeVerticalLineTo(-2.3F);
                pathBuilder.relativeCurveTo(1.8F, -1.3F, 3.0F, -3.4F, 3.0F, -5.7F);
                pathBuilder.relativeCurveTo(0.0F, -3.9F, -3.1F, -7.0F, -7.0F, -7.0F);
                pathBuilder.close();
                VectorImageBuilder.addPath(imageBuilder, pathBuilder.nodes, fill);
                lightbulbIcon = imageBuilder.build();
                FilledIconCache.lightbulb = lightbulbIcon;
            }
            CompositionLocalKey colorsLocal = ThemeColors.localColorScheme;
            long tint = ((ColorPalette) composerImpl.consume(colorsLocal)).accent;
            // Icon is 20 units square and tinted with the theme accent, followed by an 8-unit gap
            // before the text.
            IconComposables.icon(lightbulbIcon, null, SizeModifiers.size(modifier, 20.0F), tint, composerImpl, 432, 0);
            Spacers.spacer(composerImpl, SizeModifiers.width(modifier, 8.0F));
            TextStyleSpec hintStyle = ((TypographySet) composerImpl.consume(TypographyLocals.localTypography)).hintText;
            // Hint text saying to make sure login succeeded before getting the Cookie, drawn in
            // onCardColor with the hintText style.
            TextComposables.text("确保登录成功后再获取 Cookie", null, ((ColorPalette) composerImpl.consume(colorsLocal)).onCardColor, 0L,
                    null, null, 0L, null, 0L, 0, false, 0, 0, hintStyle, composerImpl, 6, 0, 131066);
            // Closes the row node opened by startReusableNode above; the icon, spacer and text are
            // its children.
            composerImpl.endLayout(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda__1928694793$lambda$2(ComposerHandle composer, int changed) {
        boolean hasChanges = (changed & 3) != 2;
        int forceFlag = changed & 1;
        ComposerBackend composerImpl = (ComposerBackend) composer;
        if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
            // Title reading "tutorial", drawn with the shared title font weight and otherwise
            // default styling.
            TextComposables.text("使用教程", null, 0L, 0L, FontWeights.titleWeight, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 1572870, 0, 262078);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda__2037912539$lambda$5(ColumnContentScope columnScope, ComposerHandle composer, int changed) {
        boolean hasChanges = (changed & 0x11) != 16;
        int forceFlag = changed & 1;
        ComposerBackend composerImpl = (ComposerBackend) composer;
        if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
            // The five steps are emitted in call order, numbered 1 to 5, each through TutorialStep
            // with the same flag value.
            CookieWebViewActivityKt.TutorialStep(1, "搜索你的学校教务系统", composerImpl, 54);
            CookieWebViewActivityKt.TutorialStep(2, "点击搜索结果进入教务网站", composerImpl, 54);
            CookieWebViewActivityKt.TutorialStep(3, "输入学号和密码登录", composerImpl, 54);
            CookieWebViewActivityKt.TutorialStep(4, "登录成功后，点击下方「获取 Cookie」按钮", composerImpl, 54);
            CookieWebViewActivityKt.TutorialStep(5, "Cookie 将自动填充到登录框", composerImpl, 54);
            EmptyUiModifier modifier = EmptyUiModifier.INSTANCE;
            // A 16-unit vertical gap separates the last step from the hint card.
            Spacers.spacer(composerImpl, SizeModifiers.height(modifier, 16.0F));
            UiModifier fullWidth = SizeModifiers.fillMaxWidth(modifier, 1.0F);
            long cardColor = ((ColorPalette) composerImpl.consume(ThemeColors.localColorScheme)).cardColor;
            // Full-width card with 8-unit rounded corners in the theme card colour; its content is
            // the hint-row holder, so the hint body runs inside this surface.
            Surfaces.surface(fullWidth, RoundedShapes.withRadius(8.0F), cardColor, 0L, 0.0F, 0.0F, null, _lambda$_1658730006, composerImpl, 12582918, 120);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda__2093687456$lambda$7(ComposerHandle composer, int changed) {
        boolean hasChanges = (changed & 3) != 2;
        int forceFlag = changed & 1;
        ComposerBackend composerImpl = (ComposerBackend) composer;
        if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
            // Title reading "use login state", styled like the tutorial title.
            TextComposables.text("使用登录状态", null, 0L, 0L, FontWeights.titleWeight, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 1572870, 0, 262078);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Each accessor returns the same static holder object on every call.
     */
    public final ContentLambda getLambda$_1658730006$app_release() {
        return _lambda$_1658730006;
    }

    public final ContentLambda getLambda$_1928694793$app_release() {
        return _lambda$_1928694793;
    }

    public final ScopedContentLambda getLambda$_2037912539$app_release() {
        return _lambda$_2037912539;
    }

    public final ContentLambda getLambda$_2093687456$app_release() {
        return _lambda$_2093687456;
    }

    public final ScopedContentLambda getLambda$1086464164$app_release() {
        return lambda$1086464164;
    }

    public final ContentLambda getLambda$1121737793$app_release() {
        return lambda$1121737793;
    }

    public final ScopedContentLambda getLambda$322241038$app_release() {
        return lambda$322241038;
    }

    public final ContentLambda getLambda$9844504$app_release() {
        return lambda$9844504;
    }
}
