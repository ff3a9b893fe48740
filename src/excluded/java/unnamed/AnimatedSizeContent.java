/*
 * Emits one selection indicator into the composition. When the packed size is present, the
 * indicator sits inside a row layout node sized from the packed width and height, and the row's
 * arrangement depends on selected. Otherwise the indicator gets the caller's modifier directly.
 * Both paths remember an InteractionAction for the interactionSource and close every group they
 * open before returning the unit value.
 */
package unnamed;

public final class AnimatedSizeContent implements Callback2 {
	public final long packedSize;
	public final boolean selected;
	public final UiModifier modifier;
	public final InteractionStream interactionSource;

	public AnimatedSizeContent(long packedSize, boolean selected, UiModifier modifier, InteractionStream interactionSource) {
		this.packedSize = packedSize;
		this.selected = selected;
		this.modifier = modifier;
		this.interactionSource = interactionSource;
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		UiComposer composer = (UiComposer) p1;
		int flags = (Integer) p2;
		// Only the low two bits decide: flags 2 gives shouldRun false, while 0, 1 or 3 give true;
		// bit 0 alone is passed on as force.
		boolean shouldRun = (flags & 3) != 2;
		int force = flags & 1;
		UiComposerImpl composerImpl = (UiComposerImpl) composer;
		if (composerImpl.shouldExecute(force, shouldRun)) {
			long packedSize = this.packedSize;
			boolean selected = this.selected;
			UiModifier modifier = this.modifier;
			InteractionStream interactionSource = this.interactionSource;
			EmptyMarker empty = ComposerSentinels.empty;
			// a packed size of two NaN halves means no size was given
			if (packedSize != 9205357640488583168L) {
				composerImpl.startReplaceGroup(3458246);
				RowArrangement arrangement = selected ? Clickable.selectedArrangement : Clickable.defaultArrangement;
				UiModifier sized = SizeModifier.sizeIn(modifier, PackedSize.width(packedSize), PackedSize.height(packedSize), 0.0F, 0.0F, 12);
				RowPolicy measurePolicy = RowPolicies.create(arrangement, Alignments.centerVertically, composerImpl, 0);
				int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
				LocalValues compositionLocals = composerImpl.currentLocalValues();
				UiModifier layoutModifier = Clickable.materialize(composerImpl, sized);
				NodeConstructor constructor = NodeSetters.constructor;
				composerImpl.startReusableNode();
				if (composerImpl.inserting) {
					composerImpl.createNode(constructor);
				} else {
					composerImpl.useNode();
				}
				NodeUpdater.set(composerImpl, NodeSetters.setMeasurePolicy, measurePolicy);
				NodeUpdater.set(composerImpl, NodeSetters.setLocals, compositionLocals);
				Integer num = keyHash;
				NodeUpdater.set(composerImpl, NodeSetters.setKeyHash, num);
				NodeUpdater.update(composerImpl, NodeSetters.onKeyHashSet);
				NodeUpdater.set(composerImpl, NodeSetters.setModifier, layoutModifier);
				boolean changed = composerImpl.changedInstance(interactionSource);
				Object object = composerImpl.rememberedValue();
				// A new InteractionAction is built on first composition, while the remembered slot
				// still holds the empty marker, or when interactionSource is a different instance;
				// otherwise the stored action is reused so the click callback keeps its identity.
				if (changed || object == empty) {
					object = new InteractionAction(interactionSource, (byte) 0);
					composerImpl.updateRememberedValue(object);
				}
				Callback0 onClick = (Callback0) object;
				SelectionControls.indicator(BaseModifier.empty, onClick, selected, composerImpl, 6);
				// end(true) and then end(false) close the node and the replace group, innermost
				// first, matching the order in which they were opened above.
				composerImpl.end(true);
				composerImpl.end(false);
			} else {
				composerImpl.startReplaceGroup(4389176);
				boolean changed = composerImpl.changedInstance(interactionSource);
				Object object = composerImpl.rememberedValue();
				if (changed || object == empty) {
					object = new InteractionAction(interactionSource, (byte) 1);
					composerImpl.updateRememberedValue(object);
				}
				Callback0 onClick = (Callback0) object;
				// Without a size no wrapper node exists, so the caller's modifier goes straight
				// onto the indicator.
				SelectionControls.indicator(modifier, onClick, selected, composerImpl, 0);
				composerImpl.end(false);
			}
		} else {
			composerImpl.skipToGroupEnd();
		}
		return UnitValue.instance;
	}
}
