/*
 * Declares a range by its start, inclusive end and an emptiness check.
 */
package unnamed;

public interface ComparableRange {
    Comparable getStart();
    Comparable getEndInclusive();
    boolean isEmpty();
}
