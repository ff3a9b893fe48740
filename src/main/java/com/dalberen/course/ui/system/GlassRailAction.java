/*
 * Immutable holder for one rail action's description text, click callback, enabled flag and icon
 * lambda. The primary constructor rejects a null description, callback or icon by throwing from
 * getClass.
 */
package com.dalberen.course.ui.system;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class GlassRailAction {

   public static final int $stable = 0;
   private final String description;
   private final Function0 onClick;
   private final Function2 icon;
   private final boolean enabled;


   public GlassRailAction(String description, Function0 onClick, boolean enabled, Function2 icon) {
      description.getClass();
      onClick.getClass();
      icon.getClass();
      this.description = description;
      this.onClick = onClick;
      this.enabled = enabled;
      this.icon = icon;
   }

   // Default-argument constructor: bit 4 of the mask means "enabled" was omitted.
   public GlassRailAction(String description, Function0 onClick, boolean enabled, Function2 icon, int mask, DefaultConstructorMarker marker) {
      // With mask 4, a passed enabled of false still yields true; with mask 0, the passed false is
      // kept. The marker argument is not read.
      this(description, onClick, (mask & 4) != 0 ? true : enabled, icon);
   }

   public final String getDescription() {
      return this.description;
   }

   public final Function0 getOnClick() {
      return this.onClick;
   }

   public final boolean getEnabled() {
      return this.enabled;
   }

   public final Function2 getIcon() {
      return this.icon;
   }
}
