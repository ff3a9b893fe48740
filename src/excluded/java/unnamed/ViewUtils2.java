/*
 * Groups unrelated helpers behind one class, where the byte kind picks what several interface
 * methods do: whether diagnostics and install results are logged, how typefaces are resolved and
 * what toString returns. Static helpers build Android typefaces, tab indicator bounds, line paths
 * and view-model providers, and resolveTypeface and interpolateIndicator are built on them.
 * findLink detects a URL scheme in front of "//" in text. multiplyWnaf multiplies an
 * elliptic-curve point by an integer, using a signed-digit encoding of the scalar and precomputed
 * point tables. Instances hold no state beyond kind.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import java.math.BigInteger;

public class ViewUtils2 implements DiagnosticsListener, ScrollListener, StateListener {
   public static ViewUtils2 instance;
   /**
    * Selects per-instance behaviour: 3 silences both logging methods, 0 makes resolveTypeface call
    * createTypeface directly, and 12, 13 and 15 give toString fixed names.
    */
   public final byte kind;

   /**
    * Ignores the tag and fixes kind at 20, which falls into every default branch: logging on,
    * suffix-based typeface lookup and the inherited toString.
    */
   public ViewUtils2(DefaultTag tag) {
      this.kind = 20;
   }

   @Override
   public void logDiagnostic() {
      switch(kind) {
         case 3:
            break;
         default:
            Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
      }
   }

   /**
    * Maps result codes 1 to 8, 10 and 11 to their names; any other code leaves msg as it was first
    * set. Codes 6, 7 and 8 go to the error log with data cast to Throwable, so for them data must
    * be a Throwable or null or the cast throws ClassCastException.
    */
   @Override
   public void logResult(int resultCode, Object data) {
      switch(kind) {
         case 3:
            break;
         default:
            String msg = "";

            switch (resultCode) {
               case 1:
                  msg = "RESULT_INSTALL_SUCCESS";
                  break;
               case 2:
                  msg = "RESULT_ALREADY_INSTALLED";
                  break;
               case 3:
                  msg ="RESULT_UNSUPPORTED_ART_VERSION";
                  break;
               case 4:
                  msg = "RESULT_NOT_WRITABLE";
                  break;
               case 5:
                  msg = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                  break;
               case 6:
                  msg = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                  break;
               case 7:
                  msg = "RESULT_IO_EXCEPTION";
                  break;
               case 8:
                  msg = "RESULT_PARSE_EXCEPTION";
                  break;
               case 10:
                  msg = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                  break;
               case 11:
                  msg = "RESULT_DELETE_SKIP_FILE_SUCCESS";
            }

            if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
               Log.d("ProfileInstaller", msg);
            } else {
               Log.e("ProfileInstaller", msg, (Throwable)data);
            }
      }
   }

   @Override
   public LinkSpan findLink(CharSequence text, int index, int minIndex) {
      int length = text.length();
      int afterSlashes = index + 3;
      if (afterSlashes < length && text.charAt(index + 1) == '/' && text.charAt(index + 2) == '/') {
         // walk back over the scheme characters before "://"
         int pos = index - 1;
         int digitStart = -1;
         int letterStart = -1;

         while(pos >= minIndex) {
            char c = text.charAt(pos);
            if (c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z') {
               letterStart = pos;
            } else if (c >= '0' && c <= '9') {
               digitStart = pos;
            } else if (c != '+' && c != '-' && c != '.') {
               // Setting pos below minIndex and skipping the decrement ends the loop at once,
               // keeping the earliest letter and digit seen so far.
               pos = minIndex - 1;
               continue;
            }

            --pos;
         }

         int start = letterStart;
         if (letterStart > 0) {
            if (letterStart - 1 == digitStart) {
               start = -1;
            }
         }

         if (start == -1) {
            return null;
         } else {
            // The search for the link's end starts at the first character after the slashes. A
            // result of -1 means no link; otherwise end + 1 becomes the span's end.
            int end = Strings.findEndOfLink(afterSlashes, text);
            return end == -1 ? null : new LinkSpan(LinkType.URL, start, end + 1);
         }
      } else {
         return null;
      }
   }

   private final void notifyState(int state, Object data) {
   }

   public ViewUtils2(byte kind) {
      this.kind = kind;
   }

   private final void clearState() {
   }

   @Override
   public void onScrollProgress(int idx, int scroll, int pass, int res) {
   }

   @Override
   public void onStateChanged(boolean idefinite , int state, int scroll, int pos) {
   }

   @Override
   public String toString() {
      switch(this.kind) {
         case 12:
            return "SharingStarted.Eagerly";
         case 13:
            return "SharingStarted.Lazily";
         case 15:
            return "ReusedSlotId";
         default:
            return super.toString();
      }
   }

   /**
    * Builds a path with one straight segment from point (start, end) to point (ext, size).
    */
   public static Path linePath(float start, float end, float ext, float size) {
      Path path = new Path();
      path.moveTo(start, end);
      path.lineTo(ext, size);
      return path;
   }

   /**
    * Returns the shared Typeface.DEFAULT only for style 0, a weight matching
    * FontWeightValue.DEFAULT_WEIGHT and a null or empty name. Otherwise it takes the named family
    * at normal style, or DEFAULT when name is null, and asks Typeface.create for the exact numeric
    * weight, italic when style is 1.
    */
   public static Typeface createTypeface(String name, FontWeightValue weight, int style) {
      return style == 0 && ScheduleFocusEffect.matches(weight, FontWeightValue.DEFAULT_WEIGHT) && (name == null || name.length() == 0) ? Typeface.DEFAULT : Typeface.create(name != null ? Typeface.create(name, 0) : Typeface.DEFAULT, weight.weight, style == 1);
   }

   /**
    * Uses the same DEFAULT shortcut as createTypeface. Instead of an exact weight, it maps weight
    * and style through TypefaceStyles.regularOrItalic to a style constant. It uses the named
    * family when name is non-empty and the system default family otherwise.
    */
   public static Typeface createTypefaceFromStyle(String name, FontWeightValue weight, int style) {
      if (style == 0 && ScheduleFocusEffect.matches(weight, FontWeightValue.DEFAULT_WEIGHT) && (name == null || name.length() == 0)) {
         return Typeface.DEFAULT;
      } else if (name != null && name.length() != 0) {
         int typefaceStyle = TypefaceStyles.regularOrItalic(weight, style);
         return Typeface.create(name, typefaceStyle);
      } else {
         return Typeface.defaultFromStyle(TypefaceStyles.regularOrItalic(weight, style));
      }
   }

   /**
    * Returns an empty rect for a null view, and the view's own bounds when layout.B is set or the
    * view is not an IndicatorView. Otherwise it returns a rect centred on the view, as tall as the
    * indicator and as wide as the indicator but at least 24dp.
    */
   public static RectF tabIndicatorBounds(TabLayout layout, View view) {
      if (view == null) {
         return new RectF();
      } else if (!layout.B && view instanceof IndicatorView) {
         IndicatorView indicator = (IndicatorView)view;
         int width = indicator.getIndicatorWidth();
         int height = indicator.getIndicatorHeight();
         int minWidth = (int)DensityUtils.dpToPx(indicator.getContext(), 24);
         int contentWidth = width;
         if (width < minWidth) {
            contentWidth = minWidth;
         }

         int left = indicator.getLeft();
         int centerX = (indicator.getRight() + left) / 2;
         int top = indicator.getTop();
         int centerY = (indicator.getBottom() + top) / 2;
         // Uses integer centring. A view spanning 100 to 300 with a 30px indicator and a 24dp
         // minimum of 48px gives centre 200, half-width 24, left 176 and right 224.
         int halfWidth = contentWidth / 2;
         // height / 2 truncates on both sides, so an odd height such as 9 yields a rect 8 pixels
         // tall.
         int contentTop = centerY - height / 2;
         return new RectF((float)(centerX - halfWidth), (float)contentTop, (float)(centerX + halfWidth), (float)(centerY + height / 2));
      } else {
         return new RectF((float)view.getLeft(), (float)view.getTop(), (float)view.getRight(), (float)view.getBottom());
      }
   }

   /**
    * Bit 2 of flags replaces the passed factory with the owner's default factory, or with
    * ViewModelFactoryHolder.DEFAULT_FACTORY when the owner is not a ViewModelOwner. Creation
    * extras come from the owner when it is a ViewModelOwner, else from DefaultFallback.INSTANCE.
    */
   public static ViewModelProvider viewModelProvider(ViewModelStoreHolder owner, ViewModelFactoryHolder factory, int flags) {
      ViewModelFactory providerFactory = factory;
      if ((flags & 2) != 0) {
         if (owner instanceof ViewModelOwner) {
            providerFactory = ((ViewModelOwner)owner).getDefaultViewModelProviderFactory();
         } else {
            providerFactory = ViewModelFactoryHolder.DEFAULT_FACTORY;
         }
      }

      CreationExtras extras;
      if (owner instanceof ViewModelOwner) {
         extras = ((ViewModelOwner)owner).getDefaultViewModelCreationExtras();
      } else {
         extras = DefaultFallback.INSTANCE;
      }

      return new ViewModelProvider(owner.getViewModelStore(), providerFactory, extras);
   }

   /**
    * Kind 0 defers to createTypeface with the exact weight. Other kinds derive a suffixed family
    * name from the weight's hundreds digit and keep it only when it resolves to something
    * different from both default-family typefaces; otherwise they fall back to the plain family.
    */
   public Typeface resolveTypeface(FontFamilyValue family, FontWeightValue weight, int style) {
      switch(kind) {
         case 0:
            return createTypeface(family.name, weight, style);
         default:

            String name = family.name;
            // Integer division buckets the weight: 0-199 gives -thin, 200-399 -light, 500-599
            // -medium and 800-1099 -black. For example, weight 300 gives value 3 and the family
            // name plus "-light".
            int value = weight.weight / 100;
            // weights 400 and 600-799 keep the plain family name
            if (0 > value || value >= 2) {
               if (2 <= value && value < 4) {
                  name = family.name + "-light";
               } else if (5 == value) {
                  name = family.name + "-medium";
               } else if (8 <= value && value < 11) {
                  name = family.name + "-black";
               }
            } else {
               name = family.name + "-thin";
            }


            Typeface t;
            Typeface tm;
            if (name.length() != 0) {
               t = createTypefaceFromStyle(name, weight, style);
               tm = Typeface.create(Typeface.DEFAULT, TypefaceStyles.regularOrItalic(weight, style));
               // Breaking out of this block keeps the suffixed typeface t. Reaching its end means
               // t matched the default family at this style, or createTypefaceFromStyle(null,
               // ...), so t is cleared.
               usable: {
                  if (!ScheduleFocusEffect.matches(t, tm)) {
                     tm = createTypefaceFromStyle((String) null, weight, style);
                     if (!ScheduleFocusEffect.matches(t, tm)) {
                        break usable;
                     }
                  }

                  t = null;
               }
            } else {
               t = null;
            }

            // A surviving suffixed typeface wins; otherwise the unsuffixed family name is resolved
            // with the same weight and style.
            tm = t;
            if (t == null) {
               tm = createTypefaceFromStyle(family.name, weight, style);
            }

            return tm;
      }
   }

   public void onBindEvent(BindEvent a, int b, int c) {
   }

   /**
    * Moves only the drawable's left and right edges, interpolating by fraction through Lerp.lerp
    * between the start and end indicator bounds, and keeps its current top and bottom. The float
    * bounds are truncated to int before interpolating.
    */
   public void interpolateIndicator(TabLayout layout, View startView, View endView, float fraction, Drawable drawable) {
      RectF startBounds = tabIndicatorBounds(layout, startView);
      RectF endBounds = tabIndicatorBounds(layout, endView);
      drawable.setBounds(Lerp.lerp(fraction, (int)startBounds.left, (int)endBounds.left), drawable.getBounds().top, Lerp.lerp(fraction, (int)startBounds.right, (int)endBounds.right), drawable.getBounds().bottom);
   }

   /**
    * Fills out with the full display size in pixels from the view's resources, with the origin at
    * 0,0, not at the view's own position.
    */
   public void getScreenBounds(View view, Rect out) {
      DisplayMetrics metrics = view.getResources().getDisplayMetrics();
      out.set(0, 0, metrics.widthPixels, metrics.heightPixels);
   }

   /**
    * Returns false for every input, including empty or null text.
    */
   public boolean isBlank(CharSequence s) {
      return false;
   }

   /**
    * Multiplies point by n. It picks a window size from n's bit length, gets positive and negative
    * point tables from the curve's precomputation, and encodes n as signed digits, each followed
    * by a run of doublings. It then evaluates from the most significant digit down. Zero n yields
    * an empty encoding and curve.infinity. A bit length of 2^16 or more, or a table width outside
    * 2 to 16, logs a warning and returns null.
    */
   public ECPoint multiplyWnaf(ECPoint point, BigInteger n) {

      BigInteger e = n;
      ECCurve curve = point.curve;
      int bitLength = n.bitLength();
      int[] cutoffs = WNafUtil.DEFAULT_WINDOW_SIZE_CUTOFFS;
      int i = 0;

      // i counts how many of the first six cutoffs n's bit length reaches, so a bit length below
      // cutoffs[0] gives window size 2; the clamp keeps the size within 2 to 16.
      while(i < 6) {
         if (bitLength < cutoffs[i]) {
            break;
         }

         ++i;
      }

      int windowSize = Math.max(2, Math.min(16, i + 2));
      WNafPreCompInfo p = (WNafPreCompInfo) curve.precompute(point, "bc_wnaf", new WNafCallback(windowSize, point, curve));
      ECPoint[] preComp = p.preComp;
      ECPoint[] preCompNeg = p.preCompNeg;
      // The encoding follows the width reported by the precomputation, not windowSize directly.
      int width = p.width;
      // each entry packs (digit << 16) | zeroes
      int[] wnaf = WNafUtil.EMPTY_INTS;
      if (width == 2) {
         if (n.bitLength() >>> 16 != 0) {
            DebugLog.warn("'k' must have bitlength < 2^16");
            return null;
         }

         if (n.signum() != 0) {
            // Width 2 builds the non-adjacent form: bits where 3n and n differ mark nonzero
            // digits, and n's bit there picks -1 or +1. For n = 7, 3n = 21 (10101) and the xor is
            // 10010. The entries come out as -1 with 0 doublings, then 1 with 2 doublings, so 7 =
            // 2·4 - 1.
            BigInteger threeN = n.shiftLeft(1).add(n);
            int bits = threeN.bitLength();
            int maxLength = bits >> 1;
            int[] digits = new int[maxLength];
            BigInteger diff = threeN.xor(n);
            int top = bits - 1;
            int count = 0;
            int zeroes = 0;

            for(int bit = 1; bit < top; ++bit) {
               if (!diff.testBit(bit)) {
                  ++zeroes;
               } else {
                  int digit = n.testBit(bit) ? -1 : 1;
                  digits[count] = zeroes | digit << 16;
                  ++count;
                  // Skipping the next bit keeps nonzero digits apart, and that skipped bit is a
                  // zero digit, so the new run starts at 1.
                  ++bit;
                  zeroes = 1;
               }
            }

            // The final entry packs digit 1 (1 << 16 = 65536) with the zeros counted since the
            // last nonzero digit.
            digits[count] = 65536 | zeroes;
            ++count;
            // Copies into an exact-length array when fewer entries were produced than the bits/2
            // capacity, since the evaluation reads all wnaf.length entries.
            if (maxLength > count) {
               wnaf = new int[count];
               System.arraycopy(digits, 0, wnaf, 0, count);
            } else {
               wnaf = digits;
            }
         }
      } else {
         if (width < 2 || width > 16) {
            DebugLog.warn("'width' must be in the range [2, 16]");
            return null;
         }

         if (n.bitLength() >>> 16 != 0) {
            DebugLog.warn("'k' must have bitlength < 2^16");
            return null;
         }

         if (n.signum() != 0) {
            // For width 3 and up, it finds the next bit that differs from the carry and takes
            // width bits there, adding the carry. Digits with the top window bit set become
            // negative by subtracting 2^width, carrying one upward. With width 3, n = 7 gives -1
            // with 0 doublings, then 1 with 2 doublings.
            int maxLength = n.bitLength() / width + 1;
            wnaf = new int[maxLength];
            int pow2 = 1 << width;
            int mask = pow2 - 1;
            int sign = pow2 >>> 1;
            int pos = 0;
            int count = 0;
            boolean carry = false;

            while(pos <= e.bitLength()) {
               if (e.testBit(pos) == carry) {
                  ++pos;
                  continue;
               }

               e = e.shiftRight(pos);
               int digit = e.intValue() & mask;
               if (carry) {
                  ++digit;
               }

               if ((digit & sign) != 0) {
                  carry = true;
               } else {
                  carry = false;
               }

               if (carry) {
                  digit -= pow2;
               }

               // Every entry after the first records one fewer zero, because the doubling-plus-add
               // step in the evaluation already supplies one doubling.
               if (count > 0) {
                  --pos;
               }

               wnaf[count] = digit << 16 | pos;
               ++count;
               // The window just used is width bits wide, so the search for the next nonzero bit
               // resumes past it in the shifted value.
               pos = width;
            }

            if (maxLength > count) {
               int[] trimmed = new int[count];
               System.arraycopy(wnaf, 0, trimmed, 0, count);
               wnaf = trimmed;
            }
         }
      }

      // An empty encoding leaves result at infinity. With two or more entries, the top digit seeds
      // result directly; a single entry goes through the loop starting from infinity.
      ECPoint result = curve.infinity;
      int index = wnaf.length;
      if (index > 1) {
         --index;
         int word = wnaf[index];
         int digit = word >> 16;
         int zeroes = word & '\uffff';
         int abs = Math.abs(digit);
         ECPoint[] table;
         if (digit < 0) {
            table = preCompNeg;
         } else {
            table = preComp;
         }

         ECPoint start;
         // A small top digit (4·|digit| below 2^width) is folded together with scale of its
         // pending doublings into two table lookups, and zeroes drops by scale. For width 3 and
         // digit 1, scale is 2, the entries at indices 1 and 0 are added, and zeroes drops by 2.
         if (abs << 2 < 1 << width) {
            int leadingZeros = Integer.numberOfLeadingZeros(abs);
            int scale = width - (32 - leadingZeros);
            start = table[(1 << width - 1) - 1 >>> 1].add(table[((abs ^ 1 << 31 - leadingZeros) << scale) + 1 >>> 1]);
            zeroes -= scale;
         } else {
            start = table[abs >>> 1];
         }

         result = start.timesPow2(zeroes);
      }

      while(index > 0) {
         --index;
         int word = wnaf[index];
         int digit = word >> 16;
         int zeroes = word & '\uffff';
         // The table index is |digit| / 2, since every digit produced is odd; the sign picks the
         // negated table.
         ECPoint addend = (digit < 0 ? preCompNeg : preComp)[Math.abs(digit) >>> 1];
         // result = 2 * result + addend
         if (result == addend) {
            result = result.threeTimes();
         } else if (!result.isInfinity()) {
            if (addend.isInfinity()) {
               result = result.twice();
            } else {
               ECFieldElement y1 = result.y;
               if (!y1.isZero()) {
                  ECCurve resultCurve = result.curve;
                  byte coord = resultCurve.coord;
                  // For coordinate systems other than 0, it doubles then adds, using
                  // twiceJacobianModified(false) for system 4. System 0 computes the combined
                  // result straight from x and y with one field inversion.
                  if (coord != 0) {
                     result = (coord != 4 ? result.twice() : result.twiceJacobianModified(false)).add(addend);
                  } else {
                     ECFieldElement x1 = result.x;
                     ECFieldElement x2 = addend.x;
                     ECFieldElement y2 = addend.y;
                     ECFieldElement dx = x2.subtract(x1);
                     ECFieldElement dy = y2.subtract(y1);
                     // Equal x with equal y means the same point, so result is tripled; equal x
                     // with different y leaves result unchanged.
                     if (dx.isZero()) {
                        if (dy.isZero()) {
                           result = result.threeTimes();
                        }
                     } else {
                        ECFieldElement dxSquared = dx.square();
                        ECFieldElement dySquared = dy.square();
                        ECFieldElement d = dxSquared.multiply(x1.add(x1).add(x2)).subtract(dySquared);
                        // A zero d makes the sum the point at infinity, and it also avoids
                        // inverting zero below.
                        if (d.isZero()) {
                           result = resultCurve.infinity;
                        } else {
                           ECFieldElement inverse = d.multiply(dx).invert();
                           ECFieldElement lambda1 = d.multiply(inverse).multiply(dy);
                           ECFieldElement lambda2 = y1.add(y1).multiply(dxSquared).multiply(dx).multiply(inverse).subtract(lambda1);
                           ECFieldElement x4 = lambda2.subtract(lambda1).multiply(lambda1.add(lambda2)).add(x2);
                           ECFieldElement y4 = x1.subtract(x4).multiply(lambda2).subtract(y1);
                           result = new ECPoint(resultCurve, x4, y4);
                        }
                     }
                  }
               } else {
                  // With result's y zero, the doubling counts as nothing and result becomes the
                  // addend.
                  result = addend;
               }
            }
         } else {
            result = addend;
         }

         // Each entry's run of doublings is applied after its digit is added.
         result = result.timesPow2(zeroes);
      }

      return result;
   }

}
