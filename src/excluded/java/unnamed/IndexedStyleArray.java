/*
 * Concrete StyleArrayBase that only passes its key and value array to the base constructor.
 */
package unnamed;

public final class IndexedStyleArray extends StyleArrayBase {
    public IndexedStyleArray(StyleKey styleKey, StyleValue[] styleValueArr) {
        super(styleKey, styleValueArr);
    }
}
