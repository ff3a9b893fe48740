/*
 * Value holder pairing an animation vector with an easing curve, with equality and hashing over
 * those two fields only. toString also prints a fixed arc mode of 0, which equals never compares.
 */
package unnamed;

public final class VectorizedKeyframeSpecElementInfo {

    public final AnimVector vectorValue;

    public final EasingCurve easing;

    public VectorizedKeyframeSpecElementInfo(AnimVector vectorValue, EasingCurve easing) {
        this.vectorValue = vectorValue;
        this.easing = easing;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof VectorizedKeyframeSpecElementInfo) {
            final VectorizedKeyframeSpecElementInfo that = (VectorizedKeyframeSpecElementInfo) other;
            if (Equality.areEqual(this.vectorValue, that.vectorValue) && Equality.areEqual(this.easing, that.easing)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is (vector * 31 + easing) * 31 + Integer.hashCode(0), and the last term is 0,
        // so the fixed arc mode adds nothing.
        return Integer.hashCode(0) + ((this.easing.hashCode() + (this.vectorValue.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "VectorizedKeyframeSpecElementInfo(vectorValue=" + this.vectorValue + ", easing=" + this.easing + ", arcMode=ArcMode(value=0))";
    }
}
