/*
 * Five tones, Info through Neutral, with their entries list built once from values() and returned
 * as is.
 */
package com.dalberen.course.ui.system;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SystemTone {
   Info,
   Success,
   Warning,
   Danger,
   Neutral;

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

   public static EnumEntries getEntries() {
      return entries;
   }
}
