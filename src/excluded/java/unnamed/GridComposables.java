/*
 * Lays out a week header for a grid. WeekHeader reads spacing from the resolved grid style,
 * converts it to pixels with the current density, and hands it to ColumnsLayout. ColumnsLayout
 * emits one layout node measured by ColumnsMeasurePolicy, holding a header slot followed by one
 * content call per column. LocalScheduleStyle carries an int style value, and ScrollableWrapper
 * provides 0 for it around its content. Each composable registers a restart block holding its
 * arguments, so the composer can rerun just that call.
 */
package unnamed;

import java.util.List;

public abstract class GridComposables {
    /**
     * The tiny and small spacings have the same value. The large spacing is double that.
     */
    public static final long ItemSpacingTiny = Dimensions.sp(4);
    public static final long ItemSpacingSmall = Dimensions.sp(4);
    public static final long ItemSpacingLarge = Dimensions.sp(8);
    public static final GridAlignment StartAlignment = GridAlignment.start;
    public static final GridAlignment EndAlignment = GridAlignment.end;
    public static final LocalProvider LocalScheduleStyle = new LocalProvider(CompositionLocalKey.scheduleStyleDefault, (byte) 0);

    public static final void WeekHeader(GridSpec gridSpec, int i, List daysList, Function3 dayContent, Composer composer, int i2) {
        // An i of 0 is rejected at once with a NullPointerException, before any group is started.
        if (i == 0) {
            throw null;
        }
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1791622747);
        GridSpacing ownStyle = GridStyles.unwrap(GridStyles.resolveStyle(gridSpec, composerImpl)).spacing;
        // These getClass calls act as null checks. A null spacing or dimension throws
        // NullPointerException here rather than during layout.
        ownStyle.getClass();
        Density density = (Density) composerImpl.consume(CompositionLocals.LocalDensity);
        DimensionValue column_padding = ownStyle.columnPadding;
        column_padding.getClass();
        float columnPaddingPx = density.toPx(column_padding.value);
        DimensionValue row_padding = ownStyle.rowPadding;
        row_padding.getClass();
        float rowPaddingPx = density.toPx(row_padding.value);
        DimensionValue row_spacing = ownStyle.rowSpacing;
        row_spacing.getClass();
        float rowSpacingPx = density.toPx(row_spacing.value);
        int styleValue = ((Number) composerImpl.consume(LocalScheduleStyle)).intValue();
        // The column count comes from daysList.size(), and rowSpacingPx becomes the spacing given
        // to ColumnsMeasurePolicy. Both slot lambdas capture the same resolved style and style
        // value, so the header and day cells stay consistent.
        ColumnsLayout(daysList.size(), rowSpacingPx, Paddings.paddingValues(columnPaddingPx, 0.0f, rowPaddingPx, 0.0f, 10), ComposableLambdas.composableLambda(composerImpl, 1608846252, new WeekHeaderColumnContent(i, ownStyle, gridSpec, styleValue)), ComposableLambdas.composableLambda(composerImpl, 160839405, new WeekHeaderDayContent(gridSpec, i2, ownStyle, styleValue, dayContent, daysList)), composerImpl, 27648);
        RestartScope scope = composerImpl.endRestartGroup();
        if (scope == null) {
            return;
        }
        // Reruns WeekHeader with the same arguments when only this scope is invalidated.
        scope.block = new WeekHeaderRestart(gridSpec, i, daysList, dayContent, i2);
    }

    public static final void ColumnsLayout(int i, float f, PaddingValues paddingValues, Function3 headerContent, Function3 columnContent, Composer composer, int i2) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1676804316);
        // Each parameter contributes one of two bits depending on whether it changed: 4 or 2 for
        // i, 32 or 16 for f, and 256 or 128 for paddingValues. For example, with i2 = 0 and only f
        // changed, dirty = 2 | 32 | 128 = 162.
        int dirty = i2 | (composerImpl.changed(i) ? 4 : 2) | (composerImpl.changed(f) ? 32 : 16) | (composerImpl.changed(paddingValues) ? 256 : 128);
        // The body is skipped only when the masked flags equal 9362 and the composer allows
        // skipping. Otherwise the node is emitted again.
        if ((dirty & 0xb6db) != 9362 || !composerImpl.getSkipping()) {
            ColumnsMeasurePolicy measurePolicy = new ColumnsMeasurePolicy(f, i);
            composerImpl.startReplaceableGroup(-1323940314);
            Density density = (Density) composerImpl.consume(CompositionLocals.LocalDensity);
            LayoutDirection layoutDirection = (LayoutDirection) composerImpl.consume(CompositionLocals.LocalLayoutDirection);
            ViewConfiguration viewConfiguration = (ViewConfiguration) composerImpl.consume(CompositionLocals.LocalViewConfiguration);
            PlaceholderConstants.companion.getClass();
            CompositionLocalKey nodeFactory = DefaultValues.nodeFactory;
            Function3 materializer = LayoutMaterializer.materializerOf(ModifierCompanion.INSTANCE);
            composerImpl.startReusableNode();
            // While inserting, a new node is created from the factory. On recomposition the
            // existing node is reused. In both cases the measure policy, density, layout direction
            // and view configuration are then set on it.
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            Updater.set(composerImpl, DefaultValues.setMeasurePolicy, measurePolicy);
            Updater.set(composerImpl, DefaultValues.setDensity, density);
            Updater.set(composerImpl, DefaultValues.setLayoutDirection, layoutDirection);
            Updater.set(composerImpl, DefaultValues.setViewConfiguration, viewConfiguration);
            materializer.invoke(new SkippableUpdater(composerImpl), composerImpl, Integer.valueOf(0));
            composerImpl.startReplaceableGroup(2058660585);
            UiHelpers.layoutContent(ComposableLambdas.composableLambda(composerImpl, -1982761748, new ColumnsHeaderContent(i, paddingValues, headerContent, dirty)), composerImpl, 6);
            composerImpl.startReplaceableGroup(-387432882);
            // Column content is invoked once for each index from 0 to i-1. An i of 0 produces a
            // header with no columns.
            for (int i3 = 0; i3 < i; i3++) {
                columnContent.invoke(Integer.valueOf(i3), composerImpl, Integer.valueOf(48));
            }
            // These four calls close the groups opened above in reverse order. The third passes
            // true because it closes the node started by startReusableNode.
            composerImpl.end(false);
            composerImpl.end(false);
            composerImpl.end(true);
            composerImpl.end(false);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RestartScope scope = composerImpl.endRestartGroup();
        if (scope == null) {
            return;
        }
        scope.block = new ColumnsLayoutRestart(i, f, paddingValues, headerContent, columnContent, i2);
    }

    public static final void ScrollableWrapper(Function3 content, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-258482833);
        // The body is skipped only when (i & 11) equals 2 and the composer allows skipping.
        if ((i & 11) != 2 || !composerImpl.getSkipping()) {
            // Provides 0 as LocalScheduleStyle to the wrapped content. A WeekHeader inside
            // therefore reads style value 0 unless an inner provider overrides it.
            ComposableLambdas.provideLocals(new ProvidedValue[]{LocalScheduleStyle.provides(0)}, ComposableLambdas.composableLambda(composerImpl, -1707728721, new ScrollableWrapperLambda(content, i, (byte) 0)), composerImpl, 56);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RestartScope scope = composerImpl.endRestartGroup();
        if (scope == null) {
            return;
        }
        // The same lambda class with kind 1 acts as the restart block. Kind 0, used above, renders
        // the content.
        scope.block = new ScrollableWrapperLambda(content, i, (byte) 1);
    }
}
