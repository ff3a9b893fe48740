/*
 * Function marker interface for callables that take four untyped arguments and return an untyped
 * result.
 */
package unnamed;

public interface QuaternaryFunction extends FunctionMarker {
    Object invoke(Object first, Object second, Object third, Object fourth);
}
