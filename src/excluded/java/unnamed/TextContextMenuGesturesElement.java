/*
 * Modifier element that creates a TextContextMenuGesturesNode for a GestureCallback. On update, it
 * copies the callback into the existing node rather than building a new one.
 */
package unnamed;

final class TextContextMenuGesturesElement extends ElementNodeFactory {

    public final GestureCallback callback;

    /**
     * 创建一个基于给定回调函数的TextContextMenuGesturesElement对象
     *
     * @param callback 用于传递手势动作的回调函数
     */
    public TextContextMenuGesturesElement(GestureCallback callback) {
        this.callback = callback;
    }

    @Override
    public final ModifierNode create() {
        return new TextContextMenuGesturesNode(callback);
    }

    @Override
    public final boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        // Equality is by callback identity, so two distinct callback objects with the same
        // behavior make unequal elements.
        return o instanceof TextContextMenuGesturesElement element && this.callback == element.callback;

    }

    @Override
    public final int hashCode() {
        // Hashes the callback, so elements that share one callback hash alike, consistent with
        // equals.
        return callback.hashCode();
    }


    @Override
    public final void inspectableProperties(InspectorDetails details) {
        details.name = "TextContextMenuGestures";
        details.properties.put(this.callback, "onPreShowContextMenu");
    }

    @Override
    public final void update(ModifierNode node) {
        ((TextContextMenuGesturesNode) node).callback = callback;
    }
}
