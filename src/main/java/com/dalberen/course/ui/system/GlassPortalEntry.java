/*
 * Holds one portal's state. The content lambda, a dismiss callback and an onSpace callback are
 * fixed at construction. The anchor Rect, three floats named header, rendered and desiredBody, and
 * a nullable preferredWidth each live in Compose snapshot state. Reads during composition or
 * layout are therefore observed, and writes through the setters are seen by those readers. The
 * class is package-private, so entries are created within this package.
 */
package com.dalberen.course.ui.system;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.geometry.Rect;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class GlassPortalEntry {

   private final Function2 content;
   private final Function0 dismiss;
   private final Function2 onSpace;
   /**
    * Structural equality on anchor and preferredWidth means that setting a value equal to the
    * current one is not recorded as a change.
    */
   private final MutableState anchor$delegate;
   private final MutableFloatState header$delegate;
   private final MutableFloatState rendered$delegate;
   private final MutableFloatState desiredBody$delegate;
   private final MutableState preferredWidth$delegate;


   public GlassPortalEntry(Function2 content, Function0 dismiss, Function2 onSpace) {
      content.getClass();
      dismiss.getClass();
      onSpace.getClass();
      this.content = content;
      this.dismiss = dismiss;
      this.onSpace = onSpace;
      // The anchor begins as Rect.Zero and the heights as 0 until measured.
      this.anchor$delegate = SnapshotStateKt.mutableStateOf(Rect.Companion.getZero(), SnapshotStateKt.structuralEqualityPolicy());
      this.header$delegate = PrimitiveSnapshotStateKt.mutableFloatStateOf(0.0F);
      this.rendered$delegate = PrimitiveSnapshotStateKt.mutableFloatStateOf(0.0F);
      this.desiredBody$delegate = PrimitiveSnapshotStateKt.mutableFloatStateOf(0.0F);
      // preferredWidth stays null until a setter call supplies a Float, so getPreferredWidth can
      // return null.
      this.preferredWidth$delegate = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
   }

   public final Function2 getContent() {
      return this.content;
   }

   public final Function0 getDismiss() {
      return this.dismiss;
   }

   public final Function2 getOnSpace() {
      return this.onSpace;
   }

   public final Rect getAnchor() {
      return (Rect)this.anchor$delegate.getValue();
   }

   /**
    * A null anchor throws from getClass before the state is written, so the previous Rect stays.
    */
   public final void setAnchor(Rect anchor) {
      anchor.getClass();
      this.anchor$delegate.setValue(anchor);
   }

   public final float getHeader() {
      return this.header$delegate.getFloatValue();
   }

   public final void setHeader(float header) {
      this.header$delegate.setFloatValue(header);
   }

   public final float getRendered() {
      return this.rendered$delegate.getFloatValue();
   }

   public final void setRendered(float rendered) {
      this.rendered$delegate.setFloatValue(rendered);
   }

   public final float getDesiredBody() {
      return this.desiredBody$delegate.getFloatValue();
   }

   public final void setDesiredBody(float desiredBody) {
      this.desiredBody$delegate.setFloatValue(desiredBody);
   }

   public final Float getPreferredWidth() {
      return (Float)this.preferredWidth$delegate.getValue();
   }

   public final void setPreferredWidth(Float preferredWidth) {
      this.preferredWidth$delegate.setValue(preferredWidth);
   }
}
