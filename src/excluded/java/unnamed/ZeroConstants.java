/*
 * Shared zero constants: bounds packed from four zero ints, and a zero index.
 */
package unnamed;

public abstract class ZeroConstants {
    public static final long ZERO_BOUNDS = Packing.packInts(0, 0, 0, 0);
    public static final int ZERO_INDEX = 0;
}
