/*
 * Top app bar composables written straight against the composer. Each opens a restart group, folds
 * per-parameter change checks into a dirty bitmask, runs or skips its body, then registers a
 * restart block. TopBar and DefaultTopBar fill in defaults and delegate to AppBarContent, which
 * hands a content lambda to the renderer held by DefaultAnimationSpec. TopBarWithNavigation emits
 * its own layout node, with three tagged child boxes under a remembered TopBarMeasurePolicy.
 */
package unnamed;

import java.util.WeakHashMap;

public abstract class AppBarComposables {
    /**
     * Composition local read in AppBarContent; its current value, cast to AppBarRenderer, receives
     * the content lambda and draws the bar.
     */
    public static final LocalProvider DefaultAnimationSpec;

    public static final float LargeSpacing;

    /**
     * Padding around each of the navigation, title and action boxes in TopBarWithNavigation.
     */
    public static final float SmallSpacing;

    static {
        RouteFactory spec = new RouteFactory((byte) 17);
        LocalProvider provider = new LocalProvider(spec, (byte) 0);
        DefaultAnimationSpec = provider;
        RouteFactory secondarySpec = new RouteFactory((byte) 18);
        new FactoryHolder(secondarySpec);
        new BezierEasing(0.8F, 0.0F, 0.8F, 0.15F);
        SmallSpacing = 4.0f;
        LargeSpacing = 12.0f;
    }

