/*
 * Produces a long by asking the stored CardinalValueProvider for valueFor(flag) on every call;
 * nothing is cached between calls.
 */
package unnamed;

public final class DelayedValueSource implements LongValueSource {

    public final CardinalValueProvider source;

    public final boolean flag;

    public DelayedValueSource(CardinalValueProvider source, boolean flag) {
        this.source = source;
        this.flag = flag;
    }

    @Override
    public final long value() {
        CardinalValueProvider delayedCardinalValueSource = this.source;
        return delayedCardinalValueSource.valueFor(this.flag);
    }

}
