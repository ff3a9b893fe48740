package com.dalberen.course.ui.system;

import unnamed.EntryList;
import unnamed.EntryLists;

/**
 * Rendering tiers, ordered from cheapest to richest effects.
 */
public enum GlassPerformanceTier {

   Material,
   Balanced,
   Full;

   private static final EntryList $ENTRIES = EntryLists.B(values());


   private GlassPerformanceTier() {}

   public static EntryList getEntries() {
      return $ENTRIES;
   }
}
