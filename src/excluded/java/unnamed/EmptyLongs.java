/*
 * Holds one shared zero-length long array, created when the class loads.
 */
package unnamed;

public abstract class EmptyLongs {
    public static final long[] EMPTY_LONG;

    static {
        new ej2(0);
        long[] empty = new long[0];
        EMPTY_LONG = empty;
    }
}
