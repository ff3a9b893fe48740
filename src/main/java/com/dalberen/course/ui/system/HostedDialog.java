/*
 * Holds the state of one hosted dialog. The handle, dismiss callback, presentation and content are
 * fixed at construction, along with an optional bottom-sheet state, while other values change
 * during showing and hiding. visibility is a MutableTransitionState that starts false with target
 * true, and presence and exitSheetFrame are snapshot state.
 */
package com.dalberen.course.ui.system;

import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class HostedDialog {

   public static final int $stable = 8;
   private final DialogHandle handle;
   private final Function0 onDismiss;
   private final DialogPresentation presentation;
   private final ScheduleBottomSheetState bottomSheet;
   private final Function2 content;
   private final MutableTransitionState visibility;
   /**
    * notifyOnClose, lastSheetFrame, exitStartPresence and lastPresence are ordinary mutable
    * fields. Compose snapshots do not track writes to them, so those writes alone do not cause
    * recomposition.
    */
   private boolean notifyOnClose;
   private final MutableFloatState presence$delegate;
   private SheetFrame lastSheetFrame;
   private final MutableState exitSheetFrame$delegate;
   private float exitStartPresence;
   private float lastPresence;


   /**
    * bottomSheet is the only argument without a getClass check, so it may be null, and
    * getBottomSheet then returns null.
    */
   public HostedDialog(DialogHandle handle, Function0 onDismiss, DialogPresentation presentation, ScheduleBottomSheetState bottomSheet, Function2 content) {
      handle.getClass();
      onDismiss.getClass();
      presentation.getClass();
      content.getClass();
      this.handle = handle;
      this.onDismiss = onDismiss;
      this.presentation = presentation;
      this.bottomSheet = bottomSheet;
      this.content = content;
      // Starting at false with target true means the first transition runs from false to true. The
      // same state object is kept for the dialog's lifetime and exposed through getVisibility.
      MutableTransitionState visibilityState = new MutableTransitionState(Boolean.valueOf(false));
      visibilityState.setTargetState(Boolean.valueOf(true));
      this.visibility = visibilityState;
      this.notifyOnClose = true;
      this.presence$delegate = PrimitiveSnapshotStateKt.mutableFloatStateOf(0.0F);
      // Initial values: notifyOnClose true, presence 0, lastSheetFrame SheetFrame(0, 0, 1, 1),
      // exitSheetFrame null, exitStartPresence 1, and lastPresence 0 by field default.
      this.lastSheetFrame = new SheetFrame(0.0F, 0.0F, 1.0F, 1.0F);
      this.exitSheetFrame$delegate = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
      this.exitStartPresence = 1.0F;
   }

   public final DialogHandle getHandle() {
      return this.handle;
   }

   public final Function0 getOnDismiss() {
      return this.onDismiss;
   }

   public final DialogPresentation getPresentation() {
      return this.presentation;
   }

   public final ScheduleBottomSheetState getBottomSheet() {
      return this.bottomSheet;
   }

   public final Function2 getContent() {
      return this.content;
   }

   public final MutableTransitionState getVisibility() {
      return this.visibility;
   }

   public final boolean getNotifyOnClose() {
      return this.notifyOnClose;
   }

   public final void setNotifyOnClose(boolean notifyOnClose) {
      this.notifyOnClose = notifyOnClose;
   }

   public final float getPresence() {
      return this.presence$delegate.getFloatValue();
   }

   public final void setPresence(float presence) {
      this.presence$delegate.setFloatValue(presence);
   }

   public final SheetFrame getLastSheetFrame() {
      return this.lastSheetFrame;
   }

   public final void setLastSheetFrame(SheetFrame lastSheetFrame) {
      // setLastSheetFrame rejects null, whereas setExitSheetFrame accepts it.
      lastSheetFrame.getClass();
      this.lastSheetFrame = lastSheetFrame;
   }

   public final SheetFrame getExitSheetFrame() {
      return (SheetFrame)this.exitSheetFrame$delegate.getValue();
   }

   public final void setExitSheetFrame(SheetFrame frame) {
      this.exitSheetFrame$delegate.setValue(frame);
   }

   public final float getExitStartPresence() {
      return this.exitStartPresence;
   }

   public final void setExitStartPresence(float exitStartPresence) {
      this.exitStartPresence = exitStartPresence;
   }

   public final float getLastPresence() {
      return this.lastPresence;
   }

   public final void setLastPresence(float lastPresence) {
      this.lastPresence = lastPresence;
   }
}
