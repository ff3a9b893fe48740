/*
 * Merges the member callbacks of an AnimationGroup into one start and one end for the group
 * listener.
 */
package unnamed;

public final class AnimationCounterListener extends AnimationListenerBase {
    public final AnimationGroup group;
    public boolean hasStarted;
    public int counter;

    public AnimationCounterListener(AnimationGroup group) {
        this.group = group;
        this.hasStarted = false;
        this.counter = 0;
    }

    @Override
    public final void onAnimationEnd() {
        this.counter++;
        AnimationGroup group = this.group;
        // E.g. with three animations, the third end fires the group callback; then counter,
        // hasStarted and the group's isStarted all reset for the next run.
        if (this.counter == group.animations.size()) {
            AnimationCallback callback = group.listener;
            if (callback != null) {
                callback.onAnimationEnd();
            }
            this.counter = 0;
            this.hasStarted = false;
            group.isStarted = false;
        }
    }

    @Override
    public final void onAnimationStart() {
        // Later starts are ignored until the group end clears hasStarted.
        if (!this.hasStarted) {
            this.hasStarted = true;
            AnimationCallback callback = this.group.listener;
            if (callback != null) {
                callback.onAnimationStart();
            }
        }
    }
}
