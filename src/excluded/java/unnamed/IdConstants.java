/*
 * Exposes a zero id; the static block only builds an IntListBuffer with argument 0 and discards
 * it.
 */
package unnamed;

public abstract class IdConstants {
    public static final int ZERO_ID = 0;

    static {
        new IntListBuffer(0);
    }
}
