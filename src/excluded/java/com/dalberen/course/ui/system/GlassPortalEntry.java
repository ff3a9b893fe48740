package com.dalberen.course.ui.system;

import unnamed.Callback;
import unnamed.FloatRect;
import unnamed.FloatStateCell;
import unnamed.FloatStateHolder;
import unnamed.Function0;
import unnamed.Function2;
import unnamed.MutableStateOf;

/**
 * State of one portal popup; the anchor and measured sizes are observable so layout reacts when
 * they change.
 */
final class GlassPortalEntry {

   private final Function2 content;
   private final Function0 dismiss;
   private final Function2 onSpace;
   private final Callback anchor$delegate;
   private final FloatStateHolder header$delegate;
   private final FloatStateHolder rendered$delegate;
   private final FloatStateHolder desiredBody$delegate;
   private final Callback preferredWidth$delegate;


   public GlassPortalEntry(Function2 content, Function0 dismiss, Function2 onSpace) {
      content.getClass();
      dismiss.getClass();
      onSpace.getClass();
      this.content = content;
      this.dismiss = dismiss;
      this.onSpace = onSpace;
      // The anchor begins as FloatRect.e and the heights as 0 until measured.
      this.anchor$delegate = MutableStateOf.v(FloatRect.e);
      this.header$delegate = new FloatStateCell(0.0F);
      this.rendered$delegate = new FloatStateCell(0.0F);
      this.desiredBody$delegate = new FloatStateCell(0.0F);
      // Null means no preferred width has been set.
      this.preferredWidth$delegate = MutableStateOf.v(null);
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

   public final FloatRect getAnchor() {
      return (FloatRect)this.anchor$delegate.getValue();
   }

   public final void setAnchor(FloatRect anchor) {
      anchor.getClass();
      this.anchor$delegate.setValue(anchor);
   }

   public final float getHeader() {
      return ((FloatStateCell)this.header$delegate).g();
   }

   public final void setHeader(float header) {
      ((FloatStateCell)this.header$delegate).h(header);
   }

   public final float getRendered() {
      return ((FloatStateCell)this.rendered$delegate).g();
   }

   public final void setRendered(float rendered) {
      ((FloatStateCell)this.rendered$delegate).h(rendered);
   }

   public final float getDesiredBody() {
      return ((FloatStateCell)this.desiredBody$delegate).g();
   }

   public final void setDesiredBody(float desiredBody) {
      ((FloatStateCell)this.desiredBody$delegate).h(desiredBody);
   }

   public final Float getPreferredWidth() {
      return (Float)this.preferredWidth$delegate.getValue();
   }

   public final void setPreferredWidth(Float preferredWidth) {
      this.preferredWidth$delegate.setValue(preferredWidth);
   }
}
