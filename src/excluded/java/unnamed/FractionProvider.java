/*
 * Supplies a float fraction for a long argument and a bp0 source.
 */
package unnamed;

public interface FractionProvider {
    float fractionAt(long j, bp0 source);
}
