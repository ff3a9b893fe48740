/*
 * Creates one l8 at construction and keeps it in field a for the object's whole life.
 */
package unnamed;

public final class g00 {
   public final l8 a;

   public g00() {
      l8 canvas = new l8();
      this.a = canvas;
   }
}
