/*
 * Holds one value in a modifier node whose traversal key is the same shared token for every
 * instance.
 */
package unnamed;

public final class LazyValueHolder extends ModifierNode implements KeyedNode {
	public static final KeyToken DEFAULT_VALUE = new KeyToken((byte) 12);
	public final HeldValue holder;

	public LazyValueHolder(HeldValue holder) {
		this.holder = holder;
	}

	@Override
	public final Object traverseKey() {
		return DEFAULT_VALUE;
	}
}
