package com.dalberen.course.ui.system;

import unnamed.EntryList;
import unnamed.EntryLists;

/**
 * Visual states an icon can animate between.
 */
public enum IconVisualState {

   Idle,
   Selected,
   Expanded,
   Running,
   Success,
   Failure,
   Paused;

   private static final EntryList $ENTRIES = EntryLists.B(values());


   private IconVisualState() {}

   public static EntryList getEntries() {
      return $ENTRIES;
   }
}
