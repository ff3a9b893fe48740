package com.dalberen.course.ui.system;

import unnamed.EntryList;
import unnamed.EntryLists;

/**
 * Liquid button looks, from bare to solid tinted.
 */
public enum LiquidButtonStyle {

   Transparent,
   Surface,
   Tinted,
   SolidSurface,
   SolidTinted;

   private static final EntryList $ENTRIES = EntryLists.B(values());


   private LiquidButtonStyle() {}

   public static EntryList getEntries() {
      return $ENTRIES;
   }
}
