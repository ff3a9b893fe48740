/*
 * A modifier element that creates a FocusableNode bound to an optional interaction source. On
 * later updates it passes the new source to the existing node instead of creating another one.
 * Equality and the hash depend only on that source. The inspector entry always reports enabled as
 * true.
 */
package unnamed;

final class FocusableElement extends ModifierNodeElement {
    public final MutableInteractionSource interactionSource;

    public FocusableElement(MutableInteractionSource interactionSource) {
        this.interactionSource = interactionSource;
    }

    @Override
    public final ModifierNode create() {
        return new FocusableNode(this.interactionSource, 1, null);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FocusableElement)) {
            return false;
        }
        return Intrinsics.areEqual(this.interactionSource, ((FocusableElement) other).interactionSource);
    }

    @Override
    public final int hashCode() {
        // A null source hashes to 0, which matches equals treating two null sources as equal.
        MutableInteractionSource source = this.interactionSource;
        if (source != null) {
            return source.hashCode();
        }
        return 0;
    }

    @Override
    public final void update(ModifierNode node) {
        ((FocusableNode) node).updateInteractionSource(this.interactionSource);
    }

    @Override
    public final void inspectableProperties(InspectorInfo inspectorInfo) {
        inspectorInfo.name = "focusable";
        InspectorProperties inspectorProperties = inspectorInfo.properties;
        inspectorProperties.put(Boolean.TRUE, "enabled");
        inspectorProperties.put(this.interactionSource, "interactionSource");
    }
}
