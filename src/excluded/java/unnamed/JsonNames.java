/*
 * Holds one shared ls1 built by ls1.M from three short keys.
 */
package unnamed;

public abstract class JsonNames {
    public static final ls1 NAMES = ls1.M("nm", "r", "hd");
}
