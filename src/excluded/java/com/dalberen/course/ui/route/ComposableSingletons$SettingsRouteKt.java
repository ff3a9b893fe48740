/*
 * Supplies five shared composable bodies: two bold titles, two centered title-and-caption columns,
 * and one scrollable column of headings, paragraphs and dividers. The static initializer wraps
 * each body once in a ComposableLambda, the getters return those instances, and the static entry
 * points forward to the private bodies. The column bodies build their layout node by hand in a
 * fixed order. They compute the measure policy, key hash, locals map and materialized modifier,
 * open a reusable node, then create or reuse it. Next they apply the setters and emit the child
 * texts, and finally they close the node with end(true). Styles and colors are read from the
 * composition, either through AppTheme or by consuming LocalTypography and LocalColorScheme
 * directly.
 */
package com.dalberen.course.ui.route;

import com.dalberen.course.ui.system.SystemUiKt;

import unnamed.AlignmentLambda;
import unnamed.Alignments;
import unnamed.AppTheme;
import unnamed.BasicText;
import unnamed.Color2;
import unnamed.ColorScheme;
import unnamed.ColumnLayout;
import unnamed.ColumnMeasurePolicy;
import unnamed.ColumnScope;
import unnamed.ComposableLambda;
import unnamed.ComposableSingletonDispatch;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.CompositionLocalMap;
import unnamed.FontWeightValue;
import unnamed.Function2;
import unnamed.Function3;
import unnamed.HorizontalAlignment;
import unnamed.LocalColorScheme;
import unnamed.LocalProvider;
import unnamed.LocalTypography;
import unnamed.ModifierCompanion;
import unnamed.ModifierUtils;
import unnamed.NodeFactory;
import unnamed.ScopeContentLambda;
import unnamed.Scrolling;
import unnamed.SizeModifier;
import unnamed.SpacedArrangement;
import unnamed.TextAlignValue;
import unnamed.TextStyle;
import unnamed.TextUnits;
import unnamed.TypographyScheme;
import unnamed.UiModifier;
import unnamed.UiNode;
import unnamed.UiNodeSetters;
import unnamed.Unit;
import unnamed.Updater;

public final class ComposableSingletons$SettingsRouteKt {
    /**
     * INSTANCE is used only to reach the instance getters. The class holds no per-instance state.
     */
    public static final ComposableSingletons$SettingsRouteKt INSTANCE = new ComposableSingletons$SettingsRouteKt();
    private static Function2 lambda$1944042206;
    /**
     * This is the only Function3 field, because its body receives a ColumnScope. The other four
     * are Function2.
     */
    private static Function3 lambda$635213324;
    private static Function2 _lambda$_434663574;
    private static Function2 _lambda$_507007681;
    private static Function2 lambda$840577980;

    static {
        // The four Composer-only bodies are wrapped with ComposableSingletonDispatch using tags 19
        // to 22. The scoped body is wrapped with ScopeContentLambda using tag 29.
        ComposableSingletonDispatch aboutTitleBlock = new ComposableSingletonDispatch((byte) 19);
        lambda$1944042206 = new ComposableLambda(1944042206, false, aboutTitleBlock);
        ScopeContentLambda aboutContentBlock = new ScopeContentLambda((byte) 29);
        lambda$635213324 = new ComposableLambda(635213324, false, aboutContentBlock);
        ComposableSingletonDispatch selectSchoolBlock = new ComposableSingletonDispatch((byte) 20);
        _lambda$_434663574 = new ComposableLambda(-434663574, false, selectSchoolBlock);
        ComposableSingletonDispatch quotaBlock = new ComposableSingletonDispatch((byte) 21);
        _lambda$_507007681 = new ComposableLambda(-507007681, false, quotaBlock);
        ComposableSingletonDispatch accountBlock = new ComposableSingletonDispatch((byte) 22);
        lambda$840577980 = new ComposableLambda(840577980, false, accountBlock);
    }

    // Entry points used by the shared lambda classes created above.
    public static Unit accountManagementItem(Composer composer, int changed) {
        return lambda_840577980$lambda$7(composer, changed);
    }

    public static Unit aboutTitle(Composer composer, int changed) {
        return lambda_1944042206$lambda$0(composer, changed);
    }

