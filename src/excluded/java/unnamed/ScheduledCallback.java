/*
 * Carries an owner and a callback alongside the time given to i01; running it calls the callback's
 * D with that owner, and its text form appends the callback to the base description.
 */
package unnamed;

public final class ScheduledCallback extends i01 {
   public final k01 owner;
   public final wz callback;

   public ScheduledCallback(k01 owner, long time, wz callback) {
      super(time);
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public final void run() {
      this.callback.D(this.owner);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      String base = super.toString();
      builder = builder.append(base);
      wz task = this.callback;
      return builder.append(task).toString();
   }
}
