/*
 * Base for runnable tasks that carry a changeable delay in milliseconds and a flag marking them as
 * repeating.
 */
package unnamed;

public abstract class DelayedRunnable implements Runnable {
   public long delayMillis;
   public boolean repeating;

   public DelayedRunnable(long delayMillis, boolean repeating) {
      this.delayMillis = delayMillis;
      this.repeating = repeating;
   }
}
