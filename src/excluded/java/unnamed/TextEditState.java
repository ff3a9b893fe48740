/*
 * Holds a text buffer together with a flag that says whether a composition is active, and that
 * composition's range.
 */
package unnamed;

public final class TextEditState {
    public final CharacterSetBuilder buffer = new CharacterSetBuilder((byte) 24);
    /**
     * 与 [buffer] 是同一个实例
     */
    public final CharacterSetBuilder bufferAlias = this.buffer;
    public boolean composing;
    public CompositionRange composingRange;
}
