/*
 * Immutable float rectangle given by left, top, right and bottom edges; several methods take or
 * return two floats packed into one long as raw bits, with x in the high 32 bits and y in the low
 * 32.
 */
package unnamed;

public final class FloatRect {
    public static final FloatRect ZERO = new FloatRect(0.0f, 0.0f, 0.0f, 0.0f);
    public final float bottom;
    public final float left;
    public final float right;
    public final float top;

    public FloatRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Half-open test: a point on the left or top edge is inside, one on the right or bottom edge
     * is not, and a NaN coordinate always fails.
     */
    public final boolean containsPacked(long packedFloats) {
        float fromBits = Float.intBitsToFloat((int) (packedFloats >> 32));
        float fromBits2 = Float.intBitsToFloat((int) (packedFloats & 4294967295L));
        float f = this.left;
        return fromBits >= f & fromBits < this.right & fromBits2 >= this.top & fromBits2 < this.bottom;
    }

    public final long centerPacked() {
        float f = this.right;
        float f2 = this.left;
        float f3 = (f - f2) / 2.0f;
        float f4 = (this.bottom - this.top) / 2.0f;
        // For left 0, right 10, top 0 and bottom 4, the center is x 5 and y 2, packed with x high
        // and y low.
        return ((long) Float.floatToRawIntBits(f2 + f3) << 32) | (Float.floatToRawIntBits(this.top + f4) & 4294967295L);
    }

    public final long sizePacked() {
        // Width and height come out negative when the edges are inverted; nothing here clamps
        // them.
        return ((long) Float.floatToRawIntBits(this.right - this.left) << 32) | (Float.floatToRawIntBits(this.bottom - this.top) & 4294967295L);
    }

    public final long topLeftPacked() {
        return ((long) Float.floatToRawIntBits(this.left) << 32) | (Float.floatToRawIntBits(this.top) & 4294967295L);
    }

    public final FloatRect intersect(FloatRect p) {
        // Rectangles that do not overlap yield a result with left >= right or top >= bottom, which
        // isEmpty reports.
        return new FloatRect(Math.max(this.left, p.left), Math.max(this.top, p.top), Math.min(this.right, p.right), Math.min(this.bottom, p.bottom));
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FloatRect)) {
            return false;
        }
        FloatRect floatRect = (FloatRect) obj;
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, which keeps
        // equals consistent with Float.hashCode.
        if (Float.compare(this.left, floatRect.left) != 0) {
            return false;
        }
        if (Float.compare(this.top, floatRect.top) != 0) {
            return false;
        }
        if (Float.compare(this.right, floatRect.right) != 0) {
            return false;
        }
        return Float.compare(this.bottom, floatRect.bottom) == 0;
    }

    public final boolean isEmpty() {
        // Zero width or height counts as empty, so a degenerate rectangle is empty even though its
        // edges are set.
        return this.left >= this.right | this.top >= this.bottom;
    }

    public final boolean overlaps(FloatRect p) {
        float f = this.left;
        float f2 = p.right;
        float f3 = p.left;
        float f4 = this.right;
        float f5 = this.top;
        float f6 = p.bottom;
        float f7 = p.top;
        float f8 = this.bottom;
        // Strict comparisons mean rectangles that only share an edge do not overlap; e.g. spans
        // 0-10 and 10-20 fail on 10 < 10.
        return (f < f2) & (f3 < f4) & (f5 < f6) & (f7 < f8);
    }

    public final FloatRect translate(float dx, float dy) {
        return new FloatRect(this.left + dx, this.top + dy, this.right + dx, this.bottom + dy);
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.bottom) + HashUtils.mixFloat(this.right, HashUtils.mixFloat(this.top, Float.hashCode(this.left) * 31, 31), 31);
    }

    public final FloatRect translateByPacked(long packedFloats) {
        // The unpacked x shifts left and right and the unpacked y shifts top and bottom, so the
        // size is unchanged.
        return new FloatRect((Float.intBitsToFloat((int) (packedFloats >> 32)) + this.left) - 0.0f, Float.intBitsToFloat((int) (packedFloats & 4294967295L)) + this.top, (Float.intBitsToFloat((int) (packedFloats >> 32)) + this.right) - 0.0f, (Float.intBitsToFloat((int) (packedFloats & 4294967295L)) + this.bottom) - 0.0f);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Rect.fromLTRB(");
        sb.append(ComposeUtils.formatDecimal(this.left));
        sb.append(", ");
        sb.append(ComposeUtils.formatDecimal(this.top));
        sb.append(", ");
        sb.append(ComposeUtils.formatDecimal(this.right));
        sb.append(", ");
        sb.append(ComposeUtils.formatDecimal(this.bottom));
        sb.append(')');
        return sb.toString();
    }
}
