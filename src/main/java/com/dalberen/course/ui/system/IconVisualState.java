/*
 * Seven icon visual states, declared Idle, Selected, Expanded, Running, Success, Failure, Paused;
 * getEntries returns them in this order.
 */
package com.dalberen.course.ui.system;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum IconVisualState {

   Idle,
   Selected,
   Expanded,
   Running,
   Success,
   Failure,
   Paused;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());


   private IconVisualState() {}

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
