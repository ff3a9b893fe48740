/*
 * A final subclass of IndexedItemBase that only passes its int to the base constructor.
 */
package unnamed;

public final class IndexedItem extends IndexedItemBase {

    public IndexedItem(int i) {
        super(i);
    }
}
