/*
 * One Function0 class runs one of nine unrelated actions, picked by the kind byte set at
 * construction. Each action casts the two stored objects to the types it needs. The actions cover
 * key-event dispatch, refreshing accessibility node bounds after scroll changes, resolving a
 * bounds rect, forwarding a callback, filling a ValueRef, visiting a modifier node, gathering
 * semantics from a node chain and configuring a graphics layer. Every case except 0 and 2 returns
 * Unit.INSTANCE.
 */
package unnamed;

import android.graphics.Rect;
import android.view.KeyEvent;

/**
 * Callers must pair kind with objects of the types its case casts to; a mismatch fails with
 * ClassCastException only when invoke runs, not at construction.
 */
public final class SwitchFunction extends LambdaBase implements Function0 {
    /**
     * Values 0 to 7 select an explicit case; any other value, including a negative byte, takes the
     * default branch.
     */
    public final byte kind;
    public final Object first;
    public final Object second;

    public SwitchFunction(Object first, Object second, byte kind) {
        // Arity 0 matches the no-argument invoke of Function0.
        super(0);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        int switchId = this.kind;
        Object arg0 = this.first;
        Object arg1 = this.second;
        switch (switchId) {
            // Returns whatever handleKeyEvent yields for the stored view and key event.
            case 0: {
                KeyDispatchView autofill = (KeyDispatchView) arg0;
                return KeyDispatchView.handleKeyEvent(autofill, (KeyEvent) arg1);
            }
            // Compares each scroll range's current value with the value stored on the previous
            // run. On any change it refreshes the screen bounds of both focused node infos,
            // invalidates the view and records the ranges for the node. It then stores the current
            // values as the new baseline.
            case 1: {
                AccessibilityBridge bridge = (AccessibilityBridge) arg1;
                ScrollObservation sink = (ScrollObservation) arg0;
                ScrollRange horizontalOffset = sink.horizontalRange;
                ScrollRange verticalOffset = sink.verticalRange;
                Float horizontalVelocity = sink.oldX;
                Float verticalVelocity = sink.oldY;
                // A delta stays 0 when its range is absent or no earlier value exists, so the
                // first run only records a baseline. Example: oldX 10 and a current value of 25
                // give horizontalDelta 15, which triggers the update.
                float horizontalDelta = 0.0F;
                boolean horizontalTouched = horizontalOffset != null;
                if (horizontalTouched && horizontalVelocity != null) {
                    horizontalDelta = ((Number) horizontalOffset.value.invoke()).floatValue() - horizontalVelocity.floatValue();
                }

                float verticalDelta = 0.0F;
                boolean verticalTouched = verticalOffset != null;
                if (verticalTouched && verticalVelocity != null) {
                    verticalDelta = ((Number) verticalOffset.value.invoke()).floatValue() - verticalVelocity.floatValue();
                }

                if (horizontalDelta != 0.0F || verticalDelta != 0.0F) {
                    // The observed node id is mapped to the bridge's virtual id, which then keys
                    // currentNodes and both pending-scroll arrays.
                    int virtualId = bridge.toVirtualId(sink.semanticsNodeId);
                    SemanticsEntry scene = (SemanticsEntry) bridge.currentNodes().get(bridge.accessibilityFocusedId);
                    if (scene != null) {
                        // An IllegalStateException while computing or applying bounds is swallowed
                        // so the remaining updates still run.
                        try {
                            NodeInfoWrapper sceneProxy = bridge.accessibilityFocusedInfo;
                            if (sceneProxy != null) {
                                Rect bounds = bridge.boundsInScreen(scene);
                                sceneProxy.info.setBoundsInScreen(bounds);
                            }
                        } catch (IllegalStateException e) {
                        }

                    }

                    SemanticsEntry header = (SemanticsEntry) bridge.currentNodes().get(bridge.focusedId);
                    if (header != null) {
                        try {
                            NodeInfoWrapper headerProxy = bridge.focusedInfo;
                            if (headerProxy != null) {
                                Rect bounds = bridge.boundsInScreen(header);
                                headerProxy.info.setBoundsInScreen(bounds);
                            }
                        } catch (IllegalStateException e) {
                        }

                    }

                    // The view is invalidated after the focused bounds change, whether or not the
                    // scrolled node is found below.
                    bridge.view.invalidate();
                    SemanticsEntry interaction = (SemanticsEntry) bridge.currentNodes().get(virtualId);
                    // Pending ranges are stored and the subtree change is reported only when the
                    // node, its element and its layout node all exist.
                    if (interaction != null) {
                        SemanticsElement rectProvider = interaction.node;
                        if (rectProvider != null) {
                            LayoutTreeNode view = rectProvider.layoutNode;
                            if (view != null) {
                                if (horizontalOffset != null) {
                                    bridge.pendingHorizontalScrolls.set(virtualId, horizontalOffset);
                                }

                                if (verticalOffset != null) {
                                    bridge.pendingVerticalScrolls.set(virtualId, verticalOffset);
                                }

                                bridge.notifySubtreeChanged(view);
                            }
                        }
                    }
                }

                // Baselines are updated even when both deltas were zero; here the range functions
                // must return Float values.
                if (horizontalOffset != null) {
                    sink.oldX = (Float) horizontalOffset.value.invoke();
                }

                if (verticalOffset != null) {
                    sink.oldY = (Float) verticalOffset.value.invoke();
                }

                return Unit.INSTANCE;
            }
            // Prefers bounds from the optional provider. Otherwise it falls back to a rect at
            // offset 0 sized from the coordinator's measured size, and returns null when neither
            // is available.
            case 2: {
                Function0 position1 = (Function0) arg0;
                if (position1 != null) {
                    BoundsRect point = (BoundsRect) position1.invoke();
                    if (point != null) {
                        return point;
                    }
                }

                LayoutCoordinator nodeCoordinator = (LayoutCoordinator) arg1;
                // A detached coordinator is treated as absent, so the case returns null.
                if (!nodeCoordinator.isAttached()) {
                    nodeCoordinator = null;
                }

                return nodeCoordinator != null ? TypefaceCallback.rectOf(0L, SizeUtils.toSize(nodeCoordinator.measuredSize)) : null;
            }
            case 3: {
                CallbackScope anchorScope = (CallbackScope) arg0;
                CallbackPayload group = (CallbackPayload) arg1;
                anchorScope.callback.invoke(group);
                return Unit.INSTANCE;
            }
            // The value read for LocalHolder.local through the consumer replaces whatever the ref
            // held.
            case 4: {
                ValueRef ref = (ValueRef) arg0;
                LocalConsumer initializer = (LocalConsumer) arg1;
                ref.value = LocalReads.currentValueOf(initializer, LocalHolder.local);
                return Unit.INSTANCE;
            }
            case 5: {
                ValueRef ref = (ValueRef) arg0;
                ComposeHost initializer = (ComposeHost) arg1;
                ref.value = initializer.resolve();
                return Unit.INSTANCE;
            }
            case 6: {
                NodeCallback effect = (NodeCallback) arg0;
                ModifierNode modifier = (ModifierNode) arg1;
                effect.onNode(modifier);
                return Unit.INSTANCE;
            }
            // Applies semantics from each node in the chain whose kind set has bit 8, walking from
            // tail toward head and into matching delegates. Results are written into the config
            // held by ref.
            case 7: {
                LayoutTreeNode view = (LayoutTreeNode) arg0;
                ModifierChain nodeChain = view.nodes;
                ValueRef ref = (ValueRef) arg1;
                // The head's aggregate child kind set lets the whole walk be skipped when no node
                // in the chain carries bit 8.
                if ((nodeChain.head.getAggregateChildKindSet$ui() & 8) != 0) {
                    for (ModifierNode range = nodeChain.tail; range != null; range = range.getParent$ui()) {
                        if ((range.getKindSet$ui() & 8) != 0) {
                            ModifierNode candidate = range;
                            // The delegate stack is created lazily, so nodes with at most one
                            // matching delegate allocate nothing.
                            NodeVector stack = null;

                            // walks the node and its delegates; extra delegates wait on the stack
                            while (candidate != null) {
                                boolean drawNode = candidate instanceof SemanticsModifierNode;
                                SemanticsModifierNode draw;
                                if (drawNode) {
                                    draw = (SemanticsModifierNode) candidate;
                                    // A clearing node puts a fresh SemanticsConfig in ref, so it
                                    // and the nodes after it write into the new config instead of
                                    // the earlier one.
                                    if (draw.shouldClearDescendants()) {
                                        SemanticsConfig scope = new SemanticsConfig();
                                        ref.value = scope;
                                        scope.clearing = true;
                                    }

                                    // ref.value must already hold a SemanticsConfig here, supplied
                                    // by the caller or created by the clearing branch above.
                                    if (draw.shouldMergeDescendants()) {
                                        ((SemanticsConfig) ref.value).merging = true;
                                    }

                                    draw.applySemantics((SemanticsReceiver) ref.value);
                                } else if ((candidate.getKindSet$ui() & 8) != 0 && candidate instanceof DelegatingModifierNode) {
                                    DelegatingModifierNode delegate = (DelegatingModifierNode) candidate;
                                    int childCount = 0;

                                    for (ModifierNode childNode = delegate.firstDelegate; childNode != null; childNode = childNode.getChild$ui()) {
                                        if ((childNode.getKindSet$ui() & 8) != 0) {
                                            ++childCount;
                                            // With one matching delegate the walk moves to it
                                            // directly. When a second one appears, the first and
                                            // every later match are pushed and candidate is
                                            // cleared, so they are taken from the stack. Example:
                                            // delegates X and Y both match, so the stack gets X
                                            // then Y and candidate becomes null.
                                            if (childCount == 1) {
                                                candidate = childNode;
                                            } else {
                                                if (stack == null) {
                                                    stack = new NodeVector(new ModifierNode[16]);
                                                }

                                                if (candidate != null) {
                                                    stack.add(candidate);
                                                    candidate = null;
                                                }

                                                stack.add(childNode);
                                            }
                                        }
                                    }

                                    // continue skips the pop so the single delegate is processed
                                    // next; zero or several matches fall through to the pop.
                                    if (childCount == 1) {
                                        continue;
                                    }
                                }

                                // Work on this chain node ends once pop yields null.
                                candidate = NodeStacks.pop(stack);
                            }
                        }
                    }
                }

                return Unit.INSTANCE;
            }
            // Runs the layer lambda on the shared scope and records shape and clip on the
            // coordinator. It invalidates the layer when a configured layer's clipping changed,
            // then rebuilds the outline.
            default: {
                Function1 lambda = (Function1) arg0;
                LayerScope parent = LayoutCoordinator.sharedLayerScope;
                lambda.invoke(parent);
                LayoutCoordinator state = (LayoutCoordinator) arg1;
                // A shape change counts for invalidation only while clipping is on, but a
                // clip-flag change always counts. Example: clip stays true and the shape changes,
                // so the layer is invalidated; clip stays false and the shape changes, so only
                // lastShape is updated.
                boolean focusChanged = !ScheduleFocusEffect.areEqual(state.lastShape, parent.shape);
                boolean fallbackFocus = state.lastClip != parent.clip;
                if (focusChanged || fallbackFocus) {
                    state.lastShape = parent.shape;
                    state.lastClip = parent.clip;
                    if (state.layerConfigured && (fallbackFocus || parent.clip && focusChanged)) {
                        state.layoutNode.invalidateLayer();
                    }
                }

                // Set after the check, so the first run records shape and clip without
                // invalidating.
                state.layerConfigured = true;
                // The outline is rebuilt on every run from the shape, size, layout direction and
                // density left in the shared scope.
                parent.outline = parent.shape.createOutline(parent.size, parent.layoutDirection, parent.density);
                return Unit.INSTANCE;
            }
        }
    }
}
