/*
 * Holds the state of a task-controls surface. The expanded flag and highlighted id live in
 * snapshot state, so composables that read them recompose when they change, and an animatable
 * float supplies a progress value clamped to 0..1. select records one pending action while
 * collapsing the controls, and close discards that action and resets both state values. The
 * pending action is a plain field, so setting it triggers no recomposition.
 */
package com.dalberen.course.ui.system;

import androidx.compose.animation.core.Animatable;
import androidx.compose.animation.core.AnimatableKt;
import androidx.compose.animation.core.AnimationVector1D;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

public final class TaskControlsState {
   public static final int $stable = 0;
   private final MutableState<Boolean> expandedState = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
   private final MutableState<String> highlightedIdState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
   /**
    * Starts at 0 with a visibility threshold of 0.01.
    */
   private final Animatable<Float, AnimationVector1D> animation = AnimatableKt.Animatable(0.0F, 0.01F);
   private Function0 pendingAction;

   public final void close() {
      this.pendingAction = null;
      this.setExpanded(false);
      this.setHighlightedId((String)null);
   }

   public final Animatable<Float, AnimationVector1D> getAnimation$app_release() {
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

   public final float getProgress() {
      // For example, a raw value of 1.08 reads as 1.0 and -0.02 reads as 0.0.
      return RangesKt.coerceIn(((Number)this.animation.getValue()).floatValue(), 0.0F, 1.0F);
   }

   public final void select$app_release(Function0 action) {
      action.getClass();
      // Does nothing while collapsed or while an action is pending, so later calls are dropped
      // until close or setPendingAction clears it.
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
