/*
 * Function object whose single invoke method does one of thirty jobs, chosen by the kind byte
 * fixed at construction. The shared instances produce list label text, build numbered and bullet
 * marker blocks, run a few drawing and view helpers, and act on nodes and hosts. Most node and
 * host kinds request relayout, remeasure or update only while the target is attached or active.
 * The numbered builder refers back to the four label instances, so they work as one set. Every
 * branch casts the argument to the type it expects.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

public final class ListMarkerFunction extends FunctionBase implements Function1 {
    /**
     * Each shared instance passes arity 1 and a distinct kind from 0 to 29, and invoke dispatches
     * on that kind.
     */
    public static final ListMarkerFunction resetLongA = new ListMarkerFunction(1, (byte) 0);
    public static final ListMarkerFunction resetLongB = new ListMarkerFunction(1, (byte) 1);
    public static final ListMarkerFunction clearPageState = new ListMarkerFunction(1, (byte) 2);
    public static final ListMarkerFunction saveState = new ListMarkerFunction(1, (byte) 3);
    public static final ListMarkerFunction restoreState = new ListMarkerFunction(1, (byte) 4);
    public static final ListMarkerFunction decimalIndexLabel = new ListMarkerFunction(1, (byte) 5);
    public static final ListMarkerFunction alphabeticDotLabel = new ListMarkerFunction(1, (byte) 6);
    public static final ListMarkerFunction decimalParenLabel = new ListMarkerFunction(1, (byte) 7);
    public static final ListMarkerFunction alphabeticParenLabel = new ListMarkerFunction(1, (byte) 8);
    public static final ListMarkerFunction bulletBuilder = new ListMarkerFunction(1, (byte) 9);
    public static final ListMarkerFunction bulletStringBuilder = new ListMarkerFunction(1, (byte) 10);
    public static final ListMarkerFunction textDrawing = new ListMarkerFunction(1, (byte) 11);
    public static final ListMarkerFunction layoutPass = new ListMarkerFunction(1, (byte) 12);
    public static final ListMarkerFunction fontMetricsPass = new ListMarkerFunction(1, (byte) 13);
    public static final ListMarkerFunction viewCreator = new ListMarkerFunction(1, (byte) 14);
    public static final ListMarkerFunction clearFocusAction = new ListMarkerFunction(1, (byte) 15);
    public static final ListMarkerFunction requestFocusAction = new ListMarkerFunction(1, (byte) 16);
    public static final ListMarkerFunction hitTestAction = new ListMarkerFunction(1, (byte) 17);
    public static final ListMarkerFunction attachAction = new ListMarkerFunction(1, (byte) 18);
    public static final ListMarkerFunction detachAction = new ListMarkerFunction(1, (byte) 19);
    public static final ListMarkerFunction invalidateAction = new ListMarkerFunction(1, (byte) 20);
    public static final ListMarkerFunction disposeAction = new ListMarkerFunction(1, (byte) 21);
    public static final ListMarkerFunction measureAction = new ListMarkerFunction(1, (byte) 22);
    public static final ListMarkerFunction updateStateAction = new ListMarkerFunction(1, (byte) 23);
    public static final ListMarkerFunction commitAction = new ListMarkerFunction(1, (byte) 24);
    public static final ListMarkerFunction cancelAction = new ListMarkerFunction(1, (byte) 25);
    public static final ListMarkerFunction flushAction = new ListMarkerFunction(1, (byte) 26);
    public static final ListMarkerFunction closeAction = new ListMarkerFunction(1, (byte) 27);
    public static final ListMarkerFunction finishAction = new ListMarkerFunction(1, (byte) 28);
    public static final ListMarkerFunction releaseAction = new ListMarkerFunction(1, (byte) 29);

    /**
     * Selects the branch of invoke. Any value not handled by cases 0 to 28 falls to the default
     * branch, which treats the argument as a NodeHost.
     */
    public final byte kind;

    /**
     * The arity goes to the base class, and kind is stored as given with no range check.
     */
    public ListMarkerFunction(int arity, byte kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            // Kinds 0 and 1 read the argument's packed value but return a PackedSize of 0 whatever
            // it holds.
            case 0:
                long firstValue = ((PackedSize) arg).packedValue;
                return new PackedSize(0L);
            case 1:
                long secondValue = ((PackedSize) arg).packedValue;
                return new PackedSize(0L);
            // Returns the shared cleared state for any StateArgument.
            case 2:
                StateArgument stateArgument = (StateArgument) arg;
                return DefaultStates.cleared;
            // Kinds 3 and 4 only cast the argument and return Unit.
            case 3:
                StateScope savedScope = (StateScope) arg;
                return Unit.INSTANCE;
            case 4:
                StateScope restoredScope = (StateScope) arg;
                return Unit.INSTANCE;
            // The index is zero-based, so 0 gives "1." and 9 gives "10.".
            case 5:
                return "" + (((Number) arg).intValue() + 1) + ".";
            case 6:
                // Letters wrap every 26 steps: 0 gives "a.", 25 gives "z.", and 27 % 26 = 1 gives
                // "b.".
                int index = ((Number) arg).intValue() % 26;
                // Dropping index letters from the a-to-z range and taking the first one left
                // yields the letter at that index.
                char c = ((Character) CollectionUtils.first(CollectionUtils.drop(new CharacterRange('a', 'z'), index))).charValue();
                return "" + c + ".";
            // Same numbering as kind 5 but with a closing parenthesis, so 2 gives "3)".
            case 7:
                return "" + (((Number) arg).intValue() + 1) + ")";
            // Same wrapping letter as kind 6 but with a parenthesis, so 28 % 26 = 2 gives "c)".
            case 8:
                int index2 = ((Number) arg).intValue() % 26;
                char c2 = ((Character) CollectionUtils.first(CollectionUtils.drop(new CharacterRange('a', 'z'), index2))).charValue();
                return "" + c2 + ")";
            case 9:
                MarkerScope numberedScope = (MarkerScope) arg;
                // getClass throws NullPointerException on a null scope before any work is done.
                numberedScope.getClass();
                // The four label functions go to the marker lambda, together with the scope, in
                // this order.
                Function1[] builders = {decimalIndexLabel, alphabeticDotLabel, decimalParenLabel, alphabeticParenLabel};
                ListMarkerFunction numberedDefault = MarkerDefaults.defaultMarker;
                return new NumberedMarkers(new ComposableBlock(-373393724, true, new MarkerLabelLambda(numberedScope, builders, (byte) 1)));
            case 10:
                MarkerScope bulletScope = (MarkerScope) arg;
                bulletScope.getClass();
                // Bullet glyphs handed, in this order, to the layout lambda that the returned
                // holder wraps.
                String[] markers = {"•", "◦", "▸", "▹"};
                ListMarkerFunction bulletDefault = MarkerDefaults.defaultMarker;
                return new StateHolder(new ComposableBlock(15273025, true, new LayoutActionLambda(bulletScope, markers, (byte) 1)));
            case 11:
                InsetsTarget insetsTarget = (InsetsTarget) arg;
                insetsTarget.getClass();
                // Applies all-zero insets to the target and returns whatever applyInsets returns.
                return insetsTarget.applyInsets(Insets.of(0, 0, 0, 0, 15));
            case 12:
                // Kind 12 leaves its PaintScope untouched and returns Unit.
                PaintScope paintScope = (PaintScope) arg;
                return Unit.INSTANCE;
            case 13:
                // Fills with the transparent color, so nothing visible is painted.
                PaintScope.fillRect((PaintScope) arg, Color2.Transparent, 0L, 0L, 0.0f, 126);
                return Unit.INSTANCE;
            case 14:
                // Returns a new TextView for the given Context.
                Context context = (Context) arg;
                context.getClass();
                return new TextView(context);
            case 15:
                // Kinds 15 and 16 only cast the argument and return Unit.
                FocusTarget focusTarget = (FocusTarget) arg;
                focusTarget.getClass();
                return Unit.INSTANCE;
            case 16:
                FocusRequest focusRequest = (FocusRequest) arg;
                return Unit.INSTANCE;
            case 17:
                ObservingNode observingNode = (ObservingNode) arg;
                // Nothing happens for a detached node or a disposed observer.
                if (!observingNode.isAttached()) {
                    return Unit.INSTANCE;
                } else {
                    ObserverState observerState = observingNode.observer;
                    if (observerState.isDisposed) {
                        return Unit.INSTANCE;
                    } else {
                        Function1 callback;
                        Object[] entries;
                        // A non-null callback from the source starts observation and is stored. A
                        // null callback instead removes every tracked entry.
                        callback = observingNode.source.getCallback();
                        EntrySet trackedEntries = observerState.trackedEntries;
                        long[] metadata;
                        long group;
                        int lastGroup;
                        int groupIndex;
                        if (callback == null) {
                            if (trackedEntries == null) {
                                return Unit.INSTANCE;
                            } else {
                                int slotCount;
                                int slotsPerGroup;
                                entries = trackedEntries.elements;
                                metadata = trackedEntries.metadata;
                                // Metadata is scanned one long per group of eight slots, up to
                                // index length - 2. With 3 longs, lastGroup is 1, so groups 0 and
                                // 1 are visited.
                                lastGroup = metadata.length - 2;
                                // With fewer than two metadata longs there are no groups to scan,
                                // so the set is only cleared.
                                if (lastGroup < 0) {
                                    trackedEntries.clear();
                                    return Unit.INSTANCE;
                                } else {
                                    // Walk every occupied slot of the entry set and remove its entry.
                                    groupIndex = 0;
                                    while (true) {
                                        group = metadata[groupIndex];
                                        // Groups failing this mask test are skipped without
                                        // looking at their slots.
                                        if ((~group << 7 & group & -9187201950435737472L) != -9187201950435737472L) {
                                            // Gives 8 for every group before the last and 7 for
                                            // the last. At groupIndex 1 with lastGroup 1, ~0 >>>
                                            // 31 is 1, so 8 - 1 = 7.
                                            slotCount = 8 - (~(groupIndex - lastGroup) >>> 31);
                                            slotsPerGroup = 8;
                                            for (int slot = 0; slot < slotCount; slot++) {
                                                // The low byte of the shifted group describes the
                                                // current slot, and a value under 128 marks it
                                                // occupied. Its entry sits at groupIndex * 8 + slot,
                                                // so group 1 slot 2 is entry 10.
                                                if ((255 & group) < 128L) {
                                                    observerState.removeEntry((TrackedEntry) entries[(groupIndex << 3) + slot]);
                                                }
                                                group >>= slotsPerGroup;
                                            }
                                            // Only the last group gets a count below 8, so a short
                                            // scan means the walk is finished.
                                            if (slotCount != slotsPerGroup) {
                                                trackedEntries.clear();
                                                return Unit.INSTANCE;
                                            }
                                        }
                                        // Reaching the last group ends the walk, and the set is
                                        // cleared once all removals are done.
                                        if (groupIndex == lastGroup) {
                                            trackedEntries.clear();
                                            return Unit.INSTANCE;
                                        }
                                        groupIndex++;
                                    }
                                }
                            }
                        } else {
                            // Observation starts on the node before the callback is stored.
                            observerState.observe(observingNode, 9223372034707292159L, 0L);
                            observerState.callback = callback;
                            return Unit.INSTANCE;
                        }
                    }
                }
            case 18:
                ResultBox resultBox = (ResultBox) arg;
                resultBox.getClass();
                // True only when the boxed value is a FailureValue.
                return resultBox.value instanceof FailureValue;
            case 19:
                PropertyReceiver receiver = (PropertyReceiver) arg;
                receiver.getClass();
                PropertyRef[] delegates = SemanticsDelegates.properties;
                // Sets the flag property to Unit on the receiver.
                receiver.set(SemanticsProps.flagProperty, Unit.INSTANCE);
                return Unit.INSTANCE;
            case 20:
                DensityScope density = (DensityScope) arg;
                density.getClass();
                // Converts 128 to pixels and packs the result into both 32-bit halves of a
                // PackedSize. If 128 converts to 256, both halves hold 256.
                return new PackedSize((long) density.toPixels(128.0f) << 32 | density.toPixels(128.0f) & 4294967295L);
            case 21:
                // Cancels the pending task when there is one, and does nothing when there is none.
                TaskHandle pendingTask = ((MeasuredNode) arg).pendingTask;
                if (pendingTask != null) {
                    ((RunningTask) pendingTask).cancel();
                    return Unit.INSTANCE;
                } else {
                    return Unit.INSTANCE;
                }
            case 22:
                MeasuredNode measuredNode = (MeasuredNode) arg;
                NodeHost host = measuredNode.host;
                try {
                    // A detached node is not refreshed.
                    if (!measuredNode.isAttached()) {
                        return Unit.INSTANCE;
                    } else {
                        measuredNode.refresh(true);
                        return Unit.INSTANCE;
                    }
                } catch (Throwable error) {
                    // Any failure from refresh is passed to the host's error reporter.
                    host.reportError(error);
                    throw null;
                }
            case 23:
                LayoutHost layoutHost = (LayoutHost) arg;
                // Layout is invalidated only while the host is attached.
                if (layoutHost.isAttached()) {
                    layoutHost.layoutNode.invalidateLayout();
                    return Unit.INSTANCE;
                } else {
                    return Unit.INSTANCE;
                }
            case 24:
                ((AttachableNode) arg).getClass();
                // Returns true when the node is not attached.
                return !((AttachableNode) arg).isAttached();
            case 25:
                NodeHost cancelHost = (NodeHost) arg;
                // Kinds 25 and 26 request relayout only for an active host. Kinds 27 and 28 do the
                // same with remeasure.
                if (cancelHost.isActive()) {
                    cancelHost.requestRelayout(false);
                    return Unit.INSTANCE;
                } else {
                    return Unit.INSTANCE;
                }
            case 26:
                NodeHost flushHost = (NodeHost) arg;
                if (flushHost.isActive()) {
                    flushHost.requestRelayout(false);
                    return Unit.INSTANCE;
                } else {
                    return Unit.INSTANCE;
                }
            case 27:
                NodeHost closeHost = (NodeHost) arg;
                if (closeHost.isActive()) {
                    closeHost.requestRemeasure(false);
                    return Unit.INSTANCE;
                } else {
                    return Unit.INSTANCE;
                }
            case 28:
                NodeHost finishHost = (NodeHost) arg;
                if (finishHost.isActive()) {
                    finishHost.requestRemeasure(false);
                    return Unit.INSTANCE;
                } else {
                    return Unit.INSTANCE;
                }
            default:
                NodeHost releaseHost = (NodeHost) arg;
                // Any other kind requests an update on an active host and does nothing otherwise.
                if (!releaseHost.isActive()) {
                    return Unit.INSTANCE;
                } else {
                    NodeHost.requestUpdate(releaseHost, false, 7);
                    return Unit.INSTANCE;
                }
        }
    }
}