    /**
     * Start-aligned bar built on AppBarContent. Only expandedHeight and insets are compared at
     * runtime; other slots get constant flags or whatever the caller's $changed holds. The restart
     * block captures the resolved defaults rather than the raw modifier, navigation icon and
     * scroll behavior.
     */
    public static final void TopBar(AppBarSlot title, CoroutineContextElement modifier, Function2 navigationIcon, AppBarSlot actions, float expandedHeight, ScrollBehavior scrollBehavior, AppBarInsets insets, Composer $composer, int $changed) {
        ComposerCore composer = (ComposerCore) $composer;
        composer.startRestartGroup(-302230691);
        // Change flags for the parameters that are compared at runtime.
        int dirty = $changed | 0x1b0 | (composer.changedFloat(expandedHeight) ? 16384 : 8192) | 0x10000 | (composer.changed(insets) ? 1048576 : 524288) | 0xc00000;
        CoroutineContextElement modifierValue;
        Function2 navigationIconValue;
        ScrollBehavior scrollBehaviorValue;
        // The second argument is false only when bit 0 is clear and every 'same' bit picked by
        // 0x492493 is set. E.g. insets reporting 524288 and expandedHeight 8192, with the caller
        // supplying the remaining 'same' bits, mask to 4793490.
        if (composer.shouldExecute(dirty & 1, (0x492493 & dirty) != 4793490)) {
            composer.startDefaults();
            int dirtyAfterDefaults;
            // With bit 0 of $changed set and defaults still valid, the passed modifier, navigation
            // icon and scroll behavior are kept unchanged.
            if (($changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                dirtyAfterDefaults = dirty & ~0x70000;
                modifierValue = modifier;
                navigationIconValue = navigationIcon;
                scrollBehaviorValue = scrollBehavior;
            } else {
                // Default path: the navigation icon comes from AppBarSlots, ModifierRoot.INSTANCE
                // becomes the modifier, and an InsetsLimit over the union of the current bar and
                // cutout insets becomes the scroll behavior. These insets are read from the
                // composer on every pass through here.
                AppBarSlot defaultNavigationIcon = AppBarSlots.defaultNavigationIcon;
                WeakHashMap viewMap = InsetsRegistry.viewMap;
                SystemInsets barInsets = InsetsAccess.current(composer).barInsets;
                SystemInsets cutoutInsets = InsetsAccess.current(composer).cutoutInsets;
                InsetsUnion union = new InsetsUnion(barInsets, cutoutInsets);
                InsetsLimit limited = new InsetsLimit(union, 0xf | 0x10);
                dirtyAfterDefaults = dirty & ~0x70000;
                ModifierRoot root = ModifierRoot.INSTANCE;
                navigationIconValue = defaultNavigationIcon;
                modifierValue = root;
                scrollBehaviorValue = limited;
            }
            composer.endDefaults();
            // A height that FloatCompare reports equal to NaN or positive infinity becomes 64,
            // while e.g. 56 passes through. The last argument shifts the insets flag right by 18,
            // so 524288 becomes 2 and 1048576 becomes 4, the first $changed1 slot of
            // AppBarContent.
            AppBarContent(modifierValue, title, TypographyTokens.resolve(RuntimeHelpers.titleToken, composer), AppBarTextStyle.DEFAULT, Alignments.horizontalStart, navigationIconValue, actions,
                    !FloatCompare.equal(expandedHeight, Float.NaN) && !FloatCompare.equal(expandedHeight, Float.POSITIVE_INFINITY) ? expandedHeight : 64.0F, scrollBehaviorValue, insets, composer, 14380086,
                    dirtyAfterDefaults >> 18 & 0x7e);
        } else {
            composer.skipToGroupEnd();
            modifierValue = modifier;
            navigationIconValue = navigationIcon;
            scrollBehaviorValue = scrollBehavior;
        }
        RestartScope scope = composer.endRestartGroup();
        // The restart block reruns TopBar with the values chosen above and the original $changed.
        if (scope != null) {
            scope.block = new TopBarRestart(title, modifierValue, navigationIconValue, actions, expandedHeight, scrollBehaviorValue, insets, $changed);
        }
    }

    /**
     * Each parameter owns a bit pair in $changed or $changed1, and only pairs the caller left at
     * zero are compared here. The body builds an AppBarContentLambda from all ten inputs and
     * passes it to the renderer read from DefaultAnimationSpec.
     */
    public static final void AppBarContent(CoroutineContextElement modifier, Function2 title, AppBarTextStyle titleStyle, AppBarTextStyle baseStyle, SpringSpec titleAlignment, Function2 navigationIcon, Function3 actions, float height, ScrollBehavior scrollBehavior, AppBarInsets insets, Composer $composer, int $changed, int $changed1) {
        ComposerCore composer = (ComposerCore) $composer;
        composer.startRestartGroup(-2033800111);
        int dirty;
        // E.g. with $changed & 6 equal to 0, changed(modifier) adds 4 when different or 2 when the
        // same; a caller-supplied 2 or 4 is kept as is.
        if (($changed & 6) == 0) {
            dirty = (composer.changed(modifier) ? 4 : 2) | $changed;
        } else {
            dirty = $changed;
        }
        int unchangedFlag = 16;
        if (($changed & 0x30) == 0) {
            dirty |= composer.changedInstance(title) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            dirty |= composer.changed(titleStyle) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            dirty |= composer.changedInstance(null) ? 2048 : 1024;
        }
        if (($changed & 0x6000) == 0) {
            dirty |= composer.changed(baseStyle) ? 16384 : 8192;
        }
        if ((0x30000 & $changed) == 0) {
            dirty |= composer.changed(titleAlignment) ? 131072 : 65536;
        }
        if ((0x180000 & $changed) == 0) {
            dirty |= composer.changedInstance(navigationIcon) ? 1048576 : 524288;
        }
        if ((0xc00000 & $changed) == 0) {
            dirty |= composer.changedInstance(actions) ? 8388608 : 4194304;
        }
        if ((0x6000000 & $changed) == 0) {
            dirty |= composer.changedFloat(height) ? 67108864 : 33554432;
        }
        if (($changed & 0x30000000) == 0) {
            dirty |= composer.changed(scrollBehavior) ? 536870912 : 268435456;
        }
        int dirty1;
        if (($changed1 & 6) == 0) {
            dirty1 = $changed1 | (composer.changed(insets) ? 4 : 2);
        } else {
            dirty1 = $changed1;
        }
        int dirty1Final = ($changed1 & 0x30) == 0 ? dirty1 | (composer.changed(null) ? 32 : unchangedFlag) : dirty1;
        // Runs unless bit 0 is clear and all 'same' bits are set in both words. For dirty1Final,
        // 0x13 keeps the force bit and the low bits of both slots, which must read 18, that is 2
        // plus 16.
        if (composer.shouldExecute(dirty & 1, (0x12492493 & dirty) != 306783378 || (dirty1Final & 0x13) != 18)) {
            // Nothing here is remembered, so a new lambda is built on every executed pass.
            AppBarContentLambda content = new AppBarContentLambda(modifier, title, titleStyle, baseStyle, titleAlignment, navigationIcon, actions, height, scrollBehavior, insets);
            ((AppBarRenderer) composer.consume(DefaultAnimationSpec)).render(content, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new AppBarContentRestart(modifier, title, titleStyle, baseStyle, titleAlignment, navigationIcon, actions, height, scrollBehavior, insets, $changed, $changed1);
        }
    }

    /**
     * Center-aligned variant with optional arguments: $default & 8 selects
     * AppBarSlots.defaultActions and $default & 16 selects a 64 expandedHeight. The modifier and
     * scroll behavior take the same defaults as TopBar, while title and navigationIcon pass
     * through unchanged.
     */
    public static final void DefaultTopBar(Function2 title, CoroutineContextElement modifier, AppBarSlot navigationIcon, Function3 actions, float expandedHeight, ScrollBehavior scrollBehavior, AppBarInsets insets, Composer $composer, int $changed, int $default) {
        ComposerCore composer = (ComposerCore) $composer;
        composer.startRestartGroup(1784421840);
        int dirty = $changed | 0x30;
        int actionsDefault = $default & 8;
        Function3 actionsValue;
        // A defaulted actions argument is never compared; its slot gets the constant 0xc00
        // alongside 0x30.
        if (actionsDefault != 0) {
            dirty = $changed | 0xc30;
            actionsValue = actions;
        } else if (($changed & 0xc00) == 0) {
            actionsValue = actions;
            dirty |= composer.changedInstance(actions) ? 2048 : 1024;
        } else {
            actionsValue = actions;
        }
        // Only insets is compared here; 0x16000 and 0xc00000 supply constant flags for the other
        // slots.
        int dirtyAll = dirty | 0x16000 | (composer.changed(insets) ? 1048576 : 524288) | 0xc00000;
        CoroutineContextElement modifierValue;
        ScrollBehavior scrollBehaviorValue;
        if (composer.shouldExecute(dirtyAll & 1, (0x492493 & dirtyAll) != 4793490)) {
            composer.startDefaults();
            int dirtyAfterDefaults;
            if (($changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                modifierValue = modifier;
                scrollBehaviorValue = scrollBehavior;
                dirtyAfterDefaults = dirtyAll & ~0x70000;
            } else {
                // E.g. $default = 8 swaps in AppBarSlots.defaultActions, while $default = 16
                // leaves actions alone and only resets expandedHeight to 64 below.
                actionsValue = actionsDefault != 0 ? AppBarSlots.defaultActions : actionsValue;
                WeakHashMap viewMap = InsetsRegistry.viewMap;
                SystemInsets barInsets = InsetsAccess.current(composer).barInsets;
                SystemInsets cutoutInsets = InsetsAccess.current(composer).cutoutInsets;
                InsetsUnion union = new InsetsUnion(barInsets, cutoutInsets);
                InsetsLimit limited = new InsetsLimit(union, 0xf | 0x10);
                modifierValue = ModifierRoot.INSTANCE;
                scrollBehaviorValue = limited;
                dirtyAfterDefaults = dirtyAll & ~0x70000;
                if (($default & 16) != 0) {
                    expandedHeight = 64.0F;
                }
            }
            composer.endDefaults();
            // Shifting left by 12 moves the actions flag into the actions slot of AppBarContent:
            // 1024 ('same') becomes 4194304 and 2048 ('different') becomes 8388608, exactly the
            // values AppBarContent would compute itself. Insets shift right by 18 as in TopBar.
            AppBarContent(modifierValue, title, TypographyTokens.resolve(RuntimeHelpers.titleToken, composer), AppBarTextStyle.DEFAULT, Alignments.horizontalCenter, navigationIcon, actionsValue,
                    !FloatCompare.equal(expandedHeight, Float.NaN) && !FloatCompare.equal(expandedHeight, Float.POSITIVE_INFINITY) ? expandedHeight : 64.0F, scrollBehaviorValue, insets, composer,
                    0x1b6c36 | dirtyAfterDefaults << 12 & 0x1c00000, dirtyAfterDefaults >> 18 & 0x7e);
        } else {
            composer.skipToGroupEnd();
            modifierValue = modifier;
            scrollBehaviorValue = scrollBehavior;
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new DefaultTopBarRestart(title, modifierValue, navigationIcon, actionsValue, expandedHeight, scrollBehaviorValue, insets, $changed, $default);
        }
    }

    /**
     * Emits a layout directly: one parent node measured by a remembered TopBarMeasurePolicy,
     * holding three boxes tagged navigationIcon, title and actionIcons, each measured by BoxLayout
     * over Alignments.boxAlignment. Each node stays open until its end(true), so everything
     * emitted in between becomes its children.
     */
    public static final void TopBarWithNavigation(CoroutineContextElement modifier, ColorSet colors, long navigationIconColor, long titleColor, long secondaryColor, long actionIconColor, Function2 title, AppBarTextStyle titleStyle, AppBarTextStyle secondaryStyle, Function0 titleCallback, SpringSpec titleAlignment, Function2 navigationIcon, AppBarSlot actions, float height, Composer $composer, int $changed) {
        ComposerCore composer = (ComposerCore) $composer;
        composer.startRestartGroup(126395868);
        // Every parameter is compared on each call; the caller's $changed bits are OR-ed in and
        // never used to skip a comparison.
        int dirty = $changed | (composer.changed(modifier) ? 4 : 2) | (composer.changed(colors) ? 32 : 16) | (composer.changedLong(navigationIconColor) ? 256 : 128) | (composer.changedLong(titleColor) ? 2048 : 1024)
                | (composer.changedLong(secondaryColor) ? 16384 : 8192) | (composer.changedLong(actionIconColor) ? 131072 : 65536) | (composer.changedInstance(title) ? 1048576 : 524288)
                | (composer.changed(titleStyle) ? 8388608 : 4194304) | (composer.changedInstance(null) ? 67108864 : 33554432)
                | (composer.changed(secondaryStyle) ? 536870912 : 268435456);
        // dirty1 holds the remaining slots; those not compared here, including titleCallback and
        // actions, come from the constant 0x186c36.
        int dirty1 = 0x186c36 | (composer.changed(titleAlignment) ? 256 : 128) | (composer.changedInstance(navigationIcon) ? 131072 : 65536) | (composer.changedFloat(height) ? 8388608 : 4194304);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378 || (0x492493 & dirty1) != 4793490)) {
            // The measure policy is rebuilt when colors, alignment or height change.
            int policyInvalid = ((dirty & 0x70) != 32 ? 0 : 1) | ((dirty1 & 0x380) == 256 ? 1 : 0) | ((0x1c00000 & dirty1) == 8388608 ? 1 : 0);
            // E.g. the colors slot reading 32, the alignment slot reading 256 or the height slot
            // reading 8388608 rebuilds the policy. RememberSentinel.EMPTY marks the first
            // composition, when nothing is stored yet.
            Object remembered = composer.rememberedValue();
            EmptyValue empty = RememberSentinel.EMPTY;
            if (policyInvalid != 0 || remembered == empty) {
                remembered = new TopBarMeasurePolicy(colors, titleAlignment, height);
                composer.updateRememberedValue(remembered);
            }
            TopBarMeasurePolicy measurePolicy = (TopBarMeasurePolicy) remembered;
            // Every node follows the same order: read the key hash and local map, materialize the
            // modifier, start the node, create it when inserting or reuse it otherwise, then write
            // policy, locals, key hash and modifier. The key hash is written only on insertion or
            // when the remembered value differs.
            int keyHash = RuntimeHelpers.compositeKeyHash(composer);
            CompositionValues localMap = composer.currentLocalMap();
            CoroutineContextElement materialized = ModifierMaterializer.materialize(composer, modifier);
            NodeFactory factory = NodeSetters.factory;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeSetters.setMeasurePolicy;
            NodeUpdater.set(composer, setMeasurePolicy, measurePolicy);
            NodeSetter setLocalMap = NodeSetters.setLocalMap;
            NodeUpdater.set(composer, setLocalMap, localMap);
            NodeSetter setKeyHash = NodeSetters.setCompositeKeyHash;
            if (composer.inserting || !Equality.matches(composer.rememberedValue(), keyHash)) {
                CompositeKeyUpdater.apply(keyHash, composer, keyHash, setKeyHash);
            }
            NodeSetter setModifier = NodeSetters.setModifier;
            NodeUpdater.set(composer, setModifier, materialized);
            // Navigation icon box
            ModifierRoot root = ModifierRoot.INSTANCE;
            // All three boxes get SmallSpacing padding: the navigation box as its first value, the
            // title through paddingSymmetric, and the actions box as its third value.
            CoroutineContextElement navigationTagged = LayoutTags.tag(root, "navigationIcon");
            float spacing = AppBarComposables.SmallSpacing;
            CoroutineContextElement navigationModifier = Padding.padding(navigationTagged, spacing, 0.0F, 0.0F, 0.0F, 14);
            BoxAlignment boxAlignment = Alignments.boxAlignment;
            LayoutPolicy navigationPolicy = BoxLayout.measurePolicy(boxAlignment, false);
            int navigationKeyHash = RuntimeHelpers.compositeKeyHash(composer);
            CompositionValues navigationLocalMap = composer.currentLocalMap();
            CoroutineContextElement navigationMaterialized = ModifierMaterializer.materialize(composer, navigationModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, setMeasurePolicy, navigationPolicy);
            NodeUpdater.set(composer, setLocalMap, navigationLocalMap);
            if (composer.inserting || !Equality.matches(composer.rememberedValue(), navigationKeyHash)) {
                CompositeKeyUpdater.apply(navigationKeyHash, composer, navigationKeyHash, setKeyHash);
            }
            NodeUpdater.set(composer, setModifier, navigationMaterialized);
            LocalProvider contentColor = ContentColors.local;
            // navigationIconColor is provided as the content color only to the navigation icon
            // slot inside this box.
            CompositionProviders.provide(contentColor.provides(new ColorValue(navigationIconColor)), navigationIcon, composer, dirty1 >> 12 & 0x70 | 8);
            // Closes the navigation node; the parent stays open so the title and action boxes join
            // it.
            composer.end(true);
            // Title box
            composer.startReplaceGroup(-1359701523);
            CoroutineContextElement titleModifier = Padding.paddingSymmetric(LayoutTags.tag(root, "title"), spacing, 0.0F, 2);
            composer.startReplaceGroup(510340109);
            composer.end(false);
            CoroutineContextElement titleChain = titleModifier.then(root);
            boolean titleCallbackChanged = composer.changedInstance(titleCallback);
            Object titleListener = composer.rememberedValue();
            // The title listener is rebuilt only when titleCallback is a different instance or
            // nothing is stored yet, so recompositions keep one ActionInvoker.
            if (titleCallbackChanged || titleListener == empty) {
                titleListener = new ActionInvoker(titleCallback, (byte) 0);
                composer.updateRememberedValue(titleListener);
            }
            CoroutineContextElement titleWithListener = ModifierExtensions.withListener(titleChain, (Function1) titleListener);
            LayoutPolicy titlePolicy = BoxLayout.measurePolicy(boxAlignment, false);
            int titleKeyHash = RuntimeHelpers.compositeKeyHash(composer);
            CompositionValues titleLocalMap = composer.currentLocalMap();
            CoroutineContextElement titleMaterialized = ModifierMaterializer.materialize(composer, titleWithListener);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, setMeasurePolicy, titlePolicy);
            NodeUpdater.set(composer, setLocalMap, titleLocalMap);
            if (composer.inserting || !Equality.matches(composer.rememberedValue(), titleKeyHash)) {
                CompositeKeyUpdater.apply(titleKeyHash, composer, titleKeyHash, setKeyHash);
            }
            NodeUpdater.set(composer, setModifier, titleMaterialized);
            // The flag word regroups dirty for provideTextStyle: titleColor bits move right by 9
            // into 2/4, titleStyle bits right by 18 into 16/32, and title bits right by 12 into
            // 128/256. E.g. titleColor 2048 becomes 4.
            LayoutHelpers.provideTextStyle(titleColor, titleStyle, title, composer, dirty >> 9 & 0xe | dirty >> 18 & 0x70 | dirty >> 12 & 0x380);
            composer.end(true);
            // Closes the title replace group opened before the title node.
            composer.end(false);
            // Action icons box
            CoroutineContextElement actionsModifier = Padding.padding(LayoutTags.tag(root, "actionIcons"), 0.0F, 0.0F, spacing, 0.0F, 11);
            LayoutPolicy actionsPolicy = BoxLayout.measurePolicy(boxAlignment, false);
            int actionsKeyHash = RuntimeHelpers.compositeKeyHash(composer);
            CompositionValues actionsLocalMap = composer.currentLocalMap();
            CoroutineContextElement actionsMaterialized = ModifierMaterializer.materialize(composer, actionsModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, setMeasurePolicy, actionsPolicy);
            NodeUpdater.set(composer, setLocalMap, actionsLocalMap);
            if (composer.inserting || !Equality.matches(composer.rememberedValue(), actionsKeyHash)) {
                CompositeKeyUpdater.apply(actionsKeyHash, composer, actionsKeyHash, setKeyHash);
            }
            NodeUpdater.set(composer, setModifier, actionsMaterialized);
            // actionIconColor is provided only to the actions slot, with a fixed flag word of 56.
            CompositionProviders.provide(contentColor.provides(new ColorValue(actionIconColor)), actions, composer, 56);
            composer.end(true);
            // Closes the parent node opened before the navigation box.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new TopBarWithNavigationRestart(modifier, colors, navigationIconColor, titleColor, secondaryColor, actionIconColor, title, titleStyle, secondaryStyle, titleCallback, titleAlignment, navigationIcon, actions, height, $changed);
        }
    }
}
