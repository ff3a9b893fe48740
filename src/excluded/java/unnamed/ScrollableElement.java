/*
 * Modifier element that holds scroll configuration. create copies every field onto a new
 * ScrollableNode, and update pushes the same values into an existing node through updateFields.
 * equals and hashCode use the same eight fields in the same order, so elements built from equal
 * arguments compare equal and share a hash. Reverse scrolling is not a field, and both hashCode
 * and the inspector treat it as a constant false.
 */
package unnamed;

final class ScrollableElement extends ElementNodeFactory {
    public final ScrollState state;
    public final Orientation orientation;
    public final boolean overscrollDisabled;
    public final boolean enabled;
    public final OverscrollEffect overscrollEffect;
    public final MutableShape interactionSource;

    public final FlingBehavior flingBehavior;
    public final BringIntoViewSpec bringIntoViewSpec;

    /**
     * The parameter order differs from both the field order and the updateFields order, so match
     * arguments by name and type, not by position.
     */
    public ScrollableElement(OverscrollEffect overscrollEffect, BringIntoViewSpec bringIntoViewSpec, FlingBehavior flingBehavior, MutableShape interactionSource, Orientation orientation, ScrollState state, boolean enabled, boolean overscrollDisabled) {
        this.state = state;
        this.orientation = orientation;
        this.enabled = enabled;
        this.flingBehavior = flingBehavior;
        this.interactionSource = interactionSource;
        this.bringIntoViewSpec = bringIntoViewSpec;
        this.overscrollDisabled = overscrollDisabled;
        this.overscrollEffect = overscrollEffect;
    }

    @Override
    public final ModifierNode create() {
        // A fresh node gets its fields assigned directly, while changes to an existing node go
        // through update.
        ScrollableNode scrollableNode = new ScrollableNode();
        scrollableNode.state = this.state;
        scrollableNode.orientation = this.orientation;
        scrollableNode.enabled = this.enabled;
        scrollableNode.flingBehavior = this.flingBehavior;
        scrollableNode.interactionSource = this.interactionSource;
        scrollableNode.bringIntoViewSpec = this.bringIntoViewSpec;
        scrollableNode.overscrollDisabled = this.overscrollDisabled;
        scrollableNode.overscrollEffect = this.overscrollEffect;
        return scrollableNode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // The runtime class must be exactly ScrollableElement.
        if (obj == null || ScrollableElement.class != obj.getClass()) {
            return false;
        }
        ScrollableElement scrollableElement = (ScrollableElement) obj;

        // Calls equals on this.state, so a null state throws. Orientation is compared by
        // reference.
        if (!this.state.equals(scrollableElement.state)) {
            return false;
        }

        if (this.orientation != scrollableElement.orientation) {
            return false;
        }

        if (this.enabled != scrollableElement.enabled) {
            return false;
        }

        // The fields that hashCode allows to be null are compared with areEqual.
        if (!ScheduleFocusEffect.areEqual(this.flingBehavior, scrollableElement.flingBehavior)) {
            return false;
        }

        if (!ScheduleFocusEffect.areEqual(this.interactionSource, scrollableElement.interactionSource)) {
            return false;
        }

        if (!ScheduleFocusEffect.areEqual(this.bringIntoViewSpec, scrollableElement.bringIntoViewSpec)) {
            return false;
        }

        if (this.overscrollDisabled != scrollableElement.overscrollDisabled) {
            return false;
        }

        return ScheduleFocusEffect.areEqual(this.overscrollEffect, scrollableElement.overscrollEffect);
    }

    @Override
    public final int hashCode() {

        // Each step multiplies by 31 and adds the next field, in the same order as equals, and a
        // null optional field adds 0.
        int hashCode = this.state.hashCode() * 31;

        int orientationHash = this.orientation.hashCode() + hashCode;
        // reverse scrolling is always false
        int enabledHash = HashUtils.combine(HashUtils.combine(orientationHash * 31, 31, this.enabled), 31, false);

        FlingBehavior flingBehavior = this.flingBehavior;
        int flingHash = (enabledHash + (flingBehavior != null ? flingBehavior.hashCode() : 0)) * 31;

        MutableShape interactionSource = this.interactionSource;

        int overscrollHash = 0;

        int combined = (flingHash + (interactionSource != null ? interactionSource.hashCode() : 0)) * 31;

        BringIntoViewSpec bringIntoViewSpec = this.bringIntoViewSpec;
        int combine = HashUtils.combine((combined + (bringIntoViewSpec != null ? bringIntoViewSpec.hashCode() : 0)) * 31, 31, this.overscrollDisabled);


        OverscrollEffect overscrollEffect = this.overscrollEffect;
        if (overscrollEffect != null) {
            overscrollHash = overscrollEffect.hashCode();
        }

        return combine + overscrollHash;
    }

    @Override
    public final void inspectableProperties(InspectorInfo inspectorInfo) {
        inspectorInfo.name = "scrollableArea";
        InspectableScope properties = inspectorInfo.properties;
        properties.property(this.state, "state");
        properties.property(this.orientation, "orientation");
        // overscrollEffect is listed only when overscroll is not disabled. Every other property is
        // always listed.
        if (!this.overscrollDisabled)
            properties.property(this.overscrollEffect, "overscrollEffect");
        properties.property(Boolean.valueOf(this.enabled), "enabled");
        // Reported as a constant to match the false that hashCode folds in.
        properties.property(Boolean.FALSE, "reverseScrolling");
        properties.property(this.flingBehavior, "flingBehavior");
        properties.property(this.interactionSource, "interactionSource");
        properties.property(this.bringIntoViewSpec, "bringIntoViewSpec");
    }

    /**
     * Passes the fields in updateFields' order, which differs from the constructor's. The cast
     * requires a ScrollableNode, such as the one create returns.
     */
    @Override
    public final void update(ModifierNode modifierNode) {
        ((ScrollableNode) modifierNode).updateFields(this.overscrollEffect, this.bringIntoViewSpec, this.flingBehavior, this.interactionSource, this.orientation, this.state, this.overscrollDisabled, this.enabled);
    }
}
