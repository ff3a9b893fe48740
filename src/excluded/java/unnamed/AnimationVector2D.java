/*
 * Holds a mutable two-component vector, where index 0 maps to v1 and index 1 maps to v2. Reads at
 * any other index return 0 and writes there are ignored.
 */
package unnamed;

public final class AnimationVector2D extends AnimationVector {
    public float v1;
    public float v2;

    public AnimationVector2D(float f, float f2) {
        this.v1 = f;
        this.v2 = f2;
    }

    public final boolean equals(Object object) {
        if (object instanceof AnimationVector2D) {
            AnimationVector2D other = (AnimationVector2D)object;
            // Components are compared with ==, so a vector holding NaN never equals itself, and
            // 0.0f matches -0.0f.
            if (other.v1 == this.v1 && other.v2 == this.v2) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final float get(int n) {
        if (n != 0) {
            if (n != 1) {
                // Out-of-range indexes, negative ones included, read as 0.0f rather than throwing.
                return 0.0f;
            }
            return this.v2;
        }
        return this.v1;
    }

    @Override
    public final int getSize() {
        return 2;
    }

    public final int hashCode() {
        return Float.hashCode(this.v1) * 31 + Float.hashCode(this.v2);
    }

    @Override
    public final AnimationVector newVector() {
        // Returns a fresh zero vector of the same size, not a copy of this one.
        return new AnimationVector2D(0.0f, 0.0f);
    }

    @Override
    public final void reset() {
        this.v1 = 0.0f;
        this.v2 = 0.0f;
    }

    @Override
    public final void set(float f, int n) {
        if (n != 0) {
            if (n != 1) {
                // Writes at indexes other than 0 and 1 are dropped silently.
                return;
            }
            this.v2 = f;
            return;
        }
        this.v1 = f;
    }

    public final String toString() {
        return "AnimationVector2D: v1 = " + this.v1 + ", v2 = " + this.v2;
    }
}
