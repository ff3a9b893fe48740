package com.dalberen.course.ui.system;

import unnamed.AnchoredDragState;
import unnamed.Callback;
import unnamed.ComposeFactories;
import unnamed.Function0;
import unnamed.MathKt;
import unnamed.MutableStateOf;

/**
 * State holder for expandable task controls. The expanded flag and highlighted id are snapshot
 * state, so changing them triggers recomposition.
 */
public final class TaskControlsState {
   public static final int $stable = 0;
   private final Callback expandedState = MutableStateOf.mutableStateOf(false);
   private final Callback highlightedIdState = MutableStateOf.mutableStateOf(null);
   /**
    * Animated value whose range the progress getter treats as 0 to 1.
    */
   private final AnchoredDragState animation = ComposeFactories.animatable(0.0F, 0.01F);
   private Function0 pendingAction;

   /**
    * Dropping the pending action before collapsing means nothing queued runs after an explicit
    * close.
    */
   public final void close() {
      this.pendingAction = null;
      this.setExpanded(false);
      this.setHighlightedId((String)null);
   }

   public final AnchoredDragState getAnimation$app_release() {
      return this.animation;
   }

   public final boolean getExpanded() {
      return (Boolean)this.expandedState.getValue();
   }

   public final String getHighlightedId() {
      return (String)this.highlightedIdState.getValue();
   }

   public final Function0 getPendingAction$app_release() {
      return this.pendingAction;
   }

   /**
    * The value is clamped because the animation can overshoot outside 0 to 1.
    */
   public final float getProgress() {
      return MathKt.coerceIn(((Number)this.animation.getCurrentValue()).floatValue(), 0.0F, 1.0F);
   }

   /**
    * Only works while the controls are expanded, and only the first selection is kept until the
    * pending action is cleared. Later selections are ignored, and collapsing happens together with
    * queuing the action.
    */
   public final void select$app_release(Function0 action) {
      action.getClass();
      if (this.getExpanded()) {
         if (this.pendingAction == null) {
            this.pendingAction = action;
            this.setExpanded(false);
            this.setHighlightedId((String)null);
         }

      }
   }

   public final void setExpanded(boolean expanded) {
      this.expandedState.setValue(expanded);
   }

   public final void setHighlightedId(String highlightedId) {
      this.highlightedIdState.setValue(highlightedId);
   }

   public final void setPendingAction$app_release(Function0 pendingAction) {
      this.pendingAction = pendingAction;
   }
}
