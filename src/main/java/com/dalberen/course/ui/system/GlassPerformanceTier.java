/*
 * Three performance tiers, declared Material, Balanced, Full; getEntries returns a list built once
 * from values().
 */
package com.dalberen.course.ui.system;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GlassPerformanceTier {

   Material,
   Balanced,
   Full;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());


   private GlassPerformanceTier() {}

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
