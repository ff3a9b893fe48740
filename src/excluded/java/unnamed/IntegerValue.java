/*
 * Holds an integer as the byte array from BigInteger.toByteArray. matchesValue compares those
 * bytes only against other IntegerValue instances, and toString rebuilds the BigInteger to print
 * it in decimal.
 */
package unnamed;

import java.math.BigInteger;
import java.util.Arrays;

public final class IntegerValue extends EquatableValue {
   public final byte[] bytes;

   public IntegerValue(BigInteger value) {
      this.bytes = value.toByteArray();
   }

   @Override
   public final boolean matchesValue(EquatableValue other) {
      if (!(other instanceof IntegerValue)) {
         return false;
      } else {
         IntegerValue otherInteger = (IntegerValue)other;
         // toByteArray gives the minimal two's-complement big-endian form, so equal numbers give
         // equal arrays; for example, 255 is {0x00, 0xFF} on both sides.
         return Arrays.equals(this.bytes, otherInteger.bytes);
      }
   }

   @Override
   public final int hashCode() {
      return HashUtils.hash(this.bytes);
   }

   @Override
   public final String toString() {
      String text = new BigInteger(this.bytes).toString();
      return text;
   }
}
