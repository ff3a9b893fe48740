/*
 * Base for deciding whether an old and a new compared item are the same.
 */
package unnamed;

public abstract class ItemComparator {
    public abstract boolean areItemsTheSame(ComparedItem oldItem, ComparedItem newItem);
}
