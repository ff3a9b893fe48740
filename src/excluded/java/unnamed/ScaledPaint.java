/*
 * Modifier node whose update copies its scale and enabled flag into a ScaleState. It reuses the
 * previous object when that is a ScaleState, and creates a new one when it is null or of any other
 * type.
 */
package unnamed;

public final class ScaledPaint extends ModifierNode implements DrawModifier {
   public float scale;
   public boolean enabled;

   @Override
   public final Object update(ModifierScope scope, Object previous) {
      ScaleState state;
      if (previous instanceof ScaleState) {
         state = (ScaleState) previous;
      } else {
         state = null;
      }

      if (state == null) {
         state = new ScaleState();
      }

      state.scale = this.scale;
      state.enabled = this.enabled;
      return state;
   }
}
