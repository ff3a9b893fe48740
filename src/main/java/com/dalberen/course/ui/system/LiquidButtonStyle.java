/*
 * Five button styles, declared Transparent, Surface, Tinted, SolidSurface, SolidTinted; getEntries
 * lists them in declaration order from one cached list.
 */
package com.dalberen.course.ui.system;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LiquidButtonStyle {

   Transparent,
   Surface,
   Tinted,
   SolidSurface,
   SolidTinted;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());


   private LiquidButtonStyle() {}

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
