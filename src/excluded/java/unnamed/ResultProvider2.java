/*
 * Supplies a result through a provide call that takes a continuation.
 */
package unnamed;

public interface ResultProvider2 {

    Object provide(Continuation continuation);
}
