/*
 * Declares forward conversion of a v13 value and reverse conversion of a gw2 value.
 */
package unnamed;

public interface Converter {
    x13 convert(v13 value);

    Object convertBack(gw2 value);
}
