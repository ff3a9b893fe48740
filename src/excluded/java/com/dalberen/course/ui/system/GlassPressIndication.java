/*
 * Supplies one shared press indication. create builds a fresh GlassPressNode for each interaction
 * source. Equality is by identity against the single INSTANCE, and hashCode is a constant, so all
 * uses compare equal.
 */
package com.dalberen.course.ui.system;

import unnamed.Composer;
import unnamed.IndicationDrawer;
import unnamed.IndicationFallback;
import unnamed.IndicationNodeSource;
import unnamed.InteractionFlow;
import unnamed.LegacyApi;
import unnamed.NodeElement;

public final class GlassPressIndication implements IndicationNodeSource {

   public static final int $stable = 0;
   public static final GlassPressIndication INSTANCE;


   private GlassPressIndication() {
   }

   @Override
   public NodeElement create(InteractionFlow interactionSource) {
      interactionSource.getClass();
      return new GlassPressNode(interactionSource);
   }

   @Override
   public boolean equals(Object other) {
      return other == this;
   }

   @Override
   public int hashCode() {
      return 2074718979;
   }

   @Override
   @LegacyApi
   public IndicationDrawer rememberUpdatedInstance(InteractionFlow interactionSource, Composer $composer, int $changed) {
      // The inherited default runs first, but its result is discarded and IndicationFallback.k is
      // always returned.
      IndicationNodeSource.super.rememberUpdatedInstance(interactionSource, $composer, $changed);
      return IndicationFallback.k;
   }

   static {
      GlassPressIndication instance = new GlassPressIndication();
      INSTANCE = instance;
   }
}