    public static Unit aboutContent(ColumnScope scope, Composer composer, int changed) {
        return lambda_635213324$lambda$2(scope, composer, changed);
    }

    public static Unit accountQuotaItem(Composer composer, int changed) {
        return lambda__507007681$lambda$5(composer, changed);
    }

    public static Unit selectSchoolTitle(Composer composer, int changed) {
        return lambda__434663574$lambda$3(composer, changed);
    }

    private static final Unit lambda_1944042206$lambda$0(Composer composer, int changed) {
        // Runs the body unless the arguments are unchanged and no recomposition is forced.
        boolean shouldRun = (changed & 3) != 2;
        // Example: changed = 2 gives shouldRun false. Changed = 3 gives shouldRun true and force
        // 1.
        int force = changed & 1;
        ComposerImpl impl = (ComposerImpl) composer;
        if (impl.shouldExecute(force, shouldRun)) {
            // Style and color both come from consume calls on composition locals. The casts to
            // TypographyScheme and ColorScheme throw ClassCastException if a local holds another
            // type.
            TextStyle titleStyle = ((TypographyScheme) impl.consume(LocalTypography.local)).titleLarge;
            FontWeightValue weight = FontWeightValue.bold;
            // This title passes onSurface, bold weight and titleLarge with masks 1572870, 0,
            // 131002. The select-school title below uses the same combination with a different
            // text.
            BasicText.text("\u81f4\u8c22\u4e0e\u5173\u4e8e", null, ((ColorScheme) impl.consume(LocalColorScheme.local)).onSurface,
                    0L, weight, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, impl, 1572870, 0, 131002);
        } else {
            impl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda_635213324$lambda$2(ColumnScope scope, Composer composer, int changed) {
        // A null ColumnScope throws NullPointerException here. The scope is not used otherwise.
        scope.getClass();
        // Example: changed = 16 masks to 16 and may skip, while changed = 17 runs the body.
        boolean shouldRun = (changed & 0x11) != 16;
        int force = changed & 1;
        ComposerImpl impl = (ComposerImpl) composer;
        if (impl.shouldExecute(force, shouldRun)) {
            // The modifiers are applied in order: fillMaxWidth at fraction 1.0F first, then
            // verticalScroll wraps the result, with the scroll state coming from
            // rememberScrollState(impl).
            UiModifier modifier = Scrolling.verticalScroll(SizeModifier.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0F),
                    Scrolling.rememberScrollState(impl), true);
            // The children are spaced 16 apart and aligned with Alignments.start. The two other
            // column bodies use a spacing of 4 and center alignment.
            ColumnMeasurePolicy measurePolicy = ColumnLayout.measurePolicy(
                    new SpacedArrangement(16.0F, true, new AlignmentLambda((byte) 1)), Alignments.start, impl, 6);
            // Long.hashCode folds the 64-bit key into an int as (int)(v ^ (v >>> 32)). For
            // compositeKeyHash = 0x1_0000_0002, the result is 1 ^ 2 = 3.
            int keyHash = Long.hashCode(impl.compositeKeyHash);
            // All four values handed to the setters below are computed before startReusableNode.
            // The setters only apply them to the node.
            CompositionLocalMap localMap = impl.currentCompositionLocalMap();
            UiModifier materialized = ModifierUtils.materialize(impl, modifier);
            // This only reads the UiNode companion, and the result is discarded.
            UiNode.COMPANION.getClass();
            NodeFactory factory = UiNodeSetters.nodeConstructor;
            // Emits the column node, creating it on first composition and reusing it afterwards.
            impl.startReusableNode();
            if (impl.inserting) {
                impl.createNode(factory);
            } else {
                impl.useNode();
            }
            // The setters run in this order: measure policy, locals map, key hash, the
            // deactivation hook, then the modifier. Only applyOnDeactivated goes through
            // Updater.init instead of Updater.set.
            Updater.set(impl, UiNodeSetters.setMeasurePolicy, measurePolicy);
            Updater.set(impl, UiNodeSetters.setLocalMap, localMap);
            // keyHash is autoboxed to Integer here because it goes through the same generic setter
            // as the other values.
            Integer boxedKeyHash = keyHash;
            Updater.set(impl, UiNodeSetters.setCompositeKeyHash, boxedKeyHash);
            Updater.init(impl, UiNodeSetters.applyOnDeactivated);
            Updater.set(impl, UiNodeSetters.setModifier, materialized);
            // Every text and divider emitted from here until end(true) is placed inside the column
            // node opened above.
            TextStyle sectionStyle = AppTheme.typography(impl).titleMedium;
            FontWeightValue weight = FontWeightValue.bold;
            // The bold weight in this local is reused by the thanks heading further down, so both
            // section headings share titleMedium and bold.
            BasicText.text("\u5317\u5316\u8bfe\u8868", null, AppTheme.colorScheme(impl).onSurface, 0L, weight, null, 0L, null, 0L,
                    0, false, 0, 0, sectionStyle, impl, 1572870, 0, 131002);
            TextStyle bodyStyle = AppTheme.typography(impl).bodyMedium;
            // Paragraphs use onSurfaceVariant, bodyMedium and TextUnits.sp(20) with masks 0, 48,
            // 129018. The headings instead use masks 1572870, 0, 131002.
            BasicText.text("\u672c\u5e94\u7528\u662f\u57fa\u4e8e zhengfang-apk \u6e90\u7801\u8fdb\u884c\u4e8c\u6b21\u5f00\u53d1\uff0c\u4e13\u95e8\u4e3a\u5317\u4eac\u5316\u5de5\u5927\u5b66\uff08\u5317\u5316\uff09\u5b9a\u5236\u7684\u8bfe\u8868\u5e94\u7528\u3002\n\u9002\u914d\u5317\u5316\u6559\u52a1\u7cfb\u7edf\uff0c\u652f\u6301\u8bfe\u8868\u67e5\u8be2\u3001\u6210\u7ee9\u67e5\u8be2\u7b49\u529f\u80fd\u3002",
                    null, AppTheme.colorScheme(impl).onSurfaceVariant, 0L, null, null, 0L, null, TextUnits.sp(20), 0, false, 0,
                    0, bodyStyle, impl, 0, 48, 129018);
            // A divider with null and masks 0, 1 separates each paragraph from the next heading.
            // It is called twice in this body.
            SystemUiKt.SystemDivider(null, impl, 0, 1);
            TextStyle thanksTitleStyle = AppTheme.typography(impl).titleMedium;
            BasicText.text("\u7279\u522b\u81f4\u8c22", null, AppTheme.colorScheme(impl).onSurface, 0L, weight, null, 0L, null, 0L,
                    0, false, 0, 0, thanksTitleStyle, impl, 1572870, 0, 131002);
            TextStyle thanksBodyStyle = AppTheme.typography(impl).bodyMedium;
            // This paragraph repeats the first one's color, style, sp(20) argument and masks, and
            // only the text differs.
            BasicText.text("\u611f\u8c22\u539f\u4f5c\u8005 sample-dev \u7684\u5f00\u6e90\u9879\u76ee zhengfang-apk\uff0c\u672c\u5e94\u7528\u57fa\u4e8e\u8be5\u9879\u76ee\u4e8c\u6b21\u5f00\u53d1\uff1a\n\u2022 \u539f\u9879\u76ee\uff1ahttps://git.example/sample-dev/zhengfang-apk\n\n\u672c\u5e94\u7528\u57fa\u4e8e\u591a\u9879\u4f18\u79c0\u7684\u5f00\u6e90\u6280\u672f\u6784\u5efa\uff1a\n\u2022 Jetpack Compose & Kotlin\n\u2022 OkHttp3 & Gson\n\u2022 Jsoup (HTML \u89e3\u6790\u5e93)\n\u2022 Material Design 3\n\u2022 AndroidLiquidGlass \u52a8\u6548\u5e93",
                    null, AppTheme.colorScheme(impl).onSurfaceVariant, 0L, null, null, 0L, null, TextUnits.sp(20), 0, false, 0,
                    0, thanksBodyStyle, impl, 0, 48, 129018);
            SystemUiKt.SystemDivider(null, impl, 0, 1);
            TextStyle noticeStyle = AppTheme.typography(impl).bodySmall;
            // The closing notice uses bodySmall, sets onSurfaceVariant to 0.7 alpha through
            // Color2.withAlpha, and passes sp(16) where the paragraphs pass sp(20).
            BasicText.text("\u672c\u8f6f\u4ef6\u4e3a\u5f00\u6e90\u514d\u8d39\u9879\u76ee\uff0c\u4ec5\u4f9b\u4e2a\u4eba\u5b66\u4e60\u4e0e\u6280\u672f\u4ea4\u6d41\u4f7f\u7528\uff0c\u4e25\u7981\u7528\u4e8e\u4efb\u4f55\u5546\u4e1a\u76ee\u7684\u4e0e\u5012\u5356\u3002",
                    null, Color2.withAlpha(0.7F, AppTheme.colorScheme(impl).onSurfaceVariant), 0L, null, null, 0L, null,
                    TextUnits.sp(16), 0, false, 0, 0, noticeStyle, impl, 6, 48, 129018);
            // end(true) pairs with the startReusableNode above and closes the column that holds
            // all the texts and dividers.
            impl.end(true);
        } else {
            impl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda_840577980$lambda$7(Composer composer, int changed) {
        // This body has no scope, so the plain two-bit test applies. Changed = 2 gives shouldRun
        // false.
        boolean shouldRun = (changed & 3) != 2;
        int force = changed & 1;
        ComposerImpl impl = (ComposerImpl) composer;
        if (impl.shouldExecute(force, shouldRun)) {
            // Unlike the scrollable column, this one does not scroll. It centers its children
            // horizontally with spacing 4, and passes 54 to measurePolicy where the scrollable
            // column passes 6.
            UiModifier modifier = SizeModifier.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0F);
            HorizontalAlignment alignment = Alignments.centerHorizontally;
            ColumnMeasurePolicy measurePolicy = ColumnLayout.measurePolicy(
                    new SpacedArrangement(4.0F, true, new AlignmentLambda((byte) 1)), alignment, impl, 54);
            int keyHash = Long.hashCode(impl.compositeKeyHash);
            CompositionLocalMap localMap = impl.currentCompositionLocalMap();
            UiModifier materialized = ModifierUtils.materialize(impl, modifier);
            UiNode.COMPANION.getClass();
            NodeFactory factory = UiNodeSetters.nodeConstructor;
            // This follows the same open, create-or-reuse, set-and-close sequence as the
            // scrollable column.
            impl.startReusableNode();
            if (impl.inserting) {
                impl.createNode(factory);
            } else {
                impl.useNode();
            }
            Updater.set(impl, UiNodeSetters.setMeasurePolicy, measurePolicy);
            Updater.set(impl, UiNodeSetters.setLocalMap, localMap);
            Integer boxedKeyHash = keyHash;
            Updater.set(impl, UiNodeSetters.setCompositeKeyHash, boxedKeyHash);
            Updater.init(impl, UiNodeSetters.applyOnDeactivated);
            Updater.set(impl, UiNodeSetters.setModifier, materialized);
            // Both locals are cached because each one is consumed twice, once for the title and
            // once for the caption.
            LocalProvider typographyLocal = LocalTypography.local;
            TextStyle titleStyle = ((TypographyScheme) impl.consume(typographyLocal)).titleLarge;
            FontWeightValue weight = FontWeightValue.bold;
            LocalProvider colorLocal = LocalColorScheme.local;
            // Both the title and the caption pass TextAlignValue(3), so the two lines share one
            // alignment inside the centered column.
            BasicText.text("\u8d26\u53f7\u7ba1\u7406", null, ((ColorScheme) impl.consume(colorLocal)).onSurface, 0L, weight, null,
                    0L, new TextAlignValue(3), 0L, 0, false, 0, 0, titleStyle, impl, 1572870, 0, 129978);
            TextStyle captionStyle = ((TypographyScheme) impl.consume(typographyLocal)).bodySmall;
            // The caption uses bodySmall and onSurfaceVariant with no weight, and masks 6, 0,
            // 130042.
            BasicText.text("\u5207\u6362\u8d26\u53f7\u3001\u7ba1\u7406\u5df2\u4fdd\u5b58\u7684\u5bc6\u7801", null,
                    ((ColorScheme) impl.consume(colorLocal)).onSurfaceVariant, 0L, null, null, 0L, new TextAlignValue(3), 0L,
                    0, false, 0, 0, captionStyle, impl, 6, 0, 130042);
            // This closes the node opened by startReusableNode, with the title and caption as its
            // children.
            impl.end(true);
        } else {
            impl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * This body matches the about title in style, color, weight and masks, and only the text
     * differs.
     */
    private static final Unit lambda__434663574$lambda$3(Composer composer, int changed) {
        boolean shouldRun = (changed & 3) != 2;
        int force = changed & 1;
        ComposerImpl impl = (ComposerImpl) composer;
        if (impl.shouldExecute(force, shouldRun)) {
            TextStyle titleStyle = ((TypographyScheme) impl.consume(LocalTypography.local)).titleLarge;
            FontWeightValue weight = FontWeightValue.bold;
            BasicText.text("\u9009\u62e9\u5b66\u6821", null, ((ColorScheme) impl.consume(LocalColorScheme.local)).onSurface, 0L,
                    weight, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, impl, 1572870, 0, 131002);
        } else {
            impl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * This body matches the account body step for step, from the node setup through both texts,
     * and only the two string literals differ.
     */
    private static final Unit lambda__507007681$lambda$5(Composer composer, int changed) {
        boolean shouldRun = (changed & 3) != 2;
        int force = changed & 1;
        ComposerImpl impl = (ComposerImpl) composer;
        if (impl.shouldExecute(force, shouldRun)) {
            UiModifier modifier = SizeModifier.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0F);
            HorizontalAlignment alignment = Alignments.centerHorizontally;
            ColumnMeasurePolicy measurePolicy = ColumnLayout.measurePolicy(
                    new SpacedArrangement(4.0F, true, new AlignmentLambda((byte) 1)), alignment, impl, 54);
            int keyHash = Long.hashCode(impl.compositeKeyHash);
            CompositionLocalMap localMap = impl.currentCompositionLocalMap();
            UiModifier materialized = ModifierUtils.materialize(impl, modifier);
            UiNode.COMPANION.getClass();
            NodeFactory factory = UiNodeSetters.nodeConstructor;
            impl.startReusableNode();
            if (impl.inserting) {
                impl.createNode(factory);
            } else {
                impl.useNode();
            }
            Updater.set(impl, UiNodeSetters.setMeasurePolicy, measurePolicy);
            Updater.set(impl, UiNodeSetters.setLocalMap, localMap);
            Integer boxedKeyHash = keyHash;
            Updater.set(impl, UiNodeSetters.setCompositeKeyHash, boxedKeyHash);
            Updater.init(impl, UiNodeSetters.applyOnDeactivated);
            Updater.set(impl, UiNodeSetters.setModifier, materialized);
            LocalProvider typographyLocal = LocalTypography.local;
            TextStyle titleStyle = ((TypographyScheme) impl.consume(typographyLocal)).titleLarge;
            FontWeightValue weight = FontWeightValue.bold;
            LocalProvider colorLocal = LocalColorScheme.local;
            BasicText.text("\u5f53\u524d\u8d26\u53f7\u914d\u989d", null, ((ColorScheme) impl.consume(colorLocal)).onSurface, 0L,
                    weight, null, 0L, new TextAlignValue(3), 0L, 0, false, 0, 0, titleStyle, impl, 1572870, 0, 129978);
            TextStyle captionStyle = ((TypographyScheme) impl.consume(typographyLocal)).bodySmall;
            BasicText.text("\u8bbe\u5907\u7ed1\u5b9a\u4e0e\u540d\u989d\u4f7f\u7528\u60c5\u51b5", null,
                    ((ColorScheme) impl.consume(colorLocal)).onSurfaceVariant, 0L, null, null, 0L, new TextAlignValue(3), 0L,
                    0, false, 0, 0, captionStyle, impl, 6, 0, 130042);
            impl.end(true);
        } else {
            impl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Each getter returns the static field assigned in the initializer, so the object is the same
     * on every call.
     */
    public final Function2 getLambda$_434663574$app_release() {
        return _lambda$_434663574;
    }

    public final Function2 getLambda$_507007681$app_release() {
        return _lambda$_507007681;
    }

    public final Function2 getLambda$1944042206$app_release() {
        return lambda$1944042206;
    }

    public final Function3 getLambda$635213324$app_release() {
        return lambda$635213324;
    }

    public final Function2 getLambda$840577980$app_release() {
        return lambda$840577980;
    }
}
