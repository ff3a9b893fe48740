/*
 * One Function2 class serves as many two-argument lambdas. The selector byte chosen at
 * construction decides which branch of invoke runs, and first and second hold the values captured
 * for that branch. Most branches read invoke's arguments as a composer and an Integer flag word.
 * They either pass all four values to a screen function or render captured content through the
 * composer, often behind a shouldExecute check or a value cached in the composer's remembered
 * slot. Other branches take a subcompose scope with constraints, two Integers, or two Floats for
 * drag updates. Case 0 builds a selector-1 instance, so those two branches run one after the
 * other.
 */
package unnamed;

import android.content.Context;

import com.dalberen.course.network.EmptyClassroom;
import com.dalberen.course.schedule.ScheduleConflict;
import com.dalberen.course.ui.route.ScheduleRouteKt;
import com.dalberen.course.ui.screen.CourseDetailContentKt;
import com.dalberen.course.ui.screen.EmptyClassroomDialogKt;
import com.dalberen.course.ui.screen.GrabConsoleUiState;
import com.dalberen.course.ui.screen.GrabProScreenKt;
import com.dalberen.course.ui.screen.ScheduleScreenKt;
import com.dalberen.course.ui.screen.ScheduleSettingsScreenKt;
import com.dalberen.course.ui.screen.SchoolAdaptationHistoryScreenKt;
import com.dalberen.course.ui.screen.SelectedCoursesScreenKt;
import com.dalberen.course.ui.system.GlassActionRailKt;
import com.dalberen.course.ui.system.GlassRailAction;
import com.dalberen.course.ui.system.GlassWheelPickerKt;
import com.dalberen.course.ui.system.LiquidComponentsKt;
import com.dalberen.course.ui.system.SystemActionMenuKt;
import com.dalberen.course.ui.system.WallpaperAppearanceColors;
import com.dalberen.course.ui.system.glass.InteractiveOptics;

import java.util.List;

public final class ComposeContentLambda implements Function2 {
    /**
     * Branch index read by invoke. Values 0 to 28 pick explicit cases, and every other value goes
     * to the drawMoreIcon default.
     */
    public final byte selector;
    /**
     * First captured value. Its expected type depends on the selector, and the cast in invoke
     * throws ClassCastException if the type is wrong.
     */
    public final Object first;
    public final Object second;

    public ComposeContentLambda(byte selector, int tag, Object firstValue, Object secondValue) {
        this.selector = selector;
        this.first = firstValue;
        this.second = secondValue;
    }

