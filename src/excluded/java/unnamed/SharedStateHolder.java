/*
 * Mutable box holding one SharedState reference in its content field.
 */
package unnamed;

public final class SharedStateHolder {
    public SharedState content;
}
