/*
 * Measures lazy-list items by index. For each index it reads the key and content type from the
 * item provider, measures the item's measurables once and caches the placeables by index, then
 * wraps them in a MeasuredItem. The MeasuredItem also receives the alignment, layout direction,
 * sizes and the gap that follows the item. Entries are only added to the cache here, so a later
 * call for a cached index returns the stored placeables whatever constraints2 it passes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ItemMeasurer {

    public final ItemAlignment arrangement;
    public final IntKeyMap cache;
    public final int crossAxisSize;
    public final ItemProvider itemProvider;
    public final LazyMeasureScope startIndex;
    public final int itemCount;
    public final LazyMeasureScope measurables;
    public final int mainAxisSize;
    public final long density;
    public final ListState state;
    public final int spacing;
    public final long constraints;

    public ItemMeasurer(long density, ItemProvider itemProvider, LazyMeasureScope lineMeasure, int itemCount, int spacing, ItemAlignment arrangement, int crossAxisSize, int mainAxisSize, long constraints, ListState state) {
        // startIndex and measurables both refer to the same lineMeasure object.
        this.startIndex = lineMeasure;
        this.itemCount = itemCount;
        this.spacing = spacing;
        this.arrangement = arrangement;
        this.crossAxisSize = crossAxisSize;
        this.mainAxisSize = mainAxisSize;
        this.constraints = constraints;
        this.state = state;
        IntKeyMap emptyMap = IntKeyMaps.EMPTY;
        this.cache = new IntKeyMap();
        this.itemProvider = itemProvider;
        this.measurables = lineMeasure;
        // The long passed as density is read as constraints: only its maximum width is kept,
        // combined with 0 and Integer.MAX_VALUE bounds.
        this.density = ConstraintsBuilder.create(0, ConstraintsBits.maxWidth(density), 0, Integer.MAX_VALUE, 5);
    }

    public final MeasuredItem measureItem(int index, long constraints2) {
        ItemProvider provider = this.itemProvider;
        Object itemKey = provider.getKey(index);
        Object itemType = provider.getContentType(index);
        IntKeyMap cache = this.cache;
        List itemSpacing = (List) cache.get(index);
        // On a cache miss each measurable is measured with constraints2, and the placeable list is
        // stored under the index before use.
        if(itemSpacing == null) {
            List calculatedSpacing = this.measurables.measurablesAt(index);
            ArrayList placeables = new ArrayList(calculatedSpacing.size());
            int position = 0;

            for(int size = calculatedSpacing.size(); position < size; ++position) {
                placeables.add(((Measurable)calculatedSpacing.get(position)).measure(constraints2));
            }

            cache.set(index, placeables);
            itemSpacing = placeables;
        }

        // Only the last item gets no trailing gap. With 5 items and spacing 8, indices 0 to 3 get
        // 8 and index 4 gets 0.
        int itemGap = 0;
        if(index != this.itemCount - 1) {
            itemGap = this.spacing;
        }

        return new MeasuredItem(index, (List)itemSpacing, this.arrangement, this.startIndex.layoutScope.getLayoutDirection(), this.crossAxisSize, this.mainAxisSize, itemGap, this.constraints, itemKey, itemType, this.state.animator, constraints2);
    }
}
