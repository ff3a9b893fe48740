/*
 * Exposes a zero default; the static block builds a color from a packed ARGB long and a dimension
 * value, discarding both.
 */
package unnamed;

public abstract class ThemeDefaults2 {
    public static final int DEFAULT_VALUE = 0;

    static {
        ColorValues.fromArgb(4284900966L);
        DimensionValues.create(0.0F, 3);
    }
}
