/*
 * Modifier node that draws the animator's disappearing items underneath the node's own content. On
 * attach it registers itself as the animator's displaying node. On detach it resets the animator
 * and clears its last layout state and first index, so a later attach starts from scratch. Each
 * disappearing item that has a layer is drawn after shifting the canvas by the item's position
 * minus the layer's top-left. Equality and hashing depend only on the animator.
 */
package unnamed;

import java.util.ArrayList;

public final class DisplayingDisappearingItemsNode extends ModifierNode implements DrawModifier {
    public ItemAnimator animator;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisplayingDisappearingItemsNode)) {
            return false;
        }
        return ScheduleFocusEffect.areEqual(this.animator, ((DisplayingDisappearingItemsNode) obj).animator);
    }

    @Override
    public final int hashCode() {
        return this.animator.hashCode();
    }

    @Override
    public final void onAttach() {
        this.animator.displayingNode = this;
    }

    @Override
    public final void onDetach() {
        ItemAnimator animator = this.animator;
        animator.reset();
        animator.lastLayoutState = null;
        animator.lastFirstIndex = -1;
    }

    @Override
    public final void draw(NodeDrawScope nodeDrawScope) {
        ArrayList arrayList = this.animator.disappearingItems;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            AnimatedItem item = (AnimatedItem) arrayList.get(i);
            DrawLayer layer = item.layer;
            if (layer != null) {
                long position = item.position;
                long layerOffset = layer.topLeft;
                // Positions are packed longs with x in the upper 32 bits and y in the lower 32.
                // For example, item x 100 and layer left 40 give dx 60.
                float dx = ((float) ((int) (position >> 32))) - ((float) ((int) (layerOffset >> 32)));
                float dy = ((float) ((int) (position & 4294967295L))) - ((float) ((int) (4294967295L & layerOffset)));
                LayoutDrawScope drawScope = (LayoutDrawScope) nodeDrawScope;
                CanvasScope canvasScope = drawScope.canvasScope;
                ((DrawTransform) canvasScope.drawContext.transform).translate(dx, dy);
                // The finally block undoes the shift even if drawing the layer throws, so later
                // items and the content are not left offset.
                try {
                    LayerDrawing.drawLayer(nodeDrawScope, layer);
                } finally {
                    ((DrawTransform) canvasScope.drawContext.transform).translate(-dx, -dy);
                }
            }
        }
        ((LayoutDrawScope) nodeDrawScope).drawContent();
    }

    @Override
    public final String toString() {
        return "DisplayingDisappearingItemsNode(animator=" + animator + ")";
    }
}