    /**
     * Dispatches on selector. The meaning of firstArg and secondArg depends on the branch, and
     * every branch that doesn't forward to another function returns Unit.
     */
    @Override
    public final Object invoke(Object firstArg, Object secondArg) {
        byte variant = this.selector;
        // Branches compare rememberedValue against this sentinel to decide that the cached slot
        // still has to be filled.
        ComposerEmpty composerEmpty = CompositionSentinels.EMPTY;
        Unit unit = Unit.INSTANCE;
        Object secondValue = this.second;
        Object firstValue = this.first;
        switch (variant) {
            case 0: {
                MeasureBlock measureBlock = (MeasureBlock) firstValue;
                TrackedComposableLambda content = (TrackedComposableLambda) secondValue;
                SubcomposeScope scope = (SubcomposeScope) firstArg;
                LayoutConstraints constraints = (LayoutConstraints) secondArg;
                // Wraps the subcompose scope and the raw constraint value so the content lambda
                // can read both.
                ComposeHelper composeHelper = new ComposeHelper(scope, constraints.value);
                // This selector-1 instance runs case 1, which invokes content with this helper as
                // its first argument.
                ComposeContentLambda scopedContent = new ComposeContentLambda(content, composeHelper, (byte) 1);
                // Content is subcomposed under the Unit slot id. The resulting measurables and the
                // same constraint value go to measureBlock, whose result is returned.
                return measureBlock.measure_3p2s80s(scope, scope.subcompose(unit, new TrackedComposableLambda(-431986394, true, scopedContent)), constraints.value);
            }
            case 1: {
                TrackedComposableLambda content = (TrackedComposableLambda) secondValue;
                ComposeHelper composeHelper = (ComposeHelper) firstValue;
                ComposerApi composer = (ComposerApi) firstArg;
                int changed = (Integer) secondArg;
                // With changed = 2 the low bits are 10, so hasChanges is false and forceFlag is 0.
                // With changed = 3, hasChanges is true and forceFlag is 1. The group is skipped
                // whenever shouldExecute returns false.
                boolean hasChanges = (changed & 3) != 2;
                int forceFlag = changed & 1;
                SlotComposer slotComposer = (SlotComposer) composer;
                if (slotComposer.shouldExecute(forceFlag, hasChanges)) {
                    // Content receives the helper and a zero flag word.
                    content.invoke(composeHelper, slotComposer, Integer.valueOf(0));
                } else {
                    slotComposer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                ContentOwner contentOwner = (ContentOwner) firstValue;
                TrackedComposableLambda content = (TrackedComposableLambda) secondValue;
                ComposerApi composer = (ComposerApi) firstArg;
                ((Integer) secondArg).getClass();
                // The incoming Integer is only cast to check its type and is never read. The call
                // gets a fixed value from updateChangedFlags instead.
                ContentInvoker.invokeContent(contentOwner, content, composer, ComposeFlags.updateChangedFlags(49));
                return unit;
            }
            case 3: {
                ContentSlot contentSlot = (ContentSlot) firstValue;
                SlotKey slotKey = (SlotKey) secondValue;
                ComposerApi composer = (ComposerApi) firstArg;
                ((Integer) secondArg).getClass();
                // The slot key is rendered through the captured slot with a fixed flag value. The
                // incoming flags are only type-checked.
                contentSlot.render(slotKey, composer, ComposeFlags.updateChangedFlags(1));
                return unit;
            }
            case 4:
                // Passes the captured colours and conflict, plus the composer and flags,
                // unchanged. Cases 8, 9, 12 to 16, 24, 25, 27 and the default follow the same
                // pattern.
                return CourseDetailContentKt.courseDetailContent((DetailColors) firstValue, (ScheduleConflict) secondValue, (ComposerApi) firstArg, (Integer) secondArg);
            case 5: {
                ItemRenderer itemRenderer = (ItemRenderer) firstValue;
                RenderItem renderItem = (RenderItem) secondValue;
                ComposerApi composer = (ComposerApi) firstArg;
                ((Integer) secondArg).getClass();
                itemRenderer.render(renderItem, composer, ComposeFlags.updateChangedFlags(1));
                return unit;
            }
            case 6: {
                ContextMenuSource contextMenuSource = (ContextMenuSource) firstValue;
                ContextMenuCallback contextMenuCallback = (ContextMenuCallback) secondValue;
                ComposerApi composer = (ComposerApi) firstArg;
                int changed = (Integer) secondArg;
                boolean hasChanges = (changed & 3) != 2;
                int forceFlag = changed & 1;
                SlotComposer slotComposer = (SlotComposer) composer;
                if (slotComposer.shouldExecute(forceFlag, hasChanges)) {
                    // The function reference bound to the source's data method is rebuilt only
                    // when contextMenuSource has changed or nothing is cached yet. Otherwise the
                    // stored reference is reused.
                    boolean sourceChanged = slotComposer.changed(contextMenuSource);
                    Object cached = slotComposer.rememberedValue();
                    if (sourceChanged || cached == composerEmpty) {
                        cached = FunctionReferenceFactory.create(new BoundFunctionReference(0, contextMenuSource, ContextMenuSource.class, "data",
                                "data()Landroidx/compose/foundation/text/contextmenu/data/TextContextMenuData;", 0,
                                (byte) 1));
                        slotComposer.updateRememberedValue(cached);
                    }
                    // The cached object is read as an ObservableState, and its current value is
                    // passed in as the menu data.
                    TextContextMenuUi.textContextMenu(contextMenuCallback, (ContextMenuData) ((ObservableState) cached).getValue(), slotComposer, 0);
                } else {
                    slotComposer.skipToGroupEnd();
                }
                return unit;
            }
            case 7: {
                ContextMenuCallback contextMenuCallback = (ContextMenuCallback) firstValue;
                ContextMenuData contextMenuData = (ContextMenuData) secondValue;
                ComposerApi composer = (ComposerApi) firstArg;
                ((Integer) secondArg).getClass();
                TextContextMenuUi.textContextMenu(contextMenuCallback, contextMenuData, composer, ComposeFlags.updateChangedFlags(1));
                return unit;
            }
            case 8:
                return EmptyClassroomDialogKt.classroomDetails((EmptyClassroom) firstValue, (String) secondValue, (ComposerApi) firstArg, (Integer) secondArg);
            case 9:
                return EmptyClassroomDialogKt.renderFilterOption((Function1) firstValue, (String) secondValue, (ComposerApi) firstArg, (Integer) secondArg);
            case 10: {
                ComposableContent composableContent = (ComposableContent) firstValue;
                ComposerApi composer = (ComposerApi) firstArg;
                int changed = (Integer) secondArg;
                boolean hasChanges = (changed & 3) != 2;
                int forceFlag = changed & 1;
                SlotComposer slotComposer = (SlotComposer) composer;
                if (slotComposer.shouldExecute(forceFlag, hasChanges)) {
                    // The second captured value becomes the content's first argument, with a zero
                    // flag word.
                    composableContent.content.invoke(secondValue, slotComposer, Integer.valueOf(0));
                } else {
                    slotComposer.skipToGroupEnd();
                }
                return unit;
            }
            case 11: {
                IntermediateState intermediateState = (IntermediateState) firstValue;
                DoCleanup doCleanup = (DoCleanup) secondValue;
                // In this branch firstArg is an Integer slot index, not a composer, and secondArg
                // is a message dispatched by its type.
                int slotIndex = (Integer) firstArg;
                if (secondArg instanceof OnUpdateHandler) {
                    // OnUpdateHandler messages go to the pending queue held in initializeNode and
                    // are not bound to doCleanup.
                    OnUpdateHandler handler = (OnUpdateHandler) secondArg;
                    ((PendingQueue) intermediateState.initializeNode).trySend(handler);
                } else if (!(secondArg instanceof OnConfirmHandler)) {
                    if (secondArg instanceof ActionStateUpdate) {
                        // Action updates and wallpaper states are first bound to doCleanup at the
                        // slot index. Then they are applied: the settings are updated or the
                        // wallpaper state is invalidated.
                        ModifierNodeLifecycleManager.bindTo(doCleanup, slotIndex, secondArg);
                        intermediateState.updateSettings((ActionStateUpdate) secondArg);
                    } else if (secondArg instanceof RememberWallpaperState) {
                        ModifierNodeLifecycleManager.bindTo(doCleanup, slotIndex, secondArg);
                        ((RememberWallpaperState) secondArg).invalidate();
                    }
                }
                return unit;
            }
            case 12:
                return GlassActionRailKt.glassActionRail((GlassRailAction) firstValue, (WallpaperAppearanceColors) secondValue, (ComposerApi) firstArg, (Integer) secondArg);
            case 13:
                return GlassWheelPickerKt.glassWheelPicker((Function1) firstValue, (Callback2) secondValue, (ComposerApi) firstArg, (Integer) secondArg);
            case 14:
                return GrabProScreenKt.renderTaskSymbol((GrabConsoleUiState) firstValue, (ObservableState) secondValue, (ComposerApi) firstArg, (Integer) secondArg);
            case 15:
                return GrabProScreenKt.LogConsoleSection((String) firstValue, (LogSource) secondValue, (ComposerApi) firstArg, (Integer) secondArg);
            case 16:
                return GrabProScreenKt.renderTaskTitle((String) firstValue, (ObservableState) secondValue, (ComposerApi) firstArg, (Integer) secondArg);
            case 17: {
                ItemProviderHolder itemProviderHolder = (ItemProviderHolder) firstValue;
                StateHolder stateHolder = (StateHolder) secondValue;
                ComposerApi composer = (ComposerApi) firstArg;
                int changed = (Integer) secondArg;
                boolean hasChanges = (changed & 3) != 2;
                int forceFlag = changed & 1;
                SlotComposer slotComposer = (SlotComposer) composer;
                if (slotComposer.shouldExecute(forceFlag, hasChanges)) {
                    // The provider is fetched again on each execution, so the index and key kept
                    // in stateHolder may be stale against it.
                    ItemProvider itemProvider = (ItemProvider) itemProviderHolder.provider.invoke();
                    int index = stateHolder.index;
                    Object key = stateHolder.key;
                    // The size test comes first, so keyAt never reads past the end. For example, a
                    // stored index of 5 with a provider of size 3 goes straight to the indexOf
                    // lookup.
                    if (index >= itemProvider.size() || !itemProvider.keyAt(index).equals(key)) {
                        // the cached index no longer matches the key, look the key up again
                        index = itemProvider.indexOf(key);
                        // A found index is written back for the next pass. A result of -1 leaves
                        // the stored index unchanged.
                        if (index != -1) {
                            stateHolder.index = index;
                        }
                    }
                    // Each outcome opens its own replace group key, and a missing item produces an
                    // empty group.
                    if (index != -1) {
                        slotComposer.startReplaceGroup(-1664741271);
                        // Rendering uses stateHolder.key, not a key read back from the provider.
                        ItemContentRenderer.renderItem(itemProvider, itemProviderHolder.prevKeys, index, stateHolder.key, slotComposer, 0);
                        slotComposer.end(false);
                    } else {
                        slotComposer.startReplaceGroup(-1664505826);
                        slotComposer.end(false);
                    }
                    // The ScrollToKeyAction is rebuilt when stateHolder is a different instance or
                    // nothing is cached yet.
                    boolean holderChanged = slotComposer.changedInstance(stateHolder);
                    Object cached = slotComposer.rememberedValue();
                    if (holderChanged || cached == composerEmpty) {
                        cached = new ScrollToKeyAction(stateHolder, (byte) 19);
                        slotComposer.updateRememberedValue(cached);
                    }
                    // Gets the key read before any lookup, and the cached action as the callback.
                    ScheduleFocusEffect.apply(key, (Function1) cached, slotComposer);
                } else {
                    slotComposer.skipToGroupEnd();
                }
                return unit;
            }
            case 18: {
                ItemProviderHolder itemProviderHolder = (ItemProviderHolder) firstValue;
                ItemPresenter itemPresenter = (ItemPresenter) secondValue;
                SubcomposeScope scope = (SubcomposeScope) firstArg;
                LayoutConstraints constraints = (LayoutConstraints) secondArg;
                // Measures by presenting through a scope that combines the holder with the
                // subcompose scope, together with the raw constraint value.
                return itemPresenter.present(new ItemPresenterScope(itemProviderHolder, scope), constraints.value);
            }
            case 19: {
                TrackedComposableLambda content = (TrackedComposableLambda) secondValue;
                ScrollSpec scrollSpec = (ScrollSpec) firstValue;
                ComposerApi composer = (ComposerApi) firstArg;
                int changed = (Integer) secondArg;
                boolean hasChanges = (changed & 3) != 2;
                int forceFlag = changed & 1;
                SlotComposer slotComposer = (SlotComposer) composer;
                if (slotComposer.shouldExecute(forceFlag, hasChanges)) {
                    // scrollSpec is passed as the content's first argument.
                    content.invoke(scrollSpec, slotComposer, Integer.valueOf(0));
                } else {
                    slotComposer.skipToGroupEnd();
                }
                return unit;
            }
            case 20:
                // Both invoke arguments are Floats here, and they are passed along with the
                // density and optics.
                return LiquidComponentsKt.liquidComponents((DisplayDensity) firstValue, (InteractiveOptics) secondValue, (Float) firstArg, (Float) secondArg);
            case 21: {
                DragState dragState = (DragState) firstValue;
                DecayHolder decayHolder = (DecayHolder) secondValue;
                float position = (Float) firstArg;
                ((Float) secondArg).getClass();
                // Example: currentValue 10 and position 14 give a delta of 4. currentValue then
                // grows by whatever compute returns, so a result of 4 makes it 14. secondArg is
                // only type-checked.
                float delta = position - dragState.currentValue;
                float consumed = decayHolder.animation.compute(delta);
                dragState.currentValue += consumed;
                return unit;
            }
            case 22:
                // Both invoke arguments are Integers here, not a composer and flags.
                return ScheduleRouteKt.scheduleRoute((Callback2) firstValue, (Callback) secondValue, (Integer) firstArg, (Integer) secondArg);
            case 23: {
                List items = (List) firstValue;
                // The captured function is passed before the list, the reverse of the field order.
                return ScheduleScreenKt.renderGridCell((Function2) secondValue, items, (Integer) firstArg, (Integer) secondArg);
            }
            case 24:
                return ScheduleSettingsScreenKt.scheduleSettingsContent((List) firstValue, (Callback) secondValue, (ComposerApi) firstArg, (Integer) secondArg);
            case 25:
                return SchoolAdaptationHistoryScreenKt.schoolAdaptationHistoryContent((Context) firstValue, (Callback) secondValue, (ComposerApi) firstArg, (Integer) secondArg);
            case 26: {
                DragState dragState = (DragState) firstValue;
                FlingDecay flingDecay = (FlingDecay) secondValue;
                float position = (Float) firstArg;
                ((Float) secondArg).getClass();
                // Same update as case 21, but through flingDecay: currentValue becomes current
                // plus the computed result for position - current.
                float current = dragState.currentValue;
                dragState.currentValue = current + flingDecay.compute(position - current);
                return unit;
            }
            case 27:
                return SelectedCoursesScreenKt.selectedCoursesContent((Function0) firstValue, (Callback) secondValue, (ComposerApi) firstArg, (Integer) secondArg);
            case 28: {
                UiModifier modifier = (UiModifier) firstValue;
                TrackedComposableLambda content = (TrackedComposableLambda) secondValue;
                ComposerApi composer = (ComposerApi) firstArg;
                ((Integer) secondArg).getClass();
                // The modifier and content are rendered with a fixed flag value. The incoming
                // flags are only type-checked.
                ModifierContainer.render(modifier, content, composer, ComposeFlags.updateChangedFlags(49));
                return unit;
            }
            default:
                // Every selector outside 0 to 28 lands here.
                return SystemActionMenuKt.drawMoreIcon((String) firstValue, (Callback) secondValue, (ComposerApi) firstArg, (Integer) secondArg);
        }
    }

    /**
     * Puts content in second and the other value in first, which is the layout cases 1 and 19
     * expect.
     */
    public ComposeContentLambda(TrackedComposableLambda content, Object firstValue, byte selector) {
        this.selector = selector;
        this.second = content;
        this.first = firstValue;
    }

    /**
     * General form that stores the two values in the given order.
     */
    public ComposeContentLambda(Object firstValue, Object secondValue, byte selector) {
        this.selector = selector;
        this.first = firstValue;
        this.second = secondValue;
    }
}
