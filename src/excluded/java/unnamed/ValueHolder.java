/*
 * ValueBase subclass that carries one TransitionData value, fixed at construction.
 */
package unnamed;

public final class ValueHolder extends ValueBase {
   public final TransitionData value;

   public ValueHolder(TransitionData value) {
      this.value = value;
   }
}
