/*
 * On each animator frame, reads the animated float, updates the ring color, applies the
 * transformation to the ring and invalidates the drawable so it redraws.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SpinnerDrawable drawable;
    public final SpinnerRing state;

    public ProgressUpdateListener(SpinnerDrawable drawable, SpinnerRing state) {
        this.drawable = drawable;
        this.state = state;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast assumes the animator produces Float values.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        SpinnerRing ring = this.state;
        SpinnerDrawable.updateRingColor(floatValue, ring);
        SpinnerDrawable spinner = this.drawable;
        spinner.applyTransformation(floatValue, ring, false);
        spinner.invalidateSelf();
    }
}
